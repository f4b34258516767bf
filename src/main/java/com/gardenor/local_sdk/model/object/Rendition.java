/*
 * Holds a Gson-mapped numeric code and href for a rendition; building one from an href alone fixes
 * its code at 0.
 */
package com.gardenor.local_sdk.model.object;

import com.bratadex.model.IRendition;
import com.google.gson.annotations.SerializedName;

public class Rendition implements IRendition {

    @SerializedName("code")
    private long code;

    @SerializedName("href")
    private String href;

    public long getCode() {
        return code;
    }

    public String getHref() {
        return href;
    }

    public Rendition(String href) {
        this.href = href;
        this.code = 0;
    }
}
