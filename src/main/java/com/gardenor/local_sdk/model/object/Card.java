/*
 * Gson fills the four fields from the JSON keys named in their annotations. The same fields travel
 * through a Parcel: writeToParcel writes id, number, title and code in that order, and the
 * protected constructor reads them back in the same order through CREATOR. getCardInfo wraps this
 * card in a new CardInfo on each call.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.interfaces.ICard;
import com.bratadex.model.interfaces.ICardInfo;
import com.google.gson.annotations.SerializedName;

/**
 * A fidelity card of the user's account. Its details for a balance check are built from its own
 * number, title and code.
 */
public class Card implements ICard {

    @SerializedName("id")
    private int id;
    @SerializedName("number")
    private String number;
    @SerializedName("title")
    private String title;
    @SerializedName("code")
    private String code;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getNumber() {
        return number;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getCode() {
        return code;
    }

    /**
     * Each call returns a new CardInfo built from this card, so two calls never give back the same
     * object.
     */
    @Override
    public ICardInfo getCardInfo() {
        return new CardInfo(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order (int, then three strings) must match the read order in the Parcel
        // constructor below. If either order changes alone, the fields are restored into the wrong
        // slots.
        dest.writeInt(this.id);
        dest.writeString(this.number);
        dest.writeString(this.title);
        dest.writeString(this.code);
    }

    protected Card(Parcel in) {
        this.id = in.readInt();
        this.number = in.readString();
        this.title = in.readString();
        this.code = in.readString();
    }

    public static final Parcelable.Creator<Card> CREATOR = new Parcelable.Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel source) {
            return new Card(source);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };
}
