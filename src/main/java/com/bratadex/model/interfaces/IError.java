/*
 * Parcelable error with a numeric code and a text label, as returned by IApiError.
 */
package com.bratadex.model.interfaces;

import android.os.Parcelable;

public interface IError extends Parcelable {
    int getCode();

    String getLabel();
}
