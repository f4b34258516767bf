/*
 * Connects the settings layout to a SettingsVM. The public constructor collects the eight views,
 * creates three listeners and marks everything dirty, and executeBindings then copies the view
 * model's alert states, technical block visibility and texts onto the views. Writers set bits in
 * mDirtyFlags under the instance lock, and executeBindings takes and clears them in one step, so a
 * change that arrives during a pass is kept for the next one. Switch flips and the tap come back
 * through the two _internalCallback methods, which forward to whatever view model is set at that
 * moment, while the special events switch uses a listener taken from the view model itself.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows the stored alert choices on the three switches and hands their changes to the SettingsVM,
 * which saves them; fills the technical block and the app texts. Flag 0x1 marks a view-model
 * change and flag 0x2 a full invalidation.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding implements com.gardenor.ccgsocle.generated.callback.OnCheckedChangeListener.Listener, com.gardenor.ccgsocle.generated.callback.OnClickListener.Listener {

    /**
     * Both stay null because this layout includes no other layouts and no view is looked up by id
     * alone, so mapBindings finds every slot from the view tags.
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
    private final androidx.appcompat.widget.SwitchCompat mboundView1;
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final com.gardenor.util.view.font.FontTextView mboundView4;
    @NonNull
    private final com.gardenor.util.view.font.FontTextView mboundView5;
    @NonNull
    private final com.gardenor.util.view.font.FontTextView mboundView6;
    /**
     * This switch has no callback of its own in this class; its listener is read from the view
     * model on each pass.
     */
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat mboundView7;
    // listeners
    @NonNull
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback1;
    @NonNull
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback2;
    /**
     * A click listener, not a checked one; it goes on the text showing getBatchInstallId, and only
     * during a full invalidation.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback3;

    /**
     * The count 8 must equal the highest slot index plus one, or the private constructor's array
     * reads go out of range.
     */
    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, 1 and 2 the switches, 3 the technical block, 4 the installation id,
        // 5 the app name, 6 the version and 7 the special events switch.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to super reserves one observable slot, slot 0, which setViewModel fills with
     * the view model.
     */
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag after the cast removes the binding marker, so the view's tag is free
        // again for other uses.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.SwitchCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.SwitchCompat) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.gardenor.util.view.font.FontTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.gardenor.util.view.font.FontTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.gardenor.util.view.font.FontTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.SwitchCompat) bindings[7];
        this.mboundView7.setTag(null);
        // Stores this binding on the root, so a later bind of the same view returns this instance
        // instead of building a new one.
        setRootTag(root);
        // listeners
        mCallback1 = new com.gardenor.ccgsocle.generated.callback.OnCheckedChangeListener(this, 1);
        mCallback2 = new com.gardenor.ccgsocle.generated.callback.OnCheckedChangeListener(this, 2);
        mCallback3 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 3);
        // Comes last because it sets flag 0x2 and requests the first pass, which reads every field
        // assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are replaced, not ORed: 0x2 alone already makes executeBindings reload
        // everything 0x1 would, so dropping a pending 0x1 loses nothing.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts; the layout has no child bindings that would also need asking.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable this layout declares; for any other id nothing changes and
        // false tells the caller the value was not taken.
        if (1 == variableId) {
            setViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.settings.SettingsVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gardenor.ccgsocle.mvvm.viewmodels.fragments.settings.SettingsVM ViewModel) {
        // Moves the observer in slot 0 from the old view model to this one, so only the current
        // object can mark the binding dirty; a null argument just drops the old registration.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its property 1 changed, then schedules the pass
        // that reads the new view model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field, so any other id returns false and asks for no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.settings.SettingsVM) object, fieldId);
        }
        return false;
    }
    /**
     * A true result makes the base class request a rebind; a notice for one named property, with a
     * nonzero fieldId, returns false and leaves the views unchanged.
     */
    private boolean onChangeViewModel(com.gardenor.ccgsocle.mvvm.viewmodels.fragments.settings.SettingsVM value, int fieldId) {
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
        // Copying and zeroing in one locked block means a flag set while the views are being
        // written survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelAlertBeginningShowtimeActivated = false;
        boolean viewModelAlertMovieOutActivated = false;
        boolean viewModelAlertSpecialEventsActivated = false;
        android.widget.CompoundButton.OnCheckedChangeListener viewModelMOnCheckChangeListenerEvent = null;
        int viewModelTechnicalInformationVisibility = 0;
        java.lang.String viewModelBatchInstallId = null;
        java.lang.String viewModelAppNameText = null;
        java.lang.String viewModelVersionText = null;
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.settings.SettingsVM viewModel = mViewModel;
        // Read on every pass and handed to the view model calls that take a Context.
        android.content.Context rootContext = getRoot().getContext();

        // Either flag reloads every value. Example: after the constructor the flags are 0x2, and
        // 0x2 & 0x3 is nonzero; after a later setViewModel they are 0x1, and 0x1 & 0x3 is nonzero
        // too.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null view model leaves every value at its default, which clears the views.
                if (viewModel != null) {
                    // read viewModel.isAlertBeginningShowtimeActivated(rootContext)
                    viewModelAlertBeginningShowtimeActivated = viewModel.isAlertBeginningShowtimeActivated(rootContext);
                    // read viewModel.isAlertMovieOutActivated(rootContext)
                    viewModelAlertMovieOutActivated = viewModel.isAlertMovieOutActivated(rootContext);
                    // read viewModel.isAlertSpecialEventsActivated(rootContext)
                    viewModelAlertSpecialEventsActivated = viewModel.isAlertSpecialEventsActivated(rootContext);
                    // read viewModel.mOnCheckChangeListenerEvent
                    viewModelMOnCheckChangeListenerEvent = viewModel.getMOnCheckChangeListenerEvent();
                    // read viewModel.technicalInformationVisibility()
                    viewModelTechnicalInformationVisibility = viewModel.technicalInformationVisibility();
                    // read viewModel.getBatchInstallId()
                    viewModelBatchInstallId = viewModel.getBatchInstallId();
                    // read viewModel.getAppNameText(rootContext)
                    viewModelAppNameText = viewModel.getAppNameText(rootContext);
                    // read viewModel.getVersionText(rootContext)
                    viewModelVersionText = viewModel.getVersionText(rootContext);
                }
        }
        // With flags 0x1, 0x1 & 0x2 is zero, so the listener from the first pass stays in place;
        // it reads mViewModel only when tapped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView4.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The stored states go on before the listeners, so showing them saves nothing.
            this.mboundView1.setOnCheckedChangeListener(null);
            this.mboundView2.setOnCheckedChangeListener(null);
            this.mboundView7.setOnCheckedChangeListener(null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, viewModelAlertBeginningShowtimeActivated);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, viewModelAlertMovieOutActivated);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView7, viewModelAlertSpecialEventsActivated);
            this.mboundView1.setOnCheckedChangeListener(mCallback1);
            this.mboundView2.setOnCheckedChangeListener(mCallback2);
            // Unlike the two switches above, this one calls the view model's own listener; with no
            // view model it gets null, so a flip then does nothing.
            this.mboundView7.setOnCheckedChangeListener(viewModelMOnCheckChangeListenerEvent);
            // The int goes straight to setVisibility; with no view model it stays 0, which is
            // View.VISIBLE, so the block then shows with empty texts.
            this.mboundView3.setVisibility(viewModelTechnicalInformationVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelBatchInstallId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelAppNameText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelVersionText);
        }
    }

    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // The field is read when the switch fires, so a flip after setViewModel reaches the new
        // view model even before the next pass.
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.settings.SettingsVM viewModel = mViewModel;
        // A change while no view model is set does nothing.
        if (viewModel == null) {
            return;
        }
        // callbackArg_0 is the switch that changed and callbackArg_1 its new checked state; only
        // ids 1 and 2 are checked-change callbacks, so no other case is needed.
        switch(sourceId) {
            case 1: {
                viewModel.onShowtimeCheckChange(callbackArg_0, callbackArg_1);
                break;
            }
            case 2: {
                viewModel.onMovieReleaseCheckChange(callbackArg_0, callbackArg_1);
                break;
            }
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.settings.SettingsVM viewModel = mViewModel;
        // A change while no view model is set does nothing.
        if (viewModel == null) {
            return;
        }
        // There is a single click callback, id 3, so sourceId is not checked and every tap goes to
        // the same method.
        viewModel.onClickBatchInstallId(callbackArg_0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
