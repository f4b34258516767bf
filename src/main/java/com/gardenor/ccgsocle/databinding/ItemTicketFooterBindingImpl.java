/*
 * Fills a two-line footer from a TicketFooterVM. setViewModel, or a whole-object notification from
 * the registered model, marks the binding dirty and requests a rebind; executeBindings then reads
 * getPaymentDetails and getPaymentTotal and writes them to the two text views. Because the
 * constructor invalidates everything, the first pass runs even before a model is set and leaves
 * both texts empty. All access to mDirtyFlags holds the instance lock.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Fills the ticket footer from a TicketFooterVM. Flag 0x1 marks a view-model change and flag
 * 0x2 a full invalidation.
 */
public class ItemTicketFooterBindingImpl extends ItemTicketFooterBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no ids to look up, mapBindings places the views by the binding tags in the layout,
        // which is why the constructor sets each tag to null once the view is held.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.gardenor.util.view.font.FontTextView mboundView1;
    @NonNull
    private final com.gardenor.util.view.font.FontTextView mboundView2;

    public ItemTicketFooterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, 1 the amount and 2 the payment line.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemTicketFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 is where updateRegistration keeps the view model's listener.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.gardenor.util.view.font.FontTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.gardenor.util.view.font.FontTextView) bindings[2];
        this.mboundView2.setTag(null);
        // Tags the root with this binding so a later bind on the same view returns it rather than
        // building another.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: a pending 0x1 is dropped, which loses nothing because 0x2
                // alone passes the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero right after construction, since invalidateAll stores 0x2 and only
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false so the caller knows it does not belong to this
        // layout.
        if (1 == variableId) {
            setViewModel((com.gardenor.ccgsocle.mvvm.listing.myorders.TicketFooterVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gardenor.ccgsocle.mvvm.listing.myorders.TicketFooterVM ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that its bindable view-model property changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only registration slot 0 exists, so any other id falls through to false.
                return onChangeViewModel((com.gardenor.ccgsocle.mvvm.listing.myorders.TicketFooterVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gardenor.ccgsocle.mvvm.listing.myorders.TicketFooterVM value, int fieldId) {
        // Only fieldId 0, a change of the whole object, marks it dirty.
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
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a flag raised while the views are written schedules
            // another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPaymentDetails = null;
        java.lang.String viewModelPaymentTotal = null;
        com.gardenor.ccgsocle.mvvm.listing.myorders.TicketFooterVM viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null view model leaves every value at its default, which clears the views.
                if (viewModel != null) {
                    // read viewModel.getPaymentDetails()
                    viewModelPaymentDetails = viewModel.getPaymentDetails();
                    // read viewModel.getPaymentTotal()
                    viewModelPaymentTotal = viewModel.getPaymentTotal();
                }
        }
        // The same mask guards the writes, so a pass with no dirty bits touches no view.
        if ((dirtyFlags & 0x3L) != 0) {

            // mboundView1 gets getPaymentDetails and mboundView2 gets getPaymentTotal;
            // TextViewBindingAdapter.setText skips the write when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelPaymentDetails);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelPaymentTotal);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
