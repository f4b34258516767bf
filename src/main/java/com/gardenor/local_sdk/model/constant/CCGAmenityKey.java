/*
 * Pairs each amenity with the string code the API uses for it, returned by getApiValue; several
 * constant names differ from their codes.
 */
package com.gardenor.local_sdk.model.constant;

public enum CCGAmenityKey
{
    THREE_D("3D"),

    HANDICAP_ACCESS("HANDI"),

    DOLBY("DOLBY"),

    IMAX("IMAX"),

    ICE("ICEBYCGR"),

    CINEMAX("PREMIUMCINEMAX"),

    LODGE("SLODGE"),

    AURORE("SAURORE"),

    SCREENX("SCREENX"),

    COSY("COSY"),;

    private String apiValue;

    CCGAmenityKey(String apiValue)
    {
        this.apiValue = apiValue;
    }

    public String getApiValue()
    {
        return apiValue;
    }
}
