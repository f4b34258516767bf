/*
 * Keeps fragment_concessions in step with a ConcessionVM: the view model's promotional image URL
 * and text go to the image and text views, its selector visibility to the included opener's root,
 * and its locality selector model into the opener's own binding. setViewModel and the change
 * callbacks set bits in mDirtyFlags under the instance lock and request a rebind. executeBindings
 * later takes and clears those bits and writes only the values they cover. Slot 1 observes the
 * view model and slot 0 its selector model, so a whole-object change of either sets the matching
 * bit.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardenor.ccgsocle.R;

/**
 * Hands the locality selector model to the included opener and fills the promotional image and
 * text. Flags: 0x1 selector model, 0x2 view model, 0x4 full invalidation.
 */
public class FragmentConcessionsBindingImpl extends FragmentConcessionsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout table is sized to the four slots mapBindings fills; the include entry on
        // index 0 says the root holds one view_locality_selector_opener whose binding goes into
        // slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"view_locality_selector_opener"},
            new int[] {3},
            new int[] {R.layout.view_locality_selector_opener});
        // No view is looked up by id alone, so every slot comes from the layout's binding markers
        // or the include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final com.gardenor.util.view.font.FontTextView mboundView2;
    /**
     * Child binding of the opener; this class forwards its selector model, lifecycle owner,
     * invalidations and pending-binding checks to it.
     */
    @Nullable
    private final com.gardenor.ccgsocle.databinding.ViewLocalitySelectorOpenerBinding mboundView01;

    public FragmentConcessionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, 1 the promotional image, 2 its text and 3 the included selector.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentConcessionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed slots: 0 for the selector model and 1 for the view
        // model.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once a view is held in a field, its marker tag has served its purpose and is cleared.
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.gardenor.ccgsocle.databinding.ViewLocalitySelectorOpenerBinding) bindings[3];
        // Makes the include a contained binding of this one, so its rebinds run as part of this
        // binding's pass.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.gardenor.util.view.font.FontTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Forces a first full pass, so the views are written even if no view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 replaces any pending bits; 0x4 alone passes both the 0x7 and 0x6
                // tests in executeBindings, so every value is rewritten.
                mDirtyFlags = 0x4L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the include counts too, since it is executed from this binding's pass.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is routed to setViewModel; any other id returns false so the caller knows it was
        // not taken.
        if (1 == variableId) {
            setViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.concession.ConcessionVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gardenor.ccgsocle.mvvm.viewmodels.concession.ConcessionVM ViewModel) {
        // Slot 1 now observes the new view model in place of the old one; a null argument only
        // stops observing.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners on this binding that the viewModel property, id 1, has changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGetLocalitySelectorViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.base.LocalitySelectorVM) object, fieldId);
            case 1 :
                return onChangeViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.concession.ConcessionVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGetLocalitySelectorViewModel(com.gardenor.ccgsocle.mvvm.viewmodels.base.LocalitySelectorVM value, int fieldId) {
        // Only fieldId 0, a change of the whole object, marks it dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.gardenor.ccgsocle.mvvm.viewmodels.concession.ConcessionVM value, int fieldId) {
        // Only fieldId 0, a change of the whole object, marks it dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gardenor.ccgsocle.mvvm.viewmodels.base.LocalitySelectorVM viewModelGetLocalitySelectorViewModel = null;
        int viewModelSelectorVisibility = 0;
        java.lang.String viewModelPromotionalImageUrl = null;
        java.lang.String viewModelPromotionalText = null;
        com.gardenor.ccgsocle.mvvm.viewmodels.concession.ConcessionVM viewModel = mViewModel;

        // Example: setViewModel sets 0x2, which passes both 0x7 and 0x6, so everything is re-read
        // and written; a selector-model change alone sets 0x1, and 0x1 & 0x6 is 0, so only the
        // opener's model is refreshed.
        if ((dirtyFlags & 0x7L) != 0) {

            // Any change re-reads the selector model; slot 0 then moves to the current one.
            if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.localitySelectorViewModel
                        viewModelGetLocalitySelectorViewModel = viewModel.getLocalitySelectorViewModel();
                    }
                    // Passing null here, when there is no view model or no selector model,
                    // unregisters slot 0.
                    updateRegistration(0, viewModelGetLocalitySelectorViewModel);
            }
            if ((dirtyFlags & 0x6L) != 0) {

                    // Without a view model the visibility stays 0, which is View.VISIBLE.
                    if (viewModel != null) {
                        // read viewModel.selectorVisibility
                        viewModelSelectorVisibility = viewModel.getSelectorVisibility();
                        // read viewModel.getPromotionalImageUrl()
                        viewModelPromotionalImageUrl = viewModel.getPromotionalImageUrl();
                        // read viewModel.getPromotionalText()
                        viewModelPromotionalText = viewModel.getPromotionalText();
                    }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Visibility is set on the opener's root view, so the whole included layout is shown
            // or hidden at once.
            this.mboundView01.getRoot().setVisibility(viewModelSelectorVisibility);
            // A null URL or text, as left when the view model is null, is passed through to the
            // adapters unchanged.
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.setImageCenterCropped(this.mboundView1, viewModelPromotionalImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelPromotionalText);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // This also runs for bit 0x1, so a replaced selector model reaches the opener even
            // when the view model itself did not change.
            this.mboundView01.setViewModel(viewModelGetLocalitySelectorViewModel);
        }
        // The include's own bindings run last, after it has received its model and visibility in
        // this pass.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.localitySelectorViewModel
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
