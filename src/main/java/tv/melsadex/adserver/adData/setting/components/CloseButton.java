package tv.melsadex.adserver.adData.setting.components;

import com.google.gson.annotations.SerializedName;

/**
 * This class is used for the serialization of the jsonAd
 */
public class CloseButton {

    @SerializedName("display")
    private Boolean mDisplay = true;
    /**
     * Starts at 0, which is kept when the key is absent from the JSON.
     */
    @SerializedName("countdown")
    private Integer mCountdown = 0;

    /**
     * Null when the JSON gave no countdown.
     */
    public Integer getCountdown() {
        return mCountdown;
    }

    /**
     * Replaces the parsed countdown.
     */
    public void setCountdown(int countdown) {
        mCountdown = countdown;
    }

    public boolean isDisplay() {
        return mDisplay;
    }
}
