/*
 * Concrete binding for the locality selector opener. It maps the root FrameLayout and two
 * children, and copies four view model values into them whenever the dirty flags ask for it. Bit
 * 0x1 marks a view model change, from setViewModel or from an all-properties notification. Bit 0x2
 * marks invalidateAll. executeBindings snapshots and clears both bits, then updates every view if
 * either was set. All flag access is synchronized on this, so changes may arrive from any thread
 * while the rebind runs later.
 */
package com.gardenor.ccgsocle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardenor.ccgsocle.mvvm.viewmodels.base.LocalitySelectorVM;
import com.gardenor.util.view.font.FontTextView;

public class ViewLocalitySelectorOpenerBindingImpl extends ViewLocalitySelectorOpenerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ViewLocalitySelectorOpenerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of views mapped from the layout into the bindings array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewLocalitySelectorOpenerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the view model. Array slots: 0 is the root selector, 1 is the locality
        // name, 2 is the arrow.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (FontTextView) bindings[1]
            , (FrameLayout) bindings[0]
            );
        // Tags used while mapping views are cleared once the references are held.
        this.arrow.setTag(null);
        this.localityName.setTag(null);
        this.selector.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate-all bit. Because executeBindings tests mask 0x3, this
                // bit alone refreshes every view.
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
        // Only variable id 1 is accepted. Any other id returns false and leaves the binding
        // unchanged.
        boolean variableSet = true;
        // variable id 1 is viewModel
        if (1 == variableId) {
            setViewModel((LocalitySelectorVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LocalitySelectorVM ViewModel) {
        // Registers the model as local field 0, so its change callbacks arrive in onFieldChange
        // with localFieldId 0. The previous model's registration for that slot is replaced.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding about variable id 1 before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((LocalitySelectorVM) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, meaning all properties changed, sets bit 0x1 and returns true. Any other
     * fieldId returns false and marks nothing dirty.
     */
    private boolean onChangeViewModel(LocalitySelectorVM ViewModel, int fieldId) {
        switch (fieldId) {
            // field id 0 means all properties changed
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
        // The flags are copied and zeroed under the lock, so a change arriving during the view
        // updates sets a fresh bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelArrowVisibility = 0;
        String viewModelLocalityName = null;
        boolean viewModelIsClickable = false;
        View.OnClickListener viewModelClickListener = null;
        LocalitySelectorVM viewModel = mViewModel;

        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 is 2, so the block
        // runs. With a null viewModel the defaults are used: visibility 0, null text, not
        // clickable, no listener.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.arrowVisibility
                    viewModelArrowVisibility = viewModel.getArrowVisibility();
                    // read viewModel.localityName
                    viewModelLocalityName = viewModel.getLocalityName();
                    // read viewModel.clickListener
                    viewModelClickListener = viewModel.getClickListener();
                    // read viewModel.isClickable
                    viewModelIsClickable = viewModel.isClickable();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.arrow.setVisibility(viewModelArrowVisibility);
            TextViewBindingAdapter.setText(this.localityName, viewModelLocalityName);
            // The static helper on LocalitySelectorVM applies both the clickable state and the
            // listener to the FrameLayout.
            LocalitySelectorVM.clickableOrNot(this.selector, viewModelIsClickable, viewModelClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
