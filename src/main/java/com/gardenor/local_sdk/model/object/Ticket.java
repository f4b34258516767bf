/*
 * Holds one booked ticket. Gson fills fields from keys such as "commande_id", "debut" and
 * "codebarre", and the getters expose them through ITicket, turning numeric ids into strings. The
 * showtime start is stored once as seconds since the epoch. getDate lazily builds a Date from it
 * and caches it, and getDateStr and getHourStr format that cached Date with ModelDateUtil
 * formatters. The Parcel constructor and writeToParcel share one field order. mLogos and mDate are
 * left out of the parcel, so after unparcelling getLogos returns null and getDate rebuilds the
 * Date. getTicketAsJson serializes the whole object back with Gson.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.interfaces.ITicket;
import com.bratadex.model.interfaces.ITicketLine;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.gardenor.local_sdk.utils.ModelDateUtil;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Ticket implements ITicket {

    @SerializedName("commande_id")
    private long mCommandeId;

    @SerializedName("cle")
    private String mKey;

    @SerializedName("film")
    private String mTitle;

    @SerializedName("film_id")
    private long mMovieId;

    /**
     * Seconds since the epoch; every millisecond value in this class is this number times 1000.
     */
    @SerializedName("debut")
    private long mDateSec;

    /**
     * Cache filled by getDate; it has no SerializedName and is not parcelled.
     */
    private Date mDate;

    @SerializedName("duree")
    private String mDuration;

    @SerializedName("version")
    private String mVersion;

    @SerializedName("reservation_numero")
    private String mReservationNumber;

    @SerializedName("nb_place")
    private int mSeatsCount;

    @SerializedName("montant")
    private float mPrice;

    @SerializedName("codebarre")
    private String mBarCode;

    @SerializedName("codebarre_legende")
    private String mBarCodeLegend;

    @SerializedName("affiche")
    private String mPoster;

    /**
     * Untyped list read from "logos"; it is not parcelled.
     */
    @SerializedName("logos")
    private List mLogos;

    @SerializedName("ticket_client_html")
    private String mHtmlContent;

    @SerializedName("annulation")
    private String mCancelUrl;

    @SerializedName("walletUrl")
    private TicketWalletUrls mWalletUrl;

    @SerializedName("cinema")
    private String mTheaterName;

    @SerializedName("showtimeId")
    private long mShowtimeId;

    @SerializedName("lunettes")
    private int mGlassesCount;

    @SerializedName("tarifs_a_justifier")
    private List<String> mRatesToJustifiy;

    @SerializedName("barcodes")
    private List<Barcode> mBarcodes;

    @SerializedName("fauteuils")
    private String mChairs;

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added to one method
     * must be added at the same place in the other.
     */
    protected Ticket(Parcel in) {
        mCommandeId = in.readLong();
        mKey = in.readString();
        mTitle = in.readString();
        mMovieId = in.readLong();
        mDateSec = in.readLong();
        mDuration = in.readString();
        mVersion = in.readString();
        mReservationNumber = in.readString();
        mSeatsCount = in.readInt();
        mPrice = in.readFloat();
        mBarCode = in.readString();
        mBarCodeLegend = in.readString();
        mPoster = in.readString();
        mHtmlContent = in.readString();
        mCancelUrl = in.readString();
        // TicketWalletUrls' class loader lets readParcelable find its CREATOR; writeToParcel
        // passes the incoming flags for this field.
        mWalletUrl = in.readParcelable(TicketWalletUrls.class.getClassLoader());
        mTheaterName = in.readString();
        mShowtimeId = in.readLong();
        mGlassesCount = in.readInt();
        mChairs = in.readString();
        // createStringArrayList pairs with writeStringList, and createTypedArrayList with
        // writeTypedList through Barcode.CREATOR.
        mRatesToJustifiy = in.createStringArrayList();
        mBarcodes = in.createTypedArrayList(Barcode.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mCommandeId);
        dest.writeString(mKey);
        dest.writeString(mTitle);
        dest.writeLong(mMovieId);
        dest.writeLong(mDateSec);
        dest.writeString(mDuration);
        dest.writeString(mVersion);
        dest.writeString(mReservationNumber);
        dest.writeInt(mSeatsCount);
        dest.writeFloat(mPrice);
        dest.writeString(mBarCode);
        dest.writeString(mBarCodeLegend);
        dest.writeString(mPoster);
        dest.writeString(mHtmlContent);
        dest.writeString(mCancelUrl);
        dest.writeParcelable(mWalletUrl, flags);
        dest.writeString(mTheaterName);
        dest.writeLong(mShowtimeId);
        dest.writeInt(mGlassesCount);
        dest.writeString(mChairs);
        dest.writeStringList(mRatesToJustifiy);
        dest.writeTypedList(mBarcodes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Date getDate() {
        // Built once and then reused. mDateSec is a long, so 1,500,000,000 seconds becomes
        // 1,500,000,000,000 ms without int overflow.
        if (mDate == null)
            mDate = new Date(mDateSec * 1000);
        return mDate;
    }

    @Override
    public long getDateLong() {
        // Same conversion as getDate, but computed on every call and without touching the cache.
        return mDateSec * 1000;
    }

    @Override
    public String getDateStr() {
        // Formats the cached Date, so it refers to the same moment as getHourStr; only the pattern
        // differs.
        return ModelDateUtil.INSTANCE.getReleaseDateDisplayFormat().format(getDate());
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public int getSeatsCount() {
        return mSeatsCount;
    }

    @Override
    public String getPoster() {
        return mPoster;
    }

    @Override
    public String getKey() {
        return mKey;
    }

    @Override
    public String getReservationNumber() {
        return mReservationNumber;
    }

    @Override
    public float getPrice() {
        return mPrice;
    }

    @Override
    public String getBarCode() {
        return mBarCode;
    }

    @Override
    public int getGlassesCount() {
        return mGlassesCount;
    }

    @Override
    public String getChairs() {
        return mChairs;
    }

    @Override
    public String getCancelUrl() {
        return mCancelUrl;
    }

    @Override
    public TicketWalletUrls getWalletUrls() {
        return mWalletUrl;
    }

    @Override
    public List<ITicketLine> getTicketLines() {
        // Returns null, because this type keeps no ticket lines.
        return null;
    }

    @Override
    public String getCommandeId() {
        // Turns the numeric id into text, so 42 becomes "42". getMovieId and getShowtimeId do the
        // same with their fields.
        return String.valueOf(mCommandeId);
    }

    @Override
    public String getDuration() {
        return mDuration;
    }

    @Override
    public String getVersion() {
        return mVersion;
    }

    @Override
    public String getMovieId() {
        return String.valueOf(mMovieId);
    }

    @Override
    public String getHourStr() {
        return ModelDateUtil.INSTANCE.sdfHHmmDotted.format(getDate());
    }

    @Override
    public List getLogos() {
        return mLogos;
    }

    @Override
    public String getBarCodeLegend() {
        return mBarCodeLegend;
    }

    @Override
    public String getShowtimeId() {
        return String.valueOf(mShowtimeId);
    }

    public String getTheaterName() {
        return mTheaterName;
    }

    @Override
    public String getHtmlContent() {
        return mHtmlContent;
    }

    @Override
    public List<String> getRatesToJustify() {
        return mRatesToJustifiy;
    }

    @Override
    public List<Barcode> getBarcodes() {
        // A missing "barcodes" array gives an empty immutable list instead of null.
        // getRatesToJustify, by contrast, returns its list as stored, null included.
        return mBarcodes == null ? Collections.<Barcode>emptyList() : mBarcodes;
    }

    // Constructor
    //

    public Ticket(int commandeId, String title, long date, int seatsCount, String poster) {
        // The int commandeId widens into the long field. date is stored in mDateSec, so it is read
        // as seconds, not milliseconds. Only these five fields are set; the rest keep their
        // defaults.
        this.mCommandeId = commandeId;
        this.mTitle = title;
        this.mDateSec = date;
        this.mSeatsCount = seatsCount;
        this.mPoster = poster;
    }

    @Override
    public String getTicketAsJson() {
        // Gson writes each field under its SerializedName key, so mTitle appears as "film". Once
        // getDate has cached mDate, that field is written under its own field name too.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Rebuilds tickets from a parcel through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<Ticket> CREATOR = new Parcelable.Creator<Ticket>() {
        @Override
        public Ticket createFromParcel(Parcel in) {
            return new Ticket(in);
        }

        @Override
        public Ticket[] newArray(int size) {
            return new Ticket[size];
        }
    };
}
