/*
 * Event hit: the builder gathers category, action, optional label, value and the non-interaction
 * flag on top of the shared dimensions and metrics, build() copies them into a tag, and tag() logs
 * it, turns it into a HitBuilders event and sends it through the resolved tracker. The fields are
 * also parcelled after the base-class data.
 */
package com.gardenor.analytics.ga.event;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.gardenor.analytics.ga.Category;
import com.gardenor.analytics.ga.GABuilder;
import com.gardenor.analytics.ga.GATag;

/**
 * GA Event Action
 */
public class GAEventTag extends GATag {

	public String category;
	public String action;
	public String label;
	public long value;
	public boolean nonInteraction;

	public GAEventTag(GAEventTagBuilder builder) {
		super(builder);
		this.category = builder.category;
		this.action = builder.action;
		this.label = builder.label;
		this.value = builder.value;
		this.nonInteraction = builder.nonInteraction;
	}

	@Override
	public void tag() {

		// Logging runs before the hit is built, so it happens even if getTracker() later throws.
		super.tag();

		HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder().setCategory(category).setAction(action);

		if (!TextUtils.isEmpty(label)) {
			eventBuilder.setLabel(label);
		}

		// Zero or negative values are left off the hit, so an event cannot report a value of 0.
		if (value > 0) {
			eventBuilder.setValue(value);
		}

		eventBuilder.setNonInteraction(nonInteraction);

		addCustomDimens(eventBuilder);
		addMetrics(eventBuilder);

		getTracker().send(eventBuilder.build());

	}

	@Override
	protected String toAnalyticsLog() {
		// E.g. category Favs, action add, label star, value 3 and dimension 2:pro give "event
		// Favs|add|star|3{2:pro}"; the non-interaction flag and metrics are not logged.
		StringBuilder sb = new StringBuilder();
		sb.append("event ");
		sb.append(category);
		sb.append("|").append(action);

		if (!TextUtils.isEmpty(label)) {
			sb.append("|").append(label);
		}

		if (value > 0) {
			sb.append("|").append(value);
		}

		appendCustomDimsToDebugLog(sb);

		return sb.toString();
	}

	public static class GAEventTagBuilder extends GABuilder<GAEventTag, GAEventTagBuilder> {

		private final String category;
		private final String action;
		private String label;
		private long value;
		private boolean nonInteraction;

		public GAEventTagBuilder(String specificTrackerId, String category, String action) {
			super(specificTrackerId);
			this.category = category;
			this.action = action;
		}

		public GAEventTagBuilder(String specificTrackerId, Category category, String action) {
			// Stores only the constant's categoryName, the same string the String constructor
			// would receive.
			this(specificTrackerId, category.categoryName, action);
		}

		public GAEventTagBuilder label(String label) {
			this.label = label;
			return this;
		}

		public GAEventTagBuilder value(long value) {
			this.value = value;
			return this;
		}

		public GAEventTagBuilder nonInteraction(boolean value) {
			this.nonInteraction = value;
			return this;
		}

		@Override
		public GAEventTag build() {
			return new GAEventTag(this);
		}

		@Override
		public void tag() {
			// Each call builds a fresh tag and sends it, so calling twice sends two hits.
			build().tag();
		}

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Base data must come first to match the order the Parcel constructor reads; the boolean
		// goes out as 1 or 0.
		super.writeToParcel(dest, flags);
		dest.writeString(category);
		dest.writeString(action);
		dest.writeString(label);
		dest.writeLong(value);
		dest.writeInt(nonInteraction ? 1 : 0);

	}

	public static final Parcelable.Creator<GAEventTag> CREATOR = new Parcelable.Creator<GAEventTag>() {
		public GAEventTag createFromParcel(Parcel in) {
			return new GAEventTag(in);
		}

		public GAEventTag[] newArray(int size) {
			return new GAEventTag[size];
		}
	};

	protected GAEventTag(Parcel p) {
		super(p);
		category = p.readString();
		action = p.readString();
		label = p.readString();
		value = p.readLong();
		nonInteraction = p.readInt() == 1;
	}
}
