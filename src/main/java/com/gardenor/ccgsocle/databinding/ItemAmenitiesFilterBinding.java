/*
 * Shows the state of the amenity filter on a button and wires the control that clears it. Each
 * bind call reads the button text and the clear control's visibility from BaseAmenitiesFilterVM,
 * and sends both clicks back to the same view model.
 */
package com.gardenor.ccgsocle.databinding;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.listing.ondisplay.BaseAmenitiesFilterVM;

/**
 * Binding for item_amenities_filter: the button that opens the filter dialog, showing the
 * selected filters, and the one that clears them.
 */
public class ItemAmenitiesFilterBinding extends ViewModelBinding<BaseAmenitiesFilterVM> {

    public final TextView filterButton;
    public final View cancelFilters;

    public ItemAmenitiesFilterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        filterButton = root.findViewById(R.id.filter_button);
        cancelFilters = root.findViewById(R.id.cancel_filters);
    }

    @Override
    protected void bind(BaseAmenitiesFilterVM viewModel, Context context) {
        filterButton.setText(viewModel.getFilterButtonText(context));
        // Listeners are set again on every bind and replace the previous ones, so a recycled row
        // always calls the view model it now shows.
        filterButton.setOnClickListener(viewModel::onClick);
        cancelFilters.setVisibility(viewModel.getCancelFiltersButtonVisibility());
        cancelFilters.setOnClickListener(viewModel::onCancelFilterButtonClick);
    }
}
