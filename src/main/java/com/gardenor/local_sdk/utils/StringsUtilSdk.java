/*
 * Turns runtimes given as minutes, seconds (as an int or a numeric string) or PT strings into
 * hour-and-minute text, and tidies enumeration-like strings into words. Every runtime path splits
 * into hours and minutes and ends in formatHoursMinutes, whose pattern getFormat picks from the
 * default locale and a format flag. Several entry points return null for zero, null or unparseable
 * input instead of text.
 */
package com.gardenor.local_sdk.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class contains operations related to Strings
 */
public class StringsUtilSdk {

    /**
     * Pads to at least two digits: 5 becomes "05".
     */
    private static final DecimalFormat df = new DecimalFormat("00");
    private static final int FORMAT_SHORT = 1;
    private static final int FORMAT_LONG = 2;

    public static String runtimeToSimpleHours(int minutes) {
        // Passes 1, the value of FORMAT_SHORT.
        return StringsUtilSdk.formatMinutesToTime(minutes, 1);
    }

    public static String runtimeToHours(String runtime) {
        return StringsUtilSdk.formatSecondsToTime(runtime, FORMAT_LONG);
    }

    public static String runtimeToHoursWithoutMin(String runtime) {
        return StringsUtilSdk.formatSecondsToTime(runtime,1);
    }

    /**
     * Gives HH:mm with both parts zero-padded: 135 gives "02:15"; zero gives null.
     */
    public static String runtimeToMinutes(int runtime) {
        if (runtime == 0)
            return null;
        else {
            Integer hours = runtime / 60;
            Integer minutes = runtime % 60;

            return df.format(hours) + ":" + df.format(minutes);
        }
    }

    /**
     * Round-trips the string through the UTF-8 encoding.
     */
    public static String getUtf8String(String source) {
        // Encodes and then decodes with the same charset; if the charset name is unsupported, the
        // exception is printed and the source string is returned unchanged.
        try {
            byte[] bytes = source.getBytes("UTF8");
            return new String(bytes, "UTF8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return source;
    }

    public static String formatMinutesToTime(int minutes, int format) {
        // Zero yields null; otherwise 135 splits into 2 hours and 15 minutes.
        if (minutes == 0)
            return null;
        else {
            Integer hours = minutes / 60;
            Integer min = minutes % 60;
            return formatHoursMinutes(hours, min, format);
        }
    }

    public static String formatSecondsToTime(String seconds) {
        return formatSecondsToTime(seconds, 1);
    }

    public static String formatSecondsToTime(String seconds, int format) {
            // Only null or the exact text "0" short-circuit to null; any other text reaches
            // parseInt, which throws NumberFormatException when it is not numeric.
            if (seconds == null || seconds.equals("0"))
                return null;
            else {
                int time = Integer.parseInt(seconds);
                return formatSecondsToTime(time, format);
            }
        }

    public static String formatSecondsToTime(int seconds) {
        return formatSecondsToTime(seconds, 1);
    }

    public static String formatSecondsToTime(int seconds, int format) {
            // Leftover seconds are dropped: 3725 gives 1 hour and 2 minutes. Zero is not
            // special-cased here, so with the short pattern it prints " 0h00".
            Integer hours = seconds / 3600;
            Integer minutes = seconds % 3600 / 60;

            return formatHoursMinutes(hours, minutes, format);
    }

    public static String formatHoursMinutes(int hours, int minutes) {
        return formatHoursMinutes(hours, minutes, FORMAT_SHORT);
    }

    public static String formatHoursMinutes(int hours, int minutes, int format) {
        return String.format(getFormat(format), hours, minutes);
    }

    private static String getFormat(int format){
        // A German default locale overrides the format flag and always yields the Std./Min.
        // pattern.
        if (TextUtils.equals(Locale.getDefault().getLanguage(), Locale.GERMAN.getLanguage())) {
            return "%1$02d Std. %2$02d Min.";
        } else {
            switch (format) {
                case FORMAT_LONG:
                    // %1$2d pads hours with a leading space to width two, so 1 hour 5 minutes
                    // gives " 1h05 min".
                    return "%1$2dh%2$02d min";
                case FORMAT_SHORT:
                default:
                    return "%1$2dh%2$02d";
            }
        }
    }

    public static String parsePTRuntime(String runtime) {
        // Parse runtime
        // runtime ex: PT1H51M43S
        try {
            Pattern pattern = Pattern.compile("PT(\\d+)H(\\d+)M.*");
            Matcher matcher = pattern.matcher(runtime);

            // If the text does not match, group() throws IllegalStateException, which the catch
            // turns into null; seconds after M are ignored, so PT1H51M43S gives " 1h51 min", while
            // PT51M with no H gives null.
            matcher.matches();
            String hours = matcher.group(1);
            String minutes = matcher.group(2);

            return formatHoursMinutes(Integer.parseInt(hours), Integer.parseInt(minutes), FORMAT_LONG);
        } catch (Exception ex) {
            return null;
        }
    }

    public static String convertToWords(String originalString) {
        String generatedString = null;

        try{
            // Keeps the first character as is, lowercases the rest and turns underscores into
            // spaces: NEW_RELEASE gives "New release". Null or empty input throws inside the try
            // and yields null.
            String first = originalString.substring(0, 1);
            String after = originalString.substring(1);
            generatedString = first + after.toLowerCase();
            generatedString = generatedString.replace("_", " ");

        } catch(Exception e) {
            generatedString = null;
        }

        return generatedString;
    }
}
