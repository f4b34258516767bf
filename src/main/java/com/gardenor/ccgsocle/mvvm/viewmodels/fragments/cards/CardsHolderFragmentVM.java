/*
 * Forwards the add-button click of a card holder screen to a listener given at construction, and
 * does nothing when no listener was supplied.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.cards;

import android.content.Context;

import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;

public class CardsHolderFragmentVM extends BaseViewModel {

    private OnAddButtonClickListener mOnAddButtonClickListener;

    public CardsHolderFragmentVM(OnAddButtonClickListener onAddButtonClickListener) {
        mOnAddButtonClickListener = onAddButtonClickListener;
    }

    /**
     * A null listener turns the click into a no-op instead of a NullPointerException.
     */
    public void onAddButtonClick(Context context) {
        if (null == mOnAddButtonClickListener) {
            return;
        }

        mOnAddButtonClickListener.onAddButtonClick(context);
    }

    public interface OnAddButtonClickListener {
        void onAddButtonClick(Context context);
    }
}
