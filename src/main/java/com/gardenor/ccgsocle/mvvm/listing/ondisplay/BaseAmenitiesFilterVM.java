/*
 * Drives a multiple-choice amenities filter dialog over a shared FilteringWrapperParcelable.
 * onClick copies the committed selection into the wrapper's temporary list and opens the dialog
 * with every available filter's UI name, checked where already selected. Each toggle then edits
 * only the temporary list. Validating commits it with updateSelectedFilters and reports it to the
 * listener, while cancelling just dismisses and leaves the selection as it was. The button label
 * and the cancel-button visibility come from the committed selection, and subclasses supply the
 * premium-filter hooks.
 */
package com.gardenor.ccgsocle.mvvm.listing.ondisplay;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.bratadex.model.IFilterUI;
import com.bratadex.model.interfaces.IMovie;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.fragments.dialog.OrientableDialogFragment;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.local_sdk.model.FilteringWrapperParcelable;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAmenitiesFilterVM extends BaseViewModel implements OrientableDialogFragment.OrientableDialogButtonListener, OrientableDialogFragment.OrientableDialogMultipleChoicesListener {
    public static final int LAYOUT_ID = R.layout.item_amenities_filter;

    public interface OnFilterSelectedListener {
        void onFilterSelected(List<IFilterUI> newSelection);
    }

    /**
     * Shared with the owner; it holds the available, selected and temporary filter lists, and this
     * class mutates it directly.
     */
    protected final FilteringWrapperParcelable mFilteringWrapper;
    private FragmentManager mFragmentManager;
    private OnFilterSelectedListener mOnFilterSelectedListener;
    /**
     * Set only by the four-argument constructor and false otherwise; it is not read in this class.
     */
    protected boolean hasPremiumFilter;

    public BaseAmenitiesFilterVM(FilteringWrapperParcelable filteringWrapper, FragmentManager fragmentManager, OnFilterSelectedListener listener) {
        mFragmentManager = fragmentManager;
        mFilteringWrapper = filteringWrapper;
        mOnFilterSelectedListener = listener;
        hasPremiumFilter = false;
    }
    public BaseAmenitiesFilterVM(FilteringWrapperParcelable filteringWrapper, FragmentManager fragmentManager, OnFilterSelectedListener listener, boolean premiumFilter) {
        mFragmentManager = fragmentManager;
        mFilteringWrapper = filteringWrapper;
        mOnFilterSelectedListener = listener;
        hasPremiumFilter = premiumFilter;
    }

    /**
     * Labels follow the order of getAvailableFilters, but the dialog's choice index is later
     * matched against getPlaceNumber, so both orders must agree.
     */
    private String[] getFilters(Context context) {
        List<String> filters = new ArrayList<>();
        if (mFilteringWrapper.getAvailableFilters() != null) {
            for (IFilterUI filter : mFilteringWrapper.getAvailableFilters()) {
                filters.add(filter.getFilter().getUiName(context));
            }
        }
        return filters.toArray(new String[filters.size()]);
    }

    public void onClick(View view) {
        Context context = view.getContext();
        // Seeds the temporary list from the committed selection, so toggles start from it and are
        // simply dropped if the dialog is cancelled.
        mFilteringWrapper.initTempFiltersWithSelectedFilters();
        OrientableDialogFragment orientableDialogFragment = OrientableDialogFragment.getMultipleChoiceInstance(
                getString(context, R.string.filter_showtimes), null, getString(context, R.string.validate),
                getString(context, R.string.cancel), getFilters(context), getSelectedFilters(context), R.style.DialogStyle);

        orientableDialogFragment.setOrientableDialogButtonListener(this);
        orientableDialogFragment.setOrientableDialogMultipleChoicesListener(this);
        orientableDialogFragment.show(mFragmentManager, "dialog");
    }

    /**
     * With nothing selected, the label is the generic filter-showtimes string; otherwise it lists
     * short names, e.g. 3D and IMAX selected give "3D, IMAX".
     */
    public String getFilterButtonText(Context context) {
        return !hasFiltersEnabled() ? getString(context, R.string.filter_showtimes) : getFormattedFilterButtonText(context);
    }

    /**
     * Clears the filters and then reports the temporary list, so the listener receives whatever
     * clearFilters leaves there.
     */
    public void onCancelFilterButtonClick(View view) {
        mFilteringWrapper.clearFilters();

        if (mOnFilterSelectedListener != null) {
            mOnFilterSelectedListener.onFilterSelected(mFilteringWrapper.getTempFilters());
        }
    }

    /**
     * Index i is resolved by place number, not list position, so dialog item i is checked when the
     * filter with place i is in the committed selection.
     */
    private boolean[] getSelectedFilters(Context context) {
        String[] filters = getFilters(context);
        boolean selectedFilters[] = new boolean[filters.length];

        for (int i = 0; i < selectedFilters.length; i++) {
            selectedFilters[i] = isContainedInSelectedFilters(getFilterWithPlace(i));
        }

        return selectedFilters;
    }
    protected abstract IFilterUI getPremiumFilterUi();
    protected abstract void deactivatePremiumFilter();
    protected abstract void activatePremiumFilter();

    /**
     * Compares the underlying filter objects by identity, not the IFilterUI wrappers, so a
     * different wrapper around the same filter still counts as selected.
     */
    private boolean isContainedInSelectedFilters(IFilterUI filter) {
        List<IFilterUI> selectedFilters = mFilteringWrapper.getSelectedFilters();

        int selectedFiltersLength = selectedFilters.size();

        for (int i = 0; i < selectedFiltersLength; i++) {
            if (filter.getFilter() == selectedFilters.get(i).getFilter()) {
                return true;
            }
        }

        return false;
    }

    protected boolean hasFiltersEnabled() {
        return !IterUtil.isEmpty(mFilteringWrapper.getSelectedFilters());
    }

    /**
     * Linear search by place number; it returns null when no available filter has that place or
     * there are no available filters.
     */
    private IFilterUI getFilterWithPlace(int place) {
        if (mFilteringWrapper.getAvailableFilters() != null) {
            for (IFilterUI filter : mFilteringWrapper.getAvailableFilters()) {
                if (filter.getPlaceNumber() == place) {
                    return filter;
                }
            }
        }

        return null;
    }

    public int getCancelFiltersButtonVisibility() {
        return hasFiltersEnabled() ? View.VISIBLE : View.GONE;
    }

    private String getFormattedFilterButtonText(Context context) {
        String formattedFilters = "";

        for (IFilterUI filter : mFilteringWrapper.getSelectedFilters()) {
            formattedFilters = concatFilter(formattedFilters, filter.getFilter().getShortName(context));
        }

        return formattedFilters;
    }

    /**
     * Adds the separator only after the first entry, e.g. "" plus "3D" gives "3D", then "3D" plus
     * "IMAX" gives "3D, IMAX".
     */
    private String concatFilter(String formattedFilters, String newFilter) {
        String stringToConcat;

        if (TextUtils.isEmpty(formattedFilters)) {
            stringToConcat = newFilter;
        } else {
            stringToConcat = ", " + newFilter;
        }

        return formattedFilters + stringToConcat;
    }

    @Override
    public void onSelectedChoice(DialogInterface dialog, int choice, boolean choiceState) {
        List<IFilterUI> tempFilters = mFilteringWrapper.getTempFilters();

        if (choiceState) {
            tempFilters.add(getFilterWithPlace(choice));
        } else {
            for (int i = 0; i < tempFilters.size(); i++) {
                if (tempFilters.get(i).getPlaceNumber() == choice) {
                    tempFilters.remove(i);
                }
            }
        }
    }

    @Override
    public void onDialogPositiveButtonClicked(DialogInterface dialog) {
        // Commits the temporary list first, so the button text and cancel visibility already
        // reflect the new choice when the listener redraws.
        mFilteringWrapper.updateSelectedFilters();

        if (mOnFilterSelectedListener != null) {
            mOnFilterSelectedListener.onFilterSelected(mFilteringWrapper.getTempFilters());
        }
    }

    @Override
    public void onDialogNegativeButtonClicked(DialogInterface dialog) {
        dialog.dismiss();
    }
    /**
     * Does nothing by default; subclasses can override it to derive filters from the film list.
     */
    public void prepareData(List<IMovie> filmsList){}
}
