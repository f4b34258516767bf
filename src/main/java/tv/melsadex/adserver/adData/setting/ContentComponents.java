/*
 * Gathers the visual components of an ad player (close, sound and call-to-action buttons, timer,
 * progress bar, label, end screen, brand logo and credits), each built with its own defaults. load
 * merges a parsed JSON components block into them. Most components are replaced outright by the
 * JSON object, while credits and the end screen are merged field by field into the existing
 * instances. The close-button countdown is also tied to a duration passed in by the caller.
 */
package tv.melsadex.adserver.adData.setting;

import android.text.TextUtils;

import tv.melsadex.adserver.adData.setting.components.BrandLogo;
import tv.melsadex.adserver.adData.setting.components.CallToActionButton;
import tv.melsadex.adserver.adData.setting.components.CloseButton;
import tv.melsadex.adserver.adData.setting.components.Credits;
import tv.melsadex.adserver.adData.setting.components.EndScreen;
import tv.melsadex.adserver.adData.setting.components.Label;
import tv.melsadex.adserver.adData.setting.components.ProgressBarMelsadex;
import tv.melsadex.adserver.adData.setting.components.SoundButton;
import tv.melsadex.adserver.adData.setting.components.TimerMelsadex;
import tv.melsadex.adserver.parser.json.jsonSettings.JsonAdComponents;

public class ContentComponents {
    private CloseButton closeButton;
    private SoundButton soundButton;
    private CallToActionButton callToActionButton;
    private TimerMelsadex timer;
    private ProgressBarMelsadex progressBar;
    private Label label;
    private EndScreen endScreen;
    private BrandLogo brandLogo;
    private Credits credits;
    /**
     * Used only to stamp the credits each time setCredits merges them.
     */
    private String placementFormat;



    public ContentComponents(String placementFormat) {
        this.placementFormat = placementFormat;

        closeButton = new CloseButton();
        soundButton = new SoundButton();
        callToActionButton = new CallToActionButton();
        timer = new TimerMelsadex();
        progressBar = new ProgressBarMelsadex();
        label = new Label();
        endScreen = new EndScreen();
        brandLogo = new BrandLogo();
        // Credits start displayed, with the inRead default text and link rather than the plain
        // Credits field defaults.
        credits = new Credits(true, Credits.CREDIT_DEFAULT_INREAD, Credits.CREDIT_DEFAULT_LINK_INREAD);
    }


    public BrandLogo getBrandLogo() {
        return brandLogo;
    }

    public CallToActionButton getCallToActionButton() {
        return callToActionButton;
    }

    public CloseButton getCloseButton() {
        return closeButton;
    }

    public Credits getCredits() {
        return credits;
    }

    public EndScreen getEndScreen() {
        return endScreen;
    }

    public Label getLabel() {
        return label;
    }

    public ProgressBarMelsadex getProgressBar() {
        return progressBar;
    }

    public SoundButton getSoundButton() {
        return soundButton;
    }

    public TimerMelsadex getTimer() {
        return timer;
    }

    /**
     * A durationOnServer of -1 or below means no duration is known. Example with a known duration
     * of 15: if the JSON has no close button and the current countdown is 5, the countdown becomes
     * 15; with a duration of 3 it would stay at 5. A JSON close button without its own countdown
     * takes the duration instead.
     */
    public void load(JsonAdComponents jsonAdComponents, long durationOnServer) {
        if (jsonAdComponents == null)
            return;
        if (durationOnServer > -1) {
            if (jsonAdComponents.mCloseButton == null) {
                if (durationOnServer >= closeButton.getCountdown()) {
                    getCloseButton().setCountdown((int) durationOnServer);
                }
            } else {
                if (jsonAdComponents.mCloseButton.getCountdown() == null) {
                    jsonAdComponents.mCloseButton.setCountdown((int) durationOnServer);
                }
                // The JSON object itself becomes the close button, replacing the default rather
                // than merging into it.
                setCloseButton(jsonAdComponents.mCloseButton);
            }
        } else {
            // Without a known duration, a JSON close button that lacks a countdown gets 0. With no
            // JSON close button, the current one is left untouched.
            if (jsonAdComponents.mCloseButton != null) {
                if (jsonAdComponents.mCloseButton.getCountdown() == null) {
                    jsonAdComponents.mCloseButton.setCountdown(0);
                }
                setCloseButton(jsonAdComponents.mCloseButton);
            }
        }
        if (jsonAdComponents.mSoundButton != null)
            setSoundButton(jsonAdComponents.mSoundButton);
        if (jsonAdComponents.mCallButton != null)
            setCallToActionButton(jsonAdComponents.mCallButton);
        // The timer and progress bar are rebuilt from the JSON display flag instead of taking a
        // JSON object directly.
        if (jsonAdComponents.mTimer != null)
            setTimer(new TimerMelsadex(jsonAdComponents.mTimer));
        if (jsonAdComponents.mProgressBar != null)
            setProgressBar(new ProgressBarMelsadex(jsonAdComponents.mProgressBar));
        if (jsonAdComponents.mLabel != null)
            setLabel(jsonAdComponents.mLabel);
        // Credits and the end screen go through merging setters, unlike the plain reference
        // assignments used for the other components.
        if (jsonAdComponents.mCredit != null)
            setCredits(jsonAdComponents.mCredit);
        if (jsonAdComponents.mEndScreen != null)
            setEndScreen(jsonAdComponents.mEndScreen);
        if (jsonAdComponents.mBrandLogo != null)
            setBrandLogo(jsonAdComponents.mBrandLogo);
    }

    public void setBrandLogo(BrandLogo brandLogo) {
        this.brandLogo = brandLogo;
    }

    public void setCallToActionButton(CallToActionButton callToActionButton) {
        this.callToActionButton = callToActionButton;
    }

    public void setCloseButton(CloseButton closeButton) {
        this.closeButton = closeButton;
    }

    /**
     * Copies only the non-null fields of the argument into the existing credits, so unset JSON
     * keys keep the constructor's defaults. It then tags the credits with this object's placement
     * format. The argument must not be null.
     */
    public void setCredits(Credits credits) {
        if (credits.mDisplay != null) this.credits.mDisplay = credits.mDisplay;
        if (credits.mText != null) this.credits.mText = credits.mText;
        if (credits.mLink != null) this.credits.mLink = credits.mLink;
        this.credits.setPlacementFormat(placementFormat);
    }

    /**
     * Merges into the existing end screen. Autoclose is taken only when non-null, and type only
     * when neither null nor empty per TextUtils.isEmpty. The call button, replay button and
     * countdown are always passed on, and the buttons go to copy on the existing button objects.
     */
    public void setEndScreen(EndScreen endScreen) {
        if (endScreen.getAutoclose() != null) this.endScreen.setAutoclose(endScreen.getAutoclose());
        this.endScreen.setCallButton(endScreen.getCallButton());
        this.endScreen.setReplayButton(endScreen.getReplayButton());
        this.endScreen.setCountdown(endScreen.getCountdown());
        if (!TextUtils.isEmpty(endScreen.getType())) this.endScreen.setType(endScreen.getType());
    }

    public void setLabel(Label label) {
        this.label = label;
    }

    public void setProgressBar(ProgressBarMelsadex progressBar) {
        this.progressBar = progressBar;
    }

    public void setSoundButton(SoundButton soundButton) {
        this.soundButton = soundButton;
    }

    public void setTimer(TimerMelsadex timer) {
        this.timer = timer;
    }
}
