package tv.melsadex.adserver.adData.setting.components;

import com.google.gson.annotations.SerializedName;

/**
 * This class is used for the serialization of the jsonAd
 */
public class EndscreenCallButton {

    /**
     * Shown by default when the JSON has no display key.
     */
    @SerializedName("display")
    private Boolean mDisplay = true;

    public boolean isDisplay() {
        return mDisplay;
    }

    public void setDisplay(boolean display) {
        mDisplay = display;
    }

    /**
     * Takes the other button's values; null keeps the current ones.
     */
    public void copy(EndscreenCallButton other) {
        // mDisplay is boxed, so a null from the other button is skipped rather than copied.
        if (other != null && other.mDisplay != null) {
            mDisplay = other.mDisplay;
        }
    }

    @Override
    public String toString() {
        return "EndscreenCallButton{mDisplay=" + mDisplay + "}";
    }
}
