/*
 * Fills one ticket line row from a TicketLineVM: the price text, the label text and the label's
 * content description. setViewModel and the observer registered through updateRegistration both
 * set dirty bit 0x1, invalidateAll sets bit 0x2, and each path asks for a rebind. executeBindings
 * later takes and clears the bits under the instance lock and writes the views when either bit is
 * set. The lock guards mDirtyFlags, which setters, change callbacks and the rebind pass all read
 * and write.
 */
package com.gardenor.ccgsocle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemTicketLineBindingImpl extends ItemTicketLineBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ItemTicketLineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the three views of the layout into an array: index 0 is the root
        // RelativeLayout, 1 is price and 2 is priceTitle, matching the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemTicketLineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.gardenor.util.view.font.FontTextView) bindings[1]
            , (com.gardenor.util.view.font.FontTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The binding tags are cleared once mapping has found the views; setRootTag then tags the
        // root with this binding.
        this.mboundView0.setTag(null);
        this.price.setTag(null);
        this.priceTitle.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first rebind writes every view even if a view model is never set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the all-ones start value, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted, the same id passed to notifyPropertyChanged in
        // setViewModel; any other id returns false and leaves the binding unchanged.
        if (1 == variableId) {
            setViewModel((com.gardenor.ccgsocle.mvvm.listing.myorders.TicketLineVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gardenor.ccgsocle.mvvm.listing.myorders.TicketLineVM ViewModel) {
        // Registers the new model as local field 0, so its change callbacks come back through
        // onFieldChange with localFieldId 0.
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
                return onChangeViewModel((com.gardenor.ccgsocle.mvvm.listing.myorders.TicketLineVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gardenor.ccgsocle.mvvm.listing.myorders.TicketLineVM ViewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the row dirty; a change reported with any other field id
            // returns false and triggers no rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing the flags in one locked step means a change arriving while the
            // views are written sets a fresh bit and gets its own pass.
            mDirtyFlags = 0;
        }
        java.lang.String linePriceViewModelGetLinePrice = null;
        java.lang.String lineLabelViewModelGetLineLabel = null;
        com.gardenor.ccgsocle.mvvm.listing.myorders.TicketLineVM viewModel = mViewModel;
        java.lang.String contentDescription = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no view model the three strings stay null, so both texts are cleared and
                // the content description is set to null.
                if (viewModel != null) {
                    // read viewModel.lineLabel
                    lineLabelViewModelGetLineLabel = viewModel.getLineLabel();
                    // read viewModel.linePrice
                    linePriceViewModelGetLinePrice = viewModel.getLinePrice();
                    // read viewModel.contentDescription
                    contentDescription = viewModel.getContentDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, linePriceViewModelGetLinePrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceTitle, lineLabelViewModelGetLineLabel);
            // Example: after invalidateAll the flags are 0x2, and 0x2 & 0x3 is nonzero, so both
            // texts are written; the content description is written only when the build SDK level
            // is at least 4.
            if (getBuildSdkInt() >= 4) {
                this.priceTitle.setContentDescription(contentDescription);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
