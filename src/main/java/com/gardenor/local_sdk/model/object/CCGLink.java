/*
 * Link from JSON that pairs a URL with a type string and an optional movie. getLinkType recognises
 * only the MOVIE API value and returns null for any other or null type. The parcel order is url,
 * linkType, movie, which the Parcel constructor must match even though the fields are declared in
 * a different order.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.constants.LinkType;
import com.bratadex.model.interfaces.ILink;
import com.google.gson.annotations.SerializedName;

public class CCGLink implements ILink {

    @SerializedName("movie")
    private Movie mMovie;

    @SerializedName("linkType")
    private String linkType;

    @SerializedName("url")
    private String url;

    public Movie getMovie() {
        return mMovie;
    }

    public LinkType getLinkType() {
        // A null type or any unknown string maps to null, not to a default link type.
        if(linkType !=null && linkType.equals(LinkType.MOVIE.getApiValue())){
            return LinkType.MOVIE;
        }
        return null;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.linkType);
        dest.writeParcelable(this.mMovie, flags);
    }

    public CCGLink(Parcel in) {
        this.url = in.readString();
        this.linkType = in.readString();
        this.mMovie = in.readParcelable(Movie.class.getClassLoader());
    }

    public static final Parcelable.Creator<CCGLink> CREATOR = new Parcelable.Creator<CCGLink>() {
        @Override
        public CCGLink createFromParcel(Parcel source) {
            return new CCGLink(source);
        }

        @Override
        public CCGLink[] newArray(int size) {
            return new CCGLink[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
