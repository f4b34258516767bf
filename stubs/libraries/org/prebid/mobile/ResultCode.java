// Stand-in for the Prebid Mobile SDK (not served here): only the members this project calls; demand requests answer "no bids".
package org.prebid.mobile;

/** Outcome of {@link AdUnit#fetchDemand}. */
public enum ResultCode {
    SUCCESS,
    NO_BIDS,
    TIMEOUT,
    PREBID_SERVER_ERROR
}
