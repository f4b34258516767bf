package tv.melsadex.adserver.parser.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The ad server's JSON answer: a list of ads, empty or absent when there is none.
 */
public class JsonAdResponse {

    @SerializedName("ads")
    private List<JsonAdData> mAds;

    public List<JsonAdData> getAds() {
        return mAds;
    }

    /**
     * Check this before getAds, which can return null.
     */
    public boolean hasAd() {
        return mAds != null && !mAds.isEmpty();
    }

    @Override
    public String toString() {
        return "JsonAdResponse{mAds=" + mAds + "}";
    }
}
