/*
 * Represents one booked showtime of an order: start time, length text, version, movie, theater,
 * seats, glasses count, barcodes and rates to justify. Instances come from Gson through the field
 * keys, from a ticket plus a theater, or from a Parcel. The ticket constructor builds the nested
 * OrderMovie and CCGTheater from its inputs. Getters return the id as text, the length text as
 * milliseconds and the timestamp as a cached Date.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.interfaces.ILiteTheater;
import com.bratadex.model.interfaces.IOrderShowtime;
import com.bratadex.model.interfaces.ITicket;
import com.google.gson.annotations.SerializedName;
import com.gardenor.local_sdk.utils.ModelDateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class OrderShowtime implements IOrderShowtime, Parcelable {
    @SerializedName("id")
    private long mId;
    @SerializedName("startTimestamp")
    private long mStartTimestamp;
    @SerializedName("length")
    private String mLength;
    @SerializedName("version")
    private String mVersion;
    @SerializedName("movie")
    private OrderMovie mOrderMovie;
    @SerializedName("theater")
    private CCGTheater mTheater;
    @SerializedName("seats")
    private String mChairs;
    @SerializedName("glasses")
    private int mGlassesCount;
    @SerializedName("barcodes")
    private List<Barcode> mBarcodes;
    @SerializedName("ratesToJustify")
    private List<String> mRatesToJustify = new ArrayList<>();

    /**
     * Cached result of getDate. Being transient, Gson skips it, and it is not written to the
     * parcel either; it is rebuilt from mStartTimestamp on demand.
     */
    private transient Date mDate;

    public static final Creator<OrderShowtime> CREATOR = new Creator<OrderShowtime>() {
        @Override
        public OrderShowtime createFromParcel(Parcel in) {
            return new OrderShowtime(in);
        }

        @Override
        public OrderShowtime[] newArray(int size) {
            return new OrderShowtime[size];
        }
    };

    public OrderShowtime() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    protected OrderShowtime(Parcel in) {
        mId = in.readLong();
        mStartTimestamp = in.readLong();
        mLength = in.readString();
        mVersion = in.readString();
        mOrderMovie = in.readParcelable(OrderMovie.class.getClassLoader());
        mTheater = in.readParcelable(CCGTheater.class.getClassLoader());
        mChairs = in.readString();
        mGlassesCount = in.readInt();
        mRatesToJustify = in.createStringArrayList();
        mBarcodes = in.createTypedArrayList(Barcode.CREATOR);
    }

    @SuppressWarnings("unchecked")
    public OrderShowtime(ITicket ticket, ILiteTheater theater) {
        mId = Long.valueOf(ticket.getShowtimeId());
        mStartTimestamp = ticket.getDateLong();
        mLength = ticket.getDuration();
        mVersion = ticket.getVersion();
        mOrderMovie = new OrderMovie(ticket);
        mTheater = new CCGTheater(theater);
        mChairs = ticket.getChairs();
        mGlassesCount = ticket.getGlassesCount();
        mRatesToJustify = ticket.getRatesToJustify();
        // Unchecked cast that reuses the ticket's list object as is; writeToParcel later writes
        // its elements with writeTypedList.
        mBarcodes = (List<Barcode>) ticket.getBarcodes();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeLong(mStartTimestamp);
        dest.writeString(mLength);
        dest.writeString(mVersion);
        dest.writeParcelable(mOrderMovie, flags);
        dest.writeParcelable(mTheater, flags);
        dest.writeString(mChairs);
        dest.writeInt(mGlassesCount);
        dest.writeStringList(mRatesToJustify);
        dest.writeTypedList(mBarcodes);
    }

    @Override
    public String getId() {
        return String.valueOf(mId);
    }

    /**
     * Parses the length text with the shared simple display time format and returns the parsed
     * Date's epoch milliseconds. Any failure, including a null length, is printed and yields 0.
     */
    @Override
    public long getLength() {
        try {
            return ModelDateUtil.INSTANCE.getSimpleDisplayTime().parse(mLength).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public CCGTheater getTheater() {
        return mTheater;
    }

    @Override
    public String getVersion() {
        return mVersion;
    }

    @Override
    public long getStartDate() {
        return mStartTimestamp;
    }

    @Override
    public String getChairs() {
        return mChairs;
    }

    @Override
    public int getGlassesCount() {
        return mGlassesCount;
    }

    @Override
    public List<String> getRatesToJustify() {
        return mRatesToJustify;
    }

    /**
     * Builds the Date from the start timestamp once and reuses it. No method here changes the
     * timestamp after construction, so the cache stays valid.
     */
    @Override
    public Date getDate() {
        if (mDate == null) {
            mDate = new Date(getStartDate());
        }
        return mDate;
    }

    @Override
    public OrderMovie getOrderMovie() {
        return mOrderMovie;
    }

    /**
     * Narrows the id to int, keeping only its low 32 bits: an id of 4294967297 yields 1.
     */
    @Override
    public int getReminderRequestCode() {
        return (int) mId;
    }

    /**
     * Never returns null: a missing barcode list becomes an immutable empty list.
     */
    @Override
    public List<Barcode> getBarcodes() {
        return mBarcodes != null ? mBarcodes : Collections.<Barcode>emptyList();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
