/*
 * Full theater record that is both an ILocality and an ILiteTheater, adding address, fares, screen
 * count, contact data, web view content and a geolocation.
 */
package com.bratadex.model.interfaces;

import android.os.Parcelable;

import java.util.List;

public interface ITheater extends ILocality, Parcelable, ILiteTheater {

    String getSiteId();

    /**
     * Declared here, in ILocality and in ILiteTheater with the same signature, so one
     * implementation serves all three.
     */
    String getName();

    String getUrl();

    String getAddress();

    String getArea();

    String getPostalCode();

    String getCity();

    List<? extends IFare> getFares();

    int getScreenCount();

    String getComment();

    String getFitting();

    String getPromoWebView();

    String getPricesWebView();

    IGeoloc getGeoloc();

    String getContactPhone();

    String getEmail();

    String getCoverImageUrl();

    String getFormattedCodeForAPI();

    String getLocationForGMaps();

    /**
     * Validity test paired with getGeoloc, as hasValidLocationForGMaps is paired with
     * getLocationForGMaps.
     */
    boolean hasValidGeoloc();

    boolean hasValidLocationForGMaps();

    String getState();

    boolean hasA3DRoom();
}
