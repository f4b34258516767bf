/*
 * Sound button settings read from the ad JSON through Gson field names: display, a countdown and a
 * type. They default to shown, 0 and TYPE_MUTE. The three-argument constructor overrides only
 * non-null arguments, and both of its branches produce the same result.
 */
package tv.melsadex.adserver.adData.setting.components;

import com.google.gson.annotations.SerializedName;

/**
 * This class is used for the serialization of the jsonAd
 */
public class SoundButton {


    public static final String TYPE_MUTE = "mute";
    public static final String TYPE_VUMETER = "equalizer";
    @SerializedName("display")
    private Boolean mDisplay = true;
    @SerializedName("countdown")
    private Integer mCountdown = 0;
    @SerializedName("type")
    private String mType = TYPE_MUTE;

    public SoundButton() {
    }

    public SoundButton(Boolean display, Integer countdown, String type) {

        if (display != null && countdown != null && type != null) {
            this.mDisplay = display;
            this.mCountdown = countdown;
            this.mType = type;
        } else {
            if (display != null) {
                this.mDisplay = display;
            }
            if (countdown != null) {
                this.mCountdown = countdown;
            }
            if (type != null) {
                this.mType = type;
            }

        }
    }

    /**
     * The stored Integer comes back as a primitive int.
     */
    public int getCountdown() {
        return mCountdown;
    }

    public String getType() {
        return mType;
    }

    public boolean isDisplay() {
        return mDisplay;
    }

    public void setCountdown(int countdown) {
        this.mCountdown = countdown;
    }

    public void setDisplay(boolean display) {
        mDisplay = display;
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public String toString() {
        return "SoundButton{" +
                "mDisplay=" + mDisplay +
                "mCountdwon=" + mCountdown +
                "mType=" + mType +
                "}";
    }
}
