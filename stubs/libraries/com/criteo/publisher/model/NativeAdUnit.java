// Stand-in for the Criteo Publisher SDK (not served here): only the members this project calls; a bid request answers "no bid".
package com.criteo.publisher.model;

/** A native placement. */
public final class NativeAdUnit extends AdUnit {

    public NativeAdUnit(String adUnitId) {
        super(adUnitId);
    }
}
