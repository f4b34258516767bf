/*
 * Parcelable ticket view of a booking: HTML content, barcodes, price, date, movie and showtime
 * ids, seats, wallet and cancel URLs, and a JSON form.
 */
package com.bratadex.model.interfaces;

import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public interface ITicket extends Parcelable {

    String getHtmlContent();

    String getBarCode();

    String getBarCodeLegend();

    String getCommandeId();

    float getPrice();

    Date getDate();

    /**
     * The date comes in three forms, getDate, getDateLong and getDateStr, with getHourStr for the
     * time.
     */
    long getDateLong();

    String getDateStr();

    String getHourStr();

    String getTitle();

    String getDuration();

    List<ITicketLine> getTicketLines();

    int getSeatsCount();

    String getKey();

    int getGlassesCount();

    String getShowtimeId();

    String getMovieId();

    String getReservationNumber();

    String getPoster();

    String getVersion();

    List<? extends IBarcode> getBarcodes();

    ITicketWalletUrls getWalletUrls();

    String getCancelUrl();

    /**
     * Raw List with no element type, so items need a cast when they are read.
     */
    List getLogos();

    String getChairs();

    List<String> getRatesToJustify();

    String getTicketAsJson();
}
