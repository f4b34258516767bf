/*
 * Parcelable ratings from users and from the press, both as doubles.
 */
package com.bratadex.model.interfaces;

import android.os.Parcelable;

public interface IStatistics extends Parcelable {
    double getUserRating();

    double getPressRating();
}
