/*
 * Parcelable available date, given both as a Date and as a string.
 */
package com.bratadex.model.interfaces;

import android.os.Parcelable;

import java.util.Date;

public interface IShowtimeAvailableDate extends Parcelable {

    Date getStartDate();

    String getStartDateStr();
}
