/*
 * Parcelable minimal theater reference: a code, a name and a secondary code.
 */
package com.bratadex.model.interfaces;

import android.os.Parcelable;

public interface ILiteTheater extends Parcelable {
    String getCode();

    String getName();

    String getSecondaryCode();
}
