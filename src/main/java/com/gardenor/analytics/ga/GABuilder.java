/*
 * Shared fluent base for hit builders: subclasses collect custom dimensions (index to string) and
 * custom metrics (index to float), then build() produces the tag object R, or tag() builds and
 * sends it. The self type T lets every setter return the concrete subclass so calls can be
 * chained. The tracker id given at construction travels into the built tag.
 */
package com.gardenor.analytics.ga;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * base builder for other builders which adds custom dimens and custom metrics
 */
public abstract class GABuilder<R, T extends GABuilder<R, T>> {

	private final SparseArray<String> customDimens;
	private final SparseArray<Float> metrics;
	protected String specificTrackerId;

	protected GABuilder(String specificTrackerId) {
		this.customDimens = new SparseArray<String>();
		this.metrics = new SparseArray<Float>();
		this.specificTrackerId = specificTrackerId;
	}

	@SuppressWarnings("unchecked")
	public T customDimens(int index, String dimens) {
		// SparseArray.put replaces any earlier value at the same index, so the last call for an
		// index wins.
		this.customDimens.put(index, dimens);
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T customDimens(SparseArray<String> customDimens) {
		// Null or empty input leaves the builder unchanged; entries are merged over the existing
		// ones.
		if (customDimens != null && customDimens.size() > 0) {
			for (int i = 0; i < customDimens.size(); i++) {
				this.customDimens.put(customDimens.keyAt(i), customDimens.valueAt(i));
			}
		}
		return (T) this;
	}

	@Deprecated
	@SuppressWarnings("unchecked")
	public T customDimens(HashMap<Integer, String> customDimens) {
		if (customDimens != null && customDimens.size() > 0) {
			for (Map.Entry<Integer, String> dim : customDimens.entrySet()) {
				this.customDimens.put(dim.getKey(), dim.getValue());
			}
		}
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T metrics(int index, Float metric) {
		this.metrics.put(index, metric);
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T metrics(SparseArray<Float> metrics) {
		if (metrics != null && metrics.size() > 0) {
			for (int i = 0; i < metrics.size(); i++) {
				this.metrics.put(metrics.keyAt(i), metrics.valueAt(i));
			}
		}
		return (T) this;
	}

	@Deprecated
	@SuppressWarnings("unchecked")
	public T metrics(HashMap<Integer, Float> metrics) {
		if (metrics != null && metrics.size() > 0) {
			for (Map.Entry<Integer, Float> dim : metrics.entrySet()) {
				this.metrics.put(dim.getKey(), dim.getValue());
			}
		}
		return (T) this;
	}

	public String getSpecificTrackerId() {
		return specificTrackerId;
	}

	/**
	 * Returns the live array rather than a copy, so a tag built from this builder shares it with
	 * the builder.
	 */
	public SparseArray<String> getCustomDimens() {
		return customDimens;
	}

	public SparseArray<Float> getMetrics() {
		return metrics;
	}

	public abstract R build();

	public abstract void tag();

}
