// Stand-in for the Prebid build of the IAB Open Measurement SDK (not served here): only the members this project calls; nothing is measured.
package com.iab.omid.library.prebidorg.walking;

/**
 * Walks the view tree of active sessions to measure visibility; the stand-in only records whether
 * walking is on (the method names are the obfuscated ones the project calls).
 */
public final class TreeWalker {

    private static final TreeWalker INSTANCE = new TreeWalker();

    private volatile boolean mWalking;

    private TreeWalker() {
    }

    public static TreeWalker getInstance() {
        return INSTANCE;
    }

    /** Starts walking (app in the foreground). */
    public void h() {
        mWalking = true;
    }

    /** Stops walking (app in the background). */
    public void g() {
        mWalking = false;
    }

    public boolean isWalking() {
        return mWalking;
    }
}
