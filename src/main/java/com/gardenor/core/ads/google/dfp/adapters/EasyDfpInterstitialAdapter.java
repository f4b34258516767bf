/*
 * Loads an Ad Manager interstitial through the shared Google interstitial base class and reports
 * the result through the callbacks that base passes in. Load failures become EasyDfpException
 * through createException. Loading is split into two steps. loadInterstitial first wraps the
 * actual AdManagerInterstitialAd.load call in a listener that receives a request builder. It then
 * hands that listener, with the args, to EasyAdRequestAdapter.completeRequest, which is given the
 * listener to call. On success the app-event listener is attached to the ad before onAdLoaded is
 * invoked.
 */
package com.gardenor.core.ads.google.dfp.adapters;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.gardenor.core.ads.google.dfp.exceptions.EasyDfpException;
import com.gardenor.core.ads.google.dfp.models.EasyDfpInterstitialArgs;
import com.gardenor.core.ads.google.managers.EasyGoogleInterstitialAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Interstitial DFP adapter, it will load the ad and return the object to show it.
 */
public class EasyDfpInterstitialAdapter extends EasyGoogleInterstitialAdapter<EasyDfpInterstitialArgs, AdManagerInterstitialAd,
		EasyDfpException> {

	public EasyDfpInterstitialAdapter(@NonNull Context context, @NonNull EasyDfpInterstitialArgs interstitialArgs,
									  @NonNull String adUnitId) {
		super(context, interstitialArgs, adUnitId);
	}

	/**
	 * Takes the ad unit id from the args, so the id set when the args were built is the one
	 * loaded.
	 */
	public EasyDfpInterstitialAdapter(@NonNull Context context, @NonNull EasyDfpInterstitialArgs interstitialArgs) {
		this(context, interstitialArgs, interstitialArgs.getAdUnitId());
	}

	@Override
	protected EasyDfpException createException(AdError adError) {
		return new EasyDfpException(adError);
	}

	@Override
	protected void loadInterstitial(@NonNull Context context, @NonNull String adUnitId, @NonNull EasyDfpInterstitialArgs adArgs,
									@NonNull Function1<? super InterstitialAd, Unit> onAdLoaded,
									@NonNull Function1<? super AdError, Unit> onAdFailed,
									@NonNull Function2<? super String, ? super String, Unit> onAppEvent) {
		// The load happens only when this listener is invoked with a builder, so the request is
		// built from whatever that builder holds at that moment.
		final EasyAdRequestAdapter.Listener completionListener = adRequestBuilder ->
				AdManagerInterstitialAd.load(
						context,
						adUnitId,
						adRequestBuilder.build(),
						new AdManagerInterstitialAdLoadCallback() {
							@Override
							public void onAdLoaded(@NonNull final AdManagerInterstitialAd adManagerInterstitialAd) {
								// Runs before onAdLoaded so that app events sent once the caller
								// holds the ad already reach onAppEvent.
								adManagerInterstitialAd.setAppEventListener(onAppEvent::invoke);
								onAdLoaded.invoke(adManagerInterstitialAd);
							}

							@Override
							public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
								// LoadAdError is an AdError, so it goes to onAdFailed unchanged.
								onAdFailed.invoke(loadAdError);
							}
						});
		EasyAdRequestAdapter.completeRequest(this, adArgs, completionListener);
	}

	@Override
	public void onAppEventReceived() {
	}
}
