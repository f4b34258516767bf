/*
 * Base class for fragments whose data depends on the current locality held by LocalityManager and
 * that show a locality selector. It remembers the code of the locality its data was built for. On
 * resume it compares that code with the manager's current locality and, if they differ, rebuilds
 * the selector and calls onUpdateLocality. A pick returned with request code 0 updates the
 * manager, the selector and the data at once, and sets mJustUpdated so the next onResume does not
 * refresh a second time. Subclasses supply the layout, view model and listing type, and must
 * create mDataBinding through initBinding before updateSelector runs.
 */
package com.gardenor.ccgsocle.fragments.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bratadex.model.interfaces.ILocality;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.LocalitySelectorVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.BaseSelectorFragmentVM;

public abstract class BaseSelectorFragment extends BaseFragment {

    //locality code of the data in the fragment
    private String mCurrentDataLocalityCode;
    /**
     * True from the moment onActivityResult handles a pick until the following onResume clears it.
     */
    protected boolean mJustUpdated;
    /**
     * Kept so updateSelector can reach the selector view's nested binding.
     */
    protected ViewDataBinding mDataBinding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no current locality the code stays null, which turns off the change check in
        // onResume.
        if (LocalityManager .get().getCurrentLocality() != null) {
            mCurrentDataLocalityCode = LocalityManager.get().getCurrentLocality().getCode();
        }

    }

    @Nullable
    protected ViewDataBinding initBinding(
            @Nullable LayoutInflater inflater,
            @Nullable ViewGroup viewGroup,
            @Nullable Bundle savedInstanceState
    ) {
        // getLayoutId and getViewModel are called here, so the subclass must have both ready
        // before it calls initBinding.
        mDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), viewGroup, false);
        // 1 is the generated binding id of the "viewModel" variable
        mDataBinding.setVariable(1, getViewModel());

        return mDataBinding;
    }

    @Override
    public void onResume() {
        super.onResume();
        ILocality currentLocality = LocalityManager.get().getCurrentLocality();

        // Refreshes only when no pick was just handled, both codes are known and they differ. For
        // example, stored "A" and current "B" triggers a refresh and stores "B". A null stored
        // code never triggers one.
        if (!mJustUpdated && currentLocality != null && mCurrentDataLocalityCode != null && !mCurrentDataLocalityCode.equals(currentLocality.getCode())) {
            updateSelector(currentLocality);
            onUpdateLocality();
            mCurrentDataLocalityCode = currentLocality.getCode();
        }

        // Cleared on every resume, so only the resume right after a pick is skipped.
        mJustUpdated = false;
    }

    protected void updateSelector(@Nullable ILocality locality) {
        if (locality != null) {
            // A new selector view model is built on each update, using the clickability and
            // listing type from the subclass hooks.
            LocalitySelectorVM selectorVM = new LocalitySelectorVM(locality, isSelectorClickable(), this, getLocalityListingType());
            getViewModel().setLocalitySelectorVM(selectorVM);
            // The variable on the selector's own binding is rebound only when the selector view
            // has a binding of its own.
            if (DataBindingUtil.getBinding(mDataBinding.getRoot().findViewById(R.id.selector)) != null) {
                DataBindingUtil.getBinding(mDataBinding.getRoot().findViewById(R.id.selector)).setVariable(1, selectorVM);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 0 with a non-null "locality" extra is handled. Other results are
        // ignored here.
        if (requestCode == 0) {
            if (intent != null && intent.getStringExtra("locality") != null) {
                // The hook runs before the manager changes, so subclasses still see the old
                // locality.
                performBeforeUpdateLocality();
                String localityCode = intent.getStringExtra("locality");
                String localityType = intent.getStringExtra("type");
                ILocality locality = LocalityManager.get().getLocalityWithCode(localityCode, localityType);
                LocalityManager.get().updateCurrentLocality(locality);

                // The code is stored before the refresh, so the check in onResume finds the two
                // codes equal.
                mCurrentDataLocalityCode = locality.getCode();
                updateSelector(locality);
                onUpdateLocality();
                mJustUpdated = true;
            }
        }
    }

    protected void performBeforeUpdateLocality() {
        // TO OVERRIDE
    }

    /**
     * By default the selector cannot be clicked. Subclasses override this to allow picking.
     */
    protected boolean isSelectorClickable() {
        return false;
    }

    protected abstract boolean hasSelector();
    protected abstract int getLocalityListingType();
    protected abstract int getLayoutId();
    protected abstract BaseSelectorFragmentVM getViewModel();
    protected void onUpdateLocality() {
    }
}
