/*
 * Describes one playable video: an id, a title, optional preroll and postroll VAST URLs, a poster,
 * and a list of QualityMedia variants. Each variant carries a remote URL, an optional local URL
 * and an optional quality label. getContentURL and hasQuality select a variant by label, and a
 * lookup that misses falls back to getDefault, the last variant in the list. isValid combines the
 * id with the default variant's remote and local URLs. The object is Parcelable so it can travel
 * inside a Bundle, which is how PlayerParams stores a list of them.
 */
package com.gardenor.webediads.player.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContentMedia implements Parcelable {

    private String mContentTitle;
    private String mContentId;
    private String mPrerollVastUrl;
    private String mPostrollVastUrl;
    private String mContentPoster;

    /**
     * Order matters: the last element is the default, so reordering the list changes which URL
     * plays when no quality matches.
     */
    private List<QualityMedia> mQualityMedias;

    public ContentMedia(String contentId, String contentURL, String contentTitle) {
        this(contentId, new QualityMedia(contentURL), contentTitle);
    }

    public ContentMedia(String contentId, QualityMedia quality, String contentTitle) {
        // Collections.singletonList is immutable, so a media built through this constructor or the
        // one above cannot have variants added to that list.
        this(contentId, Collections.singletonList(quality), contentTitle);
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through here.
     */
    public ContentMedia(String contentId, List<QualityMedia> quality, String contentTitle) {
        this.mContentId = contentId;
        this.mQualityMedias = quality;
        this.mContentTitle = contentTitle;

    }

    /**
     * Each URL becomes a QualityMedia with no quality label, so lookups by label never match
     * these; with videos [a, b] the default is b.
     */
    public ContentMedia(String title, List<String> videos, String id, String prerollUrl,
                        String postrollUrl) {
        this.mContentTitle = title;
        this.mQualityMedias = new ArrayList<>(videos.size());
        for (String url : videos) {
            this.mQualityMedias.add(new QualityMedia(url));
        }
        this.mContentId = id;
        this.mPostrollVastUrl = postrollUrl;
        this.mPrerollVastUrl = prerollUrl;
    }


    public String getContentId() {
        return mContentId;
    }

    public void setContentId(String contentId) {
        mContentId = contentId;
    }

    /**
     * Entries keep list order and are null for variants built without a label, such as those from
     * the URL-list constructor.
     */
    public String[] getQualities() {
        String[] qualities = new String[mQualityMedias.size()];

        for (int index = 0; index < mQualityMedias.size(); index++) {
            qualities[index] = mQualityMedias.get(index).getContentQuality();
        }

        return qualities;
    }

    public String getContentURL(String quality) {
        // An empty or null quality skips the search, and a label that matches nothing also falls
        // through; with labels sd then hd, asking for 4k returns the hd URL because hd is last.
        if (!TextUtils.isEmpty(quality)) {
            for (QualityMedia media : mQualityMedias) {
                if (quality.equals(media.getContentQuality())) {
                    return media.getContentURL();
                }
            }
        }
        return getDefaultContentURL();
    }

    /**
     * Returns the default media's URL string, or null when there are no qualities.
     */
    public String getDefaultContentURL() {
        QualityMedia defaultMedia = getDefault();
        return defaultMedia != null ? defaultMedia.getContentURL() : null;
    }

    /**
     * Only the default variant's local URL is consulted; local URLs on other variants are never
     * returned here.
     */
    public String getContentLocalURL() {
        QualityMedia defaultMedia = getDefault();
        return defaultMedia != null ? defaultMedia.getContentLocalURL() : null;
    }


    // The last quality in the list is the default one.
    public QualityMedia getDefault() {
        if (!IterUtil.isEmpty(mQualityMedias)) {
            return mQualityMedias.get(mQualityMedias.size() - 1);
        }
        return null;
    }

    public boolean hasQuality(String quality) {
        boolean hasQuality = false;

        if (!TextUtils.isEmpty(quality)) {
            for (QualityMedia media : mQualityMedias) {
                if (quality.equals(media.getContentQuality())) {
                    hasQuality = true;
                    break;
                }
            }
        }

        return hasQuality;
    }

    public boolean hasMultipleQualities() {
        // True only with two or more variants; a null or empty list gives false.
        return mQualityMedias != null && !IterUtil.isEmpty(mQualityMedias) && mQualityMedias.size() > 1;
    }

    public String getContentTitle() {
        // A null title is reported as an empty string, but toString and writeToParcel still see
        // the raw null.
        return mContentTitle == null? "" : mContentTitle;
    }

    public void setContentTitle(String contentTitle) {
        mContentTitle = contentTitle;
    }

    public String getPrerollVastUrl() {
        return mPrerollVastUrl;
    }

    public void setPrerollVastUrl(String mPrerollVastUrl) {
        this.mPrerollVastUrl = mPrerollVastUrl;
    }

    public String getPostrollVastUrl() {
        return mPostrollVastUrl;
    }

    public void setPostrollVastUrl(String mPostrollVastUrl) {
        this.mPostrollVastUrl = mPostrollVastUrl;
    }

    public void setContentPoster(String mContentPoster) {
        this.mContentPoster = mContentPoster;
    }

    public String getContentPoster() {
        return mContentPoster;
    }

    public boolean isValid() {
        // Needs a non-empty id plus a non-empty remote or local URL on the default variant; with
        // no variants both URLs are null, so the media is invalid.
        return getContentId() != null && !getContentId().isEmpty() &&
                !(TextUtils.isEmpty(getDefaultContentURL()) && TextUtils.isEmpty(getContentLocalURL()));
    }

    @Override
    public String toString() {
        return "ContentMedia{" +
                "contentTitle='" + mContentTitle + '\'' +
                ", mContentId='" + mContentId + '\'' +
                ", contentURL='" + mQualityMedias + '\'' +
                ", mPrerollVastUrl='" + mPrerollVastUrl + '\'' +
                ", mPostrollVastUrl='" + mPostrollVastUrl + '\'' +
                ", mContentPoster='" + mContentPoster + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mContentId);
        // Write order must match the Parcel constructor exactly.
        dest.writeTypedList(this.mQualityMedias);
        dest.writeString(this.mContentTitle);
        dest.writeString(this.mPrerollVastUrl);
        dest.writeString(this.mPostrollVastUrl);
        dest.writeString(this.mContentPoster);
    }

    protected ContentMedia(Parcel in) {
        this.mContentId = in.readString();
        // createTypedArrayList rebuilds the variants as a new ArrayList through
        // QualityMedia.CREATOR, so the default stays the last element.
        this.mQualityMedias = in.createTypedArrayList(QualityMedia.CREATOR);
        this.mContentTitle = in.readString();
        this.mPrerollVastUrl = in.readString();
        this.mPostrollVastUrl = in.readString();
        this.mContentPoster = in.readString();
    }

    public static final Parcelable.Creator<ContentMedia> CREATOR = new Parcelable.Creator<ContentMedia>() {
        @Override
        public ContentMedia createFromParcel(Parcel source) {return new ContentMedia(source);}

        @Override
        public ContentMedia[] newArray(int size) {return new ContentMedia[size];}
    };
}
