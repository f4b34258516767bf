/*
 * Connects an OrderVersoDetailFragmentVM to the order verso details layout: it pushes the view
 * model's poster URL into the root TicketLayout and routes back-button clicks to the view model's
 * onBackPressed. Pending work is a bitmask in which 0x1 marks a view model change and 0x2 marks a
 * full invalidation. setViewModel, change callbacks and invalidateAll set bits and request a
 * rebind. executeBindings later takes and clears the bits under the object lock and touches only
 * the views those bits cover.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardenor.ccgsocle.R;

public class FragmentOrderVersoDetailsStubBindingImpl extends FragmentOrderVersoDetailsStubBinding implements com.gardenor.ccgsocle.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Places the ticket_content view in slot 2 of the bindings array; slots 0 and 1 are filled
        // by the root and the back button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ticket_content, 2);
    }
    @NonNull
    private final com.gardenor.ccgsocle.views.ticket.TicketLayout mboundView0;
    @NonNull
    private final android.view.View.OnClickListener mCallback14;
    /**
     * Starts with every bit set, but the constructor's invalidateAll immediately narrows it to
     * 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentOrderVersoDetailsStubBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 3-slot array: 0 is the root TicketLayout, 1 the back button, 2 the
        // RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentOrderVersoDetailsStubBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, because only the view model itself is observed, in registration slot 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.backButton.setTag(null);
        this.mboundView0 = (com.gardenor.ccgsocle.views.ticket.TicketLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 1);
        // Sets the flags to 0x2 and schedules the first pass, which installs the click listener
        // and sets the poster from a still-null view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x2 is matched by both masks in executeBindings
                // (0x3 for the poster, 0x2 for the listener).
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
        // Variable id 1 is routed to setViewModel; any other id returns false so the caller knows
        // nothing was set.
        if (1 == variableId) {
            setViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderVersoDetailFragmentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderVersoDetailFragmentVM ViewModel) {
        // Moves the change observer in slot 0 from any earlier view model to this one (or drops it
        // for null), so later notifications reach onFieldChange.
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
        // Slot 0 is the only registration and always holds the view model.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderVersoDetailFragmentVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderVersoDetailFragmentVM ViewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0, the whole-object notification, marks the view model dirty; a
            // single-property notification returns false and causes no rebind.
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
        // Snapshots and clears the flags under the lock, so a change arriving mid-pass sets fresh
        // bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMoviePoster = null;
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderVersoDetailFragmentVM viewModel = mViewModel;

        // 0x3 matches a new view model or a full invalidation; after setViewModel the flags are
        // 0x1, so only the poster is refreshed and the listener is left in place.
        if ((dirtyFlags & 0x3L) != 0) {

                // With no view model the URL stays null and null is still passed to setPosterUrl.
                if (viewModel != null) {
                    // read viewModel.moviePoster
                    viewModelMoviePoster = viewModel.getMoviePoster();
                }

                com.gardenor.ccgsocle.views.ticket.TicketLayout.setPosterUrl(this.mboundView0, viewModelMoviePoster);
        }
        // The listener is attached only on a full invalidation; it does not depend on the view
        // model because the callback reads mViewModel when the click happens.
        if ((dirtyFlags & 0x2L) != 0) {

            this.backButton.setOnClickListener(mCallback14);
        }
    }

    /**
     * Reads mViewModel into a local once so a concurrent setViewModel cannot swap it between the
     * null check and the call; a click with no view model does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderVersoDetailFragmentVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            // The context comes from the binding's root view.
            viewModel.onBackPressed(getRoot().getContext());
        }
    }
}
