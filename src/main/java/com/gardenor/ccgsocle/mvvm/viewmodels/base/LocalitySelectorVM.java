/*
 * Backs a locality selector row. It shows the name of the locality it was given and shows an arrow
 * only when the row is clickable. On click it opens the locality selector screen for a result on
 * behalf of the calling fragment. The static clickableOrNot attaches or clears the row's click
 * listener according to the same flag.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.bratadex.model.interfaces.ILocality;
import com.gardenor.ccgsocle.activities.selector.LocalitySelectorActivity;

public class LocalitySelectorVM extends BaseViewModel {

    private final Fragment mCallerFragment;
    private final boolean mIsClickable;
    private final int mLocalityListingType;

    private ILocality mLocality;

    public LocalitySelectorVM(ILocality primaryLocality, boolean isClickable, Fragment callerFragment, int localityListingType) {
        mLocality = primaryLocality;
        mIsClickable = isClickable;
        mCallerFragment = callerFragment;
        mLocalityListingType = localityListingType;
    }

    public String getLocalityName() {
        return mLocality.getName();
    }

    public boolean isClickable() {
        return mIsClickable;
    }

    @SuppressWarnings("unused")
    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no calling fragment there is nothing to deliver a result to, so the click
                // does nothing.
                if (mCallerFragment != null) {
                    LocalitySelectorActivity.openMeForResult(v.getContext(), mCallerFragment, mLocalityListingType);
                }
            }
        };
    }

    public int getArrowVisibility() {
        return mIsClickable ? View.VISIBLE : View.GONE;
    }

    public static void clickableOrNot(View rootView, boolean isClickable, View.OnClickListener onClickListener) {
        if (isClickable) {
            rootView.setOnClickListener(onClickListener);
        } else {
            // Setting a click listener, even a null one, marks an Android view clickable.
            // Clickable is therefore reset afterwards, and this order must be kept.
            rootView.setOnClickListener(null);
            rootView.setClickable(false);
        }
    }
}
