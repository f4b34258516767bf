package tv.melsadex.adserver.adData.setting.values;

import com.google.gson.annotations.SerializedName;

/**
 * This class is used for the serialization of the jsonAd: the expand and collapse durations, in
 * milliseconds.
 */
public class AnimationValues {

    /**
     * Both stay at 500 ms when the JSON omits them.
     */
    @SerializedName("expand")
    public int mExpand = 500;
    @SerializedName("collapse")
    public int mCollapse = 500;
}
