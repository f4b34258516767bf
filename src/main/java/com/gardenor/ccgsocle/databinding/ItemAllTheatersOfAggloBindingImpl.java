/*
 * Connects the "all theaters" row to its AllTheatersOfAggloVM. setViewModel, or a whole-object
 * change from the observed view model, sets dirty bit 0x1, while invalidateAll sets 0x2.
 * executeBindings then takes a copy of the bits, clears them and copies the title and check mark
 * visibility from the view model. The same pass makes the whole row clickable. Access to
 * mDirtyFlags synchronizes on this.
 */
package com.gardenor.ccgsocle.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gardenor.ccgsocle.R;

/**
 * Binds item_all_theaters_of_agglo from its view model each time the view model is set.
 */
public class ItemAllTheatersOfAggloBindingImpl extends ItemAllTheatersOfAggloBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        // Slot 0 is the root; the title and the check mark are found by these ids.
        sViewsWithIds.put(R.id.check, 2);
    }

    public ItemAllTheatersOfAggloBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemAllTheatersOfAggloBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value, so the first pass sees only 0x2, which still
                // passes the 0x3 test.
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
            setViewModel((com.gardenor.ccgsocle.mvvm.listing.selector.AllTheatersOfAggloVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gardenor.ccgsocle.mvvm.listing.selector.AllTheatersOfAggloVM ViewModel) {
        // Moves the observation from any previous view model to this one, as local field 0.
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
        // Only a whole-object change of the view model marks the binding dirty; anything else
        // returns false.
        if (localFieldId == 0 && fieldId == 0) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final com.gardenor.ccgsocle.mvvm.listing.selector.AllTheatersOfAggloVM viewModel = mViewModel;
        // Without a view model the views keep what they show.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // The view model builds the title text using the root's context.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModel.getTitle(getRoot().getContext()));
            this.check.setVisibility(viewModel.getCheckmarkVisibility());
            // The method reference is tied to this view model instance, so clicks reach it until a
            // later bind replaces the listener. The whole row is the click target.
            getRoot().setOnClickListener(viewModel::onClick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
