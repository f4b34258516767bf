// Stand-in for the Prebid Mobile SDK (not served here): only the members this project calls; demand requests answer "no bids".
package org.prebid.mobile;

/** Told when {@link PrebidMobile#initializeSdk} is done. */
public interface SdkInitializationListener {

    void onInitializationComplete(boolean success);
}
