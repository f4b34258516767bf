/*
 * Describes a video by title, code, renditions and thumbnail as mapped by Gson. The constructor
 * builds a minimal instance from a title and a single source URL.
 */
package com.gardenor.local_sdk.model.object;

import com.bratadex.model.IMedia;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Media implements IMedia {

    @SerializedName("title")
    private String title;
    @SerializedName("code")
    private long code;
    @SerializedName("rendition")
    private List<Rendition> renditions;
    @SerializedName("thumbnail")
    private Thumbnail thumbnail;

    public Media(String title, String src){
        // Wraps the given source in exactly one Rendition. A null title becomes "", code is set to
        // 0 and thumbnail stays null.
        List<Rendition> renditions = new ArrayList<>();
        renditions.add(new Rendition(src));

        this.title = title == null ? "" : title;
        this.renditions = renditions;
        this.code = 0;
        this.thumbnail = null;
    }

    public String getTitle() {
        return title;
    }

    public long getCode() {
        return code;
    }

    public List<Rendition> getRenditions() {
        return renditions;
    }

    public Thumbnail getThumbnail() {
        return thumbnail;
    }
}
