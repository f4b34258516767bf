/*
 * Gson target for the call button settings; a missing display key leaves the button shown and a
 * missing countdown leaves 0, because the field initializers run before Gson fills in what the
 * JSON holds.
 */
package tv.melsadex.adserver.adData.setting.components;

import com.google.gson.annotations.SerializedName;

/**
 * This class is used for the serialization of the jsonAd
 */
public class CallToActionButton {

    @SerializedName("display")
    private Boolean mDisplay = true;
    @SerializedName("text")
    private String mText;
    @SerializedName("countdown")
    private Integer mCountdown = 0;

    public boolean isDisplay() {
        return mDisplay;
    }

    public void setDisplay(boolean display) {
        mDisplay = display;
    }

    public String getText() {
        return mText;
    }

    public int getCountdown() {
        return mCountdown;
    }
}
