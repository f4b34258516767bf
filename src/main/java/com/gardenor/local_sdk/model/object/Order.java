/*
 * Booking record that Gson fills from JSON or that is built from a Ticket and a theater, exposed
 * through IOrder. Times, runtime and barcodes come from the nested OrderShowtime, so those getters
 * need it to be set. The record moves between components as a Parcelable, with the anonymous-user
 * and cancellation flags stored as one byte each.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.interfaces.ILiteTheater;
import com.bratadex.model.interfaces.IOrder;
import com.bratadex.model.interfaces.IShowtime;
import com.bratadex.model.interfaces.ITicketLine;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardenor.local_sdk.utils.ModelDateUtil;

import java.util.ArrayList;
import java.util.List;

public class Order implements IOrder {

    @SerializedName("ccgId")
    private String mCCGId;
    @SerializedName("key")
    private String mKey;
    @SerializedName("orderCode")
    private String orderCode;
    @SerializedName("seatsCount")
    private int mSeatsCount;
    @SerializedName("price")
    private float mPrice;
    @SerializedName("barcodeLabel")
    private String mBarcodeLabel;
    @SerializedName("orderHtmlContent")
    private String mOrderHtmlContent;
    @SerializedName("messageHtmlContent")
    private String mMessageHtmlContent;
    @SerializedName("barcodeUrl")
    private String mBarcodeUrl;
    @SerializedName("cancelUrl")
    private String mCancelUrl;
    @SerializedName("walletUrl")
    private TicketWalletUrls mWalletUrls;
    @SerializedName("showtimeExtendedData")
    private OrderShowtime mOrderShowtime;
    @SerializedName("logos")
    private List mLogos;
    /**
     * Set through setOfAnonymousUser and kept across parcels as a byte. The Expose annotation
     * marks it not to be written only when Gson is set up to honour that annotation.
     */
    @Expose(serialize = false)
    private boolean mOfAnonymousUser = false;
    private boolean mIsCancelled;

    public Order() {
    }

    /**
     * Copies the booking data from the ticket, with the CCG id taken as the text of getCommandeId.
     * The message HTML and the logos list start empty, and the showtime details are built from the
     * ticket and theater by OrderShowtime.
     */
    public Order(Ticket ticket, IShowtime showtime, ILiteTheater theater) {
        mCCGId = "" + ticket.getCommandeId();
        mKey = ticket.getKey();
        orderCode = ticket.getReservationNumber();
        mSeatsCount = ticket.getSeatsCount();
        mPrice = ticket.getPrice();
        mBarcodeUrl = ticket.getBarCode();
        mCancelUrl = ticket.getCancelUrl();
        mWalletUrls = ticket.getWalletUrls();
        mLogos = new ArrayList<>();
        mBarcodeLabel = ticket.getBarCodeLegend();
        mOrderHtmlContent = ticket.getHtmlContent();
        mMessageHtmlContent = "";
        mOrderShowtime = new OrderShowtime(ticket, theater);
    }

    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    /**
     * Reads fields in the exact order writeToParcel writes them. Logos are not in the parcel, so
     * an order read from a parcel has an empty logo list.
     */
    protected Order(Parcel in) {
        mCCGId = in.readString();
        mKey = in.readString();
        orderCode = in.readString();
        mSeatsCount = in.readInt();
        mPrice = in.readFloat();
        mBarcodeLabel = in.readString();
        mOrderHtmlContent = in.readString();
        mMessageHtmlContent = in.readString();
        mBarcodeUrl = in.readString();
        mCancelUrl = in.readString();
        mWalletUrls = in.readParcelable(TicketWalletUrls.class.getClassLoader());

            mOrderShowtime = in.readParcelable(OrderShowtime.class.getClassLoader());

        mLogos = new ArrayList();
        // Each flag takes one byte, and any nonzero value reads as true.
        mOfAnonymousUser = in.readByte() != 0;
        mIsCancelled = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCCGId);
        dest.writeString(mKey);
        dest.writeString(orderCode);
        dest.writeInt(mSeatsCount);
        dest.writeFloat(mPrice);
        dest.writeString(mBarcodeLabel);
        dest.writeString(mOrderHtmlContent);
        dest.writeString(mMessageHtmlContent);
        dest.writeString(mBarcodeUrl);
        dest.writeString(mCancelUrl);
        dest.writeParcelable(mWalletUrls, flags);
        dest.writeParcelable(mOrderShowtime, flags);
        dest.writeByte((byte)(this.mOfAnonymousUser?1:0));
        dest.writeByte((byte)(this.mIsCancelled?1:0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public long getRuntime() {
        // The OrderShowtime length is in minutes, so 110 gives 6600 seconds.
        return mOrderShowtime.getLength() * 60L;
    }

    @Override
    public long getStartDateLng() {
        return mOrderShowtime.getStartDate();
    }


    @Override
    public String getStartDateStr() {
        // The start value is passed to the shared display format as a number, which DateFormat
        // reads as milliseconds since the epoch.
        return ModelDateUtil.INSTANCE.getReleaseDateDisplayFormat().format(mOrderShowtime.getStartDate());
    }

    @Override
    public OrderShowtime getOrderShowtime() {
        return mOrderShowtime;
    }

    @Override
    public List<ITicketLine> getTicketLines() {
        return null;
    }

    @Override
    public float getBookingFee() {
        return 0;
    }

    @Override
    public String getHourStr() {
        // Formats the showtime's date with a shared formatter; mOrderShowtime must be set.
        return ModelDateUtil.INSTANCE.sdfHHmmDotted.format(mOrderShowtime.getDate());
    }

    @Override
    public String getCCGId() {
        return mCCGId;
    }

    @Override
    public int getSeatsCount() {
        return mSeatsCount;
    }

    @Override
    public String getOrderCode() {
        return orderCode;
    }

    @Override
    public boolean isOfAnonymousUser() {
        return mOfAnonymousUser;
    }

    @Override
    public void setOfAnonymousUser(boolean ofAnonymousUser) {
        this.mOfAnonymousUser = ofAnonymousUser;
    }

    @Override
    public String getBarcodeUrl() {
        return mBarcodeUrl;
    }


    @Override
    public int getOrderIdHash() {
        // Hash of the CCG id text; mCCGId must be non-null, and equal ids always give equal
        // hashes.
        return mCCGId.hashCode();
    }

    @Override
    public String getOrderAsJson() {
        // Serializes the whole order with a default Gson instance, nested showtime and wallet URLs
        // included.
        return new Gson().toJson(this);
    }

    /**
     * Orders count as equal when their barcode URLs match; an order without one equals only
     * itself. hashCode follows the barcode URL to match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof Order && getBarcodeUrl() != null && getBarcodeUrl().equals(((Order) o).getBarcodeUrl());
    }

    @Override
    public int hashCode() {
        // Orders without a barcode URL all hash to 0.
        return getBarcodeUrl() == null ? 0 : getBarcodeUrl().hashCode();
    }

    @Override
    public String getCancellationUrl() {
        return mCancelUrl;
    }

    @Override
    public TicketWalletUrls getWalletUrls() {
        return mWalletUrls;
    }

    @Override
    public List<Barcode> getBarcodes() {
        return mOrderShowtime.getBarcodes();
    }

    @Override
    public boolean isCancelled() {
        return mIsCancelled;
    }

    @Override
    public void setIsCancelled(boolean isCancelled) {
        this.mIsCancelled = isCancelled;
    }

    @Override
    public void deleteUrlCancellation() {
        // Clears the URL to an empty string rather than null, so getCancellationUrl then returns
        // "".
        mCancelUrl = "";
    }
}
