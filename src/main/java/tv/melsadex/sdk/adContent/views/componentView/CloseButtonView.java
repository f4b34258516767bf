package tv.melsadex.sdk.adContent.views.componentView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import tv.melsadex.adserver.adData.setting.components.CloseButton;
import tv.melsadex.utils.MelsadexRes;

/**
 * The close (skip) button: its countdown text first, then the button.
 */
public class CloseButtonView extends DetachedCountdownView {

    private View mButton;

    public CloseButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mButton = findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_close_image"));
    }

    public void configure(CloseButton closeButton) {
        setVisibility(closeButton != null && closeButton.isDisplay() ? VISIBLE : GONE);
    }

    /**
     * A clickable button takes the clicks itself; otherwise they go through to the ad.
     */
    public void configureClickableButton(boolean clickable) {
        // setOnClickListener makes a view clickable again, so call this after setting a listener.
        setClickable(clickable);
    }

    /**
     * Shows the button in place of its countdown.
     */
    public void showButton() {
        // The countdown view may be absent from the layout.
        if (getCountDownView() != null) {
            getCountDownView().setVisibility(GONE);
        }
        if (mButton != null) {
            mButton.setVisibility(VISIBLE);
            // Each call starts the fade again from transparent.
            mButton.setAlpha(0f);
            mButton.animate().alpha(1f).setDuration(300).start();
        }
    }

    public void resetView() {
        if (getCountDownView() != null) {
            getCountDownView().setVisibility(GONE);
        }
        if (mButton != null) {
            // INVISIBLE keeps the button's space, so the layout does not shift when it reappears.
            mButton.setVisibility(INVISIBLE);
        }
        setOnClickListener(null);
    }
}
