/*
 * Writes a theater's name and address into the header above its next showtimes.
 * ExpressTheaterInfosVM builds both strings from the bind context, and the header has no click
 * handling.
 */
package com.gardenor.ccgsocle.databinding;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.listing.express.ExpressTheaterInfosVM;

/**
 * Binding for item_express_cinema_infos: the theater's name and address above its next showtimes.
 */
public class ItemExpressCinemaInfosBinding extends ViewModelBinding<ExpressTheaterInfosVM> {

    public final TextView theaterName;
    public final TextView theaterAddress;

    public ItemExpressCinemaInfosBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        theaterName = root.findViewById(R.id.theater_name);
        theaterAddress = root.findViewById(R.id.theater_address);
    }

    @Override
    protected void bind(ExpressTheaterInfosVM viewModel, Context context) {
        // Both getters receive the context passed to bind, so the strings are produced when the
        // row is bound, not when the view model is created.
        theaterName.setText(viewModel.getTheaterName(context));
        theaterAddress.setText(viewModel.getTheaterAddress(context));
    }
}
