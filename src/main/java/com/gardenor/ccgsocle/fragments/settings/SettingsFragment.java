/*
 * Builds the settings screen by inflating a data-bound layout and binding a SettingsVM made from
 * the current context.
 */
package com.gardenor.ccgsocle.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.databinding.FragmentSettingsBinding;
import com.gardenor.ccgsocle.fragments.base.BaseFragment;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.settings.SettingsVM;

public class SettingsFragment extends BaseFragment {

    public SettingsFragment() {
        // Required empty public constructor
    }

    public static SettingsFragment getInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentSettingsBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false);
        // A new view model is made on each view creation and bound before the root view is
        // returned.
        SettingsVM vm = new SettingsVM(getContext());
        binding.setViewModel(vm);
        return binding.getRoot();
    }
}
