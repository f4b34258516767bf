// Stand-in for the AdMob mediation adapter of the Google Mobile Ads SDK v20 (not served here): only the class key this project uses.
package com.google.ads.mediation.admob;

/**
 * The AdMob network adapter; the project only uses its class as the key of network extras
 * (e.g. {@code npa=1} for non-personalised ads).
 */
public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}
