/*
 * Each constant pairs a string id with two string resources, a full label and a short one, which
 * are looked up through the given Context on each call, so they follow that Context's locale.
 * Every constant reports the AMENITIES filter type. Parcelling writes only the constant's name(),
 * not its id or its resource ids.
 */
package com.gardenor.local_sdk.model.object;

import android.content.Context;
import android.os.Parcel;

import com.bratadex.model.FilterType;
import com.bratadex.model.interfaces.IFilter;
import com.gardenor.local_sdk.R;

/**
 * The amenity filters of the on-display list; each id is one that Schedule.isFilterCompliant knows.
 */
public enum CCGFilter implements IFilter {
    ICE("ice", R.string.filter_ice, R.string.filter_ice_short),
    CINEMAX("cinemax", R.string.filter_cinemax, R.string.filter_cinemax_short),
    ATMOS("atmos", R.string.filter_atmos, R.string.filter_atmos_short),
    FRENCH_VERSION("vf", R.string.filter_french_version, R.string.filter_french_version_short),
    ORIGINAL_VERSION_ST("vost", R.string.filter_original_version_st, R.string.filter_original_version_st_short),
    SHOWTIMES_IN_3D("3d", R.string.filter_3d, R.string.filter_3d_short),
    HANDICAP_ACCESS("handicap", R.string.filter_handicap_access, R.string.filter_handicap_access_short);

    private final String mId;
    private final int mUiNameId;
    private final int mShortNameId;

    /**
     * The id is kept as given, and the labels are kept as resource ids until getUiName or
     * getShortName resolves them.
     */
    CCGFilter(String id, int uiNameId, int shortNameId) {
        mId = id;
        mUiNameId = uiNameId;
        mShortNameId = shortNameId;
    }

    @Override
    public FilterType getFilterType() {
        return FilterType.AMENITIES;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public String getUiName(Context context) {
        return context.getString(mUiNameId);
    }

    @Override
    public String getShortName(Context context) {
        return context.getString(mShortNameId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the enum constant's name goes into the parcel, so its id and label resources are
        // not written.
        dest.writeString(name());
    }
}
