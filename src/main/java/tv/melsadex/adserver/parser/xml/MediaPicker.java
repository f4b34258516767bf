package tv.melsadex.adserver.parser.xml;

import java.util.List;

import tv.melsadex.adserver.adData.MediaFile;

/**
 * Chooses the media file to play among those of a creative.
 */
public interface MediaPicker {

    /**
     * @return the chosen file, or null when none fits
     */
    MediaFile pickMediaFile(List<MediaFile> mediaFiles);
}
