package tv.melsadex.adserver.adData.setting.values;

import com.google.gson.annotations.SerializedName;

/**
 * This class is used for the serialization of the jsonAd: the player volume, from 0 to 1,
 * and the fade-in of unmuting, in milliseconds.
 */
public class VolumeValues {

    /**
     * Full volume and a 500 ms fade when the JSON omits them.
     */
    @SerializedName("main")
    public float mMain = 1f;
    @SerializedName("fadeDuration")
    public int mFadeDuration = 500;
}
