/*
 * Base view model for fragments that may host a locality selector. It holds a LocalitySelectorVM
 * that is set after construction and is null until setLocalitySelectorVM is called.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments;

import android.view.View;

import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.LocalitySelectorVM;

public class BaseSelectorFragmentVM extends BaseViewModel {

    private boolean hasSelector;
    private LocalitySelectorVM mLocalitySelectorVM;

    public BaseSelectorFragmentVM(boolean hasSelector) {
        this.hasSelector = hasSelector;
    }

    public void setLocalitySelectorVM(LocalitySelectorVM vm) {
        mLocalitySelectorVM = vm;
    }


    public LocalitySelectorVM getLocalitySelectorViewModel() {
        return mLocalitySelectorVM;
    }

    public int getSelectorVisibility() {
        return View.GONE;
    }

}
