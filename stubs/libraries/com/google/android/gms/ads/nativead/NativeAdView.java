// Stand-in for the Google Mobile Ads SDK v20 API (not served here): only the members this project calls; ad requests answer "no fill".
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Wraps the layout of a native ad and records which child shows which asset. */
public final class NativeAdView extends FrameLayout {

    private NativeAd mNativeAd;
    private View mHeadlineView;
    private View mBodyView;
    private View mCallToActionView;
    private View mStoreView;
    private View mIconView;
    private View mImageView;
    private MediaView mMediaView;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores the ad in this stub; the real view also registers it with the SDK, which tracks
     * impressions and clicks on the asset views set here.
     */
    public void setNativeAd(NativeAd nativeAd) {
        mNativeAd = nativeAd;
    }

    /** Forgets the ad and the registered views. */
    public void destroy() {
        mNativeAd = null;
        mHeadlineView = null;
        mBodyView = null;
        mCallToActionView = null;
        mStoreView = null;
        mIconView = null;
        mImageView = null;
        mMediaView = null;
    }

    public View getHeadlineView() {
        return mHeadlineView;
    }

    public void setHeadlineView(View view) {
        mHeadlineView = view;
    }

    public View getBodyView() {
        return mBodyView;
    }

    public void setBodyView(View view) {
        mBodyView = view;
    }

    public View getCallToActionView() {
        return mCallToActionView;
    }

    public void setCallToActionView(View view) {
        mCallToActionView = view;
    }

    public View getStoreView() {
        return mStoreView;
    }

    public void setStoreView(View view) {
        mStoreView = view;
    }

    public View getIconView() {
        return mIconView;
    }

    public void setIconView(View view) {
        mIconView = view;
    }

    public View getImageView() {
        return mImageView;
    }

    public void setImageView(View view) {
        mImageView = view;
    }

    public MediaView getMediaView() {
        return mMediaView;
    }

    public void setMediaView(MediaView mediaView) {
        mMediaView = mediaView;
    }
}
