// Stand-in for the Google Mobile Ads SDK v20 API (not served here): only the members this project calls; ad requests answer "no fill".
package com.google.android.gms.ads;

/** A banner size in dp; the special sizes carry negative markers, as in the real SDK. */
public final class AdSize {

    private static final int FULL_WIDTH = -1;
    private static final int AUTO_HEIGHT = -2;
    private static final int FLUID_WIDTH = -3;
    private static final int FLUID_HEIGHT = -4;

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize LEADERBOARD = new AdSize(728, 90);
    /** Full width, height picked from the screen. */
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);
    /** Size decided by the creative. */
    public static final AdSize FLUID = new AdSize(FLUID_WIDTH, FLUID_HEIGHT);

    private final int mWidth;
    private final int mHeight;

    public AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public boolean isFluid() {
        return mWidth == FLUID_WIDTH && mHeight == FLUID_HEIGHT;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdSize)) {
            return false;
        }
        AdSize size = (AdSize) other;
        return mWidth == size.mWidth && mHeight == size.mHeight;
    }

    @Override
    public int hashCode() {
        return 31 * mWidth + mHeight;
    }

    @Override
    public String toString() {
        if (isFluid()) {
            return "FLUID";
        }
        return (mWidth == FULL_WIDTH ? "FULL_WIDTH" : String.valueOf(mWidth)) + "x"
                + (mHeight == AUTO_HEIGHT ? "AUTO_HEIGHT" : String.valueOf(mHeight));
    }
}
