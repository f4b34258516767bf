package com.bratadex.model;

import android.os.Parcelable;

/**
 * Restrictions of a fim, version, ie (original audio track or VO, french or VF)
 * To be used as a filter to know if a showtime is interesting or not
 */
public interface IVersion extends Parcelable {

    /**
     * The value, original flag and language describe the version.
     */
    int getCode();

    String getValue();

    boolean isOriginal();

    int getLang();
}
