/*
 * Parcelable bundle of one movie, one schedule and one showtime, with the start time in local and
 * GMT form; IMovie.getExpressShowtime builds it from a chosen schedule and showtime.
 */
package com.bratadex.model.interfaces;

import android.os.Parcelable;

import java.util.Date;

public interface IExpressShowtime extends Parcelable {
    IMovie getMovie();

    ISchedule getSchedule();

    String getVersion();

    IShowtime getShowtime();

    boolean isIn3D();

    Date getStartDate();

    Date getStartDateGMT();

    String getReservationUrl();

}
