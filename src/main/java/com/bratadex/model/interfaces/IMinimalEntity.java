/*
 * Parcelable pair of an int code and a text value; IScreen uses it for the screen format.
 */
package com.bratadex.model.interfaces;

import android.os.Parcelable;

public interface IMinimalEntity extends Parcelable {

    int getCode();

    String getValue();
}
