/*
 * Binds one old-order list row to an OldOrderVM by mapping the row's views once, then refreshing
 * them whenever bits in mDirtyFlags are set. setViewModel and change notices from the registered
 * model set bit 0x1, and invalidateAll sets bit 0x2. executeBindings reads and clears the flags
 * under the instance lock, the same lock every writer takes. On either bit it pushes the poster
 * URL, subtitle and title into the views and reattaches the row's click listener.
 */
package com.gardenor.ccgsocle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardenor.ccgsocle.mvvm.base.BindingAdapters;
import com.gardenor.ccgsocle.mvvm.listing.myorders.BaseOldOrderVM;
import com.gardenor.ccgsocle.mvvm.listing.myorders.OldOrderVM;
import com.gardenor.util.view.font.FontTextView;

public class ItemOldOrderBindingImpl extends ItemOldOrderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ItemOldOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 4 views from the tagged layout into an array indexed by binding
        // index, and the private constructor casts them. With both tables null, only views tagged
        // for binding are gathered.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemOldOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and only slot 0, the view model, is ever
        // registered.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (FontTextView) bindings[3]
            , (FontTextView) bindings[2]
        );
        this.image.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Setting 0x2 makes the first executeBindings fill every view even before any model is
        // set, so texts and image start out null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the initial all-ones value with just 0x2,
                // and since executeBindings tests 0x3, this alone forces a full refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the 0x2 from invalidateAll, means the views have not yet caught
        // up.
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
        // Variable id 1 is the only one this layout accepts, and any other id returns false so the
        // caller knows the value was not taken.
        if (1 == variableId) {
            setViewModel((OldOrderVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OldOrderVM ViewModel) {
        // Registers the new model in slot 0 so its property-change callbacks reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells the binding's own listeners first, then schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((OldOrderVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(OldOrderVM ViewModel, int fieldId) {
        // fieldId 0 is the whole-object change notice; other field ids return false and cause no
        // rebind.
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
        // Copying and resetting under the lock means changes arriving during this pass set fresh
        // bits for the next one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseOldOrderVM viewModel = mViewModel;
        String viewModelPosterUrl = null;
        String viewModelSubtitle = null;
        String viewModelTitle = null;

        // values read from the view model, or null without one
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    viewModelPosterUrl = viewModel.getPosterUrl();
                    viewModelSubtitle = viewModel.getSubtitle();
                    viewModelTitle = viewModel.getTitle();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setRoundedImage(this.image, viewModelPosterUrl);
            TextViewBindingAdapter.setText(this.subtitle, viewModelSubtitle);
            TextViewBindingAdapter.setText(this.title, viewModelTitle);
            final OldOrderVM clicked = mViewModel;
            // clicked captures the model current at bind time, and with no model the row's click
            // listener is removed.
            this.mboundView0.setOnClickListener(clicked == null ? null : view -> clicked.onClickTicket(view, view.getContext()));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
