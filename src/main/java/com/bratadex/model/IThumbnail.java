/*
 * Thumbnail image reference, offered both as an href and as a path.
 */
package com.bratadex.model;

public interface IThumbnail {

    String getHref();

    String getPath();
}
