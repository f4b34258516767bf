/*
 * Represents one variant of a video: a remote URL, an optional local copy URL and an optional
 * quality label that ContentMedia uses to select it. It is Parcelable so that a list of these can
 * travel inside ContentMedia.
 */
package com.gardenor.webediads.player.models;

import android.os.Parcel;
import android.os.Parcelable;

public class QualityMedia implements Parcelable {
    
    private String mContentURL;
    private String mContentLocalURL;
    private String mContentQuality;

    public QualityMedia(String contentQuality, String contentURL) {
        mContentQuality = contentQuality;
        mContentURL = contentURL;
    }

    /**
     * Leaves the quality label null, so ContentMedia lookups by label never select this variant.
     */
    public QualityMedia(String contentURL) {
        mContentURL = contentURL;
    }

    public QualityMedia() {

    }

    public String getContentURL() {
        return mContentURL;
    }

    public String getContentQuality() {
        return mContentQuality;
    }

    public void setContentLocalURL(String localURL) {
        mContentLocalURL = localURL;
    }
    
    public String getContentLocalURL() {
        return mContentLocalURL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out as remote URL, local URL, then quality, the order the Parcel constructor
        // reads them back; changing one side alone shifts every field after it.
        dest.writeString(this.mContentURL);
        dest.writeString(this.mContentLocalURL);
        dest.writeString(this.mContentQuality);
    }

    protected QualityMedia(Parcel in) {
        this.mContentURL = in.readString();
        this.mContentLocalURL = in.readString();
        this.mContentQuality = in.readString();
    }

    public static final Creator<QualityMedia> CREATOR = new Creator<QualityMedia>() {
        @Override
        public QualityMedia createFromParcel(Parcel source) {return new QualityMedia(source);}

        @Override
        public QualityMedia[] newArray(int size) {return new QualityMedia[size];}
    };
}
