/*
 * Groups the custom dimension and custom metric index sets that PlayerParams exposes to
 * CustomDimensions and CustomMetrics. Either group may be null, and the has-methods are the null
 * checks those classes run before touching an index. The class is Parcelable and nests both groups
 * as Parcelables.
 */
package com.gardenor.webediads.player.models.tags.ga;

import android.os.Parcel;
import android.os.Parcelable;

public class GoogleAnalyticsIds implements Parcelable {

    // Fields.
    private CustomDimensionsIds customDimensionsIds;
    private CustomMetricsIds customMetricsIds;

    /**
     * There are no null checks here: passing null leaves that group absent, which makes the
     * matching values unreadable and causes their puts to be ignored.
     */
    public GoogleAnalyticsIds(CustomDimensionsIds customDimensionsIds, CustomMetricsIds customMetricsIds) {
        this.customDimensionsIds    = customDimensionsIds;
        this.customMetricsIds       = customMetricsIds;
    }

    public CustomDimensionsIds getCustomDimensionsIds() {
        return customDimensionsIds;
    }

    public void setCustomDimensionsIds(CustomDimensionsIds customDimensionsIds) {
        this.customDimensionsIds = customDimensionsIds;
    }

    public boolean hasCustomDimensionsIds() {
        return getCustomDimensionsIds() != null;
    }

    public CustomMetricsIds getCustomMetricsIds() {
        return customMetricsIds;
    }

    public void setCustomMetricsIds(CustomMetricsIds customMetricsIds) {
        this.customMetricsIds = customMetricsIds;
    }

    public boolean hasCustomMetricsIds() {
        return getCustomMetricsIds() != null;
    }

    // Parcelable.

    protected GoogleAnalyticsIds(Parcel in) {
        // Class loaders are passed so the nested types can be found, and a group written as null
        // reads back as null; the order must match writeToParcel.
        customDimensionsIds     = in.readParcelable(CustomDimensionsIds.class.getClassLoader());
        customMetricsIds        = in.readParcelable(CustomMetricsIds.class.getClassLoader());
    }

    public static final Creator<GoogleAnalyticsIds> CREATOR = new Creator<GoogleAnalyticsIds>() {
        @Override
        public GoogleAnalyticsIds createFromParcel(Parcel in) {
            return new GoogleAnalyticsIds(in);
        }

        @Override
        public GoogleAnalyticsIds[] newArray(int size) {
            return new GoogleAnalyticsIds[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Dimensions must be written before metrics to match the Parcel constructor.
        dest.writeParcelable(customDimensionsIds, flags);
        dest.writeParcelable(customMetricsIds, 0);
    }
}
