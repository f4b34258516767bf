/*
 * Holds the ad's playback behavior settings as plain strings plus one sound-start object, all
 * starting from fixed defaults. load then overlays whatever a parsed JSON behavior block supplies,
 * field by field. Keys missing from the JSON keep their defaults, and the getters expose the
 * merged result.
 */
package tv.melsadex.adserver.adData.setting;

import tv.melsadex.adserver.adData.setting.behaviors.SoundStart;
import tv.melsadex.adserver.parser.json.jsonSettings.JsonAdBehavior;
import tv.melsadex.adserver.parser.json.jsonSettings.JsonBehavior.JsonSoundStart;

public class ContentBehaviors {
    private String launch;
    private String videoStart;
    private SoundStart soundStart;
    private String videoPause;
    private String soundMute;
    private String playerClick;
    private String end;

    /**
     * These defaults apply when no JSON arrives or a key is missing. Sound start begins as
     * "unmute" with a countdown of 0.
     */
    public ContentBehaviors() {
        launch = "auto";
        videoStart = "threshold";
        soundStart = new SoundStart("unmute", 0);
        videoPause = "threshold";
        soundMute = "threshold";
        playerClick = "fullscreen";
        end = "endscreen";
    }


    public String getEnd() {
        return end;
    }

    public String getLaunch() {
        return launch;
    }

    public String getPlayerClick() {
        return playerClick;
    }

    public String getSoundMute() {
        return soundMute;
    }

    public SoundStart getSoundStart() {
        return soundStart;
    }

    public String getVideoPause() {
        return videoPause;
    }

    public String getVideoStart() {
        return videoStart;
    }

    /**
     * A null block leaves every default in place. Each string field is replaced only when its JSON
     * value is non-null.
     */
    public void load(JsonAdBehavior jsonAdBehavior) {
        if (jsonAdBehavior == null)
            return;
        if (jsonAdBehavior.mLaunch != null)
            setLaunch(jsonAdBehavior.mLaunch);
        if (jsonAdBehavior.mVideoStart != null)
            setVideoStart(jsonAdBehavior.mVideoStart);

        // The sound-start object is updated in place rather than replaced, so a caller already
        // holding the result of getSoundStart sees the change.
        JsonSoundStart jsonSoundStart = jsonAdBehavior.mSoundStart;
        if (jsonSoundStart != null) {
            // The type is kept unless the JSON gives one. The countdown, however, is copied
            // whenever the sound-start block exists, even if the JSON did not set it.
            if (jsonSoundStart.mType != null) getSoundStart().mType = jsonSoundStart.mType;
            getSoundStart().mCountdown = jsonSoundStart.mCountdown;
        }

        if (jsonAdBehavior.mVideoPause != null)
            setVideoPause(jsonAdBehavior.mVideoPause);
        if (jsonAdBehavior.mSoundMute != null)
            setSoundMute(jsonAdBehavior.mSoundMute);
        if (jsonAdBehavior.mPlayerClick != null)
            setPlayerClick(jsonAdBehavior.mPlayerClick);
        if (jsonAdBehavior.mEnd != null)
            setEnd(jsonAdBehavior.mEnd);
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setLaunch(String launch) {
        this.launch = launch;
    }

    public void setPlayerClick(String playerClick) {
        this.playerClick = playerClick;
    }

    public void setSoundMute(String soundMute) {
        this.soundMute = soundMute;
    }

    public void setVideoPause(String videoPause) {
        this.videoPause = videoPause;
    }

    public void setVideoStart(String videoStart) {
        this.videoStart = videoStart;
    }
}
