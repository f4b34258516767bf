/*
 * Parcelable card with an int id, text number, title and code, plus its card info.
 */
package com.bratadex.model.interfaces;

import android.os.Parcelable;

public interface ICard extends Parcelable {
    int getId();

    String getNumber();

    String getTitle();

    String getCode();

    ICardInfo getCardInfo();
}
