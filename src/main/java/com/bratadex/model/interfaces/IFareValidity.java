/*
 * Parcelable validity condition of a fare, given as a single string value.
 */
package com.bratadex.model.interfaces;

import android.os.Parcelable;

public interface IFareValidity extends Parcelable {
    String getValue();
}
