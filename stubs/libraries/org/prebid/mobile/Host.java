// Stand-in for the Prebid Mobile SDK (not served here): only the members this project calls; demand requests answer "no bids".
package org.prebid.mobile;

/** The Prebid Server that would answer demand requests. */
public enum Host {
    RUBICON,
    APPNEXUS,
    CUSTOM
}
