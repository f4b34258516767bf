/*
 * Banner args that fix their ad sizes when constructed. Sizes passed explicitly win. Otherwise the
 * tablet or smartphone default list is chosen from the easy_is_tablet boolean resource. withCriteo
 * enables Criteo and then registers a single banner unit at the default Criteo banner size. The
 * prebidAdapter override only narrows the return type so calls can be chained.
 */
package com.gardenor.core.ads.google.dfp.models;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.criteo.publisher.model.BannerAdUnit;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.gardenor.core.ads.google.R;
import com.gardenor.core.ads.interfaces.EasyBannerArgs;
import com.gardenor.core.ads.prebid.adapters.EasyPrebidAdapter;
import com.gardenor.util.collection.IterUtil;

import java.util.Arrays;

/**
 * Arguments to create EasyDfpBannerAdapter.
 */
public class EasyDfpBannerArgs extends EasyDfpArgs implements EasyBannerArgs {

	public EasyDfpBannerArgs(@NonNull Context context, @NonNull String adUnitId,
							 @NonNull AdManagerAdRequest.Builder adRequestBuilder, AdSize... adSizes) {
		super(adUnitId, adRequestBuilder);
		// For example, passing no sizes on a device where easy_is_tablet is true gives the seven
		// tablet sizes, and on a phone the four smartphone sizes.
		if (adSizes.length > 0) {
			mAdSizes = Arrays.asList(adSizes);
		} else if (context.getResources().getBoolean(R.bool.easy_is_tablet)) {
			mAdSizes = defaultTabletBannerAdSizes;
		} else {
			mAdSizes = defaultSmartphoneBannerAdSizes;
		}
	}

	@Override
	public EasyDfpBannerArgs prebidAdapter(@Nullable EasyPrebidAdapter prebidAdapter) {
		return (EasyDfpBannerArgs) super.prebidAdapter(prebidAdapter);
	}

	@Override
	public EasyDfpBannerArgs withCriteo() {
		// The flag is set before the unit is added, because addCriteoBidding ignores units while
		// Criteo is off.
		super.withCriteo(true);
		if (!IterUtil.isEmpty(getAdSizes())) {
			addCriteoBidding(new BannerAdUnit(getAdUnitId(), defaultCriteoBannerSize));
		}
		return this;
	}
}
