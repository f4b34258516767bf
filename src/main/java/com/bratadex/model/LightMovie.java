/*
 * Small Parcelable movie record holding a numeric code, a title, an original title and a poster
 * URL. Each title getter falls back to the other title when its own is empty. The Parcel
 * constructor and writeToParcel must agree on field order for instances to survive parcelling.
 */
package com.bratadex.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bratadex.model.interfaces.ILightMovie;

/**
 * Movie Implementation
 */
public class LightMovie implements ILightMovie {

    /**
     * Parcelable requires this static creator; it rebuilds each instance through the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<LightMovie> CREATOR = new Parcelable.Creator<LightMovie>() {
        @Override
        public LightMovie createFromParcel(Parcel in) {
            return new LightMovie(in);
        }

        @Override
        public LightMovie[] newArray(int size) {
            return new LightMovie[size];
        }
    };
    private long code;
    private String mPosterUrl;
    private String title;
    private String originalTitle;

    /**
     * Reads in the order writeToParcel writes: code, title, original title, poster URL, which
     * differs from the field declaration order. Changing one side without the other scrambles the
     * fields.
     */
    protected LightMovie(Parcel in) {
        code = in.readLong();
        title = in.readString();
        originalTitle = in.readString();
        mPosterUrl = in.readString();
    }

    public LightMovie(long code, String title, String originalTitle, String posterUrl) {
        this.code = code;
        this.title = title;
        this.originalTitle = originalTitle;
        mPosterUrl = posterUrl;
    }

    /**
     * The code is stored as a long but returned as decimal text, so 12345 becomes "12345".
     */
    @Override
    public String getCode() {
        return String.valueOf(code);
    }

    @Override
    public String getTitle() {
        // TextUtils.isEmpty treats null and "" alike. With title null and originalTitle "Le Film",
        // the result is "Le Film"; when both are empty, originalTitle is returned as it is, which
        // may be null.
        if (TextUtils.isEmpty(title)) {
            return originalTitle;
        } else {
            return title;
        }
    }

    /**
     * Mirror of getTitle with the preference reversed: an empty original title falls back to the
     * localized title.
     */
    public String getOriginalTitle() {
        if (TextUtils.isEmpty(originalTitle)) {
            return title;
        } else {
            return originalTitle;
        }
    }

    public String getPosterUrl() {
        return mPosterUrl;
    }

    /**
     * Write order must match the Parcel constructor's read order exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(code);
        dest.writeString(title);
        dest.writeString(originalTitle);
        dest.writeString(mPosterUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
