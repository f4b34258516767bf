/*
 * Parcelable minimal movie reference that holds only a title and a code.
 */
package com.bratadex.model.interfaces;

import android.os.Parcelable;

public interface ILightMovie extends Parcelable {
    String getTitle();

    String getCode();
}
