/*
 * Analytics screen names. THEATER_SPECIAL_OFFERS is built from THEATER, giving
 * "Theater_SpecialOffers".
 */
package com.gardenor.ccgsocle.analytics.loca;

public class ScreenLoca {

    public static final String LOGIN = "Login";
    public static final String STORE = "Store";
    public static final String ACCOUNT = "Account";

    public static final String THEATER = "Theater";
    public static final String THEATER_SPECIAL_OFFERS = THEATER + "_" + "SpecialOffers";
    public static final String MOVIE = "BaseMovie";

}
