/*
 * Holds where ads go in a list and which ad network arguments to use. A configuration either
 * repeats, with position type 0 and a frequency and offset, or uses specific indices, with
 * position type 1, while NONE uses type 2 and no arguments. The static repeating and specific
 * methods start a Builder in the matching mode, and its setters chain until build passes its
 * values to a new configuration. getLoadThreshold falls back to a default derived from the type
 * when none was given.
 */
package com.gardenor.core.ads.easy.util;

import com.gardenor.core.ads.google.admob.models.EasyAdMobNativeArgs;
import com.gardenor.core.ads.google.dfp.models.EasyDfpArgs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class EasyAdRecyclerConfiguration {

	/**
	 * Type 2 with zero frequency and a null threshold, so its default load threshold works out to
	 * 0 / 2 = 0.
	 */
	public static EasyAdRecyclerConfiguration NONE = new EasyAdRecyclerConfiguration(null, null, 2, 0, 0, false, null, null);

	protected int mPositionType;
	protected int mFrequency;
	protected int mOffset;
	protected boolean mHasFirst;
	protected List<SpecificAdIndex> mIndices;
	protected EasyAdMobNativeArgs mAdMobArgs;
	protected EasyDfpArgs mDfpArgs;
	/**
	 * Boxed so that null can mean unset and trigger the default in getLoadThreshold.
	 */
	protected Integer mLoadThreshold;

	public EasyAdRecyclerConfiguration() {}

	public EasyAdRecyclerConfiguration(EasyAdMobNativeArgs admobArgs, EasyDfpArgs dfpArgs, int positionType, int frequency, int offset, boolean hasFirst,
	                                   List<SpecificAdIndex> indices, Integer loadThreshold) {
		this.mAdMobArgs = admobArgs;
		this.mDfpArgs = dfpArgs;
		this.mPositionType = positionType;
		this.mFrequency = frequency;
		this.mOffset = offset;
		this.mHasFirst = hasFirst;
		this.mIndices = indices;
		this.mLoadThreshold = loadThreshold;
	}

	public EasyAdMobNativeArgs getAdMobArgs() {
		return mAdMobArgs;
	}

	public void setAdMobArgs(EasyAdMobNativeArgs mAdMobArgs) {
		this.mAdMobArgs = mAdMobArgs;
	}

	public EasyDfpArgs getDfpArgs() {
		return mDfpArgs;
	}

	public void setDfpArgs(EasyDfpArgs mDfpArgs) {
		this.mDfpArgs = mDfpArgs;
	}

	public int getPositionType() {
		return mPositionType;
	}

	public void setPositionType(int mPositionType) {
		this.mPositionType = mPositionType;
	}

	public int getFrequency() {
		return mFrequency;
	}

	public void setFrequency(int mFrequency) {
		this.mFrequency = mFrequency;
	}

	public int getOffset() {
		return mOffset;
	}

	public void setOffset(int mOffset) {
		this.mOffset = mOffset;
	}

	public boolean hasFirst() {
		return mHasFirst;
	}

	public void setHasFirst(boolean mHasFirst) {
		this.mHasFirst = mHasFirst;
	}

	public List<SpecificAdIndex> getIndices() {
		return mIndices;
	}

	public void setIndices(List<SpecificAdIndex> mIndices) {
		this.mIndices = mIndices;
	}

	/**
	 * Example: type 0, frequency 7 and no explicit threshold give 7 / 2 = 3 by integer division.
	 */
	public int getLoadThreshold() {
		// Default threshold: 3 for specific positions, half the frequency otherwise
		if (mLoadThreshold == null)
			return mPositionType == 1 ? 3 : mFrequency / 2;
		return mLoadThreshold;
	}

	public void setLoadThreshold(Integer mLoadThreshold) {
		this.mLoadThreshold = mLoadThreshold;
	}

	public static Builder repeating(int frequency) {
		return new Builder(frequency);
	}

	public static Builder specific(SpecificAdIndex first, SpecificAdIndex... indices) {
		return new Builder(first, indices);
	}

	public static Builder specific(Collection<SpecificAdIndex> indices) {
		return new Builder(indices);
	}

	public static class Builder {

		protected int mPositionType;
		protected int mFrequency;
		protected int mOffset;
		protected boolean mHasFirst;
		protected List<SpecificAdIndex> mIndices;
		protected EasyAdMobNativeArgs mAdMobArgs;
		protected EasyDfpArgs mDfpArgs;
		protected Integer mLoadThreshold;

		protected Builder(int frequency) {
			this.mPositionType = 0;
			this.mFrequency = frequency;
		}

		protected Builder(SpecificAdIndex first, SpecificAdIndex... indices) {
			this.mPositionType = 1;
			// First is added before the varargs. A null varargs array, as from an explicit null
			// argument, is skipped, so specific(a) yields a one element list.
			this.mIndices = new ArrayList<>();
			mIndices.add(first);
			if (indices != null)
				mIndices.addAll(Arrays.asList(indices));
		}

		protected Builder(Collection<SpecificAdIndex> indices) {
			this.mPositionType = 1;
			// The collection is copied into a new list, so later additions do not touch the
			// caller's collection.
			this.mIndices = new ArrayList<>(indices);
		}

		public Builder repeatingOffset(int offset) {
			this.mOffset = offset;
			return this;
		}

		public Builder withFirst() {
			this.mHasFirst = true;
			return this;
		}

		public Builder addSpecificIndices(SpecificAdIndex first, SpecificAdIndex... indices) {
			// Appends to the list set up by the specific constructors; repeating builders leave
			// the list null.
			mIndices.add(first);
			if (indices != null)
				mIndices.addAll(Arrays.asList(indices));
			return this;
		}

		public Builder adMobArgs(EasyAdMobNativeArgs admobArgs) {
			this.mAdMobArgs = admobArgs;
			return this;
		}

		public Builder addDfpArgs(EasyDfpArgs dfpArgs) {
			this.mDfpArgs = dfpArgs;
			return this;
		}

		public Builder loadThreshold(int loadThreshold) {
			this.mLoadThreshold = loadThreshold;
			return this;
		}

		public EasyAdRecyclerConfiguration build() {
			// The built configuration gets the builder's own list, not a copy, so indices added
			// after build show up in it too.
			EasyAdRecyclerConfiguration configuration = new EasyAdRecyclerConfiguration(mAdMobArgs, mDfpArgs, mPositionType, mFrequency, mOffset, mHasFirst,
					mIndices, mLoadThreshold);
			return configuration;
		}

	}

}
