/*
 * Parcelable position given as a float latitude and a float longitude.
 */
package com.bratadex.model.interfaces;

import android.os.Parcelable;

public interface IGeoloc extends Parcelable {
    float getLatitude();

    float getLongitude();
}
