/*
 * Wraps one available showtime start date, kept as the raw API string and parsed lazily into a
 * cached Date with the API format. Only the raw string is parceled, so an unparceled copy parses
 * again on first use. The cached Date plays no part in equals or hashCode.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.interfaces.IShowtimeAvailableDate;
import com.google.gson.annotations.SerializedName;
import com.gardenor.local_sdk.utils.ModelDateUtil;

import java.text.ParseException;
import java.util.Date;

public class ShowtimeAvailableDate implements Parcelable, IShowtimeAvailableDate {
    @SerializedName("startDate")
    private String startDate;

    public Date date;

    /**
     * Restores only the raw string; date stays null until getStartDate parses it.
     */
    protected ShowtimeAvailableDate(Parcel in) {
        startDate = in.readString();
    }

    public static final Creator<ShowtimeAvailableDate> CREATOR = new Creator<ShowtimeAvailableDate>() {
        @Override
        public ShowtimeAvailableDate createFromParcel(Parcel in) {
            return new ShowtimeAvailableDate(in);
        }

        @Override
        public ShowtimeAvailableDate[] newArray(int size) {
            return new ShowtimeAvailableDate[size];
        }
    };

    /**
     * Parses only while nothing is cached. A failure is printed, leaves the cache null and returns
     * null, so later calls try again; a null raw string also returns null.
     */
    @Override
    public Date getStartDate() {
        if (date == null && startDate != null) {
            try {
                date = ModelDateUtil.INSTANCE.getFormatReturnedByApi().parse(startDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startDate);
    }

    @Override
    public String getStartDateStr() {
        return startDate;
    }

    /**
     * Compares only the raw start string; a null argument or another type is not equal.
     * hashCode is derived from the same string, so equal instances hash alike.
     */
    @Override
    public boolean equals(Object that) {
        if (this == that) return true;
        if (!(that instanceof ShowtimeAvailableDate)) return false;
        String other = ((ShowtimeAvailableDate) that).getStartDateStr();
        return startDate == null ? other == null : startDate.equals(other);
    }

    @Override
    public int hashCode() {
        return startDate == null ? 0 : startDate.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
