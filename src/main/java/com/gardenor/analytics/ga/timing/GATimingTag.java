/*
 * Represents a user-timing analytics hit made of a category, a variable name, a long value and an
 * optional label. The Builder takes the tracker id and the three required fields, and label() adds
 * the optional one. build() copies all four into a GATimingTag, whose tag() sends a TimingBuilder
 * hit with the base class's custom dimensions and metrics. The tag also travels through a Parcel,
 * writing and reading its fields in one fixed order.
 */
package com.gardenor.analytics.ga.timing;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.gardenor.analytics.ga.Category;
import com.gardenor.analytics.ga.GABuilder;
import com.gardenor.analytics.ga.GATag;

public class GATimingTag extends GATag {
    public String category;
    public long value;
    public String name;
    public String label;

    public GATimingTag(Builder builder) {
        super(builder);
        category = builder.category;
        value = builder.value;
        name = builder.name;
        label = builder.label;
    }

    @Override
    public void tag() {
        super.tag();
        HitBuilders.TimingBuilder hitBuilder = new HitBuilders.TimingBuilder()
                .setCategory(category)
                .setValue(value)
                .setVariable(name);
        // Null and empty labels are both skipped, so the hit then carries no label at all rather
        // than an empty one.
        if (!TextUtils.isEmpty(label)) {
            hitBuilder.setLabel(label);
        }
        addCustomDimens(hitBuilder);
        addMetrics(hitBuilder);
        getTracker().send(hitBuilder.build());
    }

    protected GATimingTag(final Parcel in) {
        super(in);

        // Reads must mirror writeToParcel: base fields first, then category, value, name, label.
        // Any change in order would shift every later field.
        this.category = in.readString();
        this.value = in.readLong();
        this.name = in.readString();
        this.label = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(this.category);
        dest.writeLong(this.value);
        dest.writeString(this.name);
        dest.writeString(this.label);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GATimingTag> CREATOR = new Parcelable.Creator<GATimingTag>() {
        @Override
        public GATimingTag createFromParcel(final Parcel source) {
            return new GATimingTag(source);
        }

        @Override
        public GATimingTag[] newArray(final int size) {
            return new GATimingTag[size];
        }
    };

    public static class Builder extends GABuilder<GATimingTag, GATimingTag.Builder> {
        private String category;
        private long value;
        private String name;
        private String label;


        /**
         * Note the parameter order: name comes before value. The label starts null and is only set
         * through label().
         */
        public Builder(final String trackerTrackingId, final String category, final String name, final long value) {
            super(trackerTrackingId);
            this.category = category;
            this.value = value;
            this.name = name;
        }

        public Builder(final String trackerTrackingId, final Category category, final String name, final long value) {
            // Passes category.categoryName on as the string category, so a null Category fails
            // here before anything is stored.
            this(trackerTrackingId, category.categoryName, name, value);
        }

        public Builder label(final String label) {
            this.label = label;
            return this;
        }

        @Override
        public void tag() {
            build().tag();
        }

        @Override
        public GATimingTag build() {
            return new GATimingTag(this);
        }
    }
}
