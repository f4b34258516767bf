package com.gardenor.ccgsocle.databinding;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.listing.empty.EmptyVM;

/**
 * Binding for the empty cells of the lists (item_showtimes_empty, item_events_empty,
 * item_current_tickets_empty): the message of their EmptyVM.
 */
public class ItemEmptyBinding extends ViewModelBinding<EmptyVM> {

    public final TextView emptyMessage;

    public ItemEmptyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        emptyMessage = root.findViewById(R.id.empty_message);
    }

    /**
     * One binding serves every empty-cell layout with an empty_message view; the message needs the
     * context, so it is fetched on each bind.
     */
    @Override
    protected void bind(EmptyVM viewModel, Context context) {
        emptyMessage.setText(viewModel.getMessage(context));
    }
}
