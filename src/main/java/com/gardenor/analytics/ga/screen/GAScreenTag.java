/*
 * Represents one screen-view analytics hit that can be built, sent, or passed through a Parcel.
 * GAScreenBuilder collects the tracker id and screen name, and build() copies them into a
 * GAScreenTag. That tag's tag() sets the tracker's screen name and then sends a ScreenViewBuilder
 * hit carrying the base class's custom dimensions and metrics.
 */
package com.gardenor.analytics.ga.screen;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.analytics.HitBuilders;
import com.gardenor.analytics.ga.GABuilder;
import com.gardenor.analytics.ga.GATag;

public class GAScreenTag extends GATag {

    public String screenName;

    public GAScreenTag(GAScreenBuilder builder) {
        super(builder);
        this.screenName = builder.screenName;
    }

    @Override
    public void tag() {
        // Base handling runs before the screen name is set and the hit is sent.
        super.tag();

        // The name goes on the tracker rather than on the hit, and the screen view sent below
        // picks it up from there.
        getTracker().setScreenName(screenName);
        HitBuilders.HitBuilder<HitBuilders.ScreenViewBuilder> hitBuilder = new HitBuilders.ScreenViewBuilder();
        addCustomDimens(hitBuilder);
        addMetrics(hitBuilder);
        getTracker().send(hitBuilder.build());
    }

    @Override
    protected String toAnalyticsLog() {
        StringBuilder sb = new StringBuilder();
        // Debug text is "screen " plus the name, followed by the custom dimensions appended by the
        // base class.
        sb.append("screen ").append(screenName);
        appendCustomDimsToDebugLog(sb);
        return sb.toString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Base fields are written first and screenName last, and the Parcel constructor must read
        // them back in that same order.
        super.writeToParcel(dest, flags);

        dest.writeString(this.screenName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected GAScreenTag(final Parcel in) {
        super(in);

        this.screenName = in.readString();
    }

    public static final Parcelable.Creator<GAScreenTag> CREATOR = new Parcelable.Creator<GAScreenTag>() {
        @Override
        public GAScreenTag createFromParcel(final Parcel source) {
            return new GAScreenTag(source);
        }

        @Override
        public GAScreenTag[] newArray(final int size) {
            return new GAScreenTag[size];
        }
    };

    public static class GAScreenBuilder extends GABuilder<GAScreenTag, GAScreenBuilder> {

        private final String screenName;

        public GAScreenBuilder(final String trackerTrackingId, final String screenName) {
            super(trackerTrackingId);
            this.screenName = screenName;
        }

        @Override
        public void tag() {
            // Builds and sends in one step, so a caller can tag straight from the builder without
            // keeping the built object.
            build().tag();
        }

        @Override
        public GAScreenTag build() {
            return new GAScreenTag(this);
        }

    }
}
