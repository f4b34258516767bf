// Stand-in for the Prebid build of the IAB Open Measurement SDK (not served here): only the members this project calls; nothing is measured.
package com.iab.omid.library.prebidorg.adsession;

import android.view.View;

/**
 * One ad session (the name is the obfuscated one the project imports): its root view and whether
 * it is running.
 */
public class a_2 {

    private final View mRootView;
    private boolean mStarted;

    public a_2(View rootView) {
        mRootView = rootView;
    }

    /** The root view of the ad, or null. */
    public View c() {
        return mRootView;
    }

    /** Whether the session has started and not finished. */
    public boolean f() {
        return mStarted;
    }

    public void start() {
        mStarted = true;
    }

    public void finish() {
        mStarted = false;
    }

    /** The object that publishes session state; the stand-in publishes nothing and returns itself. */
    public Object getAdSessionStatePublisher() {
        return this;
    }
}
