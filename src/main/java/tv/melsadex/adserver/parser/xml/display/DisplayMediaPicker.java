package tv.melsadex.adserver.parser.xml.display;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.URLUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import tv.melsadex.adserver.adData.MediaFile;
import tv.melsadex.adserver.parser.xml.MediaPicker;
import tv.melsadex.logger.ConsoleLog;

public class DisplayMediaPicker implements MediaPicker {

    private int screenArea;
    /**
     * Static, so one pattern is shared by every picker; while it is empty, isAcceptable rejects
     * every file.
     */
    public static String typePattern = "";

    /**
     * Constructor. The type pattern is empty needing to be setted for matching
     * (see field).
     *
     * @param displayMetrics the hosting activity display metrics.
     */
    public DisplayMediaPicker(DisplayMetrics displayMetrics) {
        setScreenMetrics(displayMetrics);
    }

    /**
     * Runs through the given list removing invalid media file mechanically.
     *
     * @param mediaFiles the media file list.
     * @return the size of the list.
     */
    private int removeInvalid(List<MediaFile> mediaFiles) {
        for (Iterator<MediaFile> iterator = mediaFiles.iterator(); iterator.hasNext(); ) {
            MediaFile mediaFile = iterator.next();
            String logError = null;

            if (TextUtils.isEmpty(mediaFile.type)) {
                logError = "Validator error: mediaFile type empty";
            }   else if (mediaFile.height <= 0 ||
                    mediaFile.height >= 5000) {
                logError = "Validator error: mediaFile height invalid: " + mediaFile.height;
            }   else if (mediaFile.width <= 0 ||
                    mediaFile.width >= 5000) {
                logError = "Validator error: mediaFile width invalid: " + mediaFile.width;
            }   else if (TextUtils.isEmpty(mediaFile.mediaFileURL) ||
                    !URLUtil.isValidUrl(mediaFile.mediaFileURL)) {
                logError = "Validator error: mediaFile url empty";
            }
            if (logError != null) {
                ConsoleLog.d("DisplayMediaPicker", logError);
                iterator.remove();
            }
        }

        return mediaFiles.size();
    }

    @Override
    public MediaFile pickMediaFile(List<MediaFile> mediaFiles) {
        // Returns null for a null list or when validation removes every entry.
        if (mediaFiles == null ||
                removeInvalid(mediaFiles) == 0) {
            return null;
        }

        // we sort the list by closeness to the screen area
        Collections.sort(mediaFiles, new AreaComparator());

        // we return the first acceptable media file
        return getBestMatch(mediaFiles);
    }

    /**
     * Sets the screen area from the given metrics.
     */
    void setScreenMetrics(DisplayMetrics metrics) {
        // For example, a 1080 by 1920 display gives 2,073,600.
        screenArea = metrics.widthPixels * metrics.heightPixels;
    }


    /*
     * Media file choice criteria are:
     * 1/ It is expected to match the given type pattern (see field), which has to be set.
     * 2/ It is expected to have valid url media file.
     *
     * @return true if acceptable, else false.
     */
    protected boolean isAcceptable(MediaFile mediaFile) {

        // Type is already non-empty after removeInvalid, so the regex match cannot hit a null
        // type.
        boolean matches = !TextUtils.isEmpty(typePattern) &&
                mediaFile.type.matches(typePattern);
        boolean acceptable = false;
        try {
            if (URLUtil.isValidUrl(mediaFile.mediaFileURL)) {
                acceptable = matches;
            }
        } catch (Exception e) {
            /* No need */
        }

        return acceptable;
    }

    /**
     * Returns the first acceptable media file of the given sorted list. It is expected to have
     * already removed the invalid media files.
     *
     * @param mediaFiles the sorted list of media files.
     * @return the best matching media file, or null if none is acceptable.
     */
    protected MediaFile getBestMatch(List<MediaFile> mediaFiles) {
        ConsoleLog.d("DisplayMediaPicker", "getBestMatch");
        // Because the list is sorted first, the first acceptable entry is the one whose area is
        // closest to the screen.
        for (MediaFile mediaFile : mediaFiles) {
            if (isAcceptable(mediaFile)) {
                return mediaFile;
            }
        }

        return null;
    }

    /**
     * The comparator implementation to sort the list looking for the best area match.
     */
    private class AreaComparator implements Comparator {

        /**
         * Compares the two given media files by the distance of their area to the screen area.
         *
         * @param first the first media file.
         * @param second the second media file.
         * @return -1 if the first is closer to the screen area,
         * 0 if equality, and 1 otherwise.
         */
        public int compareArea(MediaFile first, MediaFile second) {
            int area1 = first.width * first.height;
            int area2 = second.width * second.height;

            // Distance of each area to the screen area.
            int dist1 = Math.abs(area1 - screenArea);
            // For a 2,073,600 screen, a 1000 by 2000 file is 73,600 away and a 1200 by 1800 file
            // 86,400, so the first sorts earlier.
            int dist2 = Math.abs(area2 - screenArea);
            ConsoleLog.v("DisplayMediaPicker", "AreaComparator: obj1:" + dist1 + " obj2:" + dist2);
            if (dist1 < dist2) {
                return -1;
            }
            if (dist1 > dist2) {
                return 1;
            }
            return 0;
        }

        @Override
        public int compare(Object first, Object second) {
            return compareArea((MediaFile) first, (MediaFile) second);
        }
    }

}
