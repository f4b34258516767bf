/*
 * Credits settings read from the ad JSON through Gson field names, plus a styled text built for
 * Android display. Field initializers set the defaults: displayed, the inRead link, and no text.
 * The three-argument constructor overrides only non-null arguments.
 */
package tv.melsadex.adserver.adData.setting.components;

import android.text.Html;
import android.text.Spanned;

import com.google.gson.annotations.SerializedName;

/**
 * This class is used for the serialization of the jsonAd
 */
public class Credits {

    public static final String CREDIT_DEFAULT_INREAD = "[inRead] invented by Sample Media";
    public static final String CREDIT_DEFAULT_LINK = "http://media.example/en/sample-media/";
    public static final String CREDIT_DEFAULT_LINK_INREAD = "http://experience.example";

    @SerializedName("display")
    public Boolean mDisplay = true;
    @SerializedName("link")
    public String mLink = CREDIT_DEFAULT_LINK_INREAD;
    @SerializedName("text")
    public String mText;

    /**
     * Has no serialized name and is filled only by formatSpannedText.
     */
    public Spanned mSpannedText;

    public String mPlacementFormat;

    public Credits() {
    }

    /**
     * Both branches end with the same result: each non-null argument replaces its default, and
     * each null one keeps it.
     */
    public Credits(Boolean display, String text, String link) {

        if (display != null && link != null && text != null) {
            this.mLink = link;
            this.mDisplay = display;
            this.mText = text;
        } else {
            if (display != null) {
                this.mDisplay = display;
            }
            if (link != null) {
                this.mLink = link;
            }
            if (text != null) {
                this.mText = text;
            }

        }
    }

    /**
     * Wraps each bracketed span in a font tag of the given color and parses the result as HTML.
     * For example, "[ab]cd" with "#ff0000" becomes the markup "<font color='#ff0000'>ab</font>cd".
     * The brackets are escaped because replaceAll takes a regular expression. text must not be
     * null.
     */
    public void formatSpannedText(String text, String textColor) {
        mSpannedText = Html.fromHtml(text.replaceAll("\\[", "<font color='" + textColor + "'>").replaceAll("\\]", "</font>"));
    }

    public String getLink() {
        return mLink;
    }

    public String getText() {
        return mText;
    }


    public boolean isDisplay() {
        return mDisplay;
    }

    public void setDisplay(Boolean display) {
        mDisplay = display;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public void setPlacementFormat(String placementFormat) {
        mPlacementFormat = placementFormat;
    }

    public void setText(String text) {
        mText = text;
    }

    @Override
    public String toString() {
        return "Credits{" +
                "mDisplay=" + mDisplay +
                "mText=" + mText +
                "mLink=" + mLink +
                "}";
    }
}
