/*
 * Binds a stub order-details view model to a ticket-style layout rooted at a TicketLayout, showing
 * title, date, hour, theatre, seats, glass count, a QR image with its text, and the poster. The
 * constructor finds 12 views, creates two click listeners and marks everything dirty. setViewModel
 * and whole-object notifications set bits in mDirtyFlags, and executeBindings copies every view
 * model value onto the views in one pass. Clicks on the electronic pass and close buttons go
 * through _internalCallbackOnClick to the view model that is current at click time.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardenor.ccgsocle.R;

/**
 * Implements the click-listener callback interface so that both button listeners share one
 * dispatch method, keyed by id.
 */
public class FragmentOrderDetailsStubBindingImpl extends FragmentOrderDetailsStubBinding implements com.gardenor.ccgsocle.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // barcode_container carries no binding expressions, so it is found by id and placed in
        // slot 11, the last of the 12 slots; slots 0 to 10 are found by tag.
        sViewsWithIds.put(R.id.barcode_container, 11);
    }
    // views
    @NonNull
    private final com.gardenor.ccgsocle.views.ticket.TicketLayout mboundView0;
    /**
     * Listener id 1, attached to electronicPassButton. mCallback51 carries id 2 and goes on
     * closeButton.
     */
    private final android.view.View.OnClickListener mCallback50;
    private final android.view.View.OnClickListener mCallback51;

    public FragmentOrderDetailsStubBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 slots cover indices 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentOrderDetailsStubBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable local field, slot 0, used for the view model. Bindings
        // slot 0 is the root TicketLayout, which is kept in mboundView0 because the base class has
        // no field for it.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (com.gardenor.util.view.font.FontTextView) bindings[2]
            , (android.widget.ImageButton) bindings[10]
            , (com.gardenor.util.view.font.FontTextView) bindings[4]
            , (com.gardenor.ccgsocle.views.base.RoundedButton) bindings[9]
            , (com.gardenor.util.view.font.FontTextView) bindings[7]
            , (com.gardenor.util.view.font.FontTextView) bindings[8]
            , (com.gardenor.util.view.font.FontTextView) bindings[3]
            , (com.gardenor.util.view.font.FontTextView) bindings[6]
            , (com.gardenor.util.view.font.FontTextView) bindings[5]
            );
        // Tags used to locate views are cleared once each view is held in a field.
        // barcodeContainer is not in this list because it was found by id.
        this.barcode.setTag(null);
        this.barcodeStr.setTag(null);
        this.closeButton.setTag(null);
        this.date.setTag(null);
        this.electronicPassButton.setTag(null);
        this.glassesCount.setTag(null);
        this.hour.setTag(null);
        this.mboundView0 = (com.gardenor.ccgsocle.views.ticket.TicketLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.movieTitle.setTag(null);
        this.numberOfPlaces.setTag(null);
        this.theater.setTag(null);
        setRootTag(root);
        // listeners
        mCallback50 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 1);
        mCallback51 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones initial flags with 0x2, so the first pass writes the values and
        // also attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment: 0x2 already makes executeBindings run every branch, so a
                // pending 0x1 bit is not needed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags stay non-zero until executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 maps to the view model; any other id returns false.
        if (1 == variableId) {
            setViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentStubsVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentStubsVM ViewModel) {
        // Local field 0 observes the view model, and a null argument removes the old observer.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only bit 0x1 is set: values are refreshed and listeners stay as they are.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the only registration, so any other id returns false.
            case 0 :
                return onChangeViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentStubsVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentStubsVM ViewModel, int fieldId) {
        // Only field id 0 triggers a rebind; other field ids return false and leave the views
        // unchanged.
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
            // Copy and clear under the lock, so a change during binding sets new bits and
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTheatre = null;
        java.lang.String viewModelHour = null;
        java.lang.String viewModelMovieTitle = null;
        java.lang.String viewModelDate = null;
        java.lang.String viewModelSeats = null;
        int viewModelTheatreVisibility = 0;
        java.lang.String viewModelBarcodeSource = null;
        java.lang.String viewModelMoviePoster = null;
        java.lang.String viewModelContentDescription = null;
        java.lang.String viewModelGlassCount = null;
        // Read once, so every getter below uses the same instance.
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentStubsVM viewModel = mViewModel;
        int viewModelGlassCountVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // Three of these getters receive the root view's context; the others take no
                // arguments. With a null view model, text stays null and visibility stays 0.
                if (viewModel != null) {
                    // read viewModel.theatre
                    viewModelTheatre = viewModel.getTheatre();
                    // read viewModel.hour
                    viewModelHour = viewModel.getHour();
                    // read viewModel.getMovieTitle(getRoot().getContext())
                    viewModelMovieTitle = viewModel.getMovieTitle(getRoot().getContext());
                    // read viewModel.date
                    viewModelDate = viewModel.getDate();
                    // read viewModel.getSeats(getRoot().getContext())
                    viewModelSeats = viewModel.getSeats(getRoot().getContext());
                    // read viewModel.theatreVisibility
                    viewModelTheatreVisibility = viewModel.getTheatreVisibility();
                    // read viewModel.barcodeSource
                    viewModelBarcodeSource = viewModel.getBarcodeSource();
                    // read viewModel.moviePoster
                    viewModelMoviePoster = viewModel.getMoviePoster();
                    // read viewModel.contentDescription
                    viewModelContentDescription = viewModel.getContentDescription();
                    // read viewModel.getGlassCount(getRoot().getContext())
                    viewModelGlassCount = viewModel.getGlassCount(getRoot().getContext());
                    // read viewModel.glassCountVisibility
                    viewModelGlassCountVisibility = viewModel.getGlassCountVisibility();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // barcodeSource is used twice: drawn as a QR image in barcode and shown as plain
                // text in barcodeStr.
                com.gardenor.ccgsocle.mvvm.base.BindingAdapters.setQrCodeTicket(this.barcode, viewModelBarcodeSource);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.barcodeStr, viewModelBarcodeSource);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, viewModelDate);
                // Of the text views, only glassesCount and theater get a visibility from the view
                // model here.
                this.glassesCount.setVisibility(viewModelGlassCountVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.glassesCount, viewModelGlassCount);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hour, viewModelHour);
                // The poster URL goes to the root TicketLayout through its static setter, not to
                // an ImageView.
                com.gardenor.ccgsocle.views.ticket.TicketLayout.setPosterUrl(this.mboundView0, viewModelMoviePoster);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.movieTitle, viewModelMovieTitle);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberOfPlaces, viewModelSeats);
                this.theater.setVisibility(viewModelTheatreVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.theater, viewModelTheatre);
            // The content description of date is set only when the build SDK int is 4 or higher.
            if (getBuildSdkInt() >= 4) {
                this.date.setContentDescription(viewModelContentDescription);
            }
        }
        // Listeners are attached only on a full rebind (bit 0x2), after the values. They look up
        // mViewModel at click time, so a new view model does not need them attached again.
        if ((dirtyFlags & 0x2L) != 0) {

            this.closeButton.setOnClickListener(mCallback51);
            this.electronicPassButton.setOnClickListener(mCallback50);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The view model is read once so the null test and the call use the same reference. A
        // click with no view model does nothing.
        boolean viewModelJavaLangObjectNull = false;
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentStubsVM viewModel = mViewModel;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // sourceId 1 comes from electronicPassButton and 2 from closeButton; other ids do nothing.
        // Both handlers receive the root view's context.
        switch(sourceId) {
            case 1: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.onViewDetailsClick(this.getRoot().getContext());
                }
                break;
            }
            case 2: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.onBackPressed(this.getRoot().getContext());
                }
                break;
            }
        }
    }
    // bit 0x1: viewModel changed, bit 0x2: listeners and full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
