package tv.melsadex.adserver.adData;

import android.net.Uri;

/**
 * One media file of a creative: its URL, MIME type, size in pixels and API framework ("VPAID"
 * for an interactive creative).
 */
public class MediaFile {

    public String id;
    public String mediaFileURL;
    public String type;
    public int width;
    public int height;
    public String apiFramework;

    /**
     * Parses whatever string is stored; the URL is not checked here.
     */
    public Uri getMediaFileURI() {
        return Uri.parse(mediaFileURL);
    }

    /**
     * Width over height, or 0 when the height is unknown.
     */
    public float getRatio() {
        // Example: 1280x720 gives 1.78. A height of 0 gives 0 rather than Infinity or NaN.
        return height > 0 ? (float) width / height : 0f;
    }

    @Override
    public String toString() {
        return "MediaFile{id=" + id + " url=" + mediaFileURL + " type=" + type + " " + width + "x" + height + "}";
    }
}
