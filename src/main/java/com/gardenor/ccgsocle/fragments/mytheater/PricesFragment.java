/*
 * Shows a theater's prices by inflating a data-bound layout and binding it to a PagerPricesVM
 * built from that theater. The theater comes from the arguments attached by getInstance, or from
 * setTheater.
 */
package com.gardenor.ccgsocle.fragments.mytheater;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.bratadex.model.interfaces.ITheater;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.databinding.FragmentPagerPricesBinding;
import com.gardenor.ccgsocle.fragments.base.BaseFragment;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.PagerPricesVM;
import com.gardenor.ccgsocle.utils.BundleManager;

public class PricesFragment extends BaseFragment {

    private ITheater mTheater;

    public static PricesFragment getInstance(ITheater theater) {
        PricesFragment fragment = new PricesFragment();
        new BundleManager().attachTheater(theater).into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only the arguments are read, not savedInstanceState, so a recreated fragment gets the
        // theater first passed to getInstance.
        BundleManager bundleManager = new BundleManager().from(this);
        mTheater = bundleManager.extractTheater();
        super.onCreate(savedInstanceState);
    }

    /**
     * Replaces the theater used by the next onCreateView; a view model that is already bound is
     * not rebuilt here.
     */
    public void setTheater(ITheater theater) {
        mTheater = theater;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentPagerPricesBinding pricesBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_pager_prices, container, false);
        pricesBinding.setViewModel(new PagerPricesVM(mTheater));
        return pricesBinding.getRoot();
    }

}
