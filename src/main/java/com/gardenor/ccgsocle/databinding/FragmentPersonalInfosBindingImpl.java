/*
 * Shows three label and value rows from the row models a PersonalInfosFragmentVM returns for first
 * name, last name and email. setViewModel observes the model in slot 0 and sets flag 0x1, as does
 * a whole-object change notification; invalidateAll sets 0x2. executeBindings takes and clears the
 * flags and asks the model for the three row models with the root's context. It then writes each
 * row's label text and visibility, value text and start icon; a missing row model clears the text
 * and icon. The logout button is only exposed, never bound here.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardenor.ccgsocle.R;

/**
 * Fills the three personal info rows (label, value and icon) from the row view models the
 * PersonalInfosFragmentVM builds. Flag 0x1 marks a view-model change and flag 0x2 a full
 * invalidation.
 */
public class FragmentPersonalInfosBindingImpl extends FragmentPersonalInfosBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.logout_button, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Odd slots hold labels and even slots hold values: 1 and 2 first name, 3 and 4 last name, 5
     * and 6 email.
     */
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
    @NonNull
    private final com.gardenor.util.view.font.FontTextView mboundView6;

    public FragmentPersonalInfosBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, 1 to 6 the label and value of each row; the logout button (7) is found
        // by id, as the fragment sets its click itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentPersonalInfosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means slot 0, the view model, is the only observable.
        super(bindingComponent, root, 1
            , (com.gardenor.ccgsocle.views.base.RoundedButton) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // setTag(null) on each mapped view clears the tag that slot mapping used.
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
        this.mboundView6 = (com.gardenor.util.view.font.FontTextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Sets 0x2 so the first pass runs even with no view model set; the all-ones start value is
        // replaced here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending 0x1, which loses nothing, since
                // executeBindings treats both bits alike under the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit still set means a pass is still owed.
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
        // Id 1 is the same property id that notifyPropertyChanged uses below; any other id is
        // refused with false.
        if (1 == variableId) {
            setViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.drawer.PersonalInfosFragmentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gardenor.ccgsocle.mvvm.viewmodels.fragments.drawer.PersonalInfosFragmentVM ViewModel) {
        // Moves the change listener from the previous model to this one; with null it only
        // unregisters.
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
        // Only slot 0 is registered, so other ids return false and trigger nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.drawer.PersonalInfosFragmentVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gardenor.ccgsocle.mvvm.viewmodels.fragments.drawer.PersonalInfosFragmentVM value, int fieldId) {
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
        // Worked case: a model set before the first frame gives 0x2 | 0x1 = 0x3, and a later
        // whole-object change gives 0x1. Since 0x1 & 0x3 is nonzero, every dirty pass redoes all
        // three rows; there is no finer split.
        long dirtyFlags = 0;
        // Flags are snapshotted and zeroed under the lock, so changes during the pass set fresh
        // bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.base.PersonalInfoVM viewModelFirstNamePersonalInfoVM = null;
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.base.PersonalInfoVM viewModelLastNamePersonalInfoVM = null;
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.base.PersonalInfoVM viewModelEmailPersonalInfoVM = null;
        // Read once into a local, so all three rows in this pass come from one model.
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.drawer.PersonalInfosFragmentVM viewModel = mViewModel;
        // The root's context is read on each pass and used both to build the row models and to
        // load each row's icon.
        android.content.Context rootContext = getRoot().getContext();

        if ((dirtyFlags & 0x3L) != 0) {

                // A null view model leaves every value at its default, which clears the views.
                if (viewModel != null) {
                    // read viewModel.getFirstNamePersonalInfoVM(rootContext)
                    viewModelFirstNamePersonalInfoVM = viewModel.getFirstNamePersonalInfoVM(rootContext);
                    // read viewModel.getLastNamePersonalInfoVM(rootContext)
                    viewModelLastNamePersonalInfoVM = viewModel.getLastNamePersonalInfoVM(rootContext);
                    // read viewModel.getEmailPersonalInfoVM(rootContext)
                    viewModelEmailPersonalInfoVM = viewModel.getEmailPersonalInfoVM(rootContext);
                }
        }
        // This uses the same mask as the read above, so the row models read there are always the
        // ones written here.
        if ((dirtyFlags & 0x3L) != 0) {

            // A present row model sets the label's visibility from getHintVisibility; the null
            // branch below leaves that visibility as it was and clears only text and icon.
            if (viewModelFirstNamePersonalInfoVM != null) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelFirstNamePersonalInfoVM.getHint());
                this.mboundView1.setVisibility(viewModelFirstNamePersonalInfoVM.getHintVisibility());
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelFirstNamePersonalInfoVM.getValue());
                androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.mboundView2, viewModelFirstNamePersonalInfoVM.getIcon(rootContext));
            } else {
                // Null text empties the views and a null drawable removes the start icon, so a row
                // with no model shows blank.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, null);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, null);
                androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.mboundView2, null);
            }
            if (viewModelLastNamePersonalInfoVM != null) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelLastNamePersonalInfoVM.getHint());
                this.mboundView3.setVisibility(viewModelLastNamePersonalInfoVM.getHintVisibility());
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelLastNamePersonalInfoVM.getValue());
                androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.mboundView4, viewModelLastNamePersonalInfoVM.getIcon(rootContext));
            } else {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, null);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, null);
                androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.mboundView4, null);
            }
            // The email row follows the same pattern, filling views 5 and 6.
            if (viewModelEmailPersonalInfoVM != null) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelEmailPersonalInfoVM.getHint());
                this.mboundView5.setVisibility(viewModelEmailPersonalInfoVM.getHintVisibility());
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelEmailPersonalInfoVM.getValue());
                androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.mboundView6, viewModelEmailPersonalInfoVM.getIcon(rootContext));
            } else {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, null);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, null);
                androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.mboundView6, null);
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
