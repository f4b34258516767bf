/*
 * Colours the day tabs and fills them through the static TabsVM.setTabs. It passes the dates, the
 * tab selection listener, an update flag and the initial date, so creating the tabs is left to
 * TabsVM.
 */
package com.gardenor.ccgsocle.databinding;

import android.content.Context;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.tabs.TabLayout;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.listing.ondisplay.TabsVM;

/**
 * Binding for item_tabs: the day tabs of the on-display list.
 */
public class ItemTabsBinding extends ViewModelBinding<TabsVM> {

    public final TabLayout tabs;

    public ItemTabsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tabs = root.findViewById(R.id.tabs);
    }

    @Override
    protected void bind(TabsVM viewModel, Context context) {
        tabs.setBackgroundColor(viewModel.getBackgroundColor(context));
        // shouldUpdateView is read on every bind and handed to setTabs, which receives it with the
        // dates and decides what to do with the existing tabs.
        TabsVM.setTabs(tabs, viewModel.getDates(), viewModel.getOnTabSelectedListener(), viewModel.shouldUpdateView(),
                viewModel.getInitialDate());
    }
}
