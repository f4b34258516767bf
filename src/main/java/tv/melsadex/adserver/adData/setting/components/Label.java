/*
 * Advertising label settings read from the ad JSON through Gson field names: whether to show the
 * label and its text. They default to shown with "Advertising". The two-argument constructor
 * overrides only non-null arguments, and both of its branches give the same result.
 */
package tv.melsadex.adserver.adData.setting.components;

import com.google.gson.annotations.SerializedName;

/**
 * This class is used for the serialization of the jsonAd
 */
public class Label {

    public static final String ADVERTISING_DEFAULT = "Advertising";

    @SerializedName("display")
    private Boolean mDisplay = true;
    @SerializedName("text")
    private String mText = ADVERTISING_DEFAULT;


    public Label() {
    }

    public Label(Boolean display, String text) {

        if (display != null && text != null) {
            this.mText = text;
            this.mDisplay = display;
        } else {
            if (display != null) {
                this.mDisplay = display;
            }
            if (text != null) {
                this.mText = text;
            }

        }
    }

    public String getText() {
        return mText;
    }

    public boolean isDisplay() {
        return mDisplay;
    }

    public void setDisplay(boolean display) {
        mDisplay = display;
    }

    public void setText(String text) {
        mText = text;
    }

    @Override
    public String toString() {
        return "Label{" +
                "mDisplay=" + mDisplay +
                "mText=" + mText +
                "}";
    }
}
