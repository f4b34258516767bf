package tv.melsadex.adserver.parser.json;

import com.google.gson.annotations.SerializedName;

import tv.melsadex.adserver.parser.json.jsonSettings.JsonAdSettings;

/**
 * One ad of the answer: its type ("VastXml", "DisplayXml"), its XML content and its settings.
 */
public class JsonAdData {

    @SerializedName("type")
    private String mType;
    @SerializedName("content")
    private String mContent;
    /**
     * Null when the ad has no settings block, so callers must check it.
     */
    @SerializedName("settings")
    private JsonAdSettings mSettings;

    public String getType() {
        return mType;
    }

    public String getContent() {
        return mContent;
    }

    public JsonAdSettings getSettings() {
        return mSettings;
    }

    @Override
    public String toString() {
        // Leaves out the content, which holds the whole XML document.
        return "JsonAdData{mType=" + mType + "}";
    }
}
