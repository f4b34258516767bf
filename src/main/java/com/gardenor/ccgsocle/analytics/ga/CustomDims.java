/*
 * Numeric custom dimension indices used as SparseArray keys, plus the fixed string values that
 * fill them. The order of the indices matters in buildOrder, which adds 1 through 8 in ascending
 * order.
 */
package com.gardenor.ccgsocle.analytics.ga;

public class CustomDims {

    public static final int THEATER_ID = 1;
    public static final int THEATER = 2;
    public static final int URBAN_AREA = 3;
    public static final int MOVIE_ID = 4;
    public static final int MOVIE = 5;
    public static final int MOVIE_CCG_ID = 6;
    public static final int TICKET_NUMBER = 7;
    public static final int TRANSACTION_PRICE = 8;
    public static final int VIDEO_NAME = 9;
    public static final int MOVIE_DISTRIBUTION_STATUS = 10;
    /**
     * Its value comes from HelperGA.getOpenType: OPEN_FROM_NOTIF when the intent's "from" extra
     * equals "notification", OPEN_CLASSIC otherwise.
     */
    public static final int OPEN = 11;
    public static final int OPEN_NETWORK = 12;
    public static final int NOTIFICATIONS = 13;
    public static final int CONNECTED_USER = 14;
    public static final int LOCALIZATION = 15;
    public static final int HAS_BLUETOOTH = 16;
    public static final int NETWORK_TYPE = 17;
    /**
     * HelperGA also returns the app name for NETWORK_TYPE when neither Wi-Fi nor mobile data is
     * connected.
     */
    public static final int APP_NAME = 18;
    //////////////
    ///// OPEN CUSTOM DIM LABELS   /////
    /////////////
    public static final String OPEN_CLASSIC = "open_classic";
    public static final String OPEN_FROM_NOTIF = "open_from_notif";
    //////////////////////////////////
    ///// NETWORK TYPE     /////
    //////////////////////////////////
    public static final String WIFI = "wifi";
    /**
     * Values for NETWORK_TYPE, with Wi-Fi checked before mobile, so a device on both reports wifi.
     */
    public static final String MOBILE_NETWORK = "mobile_network";
    //////////////////////////////////
    ///// YES/NO ACTIVATION     /////
    //////////////////////////////////
    public static final String YES = "YES";
    /**
     * Values for CONNECTED_USER and HAS_BLUETOOTH.
     */
    public static final String NO = "NO";
    //////////////////////////////////
    ///// ON/OFF  ACTIVATION    /////
    //////////////////////////////////
    public static final String ON = "ON";
    /**
     * Value for LOCALIZATION, based on whether GPS is turned on.
     */
    public static final String OFF = "OFF";
    //////////////////////////////////////////////////
    ///// DISTRIBUTION CATEGORY     /////
    //////////////////////////////////////////////////
    public static final String COMING_SOON = "Coming_Soon";
    /**
     * Chosen by buildDistributionStatus from the release date.
     */
    public static final String IN_THEATERS = "In_Theaters";
}
