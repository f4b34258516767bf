// Stand-in for the Google Mobile Ads SDK v20 API (not served here): only the members this project calls; ad requests answer "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Banner view base: keeps the unit id, size and listener; {@link #loadAd(AdRequest)} answers
 * "no fill" to the listener set at answer time, so a listener swapped in meanwhile gets it.
 */
public abstract class BaseAdView extends ViewGroup {

    private String mAdUnitId;
    private AdListener mAdListener;
    private AdSize mAdSize;
    private boolean mDestroyed;

    protected BaseAdView(Context context) {
        super(context);
    }

    protected BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    /**
     * As in the real SDK, the id can be set only once per view.
     *
     * @throws IllegalStateException when an id is already set
     */
    public void setAdUnitId(String adUnitId) {
        if (mAdUnitId != null) {
            throw new IllegalStateException("The ad unit ID can only be set once on an ad view.");
        }
        mAdUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return mAdListener;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public AdSize getAdSize() {
        return mAdSize;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    /** Requests an ad; the listener hears {@code onAdFailedToLoad} with the no-fill code. */
    public void loadAd(AdRequest adRequest) {
        // Unlike the real SDK, no ad is fetched. Every load ends in onAdFailedToLoad with the
        // no-fill code, and isLoading stays false.
        NoFill.post(getClass().getSimpleName() + ".loadAd", mAdUnitId, () -> {
            AdListener listener = mAdListener;
            if (!mDestroyed && listener != null) {
                listener.onAdFailedToLoad(NoFill.error());
            }
        });
    }

    public boolean isLoading() {
        return false;
    }

    public void pause() {
    }

    public void resume() {
    }

    /** After this no callback reaches the listener. */
    public void destroy() {
        mDestroyed = true;
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }
}
