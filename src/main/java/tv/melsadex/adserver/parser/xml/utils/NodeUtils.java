package tv.melsadex.adserver.parser.xml.utils;

import org.w3c.dom.Node;

import java.util.Locale;

/**
 * Reads node texts and VAST times. Times are in whole seconds.
 */
public class NodeUtils {

    /**
     * The trimmed text of the node (CDATA included), or null for no node or an empty text.
     */
    public static String getText(Node node) {
        if (node == null || node.getTextContent() == null) {
            return null;
        }
        String text = node.getTextContent().trim();
        return text.isEmpty() ? null : text;
    }

    /**
     * "HH:MM:SS" or "HH:MM:SS.mmm" to seconds; -1 when missing or malformed.
     */
    public static long parseDuration(String duration) {
        if (duration == null) {
            return -1;
        }
        // Needs exactly three fields, so "02:03" gives -1.
        String[] parts = duration.trim().split(":");
        if (parts.length != 3) {
            return -1;
        }
        try {
            // Example: "01:02:03.5" gives 3600 + 120 + 3 = 3723; the fraction is dropped.
            return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60
                    + (long) Double.parseDouble(parts[2]);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * An offset as a time ("00:00:05") or as a percentage of the duration ("25%"); a percentage
     * without a known duration, or a malformed offset, gives -1.
     */
    public static long parseOffset(Long duration, String offset) {
        if (offset == null) {
            return -1;
        }
        offset = offset.trim();
        if (offset.endsWith("%")) {
            if (duration == null || duration < 0) {
                return -1;
            }
            try {
                // Example: a duration of 30 with "25%" gives 30 * 25 / 100 = 7, truncated.
                return duration * Long.parseLong(offset.substring(0, offset.length() - 1).trim()) / 100;
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return parseDuration(offset);
    }

    /**
     * The skip offset in seconds, or -1 when the ad cannot be skipped.
     */
    public static long parseSkipOffset(long duration, String skipOffset) {
        if (skipOffset == null || skipOffset.trim().isEmpty()) {
            return -1;
        }
        // A negative duration is passed on, so a percentage offset then gives -1.
        return parseOffset(duration, skipOffset);
    }

    /**
     * Seconds to "HH:MM:SS.000", the form of the CONTENTPLAYHEAD macro.
     */
    public static String formatTime(long seconds) {
        // Example: 3725 gives "01:02:05.000". Hours do not wrap at 24.
        return String.format(Locale.US, "%02d:%02d:%02d.000", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }
}
