/*
 * Card data that is not Parcelable, with a validity flag read through isValidate.
 */
package com.bratadex.model.interfaces;

public interface IPostCard {
    String getTitle();

    String getCardType();

    String getCardCode();

    String getCardNumber();

    boolean isValidate();
}
