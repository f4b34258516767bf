/*
 * One rendition in a media item's list: a numeric code and an href.
 */
package com.bratadex.model;

public interface IRendition {

    long getCode();

    String getHref();
}
