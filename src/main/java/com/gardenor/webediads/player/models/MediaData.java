/*
 * Holds the title, poster URLs and duration of the playing video for the TV card, and getId hands
 * back the content URL, so two entries with the same URL share an id.
 */
package com.gardenor.webediads.player.models;

/**
 * What the TV "now playing" card shows of the playing video; the content URL is its media id.
 */
public class MediaData {

    private String contentUrl;
    private String title;
    private String posterHdUrl;
    private String posterUrl;
    private long duration;

    /**
     * There is no separate id field: setting the content URL is what sets the id, and it stays
     * null until then.
     */
    public String getId() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPosterHdUrl() {
        return posterHdUrl;
    }

    public void setPosterHdUrl(String posterHdUrl) {
        this.posterHdUrl = posterHdUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
