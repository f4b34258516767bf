/*
 * Holds a card's type, title, number, code and available seat count, mapped by Gson to the JSON
 * keys named on each field. It can be built from a Card, read back from a Parcel or filled by
 * Gson. Only the last two can set the seat count.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.interfaces.ICardInfo;
import com.google.gson.annotations.SerializedName;
import com.gardenor.local_sdk.model.container.Feed;

public class CardInfo extends Feed implements ICardInfo {
    @SerializedName("cardType")
    private String mCardType;
    @SerializedName("cardTitle")
    private String mCardTitle;
    @SerializedName("cardNumber")
    private String mCardNumber;
    @SerializedName("cardCode")
    private String mCardCode;

    /**
     * An int, so a payload without "availableSeatsCount" yields 0.
     */
    @SerializedName("availableSeatsCount")
    private int mAvailableSeatsCount;

    public CardInfo(Card card) {
        // Every card built this way is typed "rechargeable", whatever the Card holds, and
        // mAvailableSeatsCount keeps its default of 0.
        mCardType = "rechargeable";
        mCardTitle = card.getTitle();
        mCardNumber = card.getNumber();
        mCardCode = card.getCode();
    }

    protected CardInfo(Parcel in) {
        // Reads in the order writeToParcel writes: type, title, number, code, seat count.
        mCardType = in.readString();
        mCardTitle = in.readString();
        mCardNumber = in.readString();
        mCardCode = in.readString();
        mAvailableSeatsCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order requires the same change in the Parcel constructor.
        dest.writeString(mCardType);
        dest.writeString(mCardTitle);
        dest.writeString(mCardNumber);
        dest.writeString(mCardCode);
        dest.writeInt(mAvailableSeatsCount);
    }

    @Override
    public String getCardCode() {
        return mCardCode;
    }

    @Override
    public String getCardNumber() {
        return mCardNumber;
    }

    @Override
    public String getCardTitle() {
        return mCardTitle;
    }

    @Override
    public int getAvailableSeatsCount() {
        return mAvailableSeatsCount;
    }

    @Override
    public String getCardType() {
        return mCardType;
    }

    public static final Parcelable.Creator<CardInfo> CREATOR = new Parcelable.Creator<CardInfo>() {
        @Override
        public CardInfo createFromParcel(Parcel in) {
            return new CardInfo(in);
        }

        @Override
        public CardInfo[] newArray(int size) {
            return new CardInfo[size];
        }
    };

}
