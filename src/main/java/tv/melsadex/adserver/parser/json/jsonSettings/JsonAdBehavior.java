/*
 * Gson target for the behaviour block. The fields have no initializers, so each key missing from
 * the JSON leaves its field null, and only soundStart is a nested object rather than a string.
 */
package tv.melsadex.adserver.parser.json.jsonSettings;

import com.google.gson.annotations.SerializedName;

/**
 * The behaviour settings of one ad; an absent value keeps the default.
 */
public class JsonAdBehavior {

    @SerializedName("launch")
    public String mLaunch;
    @SerializedName("videoStart")
    public String mVideoStart;
    @SerializedName("soundStart")
    public JsonBehavior.JsonSoundStart mSoundStart;
    @SerializedName("videoPause")
    public String mVideoPause;
    @SerializedName("soundMute")
    public String mSoundMute;
    @SerializedName("playerClick")
    public String mPlayerClick;
    @SerializedName("end")
    public String mEnd;
}
