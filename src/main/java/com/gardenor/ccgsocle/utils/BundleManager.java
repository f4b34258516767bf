/*
 * Wraps a Bundle, obtained from the base class's getBundle(), in attach and extract methods, one
 * pair per kind of argument, with most pairs bound to their own ARG_ key constant. Each attach
 * method returns this so calls can be chained before the Bundle is handed to a screen, and the
 * receiving side reads each value back with the matching extract method. Values travel as
 * Parcelables, strings, booleans or ints, and an extract on a key that was never attached gets the
 * Bundle's default: null, false or 0.
 */
package com.gardenor.ccgsocle.utils;

import android.net.Uri;

import com.bratadex.model.interfaces.ICard;
import com.bratadex.model.interfaces.ILiteTheater;
import com.bratadex.model.interfaces.IMovie;
import com.bratadex.model.interfaces.IOrder;
import com.bratadex.model.interfaces.ISchedule;
import com.bratadex.model.interfaces.IShowtime;
import com.bratadex.model.interfaces.ITheater;
import com.bratadex.model.interfaces.ITicket;
import com.gardenor.util.bundle.BaseBundleManager;

import java.util.ArrayList;

public class BundleManager extends BaseBundleManager<BundleManager> {

    /**
     * Every key string must differ from the others, since a Bundle keeps one value per key and two
     * attach methods sharing a key would overwrite each other.
     */
    public static final String ARG_URI = "arg_uri";
    public static final String ARG_STRING = "arg_string";
    public static final String ARG_BOOLEAN = "arg_boolean";
    /**
     * ARG_INT has its own value, distinct from ARG_TICKET, so attachInt and attachTicket write
     * separate Bundle entries.
     */
    public static final String ARG_INT = "arg_int";
    public static final String ARG_MOVIE = "arg_movie";
    public static final String ARG_THEATER = "arg_theater";
    public static final String ARG_LITE_THEATER = "arg_lite_theater";
    public static final String ARG_ORDER = "arg_order";
    public static final String ARG_SHOWTIME = "arg_showtime";
    /**
     * ARG_MOVIE_LIST has its own value, distinct from ARG_SHOWTIME, so a movie list and a showtime
     * are kept in separate entries.
     */
    public static final String ARG_MOVIE_LIST = "arg_movie_list";
    public static final String ARG_SCHEDULE = "arg_schedule";
    public static final String ARG_CARD = "arg_card";
    public static final String ARG_TICKET = "arg_ticket";
    public static final String ARG_BOTTOM_BAR_TAB = "arg_bottom_bar_tab";
    public static final String ARG_CCG_MOVIE_ID = "arg_ccg_movie_id";
    public static final String ARG_AC_MOVIE_CODE = "arg_ac_movie_code";
    public static final String ARG_TRAILER_URL = "arg_trailer_url";
    public static final String ARG_TRAILER_TITLE = "arg_trailer_title";

    /**
     * Stores the Uri as a Parcelable under ARG_URI; calling it again replaces the earlier value.
     */
    public BundleManager attachUri(Uri uri){
        getBundle().putParcelable(ARG_URI, uri);

        return this;
    }

    /**
     * Returns null when no Uri was attached.
     */
    public Uri extractUri(){
        return getBundle().getParcelable(ARG_URI);
    }

    /**
     * Writes under the fixed ARG_STRING key, the same entry that attachString(key, value) fills
     * when given ARG_STRING as its key.
     */
    public BundleManager attachString(String value){
        getBundle().putString(ARG_STRING, value);

        return this;
    }

    public String extractString(){
        return getBundle().getString(ARG_STRING);
    }

    /**
     * Lets a caller store several strings under keys of its own; the key goes straight to the
     * Bundle with no fallback.
     */
    public BundleManager attachString(String key, String value){
        getBundle().putString(key, value);

        return this;
    }

    /**
     * A null key falls back to ARG_STRING, so extractString(null) returns the same value as
     * extractString().
     */
    public String extractString(String key){
        return getBundle().getString(key == null ? ARG_STRING : key);
    }

    public BundleManager attachBoolean(boolean value){
        getBundle().putBoolean(ARG_BOOLEAN, value);

        return this;
    }

    /**
     * Bundle.getBoolean returns false when the key is absent, so a missing flag and a stored false
     * look the same here.
     */
    public boolean extractBoolean(){
        return getBundle().getBoolean(ARG_BOOLEAN);
    }

    public BundleManager attachInt(int value){
        getBundle().putInt(ARG_INT, value);

        return this;
    }

    /**
     * Returns 0 when the key is absent. The key is not shared with ARG_TICKET, so a stored ticket
     * does not affect this value.
     */
    public int extractInt(){
        return getBundle().getInt(ARG_INT);
    }

    /**
     * putParcelable accepts an IMovie, so IMovie must be a Parcelable type; the same holds for
     * every model interface stored below.
     */
    public BundleManager attachMovie(IMovie movie){
        getBundle().putParcelable(ARG_MOVIE, movie);

        return this;
    }

    /**
     * getParcelable infers IMovie from the return type, so a value of another type stored under
     * ARG_MOVIE would raise a ClassCastException at this call.
     */
    public IMovie extractMovie(){
        return getBundle().getParcelable(ARG_MOVIE);
    }

    public BundleManager attachTheater(ITheater theater){
        getBundle().putParcelable(ARG_THEATER, theater);

        return this;
    }

    public ITheater extractTheater(){
        return getBundle().getParcelable(ARG_THEATER);
    }

    public BundleManager attachLiteTheater(ILiteTheater theater){
        getBundle().putParcelable(ARG_LITE_THEATER, theater);

        return this;
    }

    public ILiteTheater extractLiteTheater(){
        return getBundle().getParcelable(ARG_LITE_THEATER);
    }

    public BundleManager attachOrder(IOrder order){
        getBundle().putParcelable(ARG_ORDER, order);

        return this;
    }

    public IOrder extractOrder(){
        return getBundle().getParcelable(ARG_ORDER);
    }

    public BundleManager attachShowtime(IShowtime showtime) {
        getBundle().putParcelable(ARG_SHOWTIME, showtime);

        return this;
    }

    public IShowtime extractShowtime() {
        return getBundle().getParcelable(ARG_SHOWTIME);
    }

    /**
     * The wildcard list satisfies putParcelableArrayList's ArrayList of Parcelable subtypes
     * because IMovie is Parcelable.
     */
    public BundleManager attachMovieArrayList(ArrayList<? extends IMovie> movieArrayList) {
        getBundle().putParcelableArrayList(ARG_MOVIE_LIST, movieArrayList);

        return this;
    }

    /**
     * The list comes back as whatever Parcelable subtype was stored; it is null if nothing was
     * attached.
     */
    public ArrayList<? extends IMovie> extractMovieArrayList() {
        return getBundle().getParcelableArrayList(ARG_MOVIE_LIST);
    }

    public BundleManager attachSchedule(ISchedule schedule) {
        getBundle().putParcelable(ARG_SCHEDULE, schedule);

        return this;
    }

    public ISchedule extractSchedule() {
        return getBundle().getParcelable(ARG_SCHEDULE);
    }

    public BundleManager attachCard(ICard card) {
        getBundle().putParcelable(ARG_CARD, card);

        return this;
    }

    public ICard extractCard() {
        return getBundle().getParcelable(ARG_CARD);
    }

    /**
     * Stored under ARG_TICKET, separate from the ARG_INT entry used by attachInt.
     */
    public BundleManager attachTicket(ITicket ticket) {
        getBundle().putParcelable(ARG_TICKET, ticket);

        return this;
    }

    public ITicket extractTicket() {
        return getBundle().getParcelable(ARG_TICKET);
    }

    /**
     * The bottom bar tab, movie id, movie code and trailer values are plain strings under their
     * own keys; each matching extract returns null when nothing was attached.
     */
    public BundleManager attachBottomBarTab(String bottomBarTab) {
        getBundle().putString(ARG_BOTTOM_BAR_TAB, bottomBarTab);

        return this;
    }

    public String extractBottomBarTab() {
        return getBundle().getString(ARG_BOTTOM_BAR_TAB);
    }

    public BundleManager attachCCGMovieId(String id) {
        getBundle().putString(ARG_CCG_MOVIE_ID, id);

        return this;
    }

    public String extractCCGMovieId() {
        return getBundle().getString(ARG_CCG_MOVIE_ID);
    }

    public BundleManager attachACMovieCode(String acMovieCode) {
        getBundle().putString(ARG_AC_MOVIE_CODE, acMovieCode);

        return this;
    }

    public String extractACMovieCode() {
        return getBundle().getString(ARG_AC_MOVIE_CODE);
    }

    public BundleManager attachTrailerUrl(String trailerUrl) {
        getBundle().putString(ARG_TRAILER_URL, trailerUrl);

        return this;
    }

    public String extractTrailerUrl() {
        return getBundle().getString(ARG_TRAILER_URL);
    }

    public BundleManager attachTrailerTitle(String trailerTitle) {
        getBundle().putString(ARG_TRAILER_TITLE, trailerTitle);

        return this;
    }

    public String extractTrailerTitle() {
        return getBundle().getString(ARG_TRAILER_TITLE);
    }
}
