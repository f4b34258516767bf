/*
 * Parcelable showtime as booked in an order, linking its movie, theater and barcodes. The start
 * comes as a long from getStartDate and as a Date from getDate. It also gives an int reminder
 * request code and the rates that must be justified.
 */
package com.bratadex.model.interfaces;

import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public interface IOrderShowtime extends Parcelable {

    String getId();

    List<? extends IBarcode> getBarcodes();

    IOrderMovie getOrderMovie();

    ILiteTheater getTheater();

    long getLength();

    int getReminderRequestCode();

    Date getDate();

    String getVersion();

    long getStartDate();

    String getChairs();

    List<String> getRatesToJustify();

    int getGlassesCount();
}
