/*
 * A RecyclerView holder that can carry a ViewDataBinding. setViewModel stores a view model in
 * binding variable 1 and applies it at once. getBinding exposes the binding to adapters.
 */
package com.gardenor.ccgsocle.mvvm.base;

import android.content.Context;
import android.view.View;

import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BindingViewHolder extends RecyclerView.ViewHolder {

    /**
     * Stays null when the holder is built from a plain View, so setViewModel and getBinding
     * callers must handle that case.
     */
    private ViewDataBinding mViewDataBinding;

    public BindingViewHolder(View itemView) {
        super(itemView);
    }

    public BindingViewHolder(ViewDataBinding viewDataBinding) {
        super(viewDataBinding.getRoot());
        this.mViewDataBinding = viewDataBinding;
    }

    public void setViewModel(Observable viewModel) {
        // 1 is the generated binding id of the view model variable
        mViewDataBinding.setVariable(1, viewModel);
        mViewDataBinding.executePendingBindings();
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public ViewDataBinding getBinding() {
        return mViewDataBinding;
    }
}
