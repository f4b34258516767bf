/*
 * Contract for reading and writing app settings and user data, each call taking a Context. It
 * covers the user, locality, card number and format, alert switches, theaters on alert, and stored
 * credentials with a Base64 encryption key. It also holds order lists, orders whose sync failed
 * grouped by user, a URI to open, and flags for first launch, offline state and a logout warning.
 * The constants name the store, its keys and the read defaults.
 */
package com.bratadex.data;

import android.content.Context;
import android.net.Uri;

import com.bratadex.model.IStorableCredentials;
import com.bratadex.model.interfaces.ILocality;
import com.bratadex.model.interfaces.IOrder;
import com.bratadex.model.interfaces.ITheater;
import com.bratadex.model.interfaces.IUser;

import java.util.List;
import java.util.Set;

public interface IUserPreferences {

    /**
     * String and string-set defaults are null, so any read that uses them can return null rather
     * than an empty value.
     */
    String DEFAULT_STRING_VALUE = null;
    Set<String> DEFAULT_STRING_SET_VALUE = null;
    /**
     * The boolean default is true, so a switch read with it counts as on until it is explicitly
     * stored as false.
     */
    boolean DEFAULT_BOOLEAN_VALUE = true;
    String FAILED_SYNCH_ORDER_KEY = "failed_synch_order";
    String USER_KEY = "User";
    String ALERT_MOVIE_OUT = "movie_out";
    String ALERT_SPECIAL_EVENTS = "special_events";
    String ALERT_BEGINING_SHOWTIME = "begining_showtime";
    String THEATER_KEY = "Theater";
    String FIRST_TIME_LAUNCH = "first_time_launch";

    /**
     * Each key string below names a stored entry; changing a value leaves data saved under the old
     * string unreachable.
     */
    String TOKEN_KEY = "token";
    String AGGLOMERATION_KEY = "Agglomeration";
    String ENCRYPTION_KEY = "encryption";
    String CREDENTIALS_KEY = "credentials";
    String PREFS_NAME = "CCG_Prefs";
    /**
     * Shares its name with IOrderSynchManager.ORDER_KEY but holds a different string, so the two
     * constants are not interchangeable.
     */
    String ORDER_KEY = "order";
    String ARG_ON_ALERT_THEATERS = "on_alert_theaters";
    String ARG_URI_TO_OPEN = "uri_to_open";
    String ARG_LOGOUT_WARNING_BEFORE_RESERVATION = "logout_warning_before_reservation";
    String WAS_OFFLINE_LAST_TIME_KEY = "was_offline_last_time";

    String FIDELITY_NUMBER = "fidelity_number_us";
    String FORMAT_FIDELITY_CARD = "format_fidelity_card";


    void setUser(Context context, IUser user);

    void setLocality(Context context, ILocality locality);

    void setNumberCard(Context context, String numberCard);

    void setCardFormat(Context context, String format);

    boolean toggleOnAlertTheater(Context context, ITheater theater);

    void addOnAlertTheater(Context context, ITheater theater);

    void removeOnAlertTheater(Context context, ITheater theater);

    void setAlertMovieOut(Context context, boolean enabled);

    void setAlertBeginingShowtime(Context context, boolean enabled);

    void setAlertSpecialEvents(Context context, boolean enabled);


    void setCredentials(Context context, IStorableCredentials credentials);

    void setEncryptionKey(Context context, String base64EncryptionKey);

    /**
     * The abstract modifier is redundant on interface methods; these four behave exactly like the
     * other declarations.
     */
    abstract void setOrderList(Context context, List<? extends IOrder> orders);

    abstract void addOrder(Context context, IOrder order);

    abstract void cancelOrder(Context context, IOrder order);

    abstract void clearOrderList(Context context);

    /**
     * Takes a list of users rather than orders; failed orders are likewise added and removed per
     * user in addSynchFailedOrder and removeSynchFailedOrder.
     */
    void setSynchFailedOrderList(Context context, List<? extends IUser> orders);

    void setWasOfflineLastTime(Context context, boolean wasOfflineLastTime);

    void setFirstTimeLaunch(Context context, boolean enabled);

    IUser getUser(Context context);

    ILocality getLocality(Context context);

    String getNumberCard(Context context);

    String getCardFormat(Context context);

    boolean isTheaterOnAlert(Context context, ITheater theater);

    boolean isAlertMovieOut(Context context);

    boolean isAlertBeginingShowtime(Context context);

    boolean isAlertSpecialEvents(Context context);

    boolean isFirstTimeLaunch(Context context);

    ISynchFailedOrderList getSynchFailedOrderList(Context context);

    boolean wasOfflineLastTime(Context context);

    IOrderList getOrderList(Context context);

    IStorableCredentials getCredentials(Context context);

    void removeCredentials(Context context);

    String getEncryptionKey(Context context);

    void logoutUser(Context context);

    void addSynchFailedOrder(Context context, IUser user, IOrder order);

    void removeSynchFailedOrder(Context context, IUser user, IOrder order);

    void addUriToOpen(Context context, Uri uri);

    Uri getUriToOpen(Context context);

    void showLogoutWarningBeforeReservation(Context context, boolean showWarning);

    boolean shouldShowLogoutWarningBeforeReservation(Context context);

    /**
     * Tells whether a key is stored at all, which the null and true defaults alone cannot show
     * when a stored value equals its default.
     */
    boolean contains(Context mContext, String key);
}
