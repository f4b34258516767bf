/*
 * Describes one theater's week of showtimes in a given version, filled by Gson or from a Parcel.
 * The week start string is parsed lazily into a cached Date, and the version string drives the
 * original and French version checks. Amenity flags are read from the first CCGShowtime in the
 * list. isFilterCompliant maps amenity filter ids onto those checks, so isFiltersCompliant can
 * test a schedule against a whole filter list.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bratadex.model.FilterType;
import com.bratadex.model.interfaces.IFilter;
import com.bratadex.model.interfaces.ILiteTheater;
import com.bratadex.model.interfaces.ISchedule;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardenor.local_sdk.model.constant.CCGVersionType;
import com.gardenor.local_sdk.utils.ModelDateUtil;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class Schedule implements Parcelable, ISchedule {

    @SerializedName("weekStartDate")
    private String weekStartDate;
    /**
     * Cache for getWeekStartDate. It is also written to and read from the parcel, so an unparceled
     * copy keeps any date already parsed.
     */
    @Expose(serialize = false)
    public Date date;

    @SerializedName("id")
    private String code;
    @SerializedName("theater")
    private CCGTheater mTheater;
    @SerializedName("version")
    private String version;
    @SerializedName("showtimesByDate")
    private List<CCGShowtime> mShowtimeByDates;

    @Override
    public ILiteTheater getTheater() {
        return mTheater;
    }

    @Override
    public String getVersion() {
        return version;
    }

    /**
     * Parses with the sdfyyyyMMdd formatter only while no Date is cached. A parse failure is
     * printed, leaves the cache null and returns null, so later calls retry.
     */
    @Override
    public Date getWeekStartDate() {
        if (date == null && weekStartDate != null) {
            try {
                date = ModelDateUtil.INSTANCE.sdfyyyyMMdd.parse(weekStartDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    @Override
    public String getWeekStartDateStr() {
        return weekStartDate;
    }

    @Override
    public boolean isOriginalVersion() {
        // An empty or null version is never original; otherwise it must exactly equal the API
        // value of CCGVersionType.VO.
        return !TextUtils.isEmpty(version) && version.equals(CCGVersionType.VO.getApiValue());
    }

    @Override
    public boolean isFrenchVersion() {
        return !TextUtils.isEmpty(version) && version.equals(CCGVersionType.VF.getApiValue());
    }

    @Override
    public List<CCGShowtime> getShowtimeByDates() {
        return mShowtimeByDates;
    }

    /**
     * Clears the cached date so the next getWeekStartDate parses the new string.
     */
    @Override
    public void setWeekStartDate(String weekStartDate) {
        this.weekStartDate = weekStartDate;
        date = null;
    }

    /**
     * This check and the amenity checks below consult only the first showtime, and they report
     * false when the list is empty.
     */
    public boolean isIn3D() {
        return !mShowtimeByDates.isEmpty() && mShowtimeByDates.get(0).isIn3D();
    }

    public boolean hasHandicapAccess() {
        return !mShowtimeByDates.isEmpty() && mShowtimeByDates.get(0).hasHandicapAccess();
    }

    public boolean hasDolby() {
        return !mShowtimeByDates.isEmpty() && mShowtimeByDates.get(0).hasDolby();
    }

    public boolean hasIce() {
        return !mShowtimeByDates.isEmpty() && mShowtimeByDates.get(0).hasIce();
    }

    public boolean hasImax() {
        return !mShowtimeByDates.isEmpty() && mShowtimeByDates.get(0).hasImax();
    }

    public boolean hasCinemax() {
        return !mShowtimeByDates.isEmpty() && mShowtimeByDates.get(0).hasCinemax();
    }

    public boolean hasLodge() {
        return !mShowtimeByDates.isEmpty() && mShowtimeByDates.get(0).hasLodge();
    }

    public boolean hasAurore() {
        return !mShowtimeByDates.isEmpty() && mShowtimeByDates.get(0).hasAurore();
    }

    public boolean hasScreenx() {
        return !mShowtimeByDates.isEmpty() && mShowtimeByDates.get(0).hasScreenx();
    }

    public boolean hasCosy() {
        return !mShowtimeByDates.isEmpty() && mShowtimeByDates.get(0).hasCosy();
    }


    /**
     * Requires every filter to pass and stops at the first one that fails; an empty list returns
     * true.
     */
    @Override
    public boolean isFiltersCompliant(List<IFilter> filters) {
        for (IFilter filter : filters) {
            if (!isFilterCompliant(filter)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only AMENITIES filters can pass: any other filter type, or an amenity id not listed below,
     * returns false. For example, a filter with id "vost" passes when the version equals the VO
     * API value.
     */
    @Override
    public boolean isFilterCompliant(IFilter filter) {
        if (filter.getFilterType() == FilterType.AMENITIES) {
            switch (filter.getId()) {
                case "vo":
                case "vost":
                    return isOriginalVersion();
                case "vf":
                    return isFrenchVersion();
                case "imax":
                    return hasImax();
                case "ice":
                    return hasIce();
                case "atmos":
                    return hasDolby();
                case "cinemax":
                    return hasCinemax();
                case "lodge":
                    return hasLodge();
                case "aurore":
                    return hasAurore();
                case "screenx":
                    return hasScreenx();
                case "cosy":
                    return hasCosy();
                case "handicap":
                    return hasHandicapAccess();
                case "3d":
                    return isIn3D();
            }
        }
        return false;
    }

    /**
     * Requires a non-empty showtime list, since it reads element 0 directly.
     */
    @Override
    public Date getFirstShowtimeDate() {
        return getShowtimeByDates().get(0).getShowTimeDate();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes code, theater, week start, version, showtimes, then the cached date as epoch
     * milliseconds, or -1 when there is none. The parcel constructor reads them back in this
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeParcelable(mTheater, flags);
        dest.writeString(weekStartDate);
        dest.writeString(version);
        dest.writeTypedList(mShowtimeByDates);
        dest.writeLong(date != null ? date.getTime() : -1);
    }

    public Schedule() {
    }

    protected Schedule(Parcel in) {
        code = in.readString();
        mTheater = in.readParcelable(CCGTheater.class.getClassLoader());
        weekStartDate = in.readString();
        version = in.readString();
        mShowtimeByDates = in.createTypedArrayList(CCGShowtime.CREATOR);
        // -1 marks an absent cache, so a Date exactly one millisecond before the epoch would read
        // back as null.
        long tmpDate = in.readLong();
        date = tmpDate == -1 ? null : new Date(tmpDate);
    }

    public static final Creator<Schedule> CREATOR = new Creator<Schedule>() {
        @Override
        public Schedule createFromParcel(Parcel source) {
            return new Schedule(source);
        }

        @Override
        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };
}
