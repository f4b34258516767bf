/*
 * Keeps the wanted launch, play, sound, end and play-button states of a video ad, derives them
 * from the content behavior strings and pushes them to VideoAdContent in applyState.
 * configureBehavior sets the starting states, onViewabilityChanged updates them as visibility
 * changes, and play, mute, unmute and end change one state and apply. Nothing is applied until the
 * launch state moves to SHOULD_LAUNCH, which happens on an "auto" launch during configuration or a
 * "threshold" launch when the view becomes visible. reset returns all states to their constructor
 * values without applying them.
 */
package tv.melsadex.sdk.adContent.video;

public class PlayerState {

    /**
     * Each group of constants is used by its own field, so equal numbers across groups do not
     * clash.
     */
    private static final int NOT_LAUNCHED = 0;
    private static final int SHOULD_LAUNCH = 1;

    private static final int SHOULD_PLAY = 0;
    private static final int SHOULD_STOP = 1;

    /**
     * Both DISABLE and MUTE end in requestMute; DISABLE marks a mute that viewability changes
     * leave alone, while MUTE and UNMUTE are switched by the "threshold" sound rule.
     */
    private static final int SHOULD_SOUND_DISABLE = 0;
    private static final int SHOULD_SOUND_UNMUTE = 1;
    private static final int SHOULD_SOUND_MUTE = 2;

    private static final int SHOULD_HIDE_ENDSCREEN = 0;
    private static final int SHOULD_END = 1;

    private static final int SHOULD_SHOW_START_CLICK = 0;
    private static final int SHOULD_HIDE_START_CLICK = 1;

    private int launchState;
    private int soundState;
    private int endState;
    private int playState;
    private int startClickState;

    private boolean containerShown;

    private boolean userClicked;

    private boolean inView;

    private VideoAdContent adContent;

    /**
     * Value given by the last mute or unmute; applyState passes it to requestMute or requestUnmute
     * and then resets it to false.
     */
    private boolean soundFlag;

    public PlayerState(final VideoAdContent adContent) {
        this.adContent = adContent;
        launchState = NOT_LAUNCHED;
        playState = SHOULD_STOP;
        soundState = SHOULD_SOUND_DISABLE;
        endState = SHOULD_HIDE_ENDSCREEN;
        startClickState = SHOULD_HIDE_START_CLICK;
        containerShown = false;
        userClicked = false;
        inView = false;
    }

    public void applyState() {
        if (launchState == NOT_LAUNCHED) {
            return;
        }

        if (adContent == null || adContent.getVideoPlayer() == null) {
            return;
        }

        // The container is requested once per launch; containerShown stays true until reset.
        if (!containerShown) {
            log("> requestShowContainer");
            adContent.requestShowContainer();
            containerShown = true;
        }

        switch (playState) {
            case SHOULD_PLAY:
                // Resume and pause are requested only on a change, so repeated applyState calls do
                // not restart playback.
                if (!adContent.getVideoPlayer().isPlaying()) {
                    adContent.requestResume();
                }
                // Sound state is only applied while the video should play
                switch (soundState) {
                    case SHOULD_SOUND_MUTE:
                        adContent.requestMute(soundFlag);
                        soundFlag = false;
                        break;
                    case SHOULD_SOUND_UNMUTE:
                        adContent.requestUnmute(soundFlag);
                        soundFlag = false;
                        break;
                    case SHOULD_SOUND_DISABLE:
                        adContent.requestMute(soundFlag);
                        soundFlag = false;
                        break;
                }
                break;
            case SHOULD_STOP:
                if (adContent.getVideoPlayer().isPlaying()) {
                    adContent.requestPause();
                }
                break;
        }

        switch (endState) {
            case SHOULD_END:
                // endState stays SHOULD_END after this, so every later applyState shows the end
                // screen or closes again until hideEndscreen is called.
                if (adContent
                        .getAdContentData()
                        .getContentBehavior()
                        .getEnd()
                        .equals("endscreen")) {
                    adContent.showEndScreen();
                } else {
                    adContent.requestClose();
                }
                break;
        }

        switch (startClickState) {
            case SHOULD_SHOW_START_CLICK:
                adContent.setPlayButtonVisible(true);
                break;
            case SHOULD_HIDE_START_CLICK:
                adContent.setPlayButtonVisible(false);
                break;
        }

        // The rest only builds a text summary of the states for the log call.
        String state = "";

        switch (launchState) {
            case SHOULD_LAUNCH:
                state += "SHOULD_LAUNCH";
                break;
            default:
                state += "NOT_LAUNCHED";
                break;
        }
        state += " ";

        switch (playState) {
            case SHOULD_PLAY:
                state += "SHOULD_PLAY";
                break;
            default:
                state += "SHOULD_STOP";
                break;
        }
        state += " ";

        switch (soundState) {
            case SHOULD_SOUND_MUTE:
                state += "SHOULD_SOUND_MUTE";
                break;
            case SHOULD_SOUND_DISABLE:
                state += "SHOULD_SOUND_DISABLE";
                break;
            default:
                state += "SHOULD_SOUND_UNMUTE";
                break;
        }
        state += " ";

        switch (endState) {
            case SHOULD_END:
                state += "SHOULD_END";
                break;
            default:
                state += "SHOULD_HIDE_ENDSCREEN";
                break;
        }
        log(state);
    }

    public void onViewabilityChanged(boolean isViewable) {
        if (adContent == null || adContent.getAdContentData() == null) {
            return;
        }

        // inView is stored before the behavior check so getInView and a later configureBehavior
        // see the latest visibility even when there is no behavior.
        inView = isViewable;

        if (adContent.getAdContentData().getContentBehavior() == null) {
            return;
        }

        // A "threshold" launch starts on the first visible change and runs configureBehavior,
        // which then sees inView as true.
        if (adContent.getAdContentData().getContentBehavior().getLaunch().equals("threshold")
                && isViewable) {
            changeLaunchBehavior(SHOULD_LAUNCH, true);
        }

        // This sets SHOULD_PLAY on every change, visible or not; only a "threshold" pause rule
        // below can turn it back to stop.
        if (adContent.getAdContentData().getContentBehavior().getVideoStart().equals("threshold")) {
            playState = SHOULD_PLAY;
        }

        switch (adContent.getAdContentData().getContentBehavior().getVideoPause()) {
            case "threshold":
                if (isViewable) {
                    // Example: start "click", pause "threshold", visible, no user click yet:
                    // playback stays stopped until the user clicks.
                    if (adContent
                                    .getAdContentData()
                                    .getContentBehavior()
                                    .getVideoStart()
                                    .equals("click")
                            && !userClicked) {
                        playState = SHOULD_STOP;
                    } else {
                        playState = SHOULD_PLAY;
                    }
                } else {
                    playState = SHOULD_STOP;
                }
                break;
            case "no":
                break;
        }

        // Sound is switched by visibility only when not disabled, so a mute from mute() or from
        // configuration stays in place as the view goes in and out.
        boolean changingSoundState = soundState != SHOULD_SOUND_DISABLE;

        if (changingSoundState
                && adContent.getAdContentData().getContentBehavior().getSoundMute().equals("threshold")
                && isViewable) {
            log("Set sountState to SHOULD_SOUND_UNMUTE");
            soundState = SHOULD_SOUND_UNMUTE;
        } else if (changingSoundState
                && adContent.getAdContentData().getContentBehavior().getSoundMute().equals("threshold")
                && !isViewable) {
            log("Set sountState to SHOULD_SOUND_MUTE");
            soundState = SHOULD_SOUND_MUTE;
        }

        applyState();
    }

    /**
     * Initial behavior determined when configuring the player.
     */
    public void configureBehavior() {
        // States are only set here; applyState must still run for them to take effect.
        if (adContent == null) {
            return;
        }
        String state = "> configureBehavior";

        // "countdown" starts muted like "mute"; any other type leaves the sound state as it was.
        switch (adContent.adContentData.getContentBehavior().getSoundStart().mType) {
            case "mute":
                state += " SHOULD_SOUND_DISABLE";
                soundState = SHOULD_SOUND_DISABLE;
                break;
            case "unmute":
                state += " SHOULD_SOUND_UNMUTE";
                soundState = SHOULD_SOUND_UNMUTE;
                break;
            case "countdown":
                state += " SHOULD_SOUND_DISABLE";
                soundState = SHOULD_SOUND_DISABLE;
                break;
        }

        // applyConfiguration is false here because true would call configureBehavior again.
        if (adContent.adContentData.getContentBehavior().getLaunch().equals("auto")) {
            state += " SHOULD_LAUNCH";
            changeLaunchBehavior(SHOULD_LAUNCH, false);
        }

        if (adContent.adContentData.getContentBehavior().getVideoStart().equals("auto")) {
            state += " SHOULD_PLAY SHOULD_HIDE_START_CLICK";
            playState = SHOULD_PLAY;
            startClickState = SHOULD_HIDE_START_CLICK;
        } else if (adContent
                .adContentData
                .getContentBehavior()
                .getVideoStart()
                .equals("click")) {
            state += " SHOULD_STOP SHOULD_SHOW_START_CLICK";
            playState = SHOULD_STOP;
            startClickState = SHOULD_SHOW_START_CLICK;
        } else if (adContent
                .adContentData
                .getContentBehavior()
                .getVideoStart()
                .equals("threshold")
                && inView) {
            state += " SHOULD_PLAY SHOULD_HIDE_START_CLICK";
            playState = SHOULD_PLAY;
            startClickState = SHOULD_HIDE_START_CLICK;
        } else {
            state += " SHOULD_STOP";
            playState = SHOULD_STOP;
        }

        log(state);
    }

    public void play() {
        log("requestPlay");
        // Hides the play button as well, since playback is now asked for.
        startClickState = SHOULD_HIDE_START_CLICK;
        playState = SHOULD_PLAY;
        applyState();
    }

    public void mute(boolean muted) {
        if (adContent == null) {
            return;
        }
        log("requestMute");
        soundState = SHOULD_SOUND_DISABLE;
        soundFlag = muted;
        // When the ad is closable the mute goes straight to adContent, skipping applyState;
        // soundState is still recorded for later applies.
        if (adContent.isClosable()) {
            adContent.requestMute(muted);
        } else {
            applyState();
        }
    }

    public void unmute(boolean muted) {
        if (adContent == null) {
            return;
        }
        log("requestUnMute");
        soundState = SHOULD_SOUND_UNMUTE;
        soundFlag = muted;
        // Same split as mute: closable ads get the unmute directly.
        if (adContent.isClosable()) {
            adContent.requestUnmute(muted);
        } else {
            applyState();
        }
    }

    public void end() {
        log("requestEnd");
        endState = SHOULD_END;
        applyState();
    }

    public void hideEndscreen() {
        log("requestHideEndscreen");
        // Does not apply; the end screen stays until something else changes it, but later
        // applyState calls no longer end.
        endState = SHOULD_HIDE_ENDSCREEN;
    }

    /**
     * Returns every state, soundFlag included, to its starting value without touching the player;
     * the next launch must go through changeLaunchBehavior again.
     */
    public void reset() {
        launchState = NOT_LAUNCHED;
        playState = SHOULD_STOP;
        soundState = SHOULD_SOUND_DISABLE;
        endState = SHOULD_HIDE_ENDSCREEN;
        startClickState = SHOULD_HIDE_START_CLICK;
        containerShown = false;
        userClicked = false;
        inView = false;
        soundFlag = false;
    }

    public boolean getUserClicked() {
        return userClicked;
    }

    public void setUserClicked(boolean userClicked) {
        this.userClicked = userClicked;
    }

    public void changeLaunchBehavior(int nlaunchState, boolean applyConfiguration) {
        // Only the move from NOT_LAUNCHED to SHOULD_LAUNCH is taken; any other request is ignored,
        // so launch happens at most once per reset.
        if (nlaunchState == SHOULD_LAUNCH && launchState == NOT_LAUNCHED) {
            log("> changeLaunchBehavior to SHOULD_LAUNCH");
            launchState = SHOULD_LAUNCH;
            if (applyConfiguration) {
                configureBehavior();
            }
        } else {
            log("> changeLaunchBehavior on an already launched state");
        }
    }

    public boolean getInView() {
        return inView;
    }

    private void log(String log) {}
}
