// Stand-in for the Google Mobile Ads SDK v20 API (not served here): only the members this project calls; ad requests answer "no fill".
package com.google.android.gms.ads;

/** Video settings of native ads. */
public final class VideoOptions {

    private final boolean mStartMuted;

    private VideoOptions(Builder builder) {
        mStartMuted = builder.mStartMuted;
    }

    public boolean getStartMuted() {
        return mStartMuted;
    }

    /** Builds {@link VideoOptions}; videos start muted by default. */
    public static final class Builder {

        private boolean mStartMuted = true;

        public Builder setStartMuted(boolean startMuted) {
            mStartMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(this);
        }
    }
}
