/*
 * Native args that carry NativeAdOptions, a flag for also requesting banners, and the banner sizes
 * to use. The nested Builder collects native settings on a NativeAdOptions.Builder that starts
 * with image URL return turned off. build() then passes the options, the flag and the sizes to the
 * constructor, sets the Prebid adapter, and calls withCriteo with the collected flag. Unlike the
 * base class, the protected withCriteo here also registers units. So Criteo bidding set up through
 * the Builder takes effect at build time.
 */
package com.gardenor.core.ads.google.dfp.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.criteo.publisher.model.BannerAdUnit;
import com.criteo.publisher.model.NativeAdUnit;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.gardenor.core.ads.interfaces.EasyNativeArgs;
import com.gardenor.core.ads.prebid.adapters.EasyPrebidAdapter;
import com.gardenor.util.collection.IterUtil;

import java.util.Arrays;

/**
 * Arguments to create EasyDfpNativeAdapter.
 */
public class EasyDfpNativeArgs extends EasyDfpArgs implements EasyNativeArgs {
	/**
	 * Set only through the Builder's requestBanners, and it decides whether Criteo banner units
	 * are added.
	 */
	private boolean mRequestBanners;
	private AdSize[] mBannerAdSizes;
	private NativeAdOptions mNativeAdOptions;

	public EasyDfpNativeArgs(@NonNull String adUnitId,
							 @NonNull AdManagerAdRequest.Builder adRequestBuilder,
							 NativeAdOptions nativeAdOptions,
							 boolean requestBanners,
							 @Nullable AdSize[] bannerAdSizes) {
		super(adUnitId, adRequestBuilder);

		mNativeAdOptions = nativeAdOptions;
		mRequestBanners = requestBanners;
		// The array is copied, so later writes to the caller's array do not change these args;
		// null stays null.
		mBannerAdSizes = bannerAdSizes == null ? null : Arrays.copyOf(bannerAdSizes, bannerAdSizes.length);
	}

	@Override
	public EasyDfpNativeArgs withCriteo() {
		return withCriteo(true);
	}

	@Override
	protected EasyDfpNativeArgs withCriteo(boolean enabled) {
		super.withCriteo(enabled);

		// Ignored inside addCriteoBidding while enabled is false, so build() with Criteo off
		// registers nothing.
		addCriteoBidding(new NativeAdUnit(mAdUnitId));

		// For example, requestBanners(new AdSize(320, 50)) with Criteo on and bidding allowed
		// gives three units: native, a 320x100 banner and a 300x250 pave. The Criteo sizes are the
		// defaults, not the requested ones.
		if (requestBanners() && !IterUtil.isEmpty(mBannerAdSizes)) {
			addCriteoBidding(new BannerAdUnit(getAdUnitId(), defaultCriteoBannerSize));
			addCriteoBidding(new BannerAdUnit(getAdUnitId(), defaultCriteoPaveSize));

		}
		return this;
	}

	@Override
	public EasyDfpNativeArgs prebidAdapter(@Nullable EasyPrebidAdapter prebidAdapter) {
		super.prebidAdapter(prebidAdapter);
		return this;
	}

	public boolean requestBanners() {
		return mRequestBanners;
	}

	public AdSize[] getBannerAdSizes() {
		return mBannerAdSizes;
	}

	public NativeAdOptions getNativeAdOptions() {
		return mNativeAdOptions;
	}

	@Override
	public String toString() {
		return "EasyDfpNativeArgs{" +
				"mRequestBanners=" + mRequestBanners +
				", mBannerAdSizes=" + Arrays.toString(mBannerAdSizes) +
				", mAdUnitId='" + mAdUnitId + '\'' +
				", mAdSizes=" + mAdSizes +
				'}';
	}

	public static class Builder extends EasyDfpArgs.Builder {
		private boolean mRequestBanners;
		private AdSize[] mBannerAdSizes;
		/**
		 * Image URL return is off unless a caller changes it on this builder.
		 */
		private NativeAdOptions.Builder mNativeAdOptionsBuilder = new NativeAdOptions.Builder().setReturnUrlsForImageAssets(false);

		public Builder(@NonNull String unitId) {
			super(unitId);
		}

		/**
		 * Same as {@link #setMediaAspectRatio(int)}.
		 */
		public EasyDfpNativeArgs.Builder setImageOrientation(@NativeAdOptions.NativeMediaAspectRatio int imageOrientation) {
			// Passes the value through unchanged, so an image orientation is treated as a media
			// aspect ratio.
			return setMediaAspectRatio(imageOrientation);
		}

		/**
		 * Sets the media aspect ratio requested for the native ad.
		 */
		public EasyDfpNativeArgs.Builder setMediaAspectRatio(@NativeAdOptions.NativeMediaAspectRatio int mediaAspectRatio) {
			mNativeAdOptionsBuilder.setMediaAspectRatio(mediaAspectRatio);
			return this;
		}

		public EasyDfpNativeArgs.Builder setRequestMultipleImages(boolean requestMultipleImages) {
			mNativeAdOptionsBuilder.setRequestMultipleImages(requestMultipleImages);
			return this;
		}

		public EasyDfpNativeArgs.Builder setAdChoicesPlacement(@NativeAdOptions.AdChoicesPlacement int adChoicesPlacement) {
			mNativeAdOptionsBuilder.setAdChoicesPlacement(adChoicesPlacement);
			return this;
		}

		public EasyDfpNativeArgs.Builder setStartVideoMuted(boolean startVideoMuted) {
			// Each call replaces the whole VideoOptions, so only the last setting is kept.
			mNativeAdOptionsBuilder.setVideoOptions(new VideoOptions.Builder()
					.setStartMuted(startVideoMuted)
					.build());
			return this;
		}

		@Override
		public EasyDfpNativeArgs.Builder setPrebidAdapter(EasyPrebidAdapter prebidAdapter) {
			return (EasyDfpNativeArgs.Builder) super.setPrebidAdapter(prebidAdapter);
		}

		/**
		 * Called with no sizes, this sets the flag but leaves an empty array, so no Criteo banner
		 * units are added.
		 */
		public EasyDfpArgs.Builder requestBanners(AdSize... bannerAdSizes) {
			mRequestBanners = true;
			mBannerAdSizes = bannerAdSizes;
			return this;
		}

		@Override
		public EasyDfpNativeArgs build() {
			// The NativeAdOptions are built here, so settings made on this builder after build()
			// do not reach these args.
			return new EasyDfpNativeArgs(mUnitId, mAdRequestBuilder, mNativeAdOptionsBuilder.build(), mRequestBanners, mBannerAdSizes)
					.prebidAdapter(mPrebidAdapter)
					.withCriteo(mCriteoEnabled);
		}
	}
}
