/*
 * Connects the login layout to a LoginFragmentVM. The constructor maps the views by slot, wraps
 * three click sources and requests a full rebind. setViewModel observes the model in slot 0 and
 * sets flag 0x1, and a whole-object change from the model sets the same flag through
 * onFieldChange. executeBindings takes and clears the flags under the lock. It pushes email,
 * password and their watchers for either flag, but attaches click listeners only on a full rebind.
 * Clicks return through _internalCallbackOnClick, which reads whatever view model is current at
 * that moment.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardenor.ccgsocle.R;

/**
 * Restores the typed email and password, plugs the view model's text watchers into the fields
 * and routes the three clicks to it. Flag 0x1 marks a view-model change and flag 0x2 a full
 * invalidation.
 */
public class FragmentLoginBindingImpl extends FragmentLoginBinding implements com.gardenor.ccgsocle.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 6 is reached only by id through this table, so mapBindings fills bindings[6] with
        // the progress bar although no expression uses it.
        sViewsWithIds.put(R.id.progress_bar, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.gardenor.ccgsocle.views.base.IconedEditText mboundView1;
    @NonNull
    private final com.gardenor.ccgsocle.views.base.IconedEditText mboundView2;
    @NonNull
    private final com.gardenor.util.view.font.FontTextView mboundView4;
    @NonNull
    private final com.gardenor.util.view.font.FontTextView mboundView5;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;

    public FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, 1 and 2 the fields, 3 the login button, 4 and 5 the links; the progress
        // bar (6) is found by id, as it is only handed to the view model.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot, index 0, which updateRegistration
        // uses for the view model; slots 3 and 6 become the base class's public fields.
        super(bindingComponent, root, 1
            , (com.gardenor.ccgsocle.views.base.RoundedButton) bindings[3]
            , (android.widget.ProgressBar) bindings[6]
            );
        // Each setTag(null) on a mapped view clears the tag that slot mapping relied on, once the
        // view is held in a field.
        this.loginButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.gardenor.ccgsocle.views.base.IconedEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.gardenor.ccgsocle.views.base.IconedEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (com.gardenor.util.view.font.FontTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.gardenor.util.view.font.FontTextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 3);
        // Sets flag 0x2 so the first pass attaches the listeners; it replaces the all-ones start
        // value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, drops any pending 0x1, which loses nothing, since 0x2
                // already triggers everything 0x1 does under the 0x3 mask.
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
        // Id 1 is the view-model variable, the same id setViewModel passes to
        // notifyPropertyChanged; any other id returns false, so the caller knows the value was not
        // taken.
        if (1 == variableId) {
            setViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.authentication.LoginFragmentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gardenor.ccgsocle.mvvm.viewmodels.fragments.authentication.LoginFragmentVM ViewModel) {
        // Moves the change listener in slot 0 from any previous model to this one; with null it
        // only unregisters.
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
        // Slot 0 is the only registered slot, so other ids return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.authentication.LoginFragmentVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gardenor.ccgsocle.mvvm.viewmodels.fragments.authentication.LoginFragmentVM value, int fieldId) {
        // Only fieldId 0, a change of the whole object, marks it dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Worked case: a model set before the first frame leaves 0x2 | 0x1 = 0x3, so both blocks run.
     * A later whole-object change leaves 0x1, so 0x1 & 0x2 = 0 skips the listeners while 0x1 & 0x3
     * refreshes the text and watchers.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock, so a change that arrives while the views are
        // being set marks a fresh flag for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEmail = null;
        java.lang.String viewModelPassword = null;
        android.text.TextWatcher viewModelLoginTextWatcher = null;
        android.text.TextWatcher viewModelPasswordTextWatcher = null;
        // The field is read once into a local, so every value in this pass comes from the same
        // model even if setViewModel runs meanwhile.
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.authentication.LoginFragmentVM viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null view model leaves every value at its default, which clears the views.
                if (viewModel != null) {
                    // read viewModel.getEmail()
                    viewModelEmail = viewModel.getEmail();
                    // read viewModel.getPassword()
                    viewModelPassword = viewModel.getPassword();
                    // read viewModel.getLoginTextWatcher()
                    viewModelLoginTextWatcher = viewModel.getLoginTextWatcher();
                    // read viewModel.getPasswordTextWatcher()
                    viewModelPasswordTextWatcher = viewModel.getPasswordTextWatcher();
                }
        }
        // Listeners are attached once, on a full rebind; they read mViewModel when they fire.
        if ((dirtyFlags & 0x2L) != 0) {

            this.loginButton.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
            this.mboundView5.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The text goes in before the watcher, so restoring it does not count as typing.
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.setEditText(this.mboundView1, viewModelEmail);
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.addTextChangedListener(this.mboundView1, viewModelLoginTextWatcher);
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.setEditText(this.mboundView2, viewModelPassword);
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.addTextChangedListener(this.mboundView2, viewModelPasswordTextWatcher);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The view model is read at click time, so one set after the listeners were attached still
        // gets the click; with none set, the click is ignored.
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.authentication.LoginFragmentVM viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        switch(sourceId) {
            case 1: {
                // The progress bar is handed over as a view; nothing in this binding changes it.
                viewModel.onValidateButtonClick(this.progressBar);
                break;
            }
            case 2: {
                viewModel.onPasswordForgottenClick(getRoot().getContext());
                break;
            }
            case 3: {
                viewModel.onSignupButtonClick(getRoot().getContext());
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
