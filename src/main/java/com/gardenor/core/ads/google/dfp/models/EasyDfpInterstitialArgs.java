/*
 * Interstitial args that also act as a factory. The two create methods wrap these args in an
 * EasyDfpInterstitialAdapter or an EasyDfpInterstitialLoader. withCriteo enables Criteo through
 * the base class and only then registers an interstitial Criteo unit for the ad unit id. The unit
 * is accepted because the flag is already set.
 */
package com.gardenor.core.ads.google.dfp.models;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.criteo.publisher.model.InterstitialAdUnit;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.gardenor.core.ads.google.dfp.adapters.EasyDfpInterstitialAdapter;
import com.gardenor.core.ads.google.dfp.loaders.EasyDfpInterstitialLoader;
import com.gardenor.core.ads.interfaces.EasyInterstitialArgs;
import com.gardenor.core.ads.prebid.adapters.EasyPrebidAdapter;

/**
 * Arguments to create EasyDfpInterstitialAdapter.
 */
public class EasyDfpInterstitialArgs extends EasyDfpArgs implements EasyInterstitialArgs {

	public EasyDfpInterstitialArgs(@NonNull String adUnitId, @NonNull AdManagerAdRequest.Builder adRequestBuilder) {
		super(adUnitId, adRequestBuilder);
	}

	@Override
	public EasyDfpInterstitialArgs prebidAdapter(@Nullable EasyPrebidAdapter prebidAdapter) {
		super.prebidAdapter(prebidAdapter);
		return this;
	}

	@Override
	public EasyDfpInterstitialArgs withCriteo() {
		super.withCriteo();
		// Each call adds another unit, so calling withCriteo twice registers two interstitial
		// units.
		addCriteoBidding(new InterstitialAdUnit(mAdUnitId));
		return this;
	}

	@Override
	public EasyDfpInterstitialAdapter createInterstitialAdapter(Context context) {
		// The adapter reads its ad unit id from these args through its two-argument constructor.
		return new EasyDfpInterstitialAdapter(context, this);
	}

	@Override
	public EasyDfpInterstitialLoader createInterstitialContainer(Context context) {
		return new EasyDfpInterstitialLoader(context, this);
	}
}
