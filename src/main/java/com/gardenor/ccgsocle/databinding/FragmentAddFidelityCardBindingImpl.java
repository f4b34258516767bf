/*
 * Connects fragment_add_fidelity_card's views to two view models through the data binding library.
 * Each setter registers its model for change notices, sets a dirty bit and requests a rebind.
 * executeBindings then reads and clears the bits and hands the add-card model to the included
 * manual form; on a full rebind it also attaches the scan click listener. The included form's
 * binding is invalidated, checked for pending work, given the lifecycle owner and executed along
 * with this one.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardenor.ccgsocle.R;

/**
 * Hands the add-card view model to the included manual form and wires the scan button to the
 * scan view model. Flags: 0x1 add-card model, 0x2 scan model, 0x4 full invalidation.
 */
public class FragmentAddFidelityCardBindingImpl extends FragmentAddFidelityCardBinding implements com.gardenor.ccgsocle.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots, the count that mapBindings fills in the public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // The root (index 0) holds one include, the include_manual_fidelity layout, and its
        // binding goes to slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"include_manual_fidelity"},
            new int[] {2},
            new int[] {R.layout.include_manual_fidelity});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.gardenor.ccgsocle.views.base.RoundedButton mboundView1;
    @Nullable
    private final com.gardenor.ccgsocle.databinding.IncludeManualFidelityBinding mboundView01;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    public FragmentAddFidelityCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, 1 the scan button and 2 the included manual form.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentAddFidelityCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots: 0 observes the add-card model and 1 the scan model, as
        // updateRegistration and onFieldChange use them.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.gardenor.ccgsocle.databinding.IncludeManualFidelityBinding) bindings[2];
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (com.gardenor.ccgsocle.views.base.RoundedButton) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 1);
        // The field initialiser has already set every bit; this narrows them to 0x4 and schedules
        // the first bind, so the listener and the form's model get set before any view model
        // arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The included form is invalidated too, and hasPendingBindings counts its work, because
        // executeBindings runs it.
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
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false so the caller knows the variable was not taken; for example,
        // setVariable(3, vm) calls setViewModelScanCard and returns true.
        if (2 == variableId) {
            setViewModelAddCard((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.AddFidelityCardVM) variable);
        }
        else if (3 == variableId) {
            setViewModelScanCard((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.ScanFidelityCardVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelAddCard(@Nullable com.gardenor.ccgsocle.mvvm.viewmodels.fragments.AddFidelityCardVM ViewModelAddCard) {
        // Moves slot 0 to the new object so notices from the previous model stop marking this
        // binding dirty.
        updateRegistration(0, ViewModelAddCard);
        this.mViewModelAddCard = ViewModelAddCard;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setViewModelScanCard(@Nullable com.gardenor.ccgsocle.mvvm.viewmodels.fragments.ScanFidelityCardVM ViewModelScanCard) {
        // The 0x2 bit set here matches no branch in executeBindings; the click callback reads the
        // new model by itself.
        updateRegistration(1, ViewModelScanCard);
        this.mViewModelScanCard = ViewModelScanCard;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The result tells the library whether to schedule a rebind; notices from unknown slots
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAddCard((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.AddFidelityCardVM) object, fieldId);
            case 1 :
                return onChangeViewModelScanCard((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.ScanFidelityCardVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAddCard(com.gardenor.ccgsocle.mvvm.viewmodels.fragments.AddFidelityCardVM value, int fieldId) {
        // Only fieldId 0, a change of the whole object, marks it dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelScanCard(com.gardenor.ccgsocle.mvvm.viewmodels.fragments.ScanFidelityCardVM value, int fieldId) {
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
            // Copy and clear under the lock, so a change arriving during binding sets new bits for
            // the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.AddFidelityCardVM viewModelAddCard = mViewModelAddCard;

        // The included form keeps its own flags; it is only handed the new model here.
        if ((dirtyFlags & 0x5L) != 0) {

            // Example: after setViewModelAddCard the bits are 0x1, and 0x1 & 0x5 = 0x1, so the
            // form gets the model; a full invalidation (0x4) passes too.
            this.mboundView01.setViewModel(viewModelAddCard);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // With bits 0x1 only, 0x1 & 0x4 = 0, so the listener is not set again.
            this.mboundView1.setOnClickListener(mCallback1);
        }
        // Runs the form's pending bindings now, right after it has been handed the model.
        executeBindingsOn(mboundView01);
    }

    /**
     * Called through mCallback1; this binding has only that one callback, so sourceId is not
     * checked.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.ScanFidelityCardVM viewModelScanCard = mViewModelScanCard;
        // Reads the view model current at click time; a click while it is null does nothing.
        if (viewModelScanCard != null) {
            viewModelScanCard.onClickScan();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelAddCard
        flag 1 (0x2L): viewModelScanCard
        flag 2 (0x4L): null
    flag mapping end*/
}
