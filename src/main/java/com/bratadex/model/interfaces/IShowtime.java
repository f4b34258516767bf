/*
 * Parcelable single showing with a local and a GMT date, the same feature flags as ISchedule,
 * amenities, booking data and display texts.
 */
package com.bratadex.model.interfaces;

import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public interface IShowtime extends Parcelable {

    Date getShowTimeDate();

    /**
     * GMT form of the time that getShowTimeDate gives as a local date.
     */
    Date getShowtimeDateInGMT();

    boolean isIn3D();

    boolean hasScreenx();

    boolean hasCinemax();

    boolean hasImax();

    boolean hasAurore();

    boolean hasLodge();

    boolean hasCosy();

    boolean hasIce();

    boolean hasDolby();

    /**
     * Returns a boxed Integer rather than a boolean, so callers must allow for null.
     */
    Integer getIsBookable();

    String getReservationUrl();

    boolean hasHandicapAccess();

    List<? extends IAmenity> getAmenities();

    String getExhibitorComment();

    String getLabel();

    String getCode();
}
