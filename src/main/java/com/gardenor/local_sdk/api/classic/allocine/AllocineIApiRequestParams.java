/*
 * Mutable set of request parameters for the movie-data calls. getHash reduces them to one int,
 * which callers can use as a key.
 */
package com.gardenor.local_sdk.api.classic.allocine;

import com.bratadex.api.IApiRequestParams;

public class AllocineIApiRequestParams implements IApiRequestParams {

    public String query;

    public String filter;
    public int page;
    public int count;
    public String movieCode;
    public String theaterCode;
    public String mediaCode;

    public String profileType;

    public String order;
    public String date;
    public int timerange;

    public int now;
    public int triptime;

    /**
     * Keeps adjacent values apart in the hash string. For example, filter "a" with page 12 gives
     * "a£12£", but filter "a1" with page 2 gives "a1£2£".
     */
    private static final String SEPARATOR = "£";

    public static final String PROFILE_TYPE_LARGE = "large";
    public static final String FILTER_COMING_SOON = "comingsoon";
    public static final String ORDER_WANT_TO_SEE = "wanttosee";
    public static final String FILTER_MOVIE = "movie";
    public static final String ORDER_DATE_ASC = "dateasc";

    /**
     * Concatenates every field in a fixed order, each followed by the separator, and returns the
     * String hashCode. Null fields render as "null", so a null value and the literal text "null"
     * give the same key. Example: filter "movie", page 1, and all other fields null or 0 gives
     * "movie£1£null£null£null£null£null£null£0£0£0£null£0£".
     */
    @Override
    public int getHash() {
        return (
                filter + SEPARATOR +
                        page + SEPARATOR +
                        theaterCode + SEPARATOR +
                        date + SEPARATOR +
                        movieCode + SEPARATOR +
                        mediaCode + SEPARATOR +
                        order + SEPARATOR +
                        profileType + SEPARATOR +
                        now + SEPARATOR +
                        timerange + SEPARATOR +
                        triptime + SEPARATOR +
                        query + SEPARATOR +
                        count + SEPARATOR
        ).hashCode();
    }
}
