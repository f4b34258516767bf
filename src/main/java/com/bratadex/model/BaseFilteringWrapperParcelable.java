/*
 * Keeps applied filters apart from those being edited: the dialog edits tempFilters, copied from
 * selectedFilters by initTempFiltersWithSelectedFilters, and updateSelectedFilters copies them
 * back, so cancelling leaves the selection unchanged.
 */
package com.bratadex.model;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters a listing offers, those selected, and those being chosen in the filter dialog until
 * it is validated.
 */
public abstract class BaseFilteringWrapperParcelable implements Parcelable {

    /**
     * Null until setAvailableFilters is called.
     */
    protected List<IFilterUI> availableFilters;
    protected List<IFilterUI> selectedFilters = new ArrayList<>();
    protected List<IFilterUI> tempFilters = new ArrayList<>();

    public List<IFilterUI> getAvailableFilters() {
        return availableFilters;
    }

    public void setAvailableFilters(List<IFilterUI> availableFilters) {
        this.availableFilters = availableFilters;
    }

    public List<IFilterUI> getSelectedFilters() {
        return selectedFilters;
    }

    public List<IFilterUI> getTempFilters() {
        return tempFilters;
    }

    public void initTempFiltersWithSelectedFilters() {
        tempFilters = new ArrayList<>(selectedFilters);
    }

    public void updateSelectedFilters() {
        selectedFilters = new ArrayList<>(tempFilters);
    }

    public void clearFilters() {
        // Clears in place, so lists already taken from the getters empty too, whereas the two copy
        // methods swap in new lists.
        selectedFilters.clear();
        tempFilters.clear();
    }
}
