/*
 * A locality that also holds a list of theaters; it re-declares several ILocality methods and adds
 * a list of codes in lower case.
 */
package com.bratadex.model.interfaces;

import android.os.Parcelable;

import java.util.List;

public interface IAgglomeration extends ILocality, Parcelable {
    String getName();

    String getFormattedCodeForAPI();

    boolean hasScreensForDisabled();

    boolean hasAtmos();

    boolean hasIceScreens();

    boolean hasImaxFilter();

    List<String> getCodesToLowerCase();

    /**
     * The wildcard lets an implementation return a list of its own ITheater subtype.
     */
    List<? extends ITheater> getTheaters();
}
