package com.bratadex.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * SimpleDateFormat is not thread-safe. An instance returned here needs its own copy or external
 * locking if several threads use it.
 */
public interface IModelDateUtil {

    /**
     * The getters take no locale, so this call is the only way an implementation receives one.
     */
    void init (Locale locale);

    /**
     * SimpleDateFormat object based on the format you are receiving from the API
     */
    SimpleDateFormat getFormatReturnedByApi();

    /**
     * SimpleDateFormat object based on the format you are receiving from the API plus the time zone
     */
    SimpleDateFormat getFormatReturnedByApiWithTimezone();

    /**
     * SimpleDateFormat object based on the format you need for performing API calls
     */
    SimpleDateFormat getFormatToPerformCall();

    /**
     * SimpleDateFormat object to format dates as full text for display.
     */
    SimpleDateFormat getDateFullTextDisplayFormat();

    /**
     * SimpleDateFormat object to format dates shown in tabs.
     */
    SimpleDateFormat getTabDatesFormat();

    /**
     * SimpleDateFormat object to format release dates.
     */
    SimpleDateFormat getReleaseDateDisplayFormat();

    /**
     * SimpleDateFormat object to format release week dates.
     */
    SimpleDateFormat getReleaseWeekDateDisplayFormat();

    /**
     * SimpleDateFormat object to format time in local formats.
     */
    SimpleDateFormat getSimpleDisplayTime();

    // Format used for deeplinks
    SimpleDateFormat getFormatForDeeplink();

    // Format used for tags
    SimpleDateFormat getFormatForTag();

    // Format used for the order share intent
    SimpleDateFormat getFormatForOrderShare();

}
