/*
 * Card details delivered as a feed, so they also carry the feed's page, count and total fields.
 */
package com.bratadex.model.interfaces;

import android.os.Parcelable;

public interface ICardInfo extends IFeed, Parcelable {

    String getCardTitle();

    String getCardCode();

    String getCardType();

    String getCardNumber();

    int getAvailableSeatsCount();
}
