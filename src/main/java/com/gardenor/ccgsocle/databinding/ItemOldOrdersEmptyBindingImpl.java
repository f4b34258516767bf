/*
 * Shows a label from an EmptyVM in the empty old-orders row. Setting the model or a change notice
 * from it sets 0x1, and invalidateAll sets 0x2. On either bit, executeBindings asks the model for
 * its label using the root view's context and writes it to the single text view; with no model the
 * text becomes null.
 */
package com.gardenor.ccgsocle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardenor.ccgsocle.mvvm.listing.empty.EmptyVM;
import com.gardenor.util.view.font.FontTextView;

public class ItemOldOrdersEmptyBindingImpl extends ItemOldOrdersEmptyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final FontTextView mboundView1;

    public ItemOldOrdersEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 2 views, the root frame at index 0 and the text view at index 1, and with no
        // id table only tagged views are collected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemOldOrdersEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed slot, the model itself.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FontTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The first pass runs with 0x2, so the text is set to null until a model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value; because 0x2 is inside mask 0x3, the label
                // is refreshed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((EmptyVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable EmptyVM ViewModel) {
        // Registering in slot 0 makes the model's change notices reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((EmptyVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(EmptyVM ViewModel, int fieldId) {
        // Only fieldId 0 marks the row dirty, and other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under the lock, so bits set during the pass survive for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EmptyVM viewModel = mViewModel;
        String viewModelGetLabelRootGetContext = null;

        // label from the view model, or null without one
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // getLabel needs a Context, taken from the root view, so the label is resolved
                    // again on every pass that runs.
                    viewModelGetLabelRootGetContext = viewModel.getLabel(getRoot().getContext());
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, viewModelGetLabelRootGetContext);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
