/*
 * Parcelable link made of a URL, the movie it points to and its LinkType.
 */
package com.bratadex.model.interfaces;

import android.os.Parcelable;

import com.bratadex.model.constants.LinkType;

public interface ILink extends Parcelable {

    String getUrl();

    IMovie getMovie();

    LinkType getLinkType();
}
