/*
 * Loads one AdMob interstitial by suspending doLoad until the SDK reports back, then stores the
 * result in the inherited ad holder. A loaded ad is stored as is. A no-fill result stores null.
 * Any other load error is thrown from doLoad as an EasyAdMobException.
 */
package com.gardenor.core.ads.google.admob.loaders

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.gardenor.core.ads.google.admob.exceptions.EasyAdMobException
import com.gardenor.core.ads.google.admob.models.EasyAdMobArgs
import com.gardenor.core.ads.google.interstitial.EasyGoogleInterstitialLoader
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal class EasyAdMobInterstitialLoader(
    context: Context,
    args: EasyAdMobArgs
) : EasyGoogleInterstitialLoader<EasyAdMobArgs, InterstitialAd>(context, args) {

    override suspend fun doLoad() {
        val ad = this.ad
        // The assignment runs only after the continuation resumes, so if the load throws, ad.value
        // keeps whatever it held before.
        ad.value = suspendCoroutine { continuation ->
            InterstitialAd.load(
                context,
                args.unitId,
                args.adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        continuation.resume(ad)
                    }

                    // Each callback path resumes the continuation exactly once.
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        // Pas de publicité disponible : ce n'est pas une erreur
                        if (error.code == AdRequest.ERROR_CODE_NO_FILL) {
                            continuation.resume(null)
                        } else {
                            continuation.resumeWithException(EasyAdMobException(error))
                        }
                    }
                }
            )
        }
    }
}
