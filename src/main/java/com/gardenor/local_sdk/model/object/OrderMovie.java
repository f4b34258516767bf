/*
 * Holds a movie attached to an order. It is filled by Gson from the JSON keys on its fields,
 * copied from a ticket, or passed between Android components as a Parcelable. The parcel
 * constructor must read the four fields in the same order writeToParcel writes them: id, code,
 * title, poster.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.interfaces.IOrderMovie;
import com.bratadex.model.interfaces.ITicket;
import com.google.gson.annotations.SerializedName;

public class OrderMovie implements IOrderMovie, Parcelable {
    @SerializedName("id")
    private long mId;
    @SerializedName("allocineId")
    private long mCode;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("poster")
    private String mPoster;

    public static final Creator<OrderMovie> CREATOR = new Creator<OrderMovie>() {
        @Override
        public OrderMovie createFromParcel(Parcel in) {
            return new OrderMovie(in);
        }

        @Override
        public OrderMovie[] newArray(int size) {
            return new OrderMovie[size];
        }
    };

    public OrderMovie() {
    }

    protected OrderMovie(Parcel in) {
        mId = in.readLong();
        mCode = in.readLong();
        mTitle = in.readString();
        mPoster = in.readString();
    }

    /**
     * Copies id, title and poster from the ticket; mCode is not set here and keeps its default 0,
     * so getCode then returns "0".
     */
    public OrderMovie(ITicket ticket) {
        mId = Long.valueOf(ticket.getMovieId());
        mTitle = ticket.getTitle();
        mPoster = ticket.getPoster();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeLong(mCode);
        dest.writeString(mTitle);
        dest.writeString(mPoster);
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getPoster() {
        return mPoster;
    }

    /**
     * Converts the numeric code to text, so 12345 becomes "12345".
     */
    @Override
    public String getCode() {
        return String.valueOf(mCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
