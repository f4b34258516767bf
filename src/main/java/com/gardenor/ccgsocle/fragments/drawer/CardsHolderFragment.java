/*
 * Shows the user's fidelity cards through a data-bound layout whose view model reports add-button
 * clicks back to this fragment. A click opens the add-card screen for a result. When a result with
 * request code 456 and a non-null intent comes back, the user in its "User_key" extra replaces the
 * one held by UserManager, and the listing is then refreshed.
 */
package com.gardenor.ccgsocle.fragments.drawer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.bratadex.model.interfaces.IUser;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.cardholder.AddFidelityCardActivity;
import com.gardenor.ccgsocle.data.UserManager;
import com.gardenor.ccgsocle.databinding.FragmentCardsHolderBinding;
import com.gardenor.ccgsocle.fragments.base.BaseFragment;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.cards.CardsHolderFragmentVM;
import com.gardenor.ccgsocle.views.listing.cardholder.FidelityCardsVerticalListingContainerView;

public class CardsHolderFragment extends BaseFragment implements CardsHolderFragmentVM.OnAddButtonClickListener
{
    /**
     * Taken from the binding in onCreateView so that onActivityResult can refresh it; it is null
     * until the view has been created.
     */
    private FidelityCardsVerticalListingContainerView mListing;

    public static CardsHolderFragment getInstance()
    {
        return new CardsHolderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        FragmentCardsHolderBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cards_holder, container, false);

        // The fragment passes itself as the view model's click listener, which is how
        // onAddButtonClick gets called.
        binding.setViewModel(new CardsHolderFragmentVM(this));

        mListing = binding.listing;

        return binding.getRoot();
    }

    @Override
    public void onAddButtonClick(Context context)
    {
        AddFidelityCardActivity.openMeForResult(context, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Both checks must pass; a result with a null intent leaves the stored user and the
        // listing untouched.
        if (requestCode == 456 && data != null)
        {
            UserManager.INSTANCE.setUser((IUser) data.getParcelableExtra("User_key"));
            // Runs only after the stored user has been replaced, so the refresh follows the new
            // user.
            mListing.update();
        }
    }
}
