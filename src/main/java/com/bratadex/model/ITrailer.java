/*
 * Parcelable trailer with a numeric code and an href, so it can be placed in intents and bundles.
 */
package com.bratadex.model;

import android.os.Parcelable;

public interface ITrailer extends Parcelable {
    long getCode();

    String getHref();
}
