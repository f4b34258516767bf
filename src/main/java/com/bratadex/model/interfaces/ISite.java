/*
 * Parcelable site with an int id and a name, referenced by IEvent and IUser.
 */
package com.bratadex.model.interfaces;

import android.os.Parcelable;

public interface ISite extends Parcelable {
    int getId();

    String getName();
}
