// Stand-in for the Google Mobile Ads SDK v20 API (not served here): only the members this project calls; ad requests answer "no fill".
package com.google.android.gms.ads.nativead;

import androidx.annotation.IntDef;

import com.google.android.gms.ads.VideoOptions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** What a native ad request asks for. */
public final class NativeAdOptions {

    public static final int ADCHOICES_TOP_LEFT = 0;
    public static final int ADCHOICES_TOP_RIGHT = 1;
    public static final int ADCHOICES_BOTTOM_RIGHT = 2;
    public static final int ADCHOICES_BOTTOM_LEFT = 3;

    public static final int NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN = 0;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_ANY = 1;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE = 2;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT = 3;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_SQUARE = 4;

    /** Corner of the AdChoices icon. */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ADCHOICES_TOP_LEFT, ADCHOICES_TOP_RIGHT, ADCHOICES_BOTTOM_RIGHT, ADCHOICES_BOTTOM_LEFT})
    public @interface AdChoicesPlacement {
    }

    /** Preferred media aspect ratio. */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN, NATIVE_MEDIA_ASPECT_RATIO_ANY, NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE,
            NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT, NATIVE_MEDIA_ASPECT_RATIO_SQUARE})
    public @interface NativeMediaAspectRatio {
    }

    private final boolean mReturnUrlsForImageAssets;
    private final boolean mRequestMultipleImages;
    private final int mMediaAspectRatio;
    private final int mAdChoicesPlacement;
    private final VideoOptions mVideoOptions;

    private NativeAdOptions(Builder builder) {
        mReturnUrlsForImageAssets = builder.mReturnUrlsForImageAssets;
        mRequestMultipleImages = builder.mRequestMultipleImages;
        mMediaAspectRatio = builder.mMediaAspectRatio;
        mAdChoicesPlacement = builder.mAdChoicesPlacement;
        mVideoOptions = builder.mVideoOptions;
    }

    public boolean shouldReturnUrlsForImageAssets() {
        return mReturnUrlsForImageAssets;
    }

    public boolean shouldRequestMultipleImages() {
        return mRequestMultipleImages;
    }

    public int getMediaAspectRatio() {
        return mMediaAspectRatio;
    }

    public int getAdChoicesPlacement() {
        return mAdChoicesPlacement;
    }

    /** The video options, or null. */
    public VideoOptions getVideoOptions() {
        return mVideoOptions;
    }

    /** Builds {@link NativeAdOptions}. */
    public static final class Builder {

        private boolean mReturnUrlsForImageAssets;
        private boolean mRequestMultipleImages;
        private int mMediaAspectRatio = NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE;
        private int mAdChoicesPlacement = ADCHOICES_TOP_RIGHT;
        private VideoOptions mVideoOptions;

        public Builder setReturnUrlsForImageAssets(boolean returnUrls) {
            mReturnUrlsForImageAssets = returnUrls;
            return this;
        }

        public Builder setRequestMultipleImages(boolean requestMultipleImages) {
            mRequestMultipleImages = requestMultipleImages;
            return this;
        }

        public Builder setMediaAspectRatio(@NativeMediaAspectRatio int mediaAspectRatio) {
            mMediaAspectRatio = mediaAspectRatio;
            return this;
        }

        public Builder setAdChoicesPlacement(@AdChoicesPlacement int adChoicesPlacement) {
            mAdChoicesPlacement = adChoicesPlacement;
            return this;
        }

        public Builder setVideoOptions(VideoOptions videoOptions) {
            mVideoOptions = videoOptions;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
