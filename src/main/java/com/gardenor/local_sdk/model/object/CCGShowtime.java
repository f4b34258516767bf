/*
 * Holds one showtime that Gson reads from JSON and that Android components pass to each other as a
 * Parcelable. The start time arrives as a string and is parsed into a cached Date the first time
 * it is requested. Each amenity check scans the amenities list for one flag. writeToParcel and the
 * Parcel constructor must list the fields in the same order, because a Parcel is read back by
 * position.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.interfaces.IShowtime;
import com.google.gson.annotations.SerializedName;
import com.gardenor.local_sdk.utils.ModelDateUtil;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class CCGShowtime implements IShowtime {
    /**
     * Numeric id from the JSON "id" key; getCode exposes it as a string.
     */
    @SerializedName("id")
    private long code;
    @SerializedName("startDateTime")
    private String startDateTime;
    @SerializedName("label")
    private String label;
    @SerializedName("amenities")
    private List<Amenity> amenities;
    @SerializedName("url")
    private String reservationUrl;

    /**
     * Cache for the parsed start time. It has no SerializedName, so Gson leaves it null and
     * getShowTimeDate fills it on the first call.
     */
    private Date date;
    @SerializedName("exhibitorComment")
    private String mExhibitorComment;
    @SerializedName("isBookable")
    private Integer mIsBookable;

    public CCGShowtime() {
    }

    @Override
    public Date getShowTimeDate() {
        // The string is parsed only once; after a successful parse the cached Date is returned
        // directly. If startDateTime is null or fails to parse, the method returns null and the
        // next call tries again.
        if (date == null && startDateTime != null) {
            try {
                date = ModelDateUtil.INSTANCE.sdfyyyyMMddHHmmss.parse(startDateTime);
            } catch (ParseException e) {
                // A parse failure is printed to stderr and not rethrown, so callers see null.
                e.printStackTrace();
            }
        }
        return date;
    }

    @Override
    public Date getShowtimeDateInGMT() {
        // Returns the very same Date as getShowTimeDate; no time zone shift is applied here.
        return getShowTimeDate();
    }

    /**
     * Each amenity check returns true if any amenity carries the flag. A JSON payload without
     * "amenities" leaves it null, and these checks then return false.
     */
    public boolean isIn3D() {
        if (amenities == null || amenities.isEmpty()) {
            return false;
        }

        // Stops at the first amenity that carries the flag. If only the second of three amenities
        // reports is3D, the loop returns true at that element without looking at the third.
        for (Amenity amenity : amenities) {
            if (amenity.is3D()) {
                return true;
            }
        }

        return false;
    }

    public boolean hasHandicapAccess() {
        if (amenities == null || amenities.isEmpty()) {
            return false;
        }

        for (Amenity amenity : amenities) {
            if (amenity.isHandicapAccess()) {
                return true;
            }
        }

        return false;
    }

    public boolean hasDolby() {
        if (amenities == null || amenities.isEmpty()) {
            return false;
        }

        for (Amenity amenity : amenities) {
            if (amenity.isDolby()) {
                return true;
            }
        }

        return false;
    }

    public boolean hasIce() {
        if (amenities == null || amenities.isEmpty()) {
            return false;
        }

        for (Amenity amenity : amenities) {
            if (amenity.isIce()) {
                return true;
            }
        }

        return false;
    }

    public boolean hasImax() {
        if (amenities == null || amenities.isEmpty()) {
            return false;
        }

        for (Amenity amenity : amenities) {
            if (amenity.isImax()) {
                return true;
            }
        }

        return false;
    }

    public boolean hasCinemax() {
        if (amenities == null || amenities.isEmpty()) {
            return false;
        }

        for (Amenity amenity : amenities) {
            if (amenity.isCinemax()) {
                return true;
            }
        }

        return false;
    }

    public boolean hasLodge() {
        if (amenities == null || amenities.isEmpty()) {
            return false;
        }

        for (Amenity amenity : amenities) {
            if (amenity.isLodge()) {
                return true;
            }
        }

        return false;
    }

    public boolean hasAurore() {
        if (amenities == null || amenities.isEmpty()) {
            return false;
        }

        for (Amenity amenity : amenities) {
            if (amenity.isAurore()) {
                return true;
            }
        }

        return false;
    }

    public boolean hasScreenx() {
        if (amenities == null || amenities.isEmpty()) {
            return false;
        }

        for (Amenity amenity : amenities) {
            if (amenity.isScreenx()) {
                return true;
            }
        }

        return false;
    }

    public boolean hasCosy() {
        if (amenities == null || amenities.isEmpty()) {
            return false;
        }

        for (Amenity amenity : amenities) {
            if (amenity.isCosy()) {
                return true;
            }
        }

        return false;
    }

    public String getExhibitorComment() {
        return mExhibitorComment;
    }

    @Override
    public String getCode() {
        // Converts the numeric id to text, so 1234 becomes "1234". An id missing from the JSON
        // stays 0 and yields "0".
        return String.valueOf(code);
    }

    @Override
    public List<Amenity> getAmenities() {
        // Returns the stored list itself, so changes a caller makes show up in the amenity checks.
        return amenities;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public String getReservationUrl() {
        return reservationUrl;
    }

    /**
     * Boxed so that a missing "isBookable" key stays null instead of 0; callers must check for
     * null before unboxing.
     */
    public Integer getIsBookable() {
        return mIsBookable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this order: code, start string, label, amenities, URL, date
        // millis, comment, bookable flag. The Parcel constructor reads them in exactly this order,
        // so any change must be made in both places.
        dest.writeLong(this.code);
        dest.writeString(this.startDateTime);
        dest.writeString(this.label);
        // Amenity must be Parcelable, because writeTypedList here and createTypedArrayList with
        // Amenity.CREATOR on the read side handle the list.
        dest.writeTypedList(this.amenities);
        dest.writeString(this.reservationUrl);
        // The cached Date is written as epoch milliseconds, with -1 standing for a date that is
        // still null.
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
        dest.writeString(this.mExhibitorComment);
        // Writes mIsBookable boxed, so a showtime whose JSON lacked "isBookable" carries null.
        dest.writeValue(this.mIsBookable);
    }

    protected CCGShowtime(Parcel in) {
        this.code = in.readLong();
        this.startDateTime = in.readString();
        this.label = in.readString();
        this.amenities = in.createTypedArrayList(Amenity.CREATOR);
        this.reservationUrl = in.readString();
        long tmpDate = in.readLong();
        // Reading -1 restores a null cache, which getShowTimeDate then refills from startDateTime.
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        this.mExhibitorComment = in.readString();
        // Reads the boxed value written by writeValue, so a null flag survives the round trip.
        this.mIsBookable = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<CCGShowtime> CREATOR = new Parcelable.Creator<CCGShowtime>() {
        @Override
        public CCGShowtime createFromParcel(Parcel source) {
            return new CCGShowtime(source);
        }

        @Override
        public CCGShowtime[] newArray(int size) {
            return new CCGShowtime[size];
        }
    };
}
