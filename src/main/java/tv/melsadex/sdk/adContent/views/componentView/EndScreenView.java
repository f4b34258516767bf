package tv.melsadex.sdk.adContent.views.componentView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import tv.melsadex.adserver.adData.setting.components.EndScreen;
import tv.melsadex.utils.MelsadexRes;

/**
 * The screen shown when the video ends: replay and call buttons over the last frame, and the
 * countdown before it closes by itself.
 */
public class EndScreenView extends RelativeLayout {

    /** Fade-in duration, in milliseconds. */
    public static int sAnimDuration = 300;

    /** Style of an end screen over the whole player. */
    public static final int STYLE_FULL = 0;
    /** Style of a smaller end screen, its buttons side by side. */
    public static final int STYLE_COMPACT = 1;

    private View mReplayButton;
    private View mCallButton;
    private DonutProgress mDonutProgress;
    private EndScreen mEndScreen;
    private int mStyle;

    public EndScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The ids are resolved by name. Missing views stay null, and every use below checks for
        // that.
        mReplayButton = findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_end_screen_replay_btn"));
        mCallButton = findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_end_screen_call_btn"));
        mDonutProgress = findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_end_screen_countdown"));
    }

    public void configure(EndScreen endScreen) {
        mEndScreen = endScreen;
        // Null settings clear the stored end screen: getCountDown then returns 0 and isAutoclose
        // false. Button visibility is left as it was.
        if (endScreen == null) {
            return;
        }
        if (mReplayButton != null) {
            mReplayButton.setVisibility(endScreen.getReplayButton().isDisplay() ? VISIBLE : GONE);
        }
        if (mCallButton != null) {
            mCallButton.setVisibility(endScreen.getCallButton().isDisplay() ? VISIBLE : GONE);
        }
    }

    /**
     * Sizes the end screen to the video: its height, or the width times the ratio when the height
     * is not known yet.
     */
    public void setHeight(int videoContainerHeight, Float ratio) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            return;
        }
        // A known container height wins. Otherwise, for example, a 1080 px width with ratio 1.78
        // gives 606 px. With neither, the params are set again unchanged.
        if (videoContainerHeight > 0) {
            params.height = videoContainerHeight;
        } else if (ratio != null && ratio > 0 && getWidth() > 0) {
            // The ratio is width over height. The cast truncates toward zero.
            params.height = (int) (getWidth() / ratio);
        }
        setLayoutParams(params);
    }

    public void setStyleMode(int style) {
        // The style is only stored here; this view does not apply it.
        mStyle = style;
    }

    public int getStyleMode() {
        return mStyle;
    }

    public void setReplayClickListener(OnClickListener listener) {
        if (mReplayButton != null) {
            mReplayButton.setOnClickListener(listener);
        }
    }

    public void setCallClickListener(OnClickListener listener) {
        if (mCallButton != null) {
            mCallButton.setOnClickListener(listener);
        }
    }

    /**
     * Seconds before the end screen closes by itself.
     */
    public int getCountDown() {
        return mEndScreen != null ? mEndScreen.getCountdown() : 0;
    }

    public boolean isAutoclose() {
        // A null autoclose counts as false.
        return mEndScreen != null && Boolean.TRUE.equals(mEndScreen.getAutoclose());
    }

    public DonutProgress getDonutProgress() {
        return mDonutProgress;
    }

    public void removeCountdown() {
        if (mDonutProgress != null) {
            mDonutProgress.setVisibility(GONE);
        }
    }

    /**
     * Shows the video's last frame behind the buttons.
     */
    public void updateImageBackground(Bitmap frame) {
        // Resources give the drawable the screen density. Null removes the frame.
        setBackground(frame != null ? new BitmapDrawable(getResources(), frame) : null);
    }

    public void resetView() {
        // Also drops the frame background, so the last bitmap is not held by the view after the
        // ad.
        setVisibility(GONE);
        setBackground(null);
        removeCountdown();
        setReplayClickListener(null);
        setCallClickListener(null);
    }
}
