/*
 * Shows search results for a query: getInstance stores the query in the fragment arguments,
 * onCreateView reads it back and builds a results listing with it, and updateSearch passes later
 * queries to that same listing instead of rebuilding the view.
 */
package com.gardenor.ccgsocle.fragments.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardenor.ccgsocle.fragments.base.BaseFragment;
import com.gardenor.ccgsocle.utils.BundleManager;
import com.gardenor.ccgsocle.views.listing.search.SearchResultVerticalListingContainerView;

public class SearchFragment extends BaseFragment {
    private SearchResultVerticalListingContainerView mListing;
    public static SearchFragment getInstance(String search)
    {
        SearchFragment fragment = new SearchFragment();
        new BundleManager().attachString(search).into(fragment);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String search = new BundleManager().from(this).extractString();
        mListing = new SearchResultVerticalListingContainerView(getContext());
        mListing.setData(search);
        return mListing;
    }

    /**
     * Only valid after onCreateView has run, since mListing stays null until then.
     */
    public void updateSearch(String search)
    {
        mListing.updateSearch(search);
    }
}
