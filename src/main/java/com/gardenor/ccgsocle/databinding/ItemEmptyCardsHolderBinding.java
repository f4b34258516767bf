package com.gardenor.ccgsocle.databinding;

import android.content.Context;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;

/**
 * Binding for item_empty_cards_holder, the cell of a cards list without cards: its text is fixed.
 */
public class ItemEmptyCardsHolderBinding extends ViewModelBinding<BaseViewModel> {

    public ItemEmptyCardsHolderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    /**
     * Nothing to bind: the layout's text is fixed, so the view model is accepted but never read.
     */
    @Override
    protected void bind(BaseViewModel viewModel, Context context) {
    }
}
