/*
 * Supplies SimpleDateFormat instances for API calls, tags, deep links and on-screen dates, shared
 * through one static instance. init builds every pattern for a given locale and must run before
 * any getter, otherwise the getters return null. Several getters hand back the same object, so a
 * change made through one, such as setting a time zone, is seen through all of them.
 */
package com.gardenor.local_sdk.utils;

import com.bratadex.utils.IModelDateUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ModelDateUtil implements IModelDateUtil {

    /**
     * Shared instance; its formats stay null until init is called on it.
     */
    public static ModelDateUtil INSTANCE = new ModelDateUtil();

    private SimpleDateFormat sdfEEEdMMM;
    private SimpleDateFormat sdfHHmm;
    private SimpleDateFormat sdfdMMMMyyyy;
    /**
     * Pattern ends with Z, so it formats and parses a numeric offset such as +0100 after the
     * seconds.
     */
    private SimpleDateFormat sdfyyMMddHHmmssTz;
    private SimpleDateFormat sdfEEEEdMMMMHHmm;

    public SimpleDateFormat sdfEEEddMMMyyyy;
    public SimpleDateFormat sdfMMMMyyyy;
    public SimpleDateFormat sdfHHmmDotted;
    public SimpleDateFormat sdfddMMyyyy;
    /**
     * Holds the compact yyyyMMdd pattern set in init, year first with no separators.
     */
    public SimpleDateFormat sdfddMMyyyyNoSep;
    public SimpleDateFormat sdfyyyyMMdd;
    public SimpleDateFormat sdfyyyyMMddHHmmss;
    public SimpleDateFormat sdfEEEdMMMMHHmm;

    /**
     * Builds all thirteen formats from scratch; calling it again with another locale replaces
     * every field, while formats already handed out keep the old locale.
     */
    @Override
    public void init(Locale locale) {
        sdfyyyyMMdd = new SimpleDateFormat("yyyy-MM-dd", locale);
        sdfyyyyMMddHHmmss = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale);
        sdfyyMMddHHmmssTz = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", locale);
        sdfddMMyyyy = new SimpleDateFormat("dd/MM/yyyy", locale);
        sdfddMMyyyyNoSep = new SimpleDateFormat("yyyyMMdd", locale);
        sdfdMMMMyyyy = new SimpleDateFormat("d MMMM yyyy", locale);
        sdfMMMMyyyy = new SimpleDateFormat("MMMM yyyy", locale);
        sdfEEEddMMMyyyy = new SimpleDateFormat("EEE dd MMM yyyy", locale);
        sdfEEEdMMM = new SimpleDateFormat("EEE d MMM", locale);
        sdfEEEdMMMMHHmm = new SimpleDateFormat("EEE d MMMM '\u00e0' HH'h'mm", locale);
        sdfEEEEdMMMMHHmm = new SimpleDateFormat("EEEE d MMMM '\u00e0' HH'h'mm", locale);
        // The literal h sits between hours and minutes, so 9:05 formats as 09h05.
        sdfHHmm = new SimpleDateFormat("HH'h'mm", locale);
        sdfHHmmDotted = new SimpleDateFormat("HH':'mm", locale);
    }

    @Override
    public SimpleDateFormat getTabDatesFormat() {
        return sdfEEEdMMM;
    }

    /**
     * Calls, tags, API responses, deep links and the AC release date all return this one
     * yyyy-MM-dd instance.
     */
    @Override
    public SimpleDateFormat getFormatToPerformCall() {
        return sdfyyyyMMdd;
    }

    @Override
    public SimpleDateFormat getFormatForTag() {
        return sdfyyyyMMdd;
    }

    @Override
    public SimpleDateFormat getReleaseDateDisplayFormat() {
        return sdfdMMMMyyyy;
    }

    public SimpleDateFormat getReleaseACDateDisplayFormat() {
        return sdfyyyyMMdd;
    }

    @Override
    public SimpleDateFormat getReleaseWeekDateDisplayFormat() {
        return sdfdMMMMyyyy;
    }

    @Override
    public SimpleDateFormat getSimpleDisplayTime() {
        return sdfHHmm;
    }

    @Override
    public SimpleDateFormat getFormatReturnedByApi() {
        return sdfyyyyMMdd;
    }

    @Override
    public SimpleDateFormat getFormatForDeeplink() {
        return sdfyyyyMMdd;
    }

    @Override
    public SimpleDateFormat getFormatForOrderShare() {
        return sdfEEEEdMMMMHHmm;
    }

    @Override
    public SimpleDateFormat getDateFullTextDisplayFormat() {
        return sdfdMMMMyyyy;
    }

    @Override
    public SimpleDateFormat getFormatReturnedByApiWithTimezone() {
        return sdfyyMMddHHmmssTz;
    }
}
