/*
 * Holds what one Ad Manager request needs: the ad unit id, an AdManagerAdRequest.Builder that is
 * changed in place, the ad sizes, an optional Prebid adapter and a list of Criteo request
 * adapters. The nested Builder collects keywords, targeting and request options into a new request
 * builder and passes that same object to the args, so changes made through the args after build()
 * still reach it. Subclasses replace mAdSizes and register Criteo units. addCriteoBidding adds a
 * unit only once the Criteo flag is set, so enabling has to come first. getAdRequestBuilder asks
 * for non-personalized ads unless Didomi consent lists the google vendor.
 */
package com.gardenor.core.ads.google.dfp.models;

import android.Manifest;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import com.criteo.publisher.model.AdUnit;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.gardenor.core.ads.criteo.adapters.EasyCriteoAdapter;
import com.gardenor.core.ads.criteo.adapters.EasyCriteoRequestAdapter;
import com.gardenor.core.ads.interfaces.EasyAdArgs;
import com.gardenor.core.ads.prebid.adapters.EasyPrebidAdapter;

import io.didomi.sdk.Didomi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EasyDfpArgs implements EasyAdArgs {
	// Smartphone
	public static List<AdSize> defaultSmartphoneBannerAdSizes = Arrays.asList(
			new AdSize(320, 50),
			new AdSize(320, 100),
			new AdSize(640, 100),
			new AdSize(640, 200));

	// Tablet
	public static List<AdSize> defaultTabletBannerAdSizes = Arrays.asList(
			new AdSize(480, 60),
			new AdSize(728, 90),
			new AdSize(728, 270),
			new AdSize(1536, 180),
			new AdSize(2048, 180),
			new AdSize(1536, 320),
			new AdSize(2048, 320));

	public static List<AdSize> defaultPaveAdSizes = Collections.singletonList(new AdSize(300, 250));

	public static List<AdSize> defaultSmartphoneNativeAdSizes = Arrays.asList(
			new AdSize(240, 240),
			new AdSize(600, 314),
			new AdSize(600, 400));

	/**
	 * Instance list used as the starting value of mAdSizes; the banner subclass replaces it in its
	 * constructor.
	 */
	List<AdSize> defaultAdSizes = Arrays.asList(
			new AdSize(640, 106),
			new AdSize(640, 200),
			new AdSize(1536, 180),
			new AdSize(2048, 180),
			new AdSize(1536, 320),
			new AdSize(2048, 320));

	/**
	 * Criteo sizes used when subclasses register banner and pave units; the Criteo model AdSize is
	 * a different class from the Google one.
	 */
	public final com.criteo.publisher.model.AdSize defaultCriteoBannerSize = new com.criteo.publisher.model.AdSize(320, 100);
	public final com.criteo.publisher.model.AdSize defaultCriteoPaveSize = new com.criteo.publisher.model.AdSize(300, 250);

	protected String mAdUnitId;
	List<AdSize> mAdSizes = defaultAdSizes;
	protected EasyPrebidAdapter mPrebidAdapter;
	/**
	 * Stays null until the first Criteo unit is accepted, so callers of getCriteoAdapters must
	 * handle null.
	 */
	protected List<EasyCriteoRequestAdapter> mCriteoAdapters;
	protected boolean mCriteoEnabled;
	/**
	 * The same object is shared with the Builder that created these args, so targeting added here
	 * or there lands in one request.
	 */
	protected AdManagerAdRequest.Builder mAdRequestBuilder;

	public EasyDfpArgs(@NonNull String adUnitId, @NonNull AdManagerAdRequest.Builder adRequestBuilder) {
		mAdUnitId = adUnitId;
		mAdRequestBuilder = adRequestBuilder;
	}

	public EasyDfpArgs prebidAdapter(@Nullable EasyPrebidAdapter prebidAdapter) {
		mPrebidAdapter = prebidAdapter;
		return this;
	}

	public EasyDfpArgs withCriteo() {
		return withCriteo(true);
	}

	/**
	 * Only stores the flag and registers no units. The public no-argument overrides in subclasses
	 * set the flag and then add their units.
	 */
	protected EasyDfpArgs withCriteo(boolean enabled) {
		mCriteoEnabled = enabled;
		return this;
	}

	public EasyPrebidAdapter getPrebidAdapter() {
		return mPrebidAdapter;
	}

	public List<EasyCriteoRequestAdapter> getCriteoAdapters() {
		return mCriteoAdapters;
	}

	public String getAdUnitId() {
		return mAdUnitId;
	}

	public List<AdSize> getAdSizes() {
		return mAdSizes;
	}

	public void addCustomTargeting(@NonNull String key, @NonNull String value) {
		mAdRequestBuilder.addCustomTargeting(key, value);
	}

	public void addCustomTargeting(@NonNull String key, @NonNull List<String> values) {
		mAdRequestBuilder.addCustomTargeting(key, values);
	}

	/**
	 * Does nothing unless Criteo was enabled and EasyCriteoAdapter.bidWith() returns true. The
	 * list is created on the first accepted unit, and duplicates are appended, not merged.
	 */
	public void addCriteoBidding(AdUnit adUnit) {
		if (mCriteoEnabled && EasyCriteoAdapter.bidWith()) {
			if (mCriteoAdapters == null) {
				mCriteoAdapters = new ArrayList<>();
			}
			mCriteoAdapters.add(new EasyCriteoRequestAdapter(adUnit));
		}
	}

	public AdManagerAdRequest.Builder getAdRequestBuilder() {
		try{
			// Any exception from this chain, for example while consent data is unavailable, goes
			// to the catch block, which also sets npa.
			if (!Didomi.getInstance().getUserStatus().getVendors().getGlobal().getEnabled().contains("google")) {
				Bundle networkExtras = new Bundle();
				networkExtras.putString("npa", "1");
				// The extra is added to the shared builder on each call where consent is missing,
				// not to a copy.
				mAdRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, networkExtras);
			}

		} catch (Exception ignored) {
			// Consent is unknown, so non-personalized ads are requested.
			Bundle networkExtras = new Bundle();
			networkExtras.putString("npa", "1");
			mAdRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, networkExtras);
		}
		return mAdRequestBuilder;
	}

	@Deprecated
	public AdManagerAdRequest getAdRequest() {
		return mAdRequestBuilder.build();
	}

	@Override
	public String toString() {
		return "EasyDfpArgs{" +
				"mAdUnitId='" + mAdUnitId + '\'' +
				", mAdSizes=" + mAdSizes +
				'}';
	}

	public static class Builder {
		protected String mUnitId;
		protected EasyPrebidAdapter mPrebidAdapter;
		protected boolean mCriteoEnabled;
		protected AdManagerAdRequest.Builder mAdRequestBuilder;

		public Builder(@NonNull String unitId) {
			mUnitId = unitId;
			// Each Builder starts its own request builder, and build() hands that instance over
			// without copying it.
			mAdRequestBuilder = new AdManagerAdRequest.Builder();
		}

		public EasyDfpArgs.Builder setPrebidAdapter(EasyPrebidAdapter prebidAdapter) {
			mPrebidAdapter = prebidAdapter;
			return this;
		}

		public EasyDfpArgs.Builder withCriteo() {
			mCriteoEnabled = true;
			return this;
		}

		public EasyDfpArgs.Builder addKeyword(@NonNull String keyword) {
			mAdRequestBuilder.addKeyword(keyword);
			return this;
		}

		public EasyDfpArgs.Builder setContentUrl(@NonNull String contentUrl) {
			// A null or empty URL is skipped, so the request builder's content URL is left unset.
			if (!TextUtils.isEmpty(contentUrl)) {
				mAdRequestBuilder.setContentUrl(contentUrl);
			}
			return this;
		}

		public EasyDfpArgs.Builder setLocation(Location location) {
			mAdRequestBuilder.setLocation(location);
			return this;
		}

		@RequiresPermission(Manifest.permission.INTERNET)
		public EasyDfpArgs.Builder setRequestAgent(String requestAgent) {
			mAdRequestBuilder.setRequestAgent(requestAgent);
			return this;
		}

		public EasyDfpArgs.Builder addCustomTargeting(@NonNull String key, @NonNull String value) {
			mAdRequestBuilder.addCustomTargeting(key, value);
			return this;
		}

		public EasyDfpArgs.Builder addCustomTargeting(@NonNull String key, @NonNull List<String> values) {
			mAdRequestBuilder.addCustomTargeting(key, values);
			return this;
		}

		/**
		 * Applies the Criteo flag through the protected setter, which here only records it without
		 * registering any Criteo unit.
		 */
		public EasyDfpArgs build() {
			return new EasyDfpArgs(mUnitId, mAdRequestBuilder)
					.prebidAdapter(mPrebidAdapter)
					.withCriteo(mCriteoEnabled);
		}
	}
}
