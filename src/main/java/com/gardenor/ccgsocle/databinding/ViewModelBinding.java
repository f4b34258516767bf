/*
 * Base for bindings that hold one view model: setVariable stores it, registers it for change
 * notifications when it is an Observable and marks the binding dirty, and executeBindings passes
 * it with the root's Context to the subclass's bind. One boolean replaces per-field dirty bits, so
 * any notification rebinds everything.
 */
package com.gardenor.ccgsocle.databinding;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import com.gardenor.ccgsocle.BR;

/**
 * What the data binding compiler generates for a cell layout whose one variable is its view
 * model: the views are bound again each time the view model is set or notifies a change.
 */
public abstract class ViewModelBinding<VM> extends ViewDataBinding {

    @Nullable
    protected VM mViewModel;
    private boolean mDirty = true;

    protected ViewModelBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // One local field, slot 0, holds the model's change registration.
        super(bindingComponent, root, 1);
        setRootTag(root);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.viewModel) {
            return false;
        }
        mViewModel = (VM) variable;
        // A value that is not an Observable passes null, which drops any earlier registration.
        updateRegistration(0, variable instanceof Observable ? (Observable) variable : null);
        invalidateAll();
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every notification, whatever its field id, leads to a full rebind.
        synchronized (this) {
            mDirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
        // With a null model the views keep their previous content; bind never receives null.
        if (mViewModel != null) {
            bind(mViewModel, getRoot().getContext());
        }
    }

    protected abstract void bind(VM viewModel, Context context);
}
