/*
 * Fills the order header from a TicketHeaderVM. A new model, or a whole-object notification from
 * the registered one, sets a dirty bit and requests a rebind; executeBindings then reads six
 * values, two of them built with the root view's Context, and writes them to five text views. The
 * theater line takes both its text and its visibility from the model. All state is one dirty-flag
 * word guarded by the instance lock, read and cleared in one step so changes arriving mid-pass are
 * not lost.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Fills the ticket header from a TicketHeaderVM. Flag 0x1 marks a view-model change and flag
 * 0x2 a full invalidation.
 */
public class ItemTicketHeaderBindingImpl extends ItemTicketHeaderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id lookup: mapBindings finds the six views by their binding tags, and the constructor
        // clears each tag once the view is held.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.gardenor.util.view.font.FontTextView mboundView1;
    @NonNull
    private final com.gardenor.util.view.font.FontTextView mboundView2;
    @NonNull
    private final com.gardenor.util.view.font.FontTextView mboundView3;
    @NonNull
    private final com.gardenor.util.view.font.FontTextView mboundView4;
    @NonNull
    private final com.gardenor.util.view.font.FontTextView mboundView5;

    public ItemTicketHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, 1 to 5 the title, movie, date, theater and seats.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemTicketHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, for the view model's change registration.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.gardenor.util.view.font.FontTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.gardenor.util.view.font.FontTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.gardenor.util.view.font.FontTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.gardenor.util.view.font.FontTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.gardenor.util.view.font.FontTextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Stores 0x2 so the first pass runs; with no model it writes null text into all five
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: 0x2 alone passes the 0x3 mask, so any earlier 0x1
                // need not be kept.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings clears the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one accepted; anything else returns false and is left
        // untouched.
        if (1 == variableId) {
            setViewModel((com.gardenor.ccgsocle.mvvm.listing.myorders.TicketHeaderVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gardenor.ccgsocle.mvvm.listing.myorders.TicketHeaderVM ViewModel) {
        // Registers a listener on the new model in slot 0, replacing any listener on the previous
        // one.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that its bindable view-model property changed, before
        // the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registration, so it is the only id routed to
                // onChangeViewModel.
                return onChangeViewModel((com.gardenor.ccgsocle.mvvm.listing.myorders.TicketHeaderVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gardenor.ccgsocle.mvvm.listing.myorders.TicketHeaderVM value, int fieldId) {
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
            // Reading and clearing together, under the lock, means a flag set during the view
            // writes leads to a further pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelMovieTitle = null;
        java.lang.String viewModelDate = null;
        java.lang.String viewModelTheatre = null;
        // Starts at 0, View.VISIBLE, so with no model the theater line stays shown, with empty
        // text.
        int viewModelTheatreVisibility = 0;
        java.lang.String viewModelSeats = null;
        com.gardenor.ccgsocle.mvvm.listing.myorders.TicketHeaderVM viewModel = mViewModel;
        // Taken once per pass, before the null check, because getTitle and getSeats take it as an
        // argument.
        android.content.Context rootContext = getRoot().getContext();

        if ((dirtyFlags & 0x3L) != 0) {

                // A null view model leaves every value at its default, which clears the views.
                if (viewModel != null) {
                    // read viewModel.getTitle(rootContext)
                    viewModelTitle = viewModel.getTitle(rootContext);
                    // read viewModel.getMovieTitle()
                    viewModelMovieTitle = viewModel.getMovieTitle();
                    // read viewModel.getDate()
                    viewModelDate = viewModel.getDate();
                    // read viewModel.getTheatre()
                    viewModelTheatre = viewModel.getTheatre();
                    // read viewModel.getTheatreVisibility()
                    viewModelTheatreVisibility = viewModel.getTheatreVisibility();
                    // read viewModel.getSeats(rootContext)
                    viewModelSeats = viewModel.getSeats(rootContext);
                }
        }
        // Same 0x3 mask as the read block, so values are written only in a pass that also read
        // them.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelMovieTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelTheatre);
            // The visibility goes onto the same view as the theater text, after that text is set.
            this.mboundView4.setVisibility(viewModelTheatreVisibility);
            // The seats line is the last write; like the title it comes from a call given the root
            // context.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelSeats);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
