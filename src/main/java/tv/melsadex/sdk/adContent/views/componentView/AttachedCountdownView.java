package tv.melsadex.sdk.adContent.views.componentView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A button of the ad that appears once playback reaches its countdown, fading in.
 */
public class AttachedCountdownView extends FrameLayout {

    protected View mButton;
    protected int mAnimationDuration;
    private long mCountdownMillis;

    public AttachedCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hides the button until playback reaches the countdown; 0 shows it at once.
     */
    public void initCountdown(int countdownMillis) {
        mCountdownMillis = countdownMillis;
        showButton(countdownMillis <= 0 ? VISIBLE : INVISIBLE);
    }

    /**
     * @param positionMillis the playback position
     */
    public void updateCountdown(long positionMillis) {
        // Without a button child, the whole view is what shows and hides.
        View button = mButton != null ? mButton : this;
        // The visibility check makes the fade run once, not on every position update.
        if (positionMillis >= mCountdownMillis && button.getVisibility() != VISIBLE) {
            showButton(VISIBLE);
        }
    }

    /**
     * Hides the button and drops its click listener, for the next ad.
     */
    public void resetView() {
        showButton(INVISIBLE);
        setOnClickListener(null);
    }

    protected void showButton(int visibility) {
        View button = mButton != null ? mButton : this;
        button.setVisibility(visibility);
        // Alpha is set to 0 first so that the fade starts from transparent. A duration of 0 skips
        // the fade.
        if (visibility == VISIBLE && mAnimationDuration > 0) {
            button.setAlpha(0f);
            button.animate().alpha(1f).setDuration(mAnimationDuration).start();
        }
    }
}
