/*
 * Pairs a filter with a place number and a premium flag for display. The filter must be a
 * CCGFilter enum constant, so parceling can store just its ordinal. Equality depends only on the
 * filter id, so entries that differ in place or premium flag still count as equal.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.IFilterUI;
import com.bratadex.model.interfaces.IFilter;

public class FilterUI implements IFilterUI {

    private CCGFilter mFilter;
    private int mPlaceNumber;

    private final boolean isPremium;

    public FilterUI(IFilter filter, int place) {
        mPlaceNumber = place;
        // Any IFilter that is not a CCGFilter makes this cast throw ClassCastException.
        mFilter = (CCGFilter) filter;

        // The two-argument form always yields a non-premium entry.
        isPremium = false;
    }

    public FilterUI(IFilter filter, int place, boolean isPremium) {
        mPlaceNumber = place;
        mFilter = (CCGFilter) filter;

        this.isPremium = isPremium;
    }

    @Override
    public IFilter getFilter() {
        return mFilter;
    }

    @Override
    public int getPlaceNumber() {
        return mPlaceNumber;
    }

    @Override
    public boolean isPremiumFilter() {
        return isPremium;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof FilterUI) {
            FilterUI other = (FilterUI) o;

            // Place number and premium flag play no part here; only the two filter ids are
            // compared.
            return other.mFilter.getId().equals(mFilter.getId());
        } else {
            return false;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mPlaceNumber);
        // On read the ordinal indexes CCGFilter.values(), and -1 stands for no filter, so
        // reordering the enum constants changes which filter an existing Parcel decodes to.
        dest.writeInt(this.mFilter == null ? -1 : this.mFilter.ordinal());
        dest.writeByte(this.isPremium ? (byte) 1 : (byte) 0);
    }

    protected FilterUI(Parcel in) {
        this.mPlaceNumber = in.readInt();
        int tmpMFilter = in.readInt();
        this.mFilter = tmpMFilter == -1 ? null : CCGFilter.values()[tmpMFilter];
        this.isPremium = in.readByte() != 0;
    }

    public static final Parcelable.Creator<FilterUI> CREATOR = new Parcelable.Creator<FilterUI>() {
        @Override
        public FilterUI createFromParcel(Parcel source) {
            return new FilterUI(source);
        }

        @Override
        public FilterUI[] newArray(int size) {
            return new FilterUI[size];
        }
    };
}
