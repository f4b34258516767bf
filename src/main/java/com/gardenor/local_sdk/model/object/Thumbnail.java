/*
 * Holds the href and path strings that Gson reads from JSON keys of the same names. Nothing here
 * sets them otherwise.
 */
package com.gardenor.local_sdk.model.object;

import com.bratadex.model.IThumbnail;
import com.google.gson.annotations.SerializedName;

public class Thumbnail implements IThumbnail {


    @SerializedName("href") private String href;
    @SerializedName("path") private String path;

    @Override
    public String getHref() {
        return href;
    }

    @Override
    public String getPath() {
        return path;
    }
}
