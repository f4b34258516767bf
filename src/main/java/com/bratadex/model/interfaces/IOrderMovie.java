/*
 * Parcelable movie data inside an order: a code, a title and a poster.
 */
package com.bratadex.model.interfaces;

import android.os.Parcelable;

public interface IOrderMovie extends Parcelable {

    String getCode();

    String getTitle();

    String getPoster();
}
