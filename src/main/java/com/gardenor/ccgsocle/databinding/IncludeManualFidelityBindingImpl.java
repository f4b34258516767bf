/*
 * Keeps the manual fidelity card form in step with an AddFidelityCardParentVM through a bitmask of
 * dirty flags. Each observable change reaches onFieldChange and sets one bit, from 0x1 to 0x10.
 * setViewModel sets 0x20, and invalidateAll sets 0x40. requestRebind then leads to
 * executeBindings, which takes and clears the mask under the lock. It rereads only the view-model
 * values whose masks overlap the mask, re-registers the observables it read, and pushes the
 * results to the views. A save-button click passes through mCallback7 to _internalCallbackOnClick,
 * which calls the view model's onClickValidate.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardenor.ccgsocle.R;

public class IncludeManualFidelityBindingImpl extends IncludeManualFidelityBinding implements com.gardenor.ccgsocle.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // fill_fileds_tv has an id but no bound expression, so this entry is what places it at
        // index 6 of the mapped array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fill_fileds_tv, 6);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public IncludeManualFidelityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a seven-slot array. Per the casts below, slot 0 is the root
        // ConstraintLayout, then name, cardNumber, code, progressBar and saveButton, and slot 6 is
        // fillFiledsTv.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private IncludeManualFidelityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observed local fields, ids 0 to 5, that onFieldChange and
        // updateRegistration use.
        super(bindingComponent, root, 6
            , (com.gardenor.ccgsocle.views.base.IconedEditText) bindings[2]
            , (com.gardenor.ccgsocle.views.base.IconedEditText) bindings[3]
            , (com.gardenor.util.view.font.FontTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.gardenor.ccgsocle.views.base.IconedEditText) bindings[1]
            , (android.widget.ProgressBar) bindings[4]
            , (com.gardenor.ccgsocle.views.base.RoundedButton) bindings[5]
            );
        // Clears the view tags now that the views are held in fields. fillFiledsTv is found
        // through sViewsWithIds instead, so its tag is left as is.
        this.cardNumber.setTag(null);
        this.code.setTag(null);
        this.linearLayout2.setTag(null);
        this.name.setTag(null);
        this.progressBar.setTag(null);
        this.saveButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 1);
        // Schedules a first full binding pass. It also replaces the all-ones initial value of
        // mDirtyFlags with 0x40.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings includes 0x40. So this single bit makes the
                // next pass reread all view-model values and attach the click listener.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, even one from a change not yet bound, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is known, and it maps to the view model. An object of another type
        // makes the cast throw ClassCastException. Other ids leave everything unchanged and return
        // false.
        if (1 == variableId) {
            setViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.AddFidelityCardParentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gardenor.ccgsocle.mvvm.viewmodels.fragments.AddFidelityCardParentVM ViewModel) {
        // Registers the view model itself as observed slot 5, so a later notification for it with
        // field id 0 sets 0x20 again.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 appears in every mask except the one for the click listener. A new view model
            // therefore rereads all values but leaves the existing listener in place.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot given to updateRegistration. The type of the object is
        // fixed per slot, so each case casts to the type registered there. Unknown ids return
        // false and schedule nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoaderVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelValidateButtonEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelKeyVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelValidateButtonVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelNameVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.AddFidelityCardParentVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoaderVisibility(androidx.databinding.ObservableInt ViewModelLoaderVisibility, int fieldId) {
        // Only a notification with field id 0 marks slot 0 dirty and returns true. Any other field
        // id returns false, and no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValidateButtonEnabled(androidx.databinding.ObservableBoolean ViewModelValidateButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelKeyVisibility(androidx.databinding.ObservableInt ViewModelKeyVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValidateButtonVisibility(androidx.databinding.ObservableInt ViewModelValidateButtonVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNameVisibility(androidx.databinding.ObservableInt ViewModelNameVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.gardenor.ccgsocle.mvvm.viewmodels.fragments.AddFidelityCardParentVM ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the mask and resets it inside the lock. A change that arrives while views are
        // being updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the view model or an observable is null:
        // visibility 0, which is View.VISIBLE; enabled false; and null text and watchers.
        int viewModelLoaderVisibilityGet = 0;
        java.lang.String viewModelGetCardName = null;
        androidx.databinding.ObservableInt viewModelLoaderVisibility = null;
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.AddFidelityCardParentVM viewModel = mViewModel;
        int viewModelKeyVisibilityGet = 0;
        boolean viewModelValidateButtonEnabledGet = false;
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.AddFidelityCardParentVM.MyTextWatcher viewModelGetCardPasswordWatcher = null;
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.AddFidelityCardParentVM.MyTextWatcher viewModelGetCardNumberWatcher = null;
        int viewModelValidateButtonVisibilityGet = 0;
        androidx.databinding.ObservableBoolean viewModelValidateButtonEnabled = null;
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.AddFidelityCardParentVM.MyTextWatcher viewModelGetCardNameWatcher = null;
        java.lang.String viewModelGetCardNumber = null;
        androidx.databinding.ObservableInt viewModelKeyVisibility = null;
        int viewModelNameVisibilityGet = 0;
        androidx.databinding.ObservableInt viewModelValidateButtonVisibility = null;
        java.lang.String viewModelGetCardPassword = null;
        androidx.databinding.ObservableInt viewModelNameVisibility = null;

        // 0x7f covers every bit. Each branch inside also includes 0x20 or 0x40, so a pass with no
        // view-model bits reads nothing.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Text values and watchers are reread only when the view model was replaced or
            // everything was invalidated. For example, a dirty mask of 0x1 gives 0x1 & 0x60 = 0,
            // so this branch is skipped.
            if ((dirtyFlags & 0x60L) != 0) {
                    // read viewModel != null ? viewModel.CardName : null
                    viewModelGetCardName = ((viewModel) != null) ? viewModel.getCardName() : null;
                    // read viewModel != null ? viewModel.CardPasswordWatcher : null
                    viewModelGetCardPasswordWatcher = ((viewModel) != null) ? viewModel.getCardPasswordWatcher() : null;
                    // read viewModel != null ? viewModel.CardNumber : null
                    viewModelGetCardNumber = ((viewModel) != null) ? viewModel.getCardNumber() : null;
                    // read viewModel != null ? viewModel.CardPassword : null
                    viewModelGetCardPassword = ((viewModel) != null) ? viewModel.getCardPassword() : null;
                    // read viewModel != null ? viewModel.CardNumberWatcher : null
                    viewModelGetCardNumberWatcher = ((viewModel) != null) ? viewModel.getCardNumberWatcher() : null;
                    // read viewModel != null ? viewModel.CardNameWatcher : null
                    viewModelGetCardNameWatcher = ((viewModel) != null) ? viewModel.getCardNameWatcher() : null;
            }
            if ((dirtyFlags & 0x61L) != 0) {

                    // read viewModel != null ? viewModel.LoaderVisibility : null
                    viewModelLoaderVisibility = ((viewModel) != null) ? viewModel.getLoaderVisibility() : null;
                    // Points slot 0 at whichever observable is current, or at null when there is
                    // no view model. Later changes to that observable then set 0x1 through
                    // onFieldChange.
                    updateRegistration(0, viewModelLoaderVisibility);


                    // read viewModel != null ? viewModel.LoaderVisibility.get() : 0
                    viewModelLoaderVisibilityGet = ((viewModelLoaderVisibility) != null) ? viewModelLoaderVisibility.get() : 0;
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    // read viewModel != null ? viewModel.ValidateButtonEnabled : null
                    viewModelValidateButtonEnabled = ((viewModel) != null) ? viewModel.getValidateButtonEnabled() : null;
                    // Slot 1 tracks the ObservableBoolean, matching the cast in onFieldChange case
                    // 1.
                    updateRegistration(1, viewModelValidateButtonEnabled);


                    // read viewModel != null ? viewModel.ValidateButtonEnabled.get() : false
                    viewModelValidateButtonEnabledGet = ((viewModelValidateButtonEnabled) != null) ? viewModelValidateButtonEnabled.get() : false;
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    // read viewModel != null ? viewModel.KeyVisibility : null
                    viewModelKeyVisibility = ((viewModel) != null) ? viewModel.getKeyVisibility() : null;
                    updateRegistration(2, viewModelKeyVisibility);


                    // read viewModel != null ? viewModel.KeyVisibility.get() : 0
                    viewModelKeyVisibilityGet = ((viewModelKeyVisibility) != null) ? viewModelKeyVisibility.get() : 0;
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    // read viewModel != null ? viewModel.ValidateButtonVisibility : null
                    viewModelValidateButtonVisibility = ((viewModel) != null) ? viewModel.getValidateButtonVisibility() : null;
                    updateRegistration(3, viewModelValidateButtonVisibility);


                    // read viewModel != null ? viewModel.ValidateButtonVisibility.get() : 0
                    viewModelValidateButtonVisibilityGet = ((viewModelValidateButtonVisibility) != null) ? viewModelValidateButtonVisibility.get() : 0;
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    // read viewModel != null ? viewModel.NameVisibility : null
                    viewModelNameVisibility = ((viewModel) != null) ? viewModel.getNameVisibility() : null;
                    updateRegistration(4, viewModelNameVisibility);


                    // read viewModel != null ? viewModel.NameVisibility.get() : 0
                    viewModelNameVisibilityGet = ((viewModelNameVisibility) != null) ? viewModelNameVisibility.get() : 0;
            }
        }
        // Text is set and a watcher added for each of the three fields together, using the values
        // read in the 0x60 branch above.
        if ((dirtyFlags & 0x60L) != 0) {

            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.setEditText(this.cardNumber, viewModelGetCardNumber);
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.addTextChangedListener(this.cardNumber, viewModelGetCardNumberWatcher);
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.setEditText(this.code, viewModelGetCardPassword);
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.addTextChangedListener(this.code, viewModelGetCardPasswordWatcher);
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.setEditText(this.name, viewModelGetCardName);
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.addTextChangedListener(this.name, viewModelGetCardNameWatcher);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.code.setVisibility(viewModelKeyVisibilityGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.name.setVisibility(viewModelNameVisibilityGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // For example, a change to the loader visibility sets 0x1. The next pass finds 0x1 &
            // 0x61 non-zero, rereads the value and updates only progressBar; the other view
            // branches are skipped.
            this.progressBar.setVisibility(viewModelLoaderVisibilityGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Driven by bit 0x2, which is set from slot 1 in onFieldChange.
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.setEnabled(this.saveButton, viewModelValidateButtonEnabledGet);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Runs only when 0x40 is set, that is on the first pass or after invalidateAll.
            // Replacing the view model does not set the listener again.
            this.saveButton.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.saveButton.setVisibility(viewModelValidateButtonVisibilityGet);
        }
    }
    /**
     * sourceId is not checked here; mCallback7, created with id 1, is the only callback built in
     * this class.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.AddFidelityCardParentVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no view model set, a click does nothing. The view model is read once into a local,
        // so a concurrent setViewModel cannot null it between the check and the call.
        if (viewModelJavaLangObjectNull) {




            viewModel.onClickValidate(callbackArg_0);
        }
    }
    /**
     * Starts at all ones, but the constructor's invalidateAll overwrites it with 0x40 before any
     * binding pass reads it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
