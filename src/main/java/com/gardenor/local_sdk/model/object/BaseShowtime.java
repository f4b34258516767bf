package com.gardenor.local_sdk.model.object;

import android.os.Parcelable;

import com.bratadex.model.interfaces.IShowtime;

import java.util.Date;

/**
 * Abstract showtime contract adding a date, label and reservation URL to IShowtime for parcelable
 * implementations.
 */
public abstract class BaseShowtime implements IShowtime, Parcelable {

    public abstract Date getShowTimeDate();

    public abstract String getLabel();

    public abstract String getReservationUrl();


}
