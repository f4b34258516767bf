// Stand-in for the Criteo Publisher SDK (not served here): only the members this project calls; a bid request answers "no bid".
package com.criteo.publisher.model;

/** A placement that can be bid on. */
public abstract class AdUnit {

    private final String mAdUnitId;

    protected AdUnit(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + mAdUnitId + "}";
    }
}
