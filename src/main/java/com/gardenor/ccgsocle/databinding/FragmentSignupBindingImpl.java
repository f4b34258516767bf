/*
 * Connects the signup form's six fields and validate button to a SignupFragmentVM. The constructor
 * sorts the layout's views into fields, wraps a click callback and asks for a first full bind.
 * setViewModel, or a whole-object change from the observed view model, raises dirty bits.
 * executeBindings, which the binding framework runs later, takes a copy of those bits and clears
 * them, then reads every text, watcher and focus listener from the view model and passes them to
 * the fields through BindingAdapters. The validate click comes back through the generated
 * OnClickListener into _internalCallbackOnClick. mDirtyFlags is the shared state, and every access
 * to it synchronizes on this.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardenor.ccgsocle.R;

/**
 * Restores the typed values, plugs the view model's text watchers and focus checks into the six
 * fields and routes the validate click to it. Flag 0x1 marks a view-model change and flag 0x2 a
 * full invalidation.
 */
public class FragmentSignupBindingImpl extends FragmentSignupBinding implements com.gardenor.ccgsocle.generated.callback.OnClickListener.Listener {

    /**
     * The layout includes no other layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with binding expressions are found through their layout tags; this table adds
        // views found by id, and here that is only the progress bar, at slot 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The email and password fields, and their confirmations (slots 3 to 6), are also handed to
     * the view model when it is asked for their focus listeners.
     */
    @NonNull
    private final com.gardenor.ccgsocle.views.base.IconedEditText mboundView1;
    @NonNull
    private final com.gardenor.ccgsocle.views.base.IconedEditText mboundView2;
    @NonNull
    private final com.gardenor.ccgsocle.views.base.IconedEditText mboundView3;
    @NonNull
    private final com.gardenor.ccgsocle.views.base.IconedEditText mboundView4;
    @NonNull
    private final com.gardenor.ccgsocle.views.base.IconedEditText mboundView5;
    @NonNull
    private final com.gardenor.ccgsocle.views.base.IconedEditText mboundView6;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    public FragmentSignupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, 1 to 6 the fields (name, first name, email, its confirmation, password,
        // its confirmation), 7 the validate button; the progress bar (8) is found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * This constructor takes the array that mapBindings filled. A localFieldCount of 1 leaves room
     * for the only observed object, the view model, as local field 0.
     */
    private FragmentSignupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[8]
            , (com.gardenor.ccgsocle.views.base.RoundedButton) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that the layout used to mark this view for mapBindings; each bound view
        // below gets the same treatment.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.gardenor.ccgsocle.views.base.IconedEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.gardenor.ccgsocle.views.base.IconedEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.gardenor.ccgsocle.views.base.IconedEditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.gardenor.ccgsocle.views.base.IconedEditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.gardenor.ccgsocle.views.base.IconedEditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.gardenor.ccgsocle.views.base.IconedEditText) bindings[6];
        this.mboundView6.setTag(null);
        this.validateButton.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it from that view
        // later.
        setRootTag(root);
        // listeners
        mCallback1 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 1);
        // Queues the first bind with the full-invalidation flag. Only that flag attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so it replaces the all-ones start value. The
                // value 0x2 alone still passes both the 0x3 test and the 0x2 test in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        // requestRebind only schedules executeBindings; nothing is bound here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value before the
            // constructor calls invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the view model. Any other id returns false so the caller knows it was
        // not handled.
        if (1 == variableId) {
            setViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.authentication.SignupFragmentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gardenor.ccgsocle.mvvm.viewmodels.fragments.authentication.SignupFragmentVM ViewModel) {
        // Moves the observation to the new view model as local field 0, so its change
        // notifications reach onFieldChange; passing null just drops the previous registration.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x1 makes the next pass re-read the values but not reattach the click listener.
            // For example, flags 0x1 give 0x1 & 0x3 = 1, which is nonzero, but 0x1 & 0x2 = 0.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that property 1, the view model, changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one registered, so any other id falls through and returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.authentication.SignupFragmentVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gardenor.ccgsocle.mvvm.viewmodels.fragments.authentication.SignupFragmentVM value, int fieldId) {
        // Only fieldId 0, a change of the whole object, marks it dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true lets the framework schedule a rebind for the bit just set.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // then sets fresh bits and leads to another pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelName = null;
        android.text.TextWatcher viewModelNameTextWatcher = null;
        java.lang.String viewModelFirstName = null;
        android.text.TextWatcher viewModelFirstNameTextWatcher = null;
        java.lang.String viewModelEmail = null;
        android.text.TextWatcher viewModelEmailTextWatcher = null;
        // Only the two email fields and the two password fields get focus listeners; name and
        // first name get text and a watcher only.
        android.view.View.OnFocusChangeListener viewModelEmailOnFocusChangeListener = null;
        java.lang.String viewModelConfirmEmail = null;
        android.text.TextWatcher viewModelConfirmEmailTextWatcher = null;
        android.view.View.OnFocusChangeListener viewModelConfirmEmailOnFocusChangeListener = null;
        java.lang.String viewModelPassword = null;
        android.text.TextWatcher viewModelPasswordTextWatcher = null;
        android.view.View.OnFocusChangeListener viewModelPasswordOnFocusChangeListener = null;
        java.lang.String viewModelConfirmPassword = null;
        android.text.TextWatcher viewModelConfirmPasswordTextWatcher = null;
        android.view.View.OnFocusChangeListener viewModelConfirmPasswordOnFocusChangeListener = null;
        // Reading the field once means a single pass uses one view model, even if setViewModel
        // runs in the meantime.
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.authentication.SignupFragmentVM viewModel = mViewModel;

        // For example, the flags 0x2 from invalidateAll give 0x2 & 0x3 = 2, so a full invalidation
        // also reads every value.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null view model leaves every value at its default, which clears the views.
                if (viewModel != null) {
                    // read viewModel.getName()
                    viewModelName = viewModel.getName();
                    // read viewModel.getNameTextWatcher()
                    viewModelNameTextWatcher = viewModel.getNameTextWatcher();
                    // read viewModel.getFirstName()
                    viewModelFirstName = viewModel.getFirstName();
                    // read viewModel.getFirstNameTextWatcher()
                    viewModelFirstNameTextWatcher = viewModel.getFirstNameTextWatcher();
                    // read viewModel.getEmail()
                    viewModelEmail = viewModel.getEmail();
                    // read viewModel.getEmailTextWatcher()
                    viewModelEmailTextWatcher = viewModel.getEmailTextWatcher();
                    // read viewModel.getEmailOnFocusChangeListener(this.mboundView3)
                    viewModelEmailOnFocusChangeListener = viewModel.getEmailOnFocusChangeListener(this.mboundView3);
                    // read viewModel.getConfirmEmail()
                    viewModelConfirmEmail = viewModel.getConfirmEmail();
                    // read viewModel.getConfirmEmailTextWatcher()
                    viewModelConfirmEmailTextWatcher = viewModel.getConfirmEmailTextWatcher();
                    // read viewModel.getConfirmEmailOnFocusChangeListener(this.mboundView4)
                    viewModelConfirmEmailOnFocusChangeListener = viewModel.getConfirmEmailOnFocusChangeListener(this.mboundView4);
                    // read viewModel.getPassword()
                    viewModelPassword = viewModel.getPassword();
                    // read viewModel.getPasswordTextWatcher()
                    viewModelPasswordTextWatcher = viewModel.getPasswordTextWatcher();
                    // read viewModel.getPasswordOnFocusChangeListener(this.mboundView5)
                    viewModelPasswordOnFocusChangeListener = viewModel.getPasswordOnFocusChangeListener(this.mboundView5);
                    // read viewModel.getConfirmPassword()
                    viewModelConfirmPassword = viewModel.getConfirmPassword();
                    // read viewModel.getConfirmPasswordTextWatcher()
                    viewModelConfirmPasswordTextWatcher = viewModel.getConfirmPasswordTextWatcher();
                    // read viewModel.getConfirmPasswordOnFocusChangeListener(this.mboundView6)
                    viewModelConfirmPasswordOnFocusChangeListener = viewModel.getConfirmPasswordOnFocusChangeListener(this.mboundView6);
                }
        }
        // Listeners are attached once, on a full rebind; they read mViewModel when they fire.
        if ((dirtyFlags & 0x2L) != 0) {

            this.validateButton.setOnClickListener(mCallback1);
        }
        // After setViewModel (flags 0x1), this pushes the new view model's texts, watchers and
        // focus listeners into the same six fields through BindingAdapters.
        if ((dirtyFlags & 0x3L) != 0) {

            // Each text goes in before its watcher, so restoring it does not count as typing.
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.setEditText(this.mboundView1, viewModelName);
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.addTextChangedListener(this.mboundView1, viewModelNameTextWatcher);
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.setEditText(this.mboundView2, viewModelFirstName);
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.addTextChangedListener(this.mboundView2, viewModelFirstNameTextWatcher);
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.setEditText(this.mboundView3, viewModelEmail);
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.addTextChangedListener(this.mboundView3, viewModelEmailTextWatcher);
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.addTextFocusChangeListener(this.mboundView3, viewModelEmailOnFocusChangeListener);
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.setEditText(this.mboundView4, viewModelConfirmEmail);
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.addTextChangedListener(this.mboundView4, viewModelConfirmEmailTextWatcher);
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.addTextFocusChangeListener(this.mboundView4, viewModelConfirmEmailOnFocusChangeListener);
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.setEditText(this.mboundView5, viewModelPassword);
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.addTextChangedListener(this.mboundView5, viewModelPasswordTextWatcher);
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.addTextFocusChangeListener(this.mboundView5, viewModelPasswordOnFocusChangeListener);
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.setEditText(this.mboundView6, viewModelConfirmPassword);
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.addTextChangedListener(this.mboundView6, viewModelConfirmPasswordTextWatcher);
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.addTextFocusChangeListener(this.mboundView6, viewModelConfirmPasswordOnFocusChangeListener);
        }
    }

    /**
     * mCallback1 calls this with sourceId 1. It is the only callback, so the id is not checked.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.authentication.SignupFragmentVM viewModel = mViewModel;
        // Reads the view model current at click time; a click while it is null does nothing.
        if (viewModel != null) {
            // Passes the view model the progress bar view, which was found by id rather than
            // bound.
            viewModel.onValidateButtonClick(this.progressBar);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
