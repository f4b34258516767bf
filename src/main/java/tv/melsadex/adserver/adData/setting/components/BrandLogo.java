package tv.melsadex.adserver.adData.setting.components;

import com.google.gson.annotations.SerializedName;

/**
 * This class is used for the serialization of the jsonAd
 */
public class BrandLogo {

    /**
     * Defaults to false, so a logo shows only when the JSON asks for it.
     */
    @SerializedName("display")
    private Boolean mDisplay = false;
    @SerializedName("url")
    private String mUrl;

    public boolean isDisplay() {
        return mDisplay;
    }

    public String getUrl() {
        return mUrl;
    }
}
