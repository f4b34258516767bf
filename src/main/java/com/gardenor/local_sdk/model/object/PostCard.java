/*
 * Holds a card entry with number, code, title, type and a validate flag. Gson maps it by the keys
 * on each field, and the getters expose it read-only; unlike the neighbouring models it is not
 * Parcelable.
 */
package com.gardenor.local_sdk.model.object;

import com.bratadex.model.interfaces.IPostCard;
import com.google.gson.annotations.SerializedName;

public class PostCard implements IPostCard {


    @SerializedName("cardNumber")
    private String cardNumber;
    @SerializedName("cardCode")
    private String cardCode;
    @SerializedName("cardTitle")
    private String title;
    @SerializedName("cardType")
    private String mCardType;
    @SerializedName("validate")
    private boolean mValidate;

    /**
     * Arguments come as number, code, title, type, validate in that order; the assignments below
     * run in a different order, but each lands in its matching field.
     */
    public PostCard(String cardNumber, String cardCode, String title, String cardType, boolean validate) {
        this.cardCode = cardCode;
        this.cardNumber = cardNumber;
        this.title = title;
        this.mValidate = validate;
        this.mCardType = cardType;
    }

    @Override
    public String getCardNumber() {
        return cardNumber;
    }

    @Override
    public String getCardCode() {
        return cardCode;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getCardType() {
        return mCardType;
    }

    @Override
    public boolean isValidate() {
        return mValidate;
    }
}
