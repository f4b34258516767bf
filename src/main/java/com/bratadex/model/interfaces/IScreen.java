/*
 * Parcelable screen with a 3D flag and a format given as an IMinimalEntity.
 */
package com.bratadex.model.interfaces;

import android.os.Parcelable;

public interface IScreen extends Parcelable {

    boolean is3D();

    IMinimalEntity getScreenFormat();
}
