// Stand-in for the Prebid Mobile SDK (not served here): only the members this project calls; demand requests answer "no bids".
package org.prebid.mobile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A banner unit with a primary size and extra sizes, in dp. */
public class BannerAdUnit extends AdUnit {

    private final List<int[]> mSizes = new ArrayList<>();

    public BannerAdUnit(String configId, int width, int height) {
        super(configId);
        mSizes.add(new int[] {width, height});
    }

    public void addAdditionalSize(int width, int height) {
        mSizes.add(new int[] {width, height});
    }

    /** Each entry is {width, height}; the primary size comes first. */
    public List<int[]> getSizes() {
        return Collections.unmodifiableList(mSizes);
    }
}
