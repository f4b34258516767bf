package tv.melsadex.adserver.parser.json.jsonSettings;

import com.google.gson.annotations.SerializedName;

import tv.melsadex.adserver.adData.setting.values.AnimationValues;
import tv.melsadex.adserver.adData.setting.values.VolumeValues;

/**
 * The placement values of one ad; the threshold is the visible percentage that starts it.
 */
public class JsonAdValues {

    /**
     * A primitive, so an absent threshold reads as 0.
     */
    @SerializedName("threshold")
    public int mThreshold;
    @SerializedName("logoUrl")
    public String mLogoUrl;
    /**
     * Null when absent; the class defaults apply only when the block is present.
     */
    @SerializedName("volume")
    public VolumeValues mVolumeValues;
    @SerializedName("animations")
    public AnimationValues mAnimationValues;
    @SerializedName("placementFormat")
    public String mPlacementFormat;
}
