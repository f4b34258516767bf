/*
 * Holds the ad's numeric and asset values: a threshold, a logo URL, volume and animation settings,
 * and a placement format that starts as "inread". load fills them from a parsed JSON values block
 * and reports through its boolean result whether the block was usable.
 */
package tv.melsadex.adserver.adData.setting;

import tv.melsadex.adserver.adData.setting.values.AnimationValues;
import tv.melsadex.adserver.adData.setting.values.VolumeValues;
import tv.melsadex.adserver.parser.json.jsonSettings.JsonAdValues;
import tv.melsadex.logger.ConsoleLog;

public class ContentValues {
    private int threshold;
    private String logoUrl;
    private VolumeValues volumeValues;
    private AnimationValues animationValues;
    private String placementFormat;

    public ContentValues() {
        this.volumeValues = new VolumeValues();
        this.animationValues = new AnimationValues();
        this.placementFormat = "inread";
    }

    public AnimationValues getAnimationValues() {
        return animationValues;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getPlacementFormat() {
        return placementFormat;
    }

    public int getThreshold() {
        return threshold;
    }

    public VolumeValues getVolumeValues() {
        return volumeValues;
    }


    /**
     * Returns false and changes nothing when the block is null or its threshold is 0, logging the
     * reason in each case.
     */
    public boolean load(JsonAdValues jsonAdValues) {
        if (jsonAdValues == null) {
            ConsoleLog.e("ContentValues","No JsonAdValues, aborting.");
            return false;
        }
        if (jsonAdValues.mThreshold == 0) {
            ConsoleLog.e("ContentValues","Threshold supplied is "+ jsonAdValues.mThreshold + ", cannot load the ContentValues correctly.");
            return false;
        }

        // Threshold and logo URL are written unconditionally, so a missing logo URL in the JSON
        // clears any earlier value to null. The other three keep their current values unless the
        // JSON supplies non-null ones.
        setThreshold(jsonAdValues.mThreshold);
        setLogoUrl(jsonAdValues.mLogoUrl);
        if (jsonAdValues.mVolumeValues != null)
            setVolumeValues(jsonAdValues.mVolumeValues);
        if (jsonAdValues.mAnimationValues != null)
            setAnimationValues(jsonAdValues.mAnimationValues);
        if (jsonAdValues.mPlacementFormat != null)
            setPlacementFormat(jsonAdValues.mPlacementFormat);

        return true;
    }

    public void setAnimationValues(AnimationValues animationValues) {
        this.animationValues = animationValues;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setPlacementFormat(String placementFormat) {
        this.placementFormat = placementFormat;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setVolumeValues(VolumeValues volumeValues) {
        this.volumeValues = volumeValues;
    }
}
