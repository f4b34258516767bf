package tv.melsadex.adserver.adData.setting.behaviors;

/**
 * How the sound starts: its type ("mute", "unmute") and the countdown before it does.
 */
public class SoundStart {

    public String mType;
    public int mCountdown;

    /**
     * Stores both values as given; neither is checked.
     */
    public SoundStart(String type, int countdown) {
        mType = type;
        mCountdown = countdown;
    }
}
