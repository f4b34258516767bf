/*
 * Parcelable group of showtimes that share a version and a theater, anchored on a week start date,
 * with version flags and filter checks.
 */
package com.bratadex.model.interfaces;

import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public interface ISchedule extends Parcelable {

    Date getFirstShowtimeDate();

    Date getWeekStartDate();

    String getWeekStartDateStr();

    /**
     * Sets the week start from text; getWeekStartDate returns it as a Date and getWeekStartDateStr
     * as a string.
     */
    void setWeekStartDate(String text);

    List<? extends IShowtime> getShowtimeByDates();

    String getVersion();

    boolean isIn3D();

    boolean isOriginalVersion();

    boolean isFrenchVersion();

    /**
     * Tests one filter; isFiltersCompliant tests a whole list of them.
     */
    boolean isFilterCompliant(IFilter filter);

    ILiteTheater getTheater();

    boolean isFiltersCompliant(List<IFilter> filters);

    /**
     * The same set of feature flags as IShowtime, so a schedule and its showtimes can be tested
     * the same way.
     */
    boolean hasScreenx();

    boolean hasCinemax();

    boolean hasImax();

    boolean hasAurore();

    boolean hasLodge();

    boolean hasCosy();

    boolean hasIce();

    boolean hasHandicapAccess();

    boolean hasDolby();
}
