/*
 * Extends BaseMovieShowtime with a start time string, parsed lazily into a Date, and a Place, both
 * read by Gson from JSON. Parceling writes the base class fields first and then these two, and the
 * constructor reads them in that same order.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.gardenor.local_sdk.utils.ModelDateUtil;

import java.text.ParseException;
import java.util.Date;

public class ExpressMovieShowtime extends BaseMovieShowtime {

    @SerializedName("datetime")
    private String datetimeStr;
    /**
     * Parse cache filled by getDatetime. It is not parceled, so it starts null after unparceling
     * and is parsed again.
     */
    public Date date;
    @SerializedName("place")
    private Place place;

    public String getDatetimeStr() {
        return datetimeStr;
    }

    public Date getDatetime() {
        // A null string or a failed parse returns null and leaves date unset, so the next call
        // tries again.
        if (date == null && datetimeStr != null) {
            try {
                date = ModelDateUtil.INSTANCE.sdfyyyyMMddHHmmss.parse(datetimeStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    public Place getPlace() {
        return place;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass must write first because ExpressMovieShowtime(Parcel) calls super(in)
        // before it reads datetimeStr and place.
        super.writeToParcel(dest, flags);
        dest.writeString(this.datetimeStr);
        dest.writeParcelable(this.place, 0);
    }

    public ExpressMovieShowtime(Parcel in) {
        super(in);
        this.datetimeStr = in.readString();
        this.place = in.readParcelable(Place.class.getClassLoader());
    }

    public static final Parcelable.Creator<ExpressMovieShowtime> CREATOR = new Parcelable.Creator<ExpressMovieShowtime>() {
        @Override
        public ExpressMovieShowtime createFromParcel(Parcel source) {
            return new ExpressMovieShowtime(source);
        }

        @Override
        public ExpressMovieShowtime[] newArray(int size) {
            return new ExpressMovieShowtime[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
