/*
 * Reports a card's remaining seats and its expiration, read from the JSON keys named on each
 * field. The expiration string is parsed into a Date only when first asked for. Only the two raw
 * fields travel through a Parcel, and the parsed date is rebuilt after unparceling.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.interfaces.ICardStatus;
import com.google.gson.annotations.SerializedName;
import com.gardenor.local_sdk.utils.ModelDateUtil;

import java.text.ParseException;
import java.util.Date;

public class CardStatus implements Parcelable, ICardStatus {
    @SerializedName("DateFinValidite")
    private String mExpirationDate;
    @SerializedName("NbPlacesRestantes")
    private int mSeatsLeftCount;

    private Date date;

    protected CardStatus(Parcel in) {
        // The seat count is read before the expiration string, matching writeToParcel.
        mSeatsLeftCount = in.readInt();
        mExpirationDate = in.readString();
    }

    @Override
    public Date getExpirationDate() {
        // Parses once with ModelDateUtil's sdfddMMyyyyNoSep formatter and caches the result. A
        // null string or a ParseException leaves date null, so null is returned and the next call
        // parses again.
        if (date == null && mExpirationDate != null) {
            try {
                date = ModelDateUtil.INSTANCE.sdfddMMyyyyNoSep.parse(mExpirationDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    @Override
    public int getSeatsLeftCount() {
        return mSeatsLeftCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mSeatsLeftCount);
        dest.writeString(mExpirationDate);
    }

    public static final Creator<CardStatus> CREATOR = new Creator<CardStatus>() {
        @Override
        public CardStatus createFromParcel(Parcel in) {
            return new CardStatus(in);
        }

        @Override
        public CardStatus[] newArray(int size) {
            return new CardStatus[size];
        }
    };
}
