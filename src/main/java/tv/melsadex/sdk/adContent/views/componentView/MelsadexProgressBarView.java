/*
 * Drives a ProgressBar from a player's position and duration: each position is scaled to
 * position/duration×1000, and the bar either animates toward that value or jumps to it.
 * mLastPosition links successive calls and sets the length of each animation. It is saved with
 * mDuration in a Bundle when ViewRestorable.restorable is set.
 */
package tv.melsadex.sdk.adContent.views.componentView;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import tv.melsadex.adserver.adData.setting.components.ProgressBarMelsadex;
import tv.melsadex.sdk.adContent.video.ui.views.ViewRestorable;

public class MelsadexProgressBarView extends ProgressBar {
    protected long mLastPosition;
    protected float mDuration;
    protected ObjectAnimator mAnimation;

    public MelsadexProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLastPosition = 0;
        this.setProgress(1);
    }

    public void setProgressAnimating(long position, float duration){
        // Positions of 1000 or more are shifted forward by 500, so 3000 is handled as 3500 and 800
        // stays 800.
        if (position >= 1000) {
            position += 500;
        }

        mDuration = duration;

        // A repeated position starts no new animator, though mDuration is still updated.
        if (mLastPosition == position) {
            return;
        }

        this.setProgress(position, duration);
    }


    private void setProgress(long position, float duration){
        // The gap in position is also the animation length, so going from 3000 to 3500 runs a 500
        // ms linear animation; backward steps run with duration 0.
        if (position - mLastPosition <= 1000) { // small steps are animated, larger jumps are applied directly
            mAnimation = ObjectAnimator.ofInt(this, "progress", this.getProgressFromPlayer(position, duration));
            if (position - mLastPosition >= 0) {
                mAnimation.setDuration(position - mLastPosition);
            } else {
                mAnimation.setDuration(0);
            }

            mAnimation.setInterpolator(new LinearInterpolator());
            mAnimation.start();
        } else {
            this.setProgress(this.getProgressFromPlayer(position, duration));
        }

        mLastPosition = position;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            mLastPosition = bundle.getLong("mLastPosition");
            mDuration = bundle.getFloat("mDuration");
            // mLastPosition already equals the saved position, so the gap is 0 and the bar moves
            // to the saved progress without animating.
            setProgress(mLastPosition, mDuration);

            state = bundle.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(state);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public Parcelable onSaveInstanceState() {
        if (ViewRestorable.restorable) {
            return getSaveInstanteStateBundle();
        }

        // Without kept state the bar is cleared, so the superclass saves an empty bar.
        this.setProgress(0);
        this.setSecondaryProgress(0);

        return super.onSaveInstanceState();
    }

    protected Bundle getSaveInstanteStateBundle() {
        Bundle savedState = new Bundle();
        savedState.putParcelable("instanceState", super.onSaveInstanceState());

        savedState.putLong("mLastPosition", mLastPosition);
        savedState.putFloat("mDuration", mDuration);

        return savedState;
    }

    public void resetView() {
        // Cancelling first keeps a running animator from writing progress back after it is
        // cleared.
        if (mAnimation != null)
            mAnimation.cancel();

        this.setProgress(0);

        // A view made GONE by configure stays GONE; otherwise it is hidden but keeps its space.
        if (this.getVisibility() != GONE) {
            this.setVisibility(INVISIBLE);
        }
    }

    private int getProgressFromPlayer(float position, float duration) {
        return (int) ((position / duration) * 1000);
    }

    public void configure(ProgressBarMelsadex progressBarData) {
        if (progressBarData == null)
            return;

        int visibility = progressBarData.isDisplay() ? VISIBLE : GONE;
        this.setVisibility(visibility);
    }
}
