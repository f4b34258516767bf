/*
 * Pairs each version type with the string the API uses for it, returned by getApiValue.
 */
package com.gardenor.local_sdk.model.constant;

public enum CCGVersionType
{
    VF("VF"),

    VO("VO");

    private String apiValue;

    CCGVersionType(String apiValue)
    {
        this.apiValue = apiValue;
    }

    public String getApiValue()
    {
        return apiValue;
    }
}
