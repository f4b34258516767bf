/*
 * Call-to-action button whose text and countdown come from the ad's settings. After inflation, the
 * inner text view becomes the button that AttachedCountdownView reveals with a 500 ms fade once
 * playback reaches the countdown.
 */
package tv.melsadex.sdk.adContent.views.componentView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import tv.melsadex.adserver.adData.setting.components.CallToActionButton;
import tv.melsadex.utils.MelsadexRes;

/**
 * The call-to-action button, with its text, shown once playback reaches its countdown.
 */
public class CallToActionButtonView extends AttachedCountdownView {

    public CallToActionButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // If the id is absent, mButton is null and the parent class shows or hides this whole view
        // instead.
        mButton = findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_call_to_action_text"));
        mAnimationDuration = 500;
    }

    public void configure(CallToActionButton button) {
        if (button == null || !button.isDisplay()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // A non-text button or empty text keeps the layout's own text.
        if (mButton instanceof TextView && !TextUtils.isEmpty(button.getText())) {
            ((TextView) mButton).setText(button.getText());
        }
        // Seconds become milliseconds, for example 5 becomes 5000; a countdown of 0 shows the
        // button at once.
        initCountdown(button.getCountdown() * 1000);
    }

    public void resetView() {
        // GONE rather than INVISIBLE; only configure makes the view visible again.
        setVisibility(GONE);
        setOnClickListener(null);
    }
}
