/*
 * Common contract that IAgglomeration and ITheater both extend: a code and name, a code formatted
 * for the API, a JSON form, feature flags, URLs and a proximity test.
 */
package com.bratadex.model.interfaces;

import android.os.Parcelable;

public interface ILocality extends Parcelable {

    /**
     * Takes double coordinates, while IGeoloc stores floats.
     */
    boolean isCloseToUserLocation(double latitude, double longitude);

    String getAsJson();

    String getCode();

    String getName();

    String getFormattedCodeForAPI();

    boolean hasCinemaxScreens();

    boolean hasScreensForDisabled();

    boolean hasIceScreens();

    boolean hasImaxFilter();

    boolean hasAtmos();

    String getUrl();

    String getUrlSignIn();
}
