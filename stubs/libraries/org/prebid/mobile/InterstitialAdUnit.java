// Stand-in for the Prebid Mobile SDK (not served here): only the members this project calls; demand requests answer "no bids".
package org.prebid.mobile;

/** A full-screen unit. */
public class InterstitialAdUnit extends AdUnit {

    public InterstitialAdUnit(String configId) {
        super(configId);
    }
}
