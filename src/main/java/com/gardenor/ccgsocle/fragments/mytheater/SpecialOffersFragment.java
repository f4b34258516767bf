/*
 * Uses a SpecialOffersListingContainerView, built in code from the fragment's context, as the
 * entire view; the fragment carries no arguments or state and inflates no layout.
 */
package com.gardenor.ccgsocle.fragments.mytheater;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.gardenor.ccgsocle.fragments.base.BaseFragment;
import com.gardenor.ccgsocle.views.listing.mytheater.SpecialOffersListingContainerView;

public class SpecialOffersFragment extends BaseFragment {
    public static SpecialOffersFragment getInstance() {
        return new SpecialOffersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return new SpecialOffersListingContainerView(getContext());
    }
}
