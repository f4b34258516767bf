/*
 * Fills the theater block's address, phone, screen-count and fittings texts and its three buttons
 * from one view model. The constructor takes the eight views from the mapped slots, makes three
 * click callbacks numbered 1 to 3 and calls invalidateAll, so the first pass sees the
 * full-invalidation bit. setViewModel and onChangeViewModel add the view-model bit and request a
 * rebind. executeBindings takes and clears mDirtyFlags under the lock, reads the model once and
 * writes every view. Clicks come back through _internalCallbackOnClick, which picks the model
 * method by callback number.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Fills the theater block from a CommonBlockMyTheaterVM and routes the route, phone, contact and
 * alert clicks to it. Flag 0x1 marks a view-model change and flag 0x2 a full invalidation.
 */
public class ViewCommonBlockMyTheaterBindingImpl extends ViewCommonBlockMyTheaterBinding implements com.gardenor.ccgsocle.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null because the layout has no included layouts and no views that carry only
     * an id, so mapBindings fills the eight slots from the bound views alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.gardenor.util.view.font.FontTextView mboundView1;
    @NonNull
    private final com.gardenor.ccgsocle.views.base.RoundedButton mboundView2;
    @NonNull
    private final com.gardenor.util.view.font.FontTextView mboundView3;
    @NonNull
    private final com.gardenor.util.view.font.FontTextView mboundView4;
    @NonNull
    private final com.gardenor.util.view.font.FontTextView mboundView5;
    @NonNull
    private final com.gardenor.ccgsocle.views.base.RoundedButton mboundView6;
    /**
     * The alert button gets no generated callback: its click listener comes from the view model on
     * each rebind.
     */
    @NonNull
    private final com.gardenor.ccgsocle.views.base.AlertButton mboundView7;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Each callback forwards a click to _internalCallbackOnClick with its own number, 1, 2 or 3,
     * which selects the view-model method to call.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;

    public ViewCommonBlockMyTheaterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, 1 the address, 2 the route button, 3 the phone, 4 the screen count,
        // 5 the fittings, 6 the contact button and 7 the alert button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to super declares one observed local field, slot 0, which setViewModel
     * registers and onFieldChange handles.
     */
    private ViewCommonBlockMyTheaterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        // Each view's tag is cleared once the view has been taken from its slot, so the binding
        // tags do not stay on the views.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.gardenor.util.view.font.FontTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.gardenor.ccgsocle.views.base.RoundedButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.gardenor.util.view.font.FontTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.gardenor.util.view.font.FontTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.gardenor.util.view.font.FontTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.gardenor.ccgsocle.views.base.RoundedButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.gardenor.ccgsocle.views.base.AlertButton) bindings[7];
        this.mboundView7.setTag(null);
        // Stores this binding on the root view, so the binding can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 3);
        // Must run after the callbacks exist, because the full-invalidation bit makes the first
        // executeBindings attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: the 0x2 bit alone already makes executeBindings
                // reread the model through the 0x3 mask, so any pending 0x1 bit adds nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts as all ones, so bindings are pending even before the constructor's
            // invalidateAll narrows the flags to 0x2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the view model. Any other id returns false, so the caller can tell the
        // value was not taken.
        if (1 == variableId) {
            setViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.CommonBlockMyTheaterVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.CommonBlockMyTheaterVM ViewModel) {
        // Ties local field 0 to the new object, so its change notifications reach onFieldChange
        // with local id 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field. Any other id returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.CommonBlockMyTheaterVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.CommonBlockMyTheaterVM value, int fieldId) {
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
        // The flags are copied and zeroed under the lock. A change that arrives during this pass
        // therefore sets a new bit and gets its own rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These are the defaults for a null model: null texts, 0 (VISIBLE) for most visibilities
        // but GONE for the phone, no content description, alert off and no listener.
        java.lang.String viewModelAddressText = null;
        int viewModelAddressVisibility = 0;
        int viewModelRouteButtonVisibility = 0;
        java.lang.String viewModelScreenCountText = null;
        int viewModelScreenCountVisibility = 0;
        java.lang.String viewModelTechnicDetailsText = null;
        int viewModelTechnicDetailsVisibility = 0;
        int viewModelContactButtonVisibility = 0;
        java.lang.String viewModelPhoneContact = null;
        int viewModelPhoneVisibility = android.view.View.GONE;
        java.lang.String viewModelContentDescription = null;
        boolean viewModelAlertInitialStatus = false;
        com.gardenor.ccgsocle.views.base.AlertButton.OnClickListener viewModelAlertClickListener = null;
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.CommonBlockMyTheaterVM viewModel = mViewModel;
        android.content.Context rootContext = getRoot().getContext();

        // The 0x3 mask rereads every value after either a new view model or a full invalidation.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null view model leaves every value at its default, which clears the views.
                if (viewModel != null) {
                    // read viewModel.getAddressText(rootContext)
                    viewModelAddressText = viewModel.getAddressText(rootContext);
                    // read viewModel.getAddressVisibility()
                    viewModelAddressVisibility = viewModel.getAddressVisibility();
                    // The phone and the alert need a theater; the address text is empty only without one.
                    if (!viewModelAddressText.isEmpty()) {
                        // getAddressText must not return null, since isEmpty is called on it
                        // directly. Example: with an empty address, the phone stays GONE with null
                        // text and the alert gets false and a null listener, while the other views
                        // still take the model's values.
                        viewModelPhoneContact = viewModel.getPhoneContact();
                        viewModelPhoneVisibility = viewModel.getPhoneVisibility();
                        viewModelContentDescription = viewModel.getContentDescription(rootContext);
                        viewModelAlertInitialStatus = viewModel.getAlertInitialStatus(rootContext);
                        viewModelAlertClickListener = viewModel.getAlertClickListener(rootContext);
                    }
                    // read viewModel.getRouteButtonVisibility()
                    viewModelRouteButtonVisibility = viewModel.getRouteButtonVisibility();
                    // read viewModel.getScreenCountText(rootContext)
                    viewModelScreenCountText = viewModel.getScreenCountText(rootContext);
                    // read viewModel.getScreenCountVisibility()
                    viewModelScreenCountVisibility = viewModel.getScreenCountVisibility();
                    // read viewModel.getTechnicDetailsText(rootContext)
                    viewModelTechnicDetailsText = viewModel.getTechnicDetailsText(rootContext);
                    // read viewModel.getTechnicDetailsVisibility()
                    viewModelTechnicDetailsVisibility = viewModel.getTechnicDetailsVisibility();
                    // read viewModel.getContactButtonVisibility()
                    viewModelContactButtonVisibility = viewModel.getContactButtonVisibility();
                }
        }
        // Listeners are attached once, on a full rebind; they read mViewModel when they fire.
        if ((dirtyFlags & 0x2L) != 0) {

            // Route button gets callback 1, phone text 2, contact button 3; these numbers choose
            // the case in _internalCallbackOnClick.
            this.mboundView2.setOnClickListener(mCallback1);
            this.mboundView3.setOnClickListener(mCallback2);
            this.mboundView6.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Every view is written on each pass, defaults included, so values from an earlier
            // view model do not stay on screen.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelAddressText);
            this.mboundView1.setVisibility(viewModelAddressVisibility);
            this.mboundView1.setContentDescription(viewModelContentDescription);
            this.mboundView2.setVisibility(viewModelRouteButtonVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelPhoneContact);
            this.mboundView3.setVisibility(viewModelPhoneVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelScreenCountText);
            this.mboundView4.setVisibility(viewModelScreenCountVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelTechnicDetailsText);
            this.mboundView5.setVisibility(viewModelTechnicDetailsVisibility);
            this.mboundView6.setVisibility(viewModelContactButtonVisibility);
            // The alert status goes through a static helper on BaseMyTheaterVM, and the listener
            // is replaced each time, with null when there is no address.
            com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.BaseMyTheaterVM.setInitialAlertStatus(this.mboundView7, viewModelAlertInitialStatus);
            this.mboundView7.setOnClickListener(viewModelAlertClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The model is read when the click happens, so a view model set after the listeners were
        // attached is the one that gets the call.
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.CommonBlockMyTheaterVM viewModel = mViewModel;
        // A click while no view model is set does nothing.
        if (viewModel == null) {
            return;
        }
        switch(sourceId) {
            case 1: {
                viewModel.onRouteClick(callbackArg_0);
                break;
            }
            case 2: {
                // Unlike the other two cases, the phone click passes the root's context, not the
                // clicked view.
                viewModel.dialPhoneNumber(getRoot().getContext());
                break;
            }
            case 3: {
                viewModel.onContactClick(callbackArg_0);
                break;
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
