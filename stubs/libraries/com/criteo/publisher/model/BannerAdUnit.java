// Stand-in for the Criteo Publisher SDK (not served here): only the members this project calls; a bid request answers "no bid".
package com.criteo.publisher.model;

/** A banner placement of one size. */
public final class BannerAdUnit extends AdUnit {

    private final AdSize mSize;

    public BannerAdUnit(String adUnitId, AdSize size) {
        super(adUnitId);
        mSize = size;
    }

    public AdSize getSize() {
        return mSize;
    }

    @Override
    public String toString() {
        return "BannerAdUnit{" + getAdUnitId() + ", " + mSize + "}";
    }
}
