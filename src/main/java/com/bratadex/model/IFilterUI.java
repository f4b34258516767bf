package com.bratadex.model;

import android.os.Parcelable;

import com.bratadex.model.interfaces.IFilter;

/**
 * A filter as the filter dialog shows it: its row in the dialog and whether it is the premium one.
 */
public interface IFilterUI extends Parcelable {

    /**
     * The wrapped filter; this interface adds only its row and premium flag.
     */
    IFilter getFilter();

    int getPlaceNumber();

    boolean isPremiumFilter();
}
