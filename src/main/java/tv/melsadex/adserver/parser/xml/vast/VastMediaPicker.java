/*
 * Chooses one MediaFile for playback: files without a type or with an invalid URL are dropped, the
 * rest must fully match one of the two RequestConfig patterns, and among those the one whose width
 * × height is closest to the screen's pixel area wins. The patterns are read on every check, so a
 * change to RequestConfig takes effect on the next pick.
 */
package tv.melsadex.adserver.parser.xml.vast;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.URLUtil;

import java.util.List;

import tv.melsadex.adserver.adData.MediaFile;
import tv.melsadex.adserver.parser.xml.MediaPicker;

/**
 * Media picker of VAST creatives: among the files whose type matches the video pattern or the
 * VPAID pattern of {@link tv.melsadex.adserver.parser.xml.config.RequestConfig}, the one whose
 * area is closest to the screen's.
 */
public class VastMediaPicker implements MediaPicker {

    private final int screenArea;

    public VastMediaPicker(DisplayMetrics displayMetrics) {
        // Measured once here, so later changes to the display metrics do not alter the picking.
        screenArea = displayMetrics.widthPixels * displayMetrics.heightPixels;
    }

    @Override
    public MediaFile pickMediaFile(List<MediaFile> mediaFiles) {
        MediaFile best = null;
        if (mediaFiles == null) {
            return null;
        }
        for (MediaFile mediaFile : mediaFiles) {
            // The strict comparison keeps the earlier file on a tie; on a 1920×1080 screen
            // (2,073,600) a 1280×720 file is 1,152,000 away and a 1920×1080 file is 0 away, so the
            // latter wins.
            if (isAcceptable(mediaFile) && (best == null || distance(mediaFile) < distance(best))) {
                best = mediaFile;
            }
        }
        return best;
    }

    private boolean isAcceptable(MediaFile mediaFile) {
        if (TextUtils.isEmpty(mediaFile.type) || !URLUtil.isValidUrl(mediaFile.mediaFileURL)) {
            return false;
        }
        String video = tv.melsadex.adserver.parser.xml.config.RequestConfig.videoTypePattern;
        String vpaid = tv.melsadex.adserver.parser.xml.config.RequestConfig.vpaidTypePattern;
        // String.matches needs the whole type to match, so "video/mp4" fails a pattern of "mp4";
        // an empty pattern is skipped rather than matched.
        return (!TextUtils.isEmpty(video) && mediaFile.type.matches(video))
                || (!TextUtils.isEmpty(vpaid) && mediaFile.type.matches(vpaid));
    }

    private int distance(MediaFile mediaFile) {
        // A file with a missing dimension has 0 there, so its distance equals the whole screen
        // area.
        return Math.abs(mediaFile.width * mediaFile.height - screenArea);
    }
}
