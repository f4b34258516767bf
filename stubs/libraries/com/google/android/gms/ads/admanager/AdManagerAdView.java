// Stand-in for the Google Mobile Ads SDK v20 API (not served here): only the members this project calls; ad requests answer "no fill".
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

/** Ad Manager banner view: several accepted sizes and an app-event listener; loads answer "no fill". */
public final class AdManagerAdView extends BaseAdView {

    private AdSize[] mAdSizes = new AdSize[0];
    private AppEventListener mAppEventListener;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public AdManagerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdManagerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The accepted sizes; the first one is also {@link #getAdSize()}. */
    public void setAdSizes(AdSize... adSizes) {
        mAdSizes = adSizes.clone();
        // No sizes give a null ad size here, unlike the SDK, which throws.
        setAdSize(adSizes.length == 0 ? null : adSizes[0]);
    }

    public AdSize[] getAdSizes() {
        return mAdSizes.clone();
    }

    public AppEventListener getAppEventListener() {
        return mAppEventListener;
    }

    public void setAppEventListener(AppEventListener appEventListener) {
        mAppEventListener = appEventListener;
    }
}
