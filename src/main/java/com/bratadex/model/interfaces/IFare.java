/*
 * Parcelable fare: a label, a float price, a comment and the validity entries that apply to it.
 */
package com.bratadex.model.interfaces;

import android.os.Parcelable;

import java.util.List;

public interface IFare extends Parcelable {
    String getLabel();

    float getPrice();

    String getComment();

    List<? extends IFareValidity> getFareValidities();
}
