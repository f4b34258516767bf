/*
 * Parcelable card status: the number of seats left and an expiration date.
 */
package com.bratadex.model.interfaces;

import android.os.Parcelable;

import java.util.Date;

public interface ICardStatus extends Parcelable {

    int getSeatsLeftCount();

    Date getExpirationDate();
}
