/*
 * Supplies the two texts for an empty listing cell, each read from string resources through the
 * Context handed in by the binding.
 */
package com.gardenor.ccgsocle.mvvm.listing.empty;

import android.content.Context;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;

public class EmptyVM extends BaseViewModel {
    // values
    public String getMessage(Context context) { return context.getString(R.string.no_showtimes_programmed_yet); }
    public String getLabel(Context context) { return context.getString(R.string.no_reservation_available); }
}
