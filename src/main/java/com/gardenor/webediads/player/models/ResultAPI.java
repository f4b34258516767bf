/*
 * Holds a code fixed at construction, together with a thumbnail URL and an HD image URL that can
 * be set later; toString prints all three.
 */
package com.gardenor.webediads.player.models;

public class ResultAPI {

    private String thumbnailURL;
    private String code;

    public String getHdImageURL() {
        return hdImageURL;
    }

    public void setHdImageURL(String hdImageURL) {
        this.hdImageURL = hdImageURL;
    }

    /**
     * An ordinary field like the others, null until setHdImageURL is called.
     */
    private String hdImageURL;

    public ResultAPI(String code) {
        this.code = code;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }


    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ResultAPI{" +
                "code='" + code + '\'' +
                ", thumbnailURL='" + thumbnailURL + '\'' +
                ", hdImageURL='" + hdImageURL + '\'' +
                '}';
    }
}
