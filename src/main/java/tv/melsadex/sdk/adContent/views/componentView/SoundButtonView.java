/*
 * Switches a countdown-attached sound button between two forms, a mute/unmute icon and a VU meter,
 * by pointing mButton at one of two child views found on inflation. The other methods test mButton
 * with instanceof VuMeterView, so changeToVumeterType or changeToMuteType must run before
 * setMuted, showButton and setVumeterPlayback reflect the chosen form. configure shows or hides
 * the whole view, picks the form from the data type and starts the countdown.
 */
package tv.melsadex.sdk.adContent.views.componentView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import io.gresse.hugo.vumeterlibrary.VuMeterView;

import tv.melsadex.adserver.adData.setting.components.SoundButton;
import tv.melsadex.utils.MelsadexRes;

public class SoundButtonView extends AttachedCountdownView {
    private View mMuteButton;
    private View mEqualizer;

    public SoundButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.mEqualizer = findViewById(MelsadexRes.getResId(this.getContext(), "id", "melsadex_vumeter"));
        this.mMuteButton = findViewById(MelsadexRes.getResId(this.getContext(), "id", "melsadex_ic_image"));

        // The icon form is the default, so the button starts as the unmute icon.
        this.mButton = this.mMuteButton;
        if (this.mButton != null) {
            ((ImageView)this.mButton).setImageResource(MelsadexRes.getResId(getContext(), "drawable", "ic_melsadex_sdk_unmute"));
        }

        this.mAnimationDuration = 500; // @TODO :: find a less hard coded way if possible
    }

    public void setMuted(boolean muted) {
        // In meter form only unmuting acts, and it hides the whole view; muting leaves it as is.
        if (this.mButton instanceof VuMeterView) {
            if (!muted) {
                this.setVisibility(GONE);
            }
        } else {
            if (muted) {
                ((ImageView) this.mButton).setImageResource(MelsadexRes.getResId(getContext(), "drawable", "ic_melsadex_sdk_mute"));
            } else {
                ((ImageView) this.mButton).setImageResource(MelsadexRes.getResId(getContext(), "drawable", "ic_melsadex_sdk_unmute"));
            }
        }
    }

    public void changeToVumeterType() {
        (findViewById(MelsadexRes.getResId(this.getContext(), "id", "melsadex_ic_image"))).setVisibility(GONE);
        this.mButton = this.mEqualizer;
    }


    public void changeToMuteType(boolean isPlayerMuted) {
        (findViewById(MelsadexRes.getResId(this.getContext(), "id", "melsadex_vumeter"))).setVisibility(GONE);
        this.mButton = this.mMuteButton;
        this.mButton.setVisibility(VISIBLE);
        this.setBackgroundResource(MelsadexRes.getResId(this.getContext(), "drawable", "melsadex_button_selector"));
        // Syncs the icon with the player's current mute state.
        setMuted(isPlayerMuted);
    }

    @Override
    protected void showButton(int visibility) {
        super.showButton(visibility);

        // Showing the button resumes the meter, while the icon form gets its selector background
        // back instead.
        if (this.mButton instanceof VuMeterView) {
            ((VuMeterView)this.mButton).resume(true);
        } else {
            this.setBackgroundResource(MelsadexRes.getResId(this.getContext(), "drawable", "melsadex_button_selector"));
        }
    }

    public void setVumeterPlayback(boolean playing) {
        if (this.mButton instanceof VuMeterView) {
            if (playing) {
                ((VuMeterView)this.mButton).resume(true);
            } else {
                ((VuMeterView)this.mButton).stop(true);
            }
        }
    }

    public void configure(SoundButton soundButtonData) {
        if (soundButtonData == null)
            return;

        if (soundButtonData.isDisplay()) {
            this.setVisibility(VISIBLE);
            if (soundButtonData.getType().equals("equalizer")){
                changeToVumeterType();
            }
            // The countdown value is in seconds and is passed on in milliseconds, so 5 becomes
            // 5000.
            initCountdown(soundButtonData.getCountdown() * 1000);
        } else {
            this.setVisibility(GONE);
        }
    }

    public boolean isVumeterType() {
        return this.mButton instanceof VuMeterView;
    }

    public boolean muteBtnIsVisible() {
        // Checks the icon view itself rather than mButton, so it gives an answer in either form.
        return (findViewById(MelsadexRes.getResId(this.getContext(), "id", "melsadex_ic_image"))).getVisibility() == VISIBLE;
    }
}
