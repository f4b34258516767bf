/*
 * Parcelable user account with profile data, a site, fidelity points, cards, orders and notice
 * preferences.
 */
package com.bratadex.model.interfaces;

import android.os.Parcelable;

import java.util.List;

public interface IUser extends Parcelable {

    /**
     * Interface field, so it is implicitly public static final; it names 0 as the anonymous user
     * id, next to isAnonymous.
     */
    int ANONYMOUS_ID = 0;

    int getId();

    String getFirstname();

    String getLastname();

    String getEmail();

    ISite getSite();

    /**
     * Int site id, alongside the full ISite from getSite.
     */
    int getSiteId();

    IFidelityPoints getFidelity();

    String getPassword();

    boolean isAnonymous();

    String getFullName();

    List<? extends ICard> getCards();

    List<? extends IOrder> getOrders();

    boolean isLoyal();

    boolean isMovieReleaseNotice();

    boolean isSpecialEventNotice();

    boolean isShowtimeStartNotice();
}
