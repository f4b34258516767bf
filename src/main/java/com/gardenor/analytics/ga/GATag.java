/*
 * Base for a hit carried from a builder to the analytics tracker: it holds the custom dimensions
 * and metrics gathered by a GABuilder and copies them onto any HitBuilder before sending. tag()
 * here only writes debug and analytics logs; subclasses call it first, then build and send their
 * own hit via getTracker(). The dimension and metric arrays can also round-trip through a Parcel,
 * written and read in the same fixed order.
 */
package com.gardenor.analytics.ga;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.gardenor.analytics.AnalyticsUtil;
import com.gardenor.analytics.GoogleAnalyticsUtil;
import com.gardenor.analytics.TagConfig;
import com.gardenor.analytics.logging.GALogging;

/**
 * base class for other ga objects, adds custom dimens and custom metrics
 * 
 */
public class GATag extends HitBuilders implements Parcelable {

	protected String specificTrackerId;

	public SparseArray<String> customDimens;
	public SparseArray<Float> metrics;

	/**
	 * Takes the builder's arrays by reference, so changes made to the builder after build() also
	 * show up here.
	 */
	public GATag(GABuilder<?, ?> builder) {
		super();
		this.specificTrackerId = builder.getSpecificTrackerId();
		this.customDimens = builder.getCustomDimens();
		this.metrics = builder.getMetrics();
	}

	/**
	 * Each entry becomes one dimension at its stored index, in ascending index order as
	 * SparseArray iterates.
	 */
	protected void addCustomDimens(HitBuilder<?> builder) {
		if (customDimens.size() > 0) {
			for (int i = 0; i < customDimens.size(); i++) {
				builder.setCustomDimension(customDimens.keyAt(i), customDimens.valueAt(i));
			}
		}
	}

	protected void addMetrics(HitBuilder<?> builder) {
		if (metrics.size() > 0) {
			for (int i = 0; i < metrics.size(); i++) {
				builder.setCustomMetric(metrics.keyAt(i), metrics.valueAt(i));
			}
		}
	}

	/**
	 * A null id selects the main tracker; a given id that resolves to no tracker throws
	 * IllegalArgumentException, which then escapes from a subclass's tag().
	 */
	protected Tracker getTracker() throws IllegalArgumentException {
		Tracker t;
		if (specificTrackerId == null) {
			t = GoogleAnalyticsUtil.getMainGoogleAnalyticsTracker();
		} else {
			t = GoogleAnalyticsUtil.getGoogleAnalyticsTracker(specificTrackerId);
			if (t == null) {
				throw new IllegalArgumentException("No tracker exists with the specified tracker id");
			}
		}
		return t;
	}

	public void tag() {

		if (TagConfig.DEBUG) {
			GALogging.log(this);
		}

		if (TagConfig.isAnalyticsLoggingSet()) {
			AnalyticsUtil.logForAnalytics(toAnalyticsLog());
		}
	}

	/**
	 * Null here; subclasses return the one-line text passed to AnalyticsUtil when analytics
	 * logging is set.
	 */
	protected String toAnalyticsLog() {
		return null;
	}

	/**
	 * Appends dimensions as {index:value ...} with single spaces between entries, e.g. {1:free
	 * 4:de}; appends nothing when there are none.
	 */
	protected void appendCustomDimsToDebugLog(StringBuilder appender) {
		if (customDimens.size() > 0) {
			appender.append("{");

			for (int i = 0; i < customDimens.size(); i++) {
				appender.append(i == 0 ? "" : " ");
				appender.append(customDimens.keyAt(i)).append(":").append(customDimens.valueAt(i));
			}
			appender.append("}");
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// write custom dimens
		int[] customDimensKeys = new int[customDimens.size()];
		String[] customDimensValues = new String[customDimens.size()];
		for (int i = 0; i < customDimens.size(); i++) {
			customDimensKeys[i] = customDimens.keyAt(i);
			customDimensValues[i] = customDimens.valueAt(i);
		}
		// Layout is count, key array, value array, first for dimensions and then for metrics; the
		// Parcel constructor reads in exactly this order, and subclass fields follow after.
		dest.writeInt(customDimens.size());
		dest.writeIntArray(customDimensKeys);
		dest.writeStringArray(customDimensValues);
		// write metrics
		int[] metricsKeys = new int[metrics.size()];
		float[] metricsValues = new float[metrics.size()];
		for (int i = 0; i < metrics.size(); i++) {
			metricsKeys[i] = metrics.keyAt(i);
			metricsValues[i] = metrics.valueAt(i);
		}
		dest.writeInt(metrics.size());
		dest.writeIntArray(metricsKeys);
		dest.writeFloatArray(metricsValues);
	}

	public static final Parcelable.Creator<GATag> CREATOR = new Parcelable.Creator<GATag>() {
		public GATag createFromParcel(Parcel in) {
			return new GATag(in);
		}

		public GATag[] newArray(int size) {
			return new GATag[size];
		}
	};

	/**
	 * Rebuilds both arrays from the layout written by writeToParcel; each count is read first so
	 * the key and value arrays can be sized before they are filled.
	 */
	protected GATag(Parcel p) {
		// custom dims
		int customDimsLength = p.readInt();
		int[] customDimsKeys = new int[customDimsLength];
		String[] customDimsValues = new String[customDimsLength];
		p.readIntArray(customDimsKeys);
		p.readStringArray(customDimsValues);
		SparseArray<String> customDims = new SparseArray<String>(customDimsLength);
		for (int i = 0; i < customDimsLength; i++) {
			customDims.put(customDimsKeys[i], customDimsValues[i]);
		}
		this.customDimens = customDims;
		// metrics
		int metricsLength = p.readInt();
		int[] metricsKeys = new int[metricsLength];
		float[] metricsValues = new float[metricsLength];
		p.readIntArray(metricsKeys);
		p.readFloatArray(metricsValues);
		SparseArray<Float> metrics = new SparseArray<Float>(customDimsLength);
		for (int i = 0; i < metricsLength; i++) {
			metrics.put(metricsKeys[i], metricsValues[i]);
		}
		this.metrics = metrics;
	}
}
