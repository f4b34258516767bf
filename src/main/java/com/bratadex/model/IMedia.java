/*
 * Media item with a numeric code, a title, a list of renditions and a thumbnail.
 */
package com.bratadex.model;

import java.util.List;

public interface IMedia {

    long getCode();

    String getTitle();

    List<? extends IRendition> getRenditions();

    IThumbnail getThumbnail();
}
