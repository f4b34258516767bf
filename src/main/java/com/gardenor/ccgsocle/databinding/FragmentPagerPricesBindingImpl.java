/*
 * Binds the prices and special-offers buttons by hand, with one dirty boolean in place of flag
 * bits. Any view-model change or invalidation sets the boolean. executeBindings clears it, then
 * reads text, visibility and click handlers from the current view model.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.gardenor.ccgsocle.BR;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.BasePagerPricesVM;

/**
 * Binds fragment_pager_prices: the prices button and the special offers one, each shown and
 * handled as the view model says.
 */
public class FragmentPagerPricesBindingImpl extends FragmentPagerPricesBinding {

    private boolean mDirty = true;

    public FragmentPagerPricesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, index 0, holds the view model that setViewModel registers.
        super(bindingComponent, root, 1, root.findViewById(R.id.prices_button), root.findViewById(R.id.special_offers));
        setRootTag(root);
    }

    @Override
    public void setViewModel(@Nullable BasePagerPricesVM viewModel) {
        updateRegistration(0, viewModel);
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.viewModel) {
            return false;
        }
        setViewModel((BasePagerPricesVM) variable);
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }

    /**
     * Any notification, whatever its field id, marks the whole binding dirty, so every property
     * change redoes both buttons.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Cleared before the views are set, so a change arriving mid-pass sets it again for the
        // next pass.
        synchronized (this) {
            mDirty = false;
        }
        BasePagerPricesVM viewModel = mViewModel;
        // With no view model the buttons keep whatever they last showed; nothing is cleared.
        if (viewModel == null) {
            return;
        }
        pricesButton.setText(getRoot().getContext().getString(R.string.prices));
        pricesButton.setVisibility(viewModel.getPricingButtonVisibility());
        // The method references are bound to this viewModel instance, so each pass re-creates the
        // listeners and they follow a swapped model.
        pricesButton.setOnClickListener(viewModel::onPriceButtonClick);
        specialOffers.setText(viewModel.getSpecialOfferButtonText(getRoot().getContext()));
        specialOffers.setVisibility(viewModel.getSpecialOffersButtonVisibility());
        specialOffers.setOnClickListener(viewModel::onSpecialOffersClick);
    }
}
