/*
 * Holds one lazily created instance with GMT-based date formatters and turns millisecond counts
 * into clock-style strings. stringForTime splits a duration into hours, minutes and seconds by
 * integer division, and hourMinSecFromString parses text with the shared hour-minute-second
 * pattern.
 */
package com.gardenor.webediads.player.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A class which format/parse time to/from human-readable formats.
 */
public class TimeFormat {

    public SimpleDateFormat minSec;
    public SimpleDateFormat sec;
    public SimpleDateFormat hourMinSec;
    private static TimeFormat instance;

    public static TimeFormat getInstance() {
        if (instance == null) {
            instance = new TimeFormat();
        }
        return instance;
    }

    private TimeFormat() {
        sec = new SimpleDateFormat("s", Locale.US);
        // GMT keeps epoch-based millisecond values from shifting by the device's zone offset.
        sec.setTimeZone(TimeZone.getTimeZone("GMT"));

        minSec = new SimpleDateFormat("mm:ss", Locale.US);
        minSec.setTimeZone(TimeZone.getTimeZone("GMT"));

        hourMinSec = new SimpleDateFormat("hh:mm:ss", Locale.US);
        hourMinSec.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    public String stringForTime(long timeMs) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        // Example: 3725000 ms gives 3725 s, so 1 h, 2 min and 5 s, formatted as 1:02:05, while
        // 65000 ms gives 01:05.
        long totalSeconds = timeMs / 1000;

        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        // Hours appear only when non-zero and unpadded; minutes and seconds are always two digits.
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    public String stringForTime(int timeMs) {
        return stringForTime((long) timeMs);
    }

    public long millisecToSec(long mSec) {
        return mSec / 1000;
    }

    public Date hourMinSecFromString(String hourMinSecStr) throws ParseException {
        return hourMinSec.parse(hourMinSecStr);
    }
}
