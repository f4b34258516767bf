/*
 * Parcelable booking order: a code and JSON form, barcodes, the booked showtime, ticket lines,
 * wallet and cancellation URLs, a booking fee and a runtime. Unlike most models here, it has three
 * mutators: the cancelled flag, the anonymous-user flag and deleteUrlCancellation.
 */
package com.bratadex.model.interfaces;

import android.os.Parcelable;

import java.util.List;

public interface IOrder extends Parcelable {

    String getOrderCode();

    String getOrderAsJson();

    List<? extends IBarcode> getBarcodes();

    IOrderShowtime getOrderShowtime();

    List<ITicketLine> getTicketLines();

    int getSeatsCount();

    ITicketWalletUrls getWalletUrls();

    String getCancellationUrl();

    boolean isCancelled();

    /**
     * Pairs with isCancelled, so an order can be marked cancelled after it is created.
     */
    void setIsCancelled(boolean cancelled);

    int getOrderIdHash();

    String getStartDateStr();

    /**
     * Start date as a long, next to the string form from getStartDateStr.
     */
    long getStartDateLng();

    String getHourStr();

    String getBarcodeUrl();

    String getCCGId();

    /**
     * Void mutator that works on the data behind getCancellationUrl.
     */
    void deleteUrlCancellation();

    float getBookingFee();

    boolean isOfAnonymousUser();

    void setOfAnonymousUser(boolean isOfAnonymousUser);

    long getRuntime();
}
