/*
 * Binds a stub ticket row to an OldOrderStubVM and relays its clicks. Three observed slots feed
 * mDirtyFlags: slot 0 is the shadowAccentuadedLd LiveData (0x1), slot 1 the deleteButtonVisible
 * LiveData (0x2), slot 2 the model itself (0x4), and invalidateAll sets 0x8. executeBindings
 * snapshots and clears the flags, re-reads only the values whose bits are set, and re-registers
 * both LiveData objects so later emissions mark their bits. It then writes visibility, text,
 * poster and shadow to the views. Listeners built once in the constructor call back into the
 * internal callbacks with a source id that picks the model action.
 */
package com.gardenor.ccgsocle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.generated.callback.OnClickListener;
import com.gardenor.ccgsocle.generated.callback.OnLongClickListener;
import com.gardenor.ccgsocle.mvvm.listing.myorders.OldOrderStubVM;
import com.gardenor.ccgsocle.views.ticket.TicketLayout;
import com.gardenor.util.view.font.FontTextView;

public class ItemOldOrderStubBindingImpl extends ItemOldOrderStubBinding implements OnClickListener.Listener, OnLongClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The four guidelines have ids but no bound expressions, so this table gives them indexes
        // 5 to 8 and mapBindings collects them too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_top_title, 5);
        sViewsWithIds.put(R.id.left, 6);
        sViewsWithIds.put(R.id.right, 7);
        sViewsWithIds.put(R.id.bottom, 8);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    // listeners
    @NonNull
    private final View.OnClickListener mCallback57;
    @NonNull
    private final View.OnClickListener mCallback55;
    @NonNull
    private final View.OnLongClickListener mCallback56;

    public ItemOldOrderStubBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 covers every collected view, indexes 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemOldOrderStubBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 matches the three observed slots dispatched by onFieldChange.
        super(bindingComponent, root, 3
            , (Guideline) bindings[8]
            , (ImageButton) bindings[4]
            , (Guideline) bindings[5]
            , (Guideline) bindings[6]
            , (Guideline) bindings[7]
            , (FontTextView) bindings[3]
            , (TicketLayout) bindings[1]
            , (FontTextView) bindings[2]
        );
        this.btDeleteTicket.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitle.setTag(null);
        this.ticketLayout.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback57 = new OnClickListener(this, 3);
        mCallback55 = new OnClickListener(this, 1);
        mCallback56 = new OnLongClickListener(this, 2);
        // Sets 0x8 so the first pass attaches the listeners and runs every branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside every mask tested in executeBindings (0xd, 0xc, 0xe and 0x8),
                // so one call refreshes all views.
                mDirtyFlags = 0x8L;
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
        if (1 == variableId) {
            setViewModel((OldOrderStubVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OldOrderStubVM ViewModel) {
        // The model takes slot 2; the LiveData slots are registered in executeBindings because
        // they are obtained from the model.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Each cast assumes the slot holds the type registered for it in executeBindings.
                return onChangeViewModelShadowAccentuadedLd((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelDeleteButtonVisible((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModel((OldOrderStubVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShadowAccentuadedLd(MutableLiveData<Boolean> ViewModelShadowAccentuadedLd, int fieldId) {
        // A change notice from the shadow LiveData sets 0x1, which reruns only the branches under
        // mask 0xd.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeleteButtonVisible(LiveData<Boolean> ViewModelDeleteButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(OldOrderStubVM ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OldOrderStubVM viewModel = mViewModel;
        String viewModelSubtitle = null;
        String viewModelContentDescription = null;
        String viewModelPosterUrl = null;
        MutableLiveData<Boolean> viewModelShadowAccentuadedLd = null;
        String viewModelTitle = null;
        Boolean viewModelShadowAccentuadedLdGetValue = null;
        boolean viewModelDeleteButtonVisibleValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShadowAccentuadedLdGetValue = false;
        LiveData<Boolean> viewModelDeleteButtonVisible = null;
        int viewModelDeleteButtonVisibleViewVISIBLEViewVISIBLEViewGONE = 0;

        // 0xf covers bits 0 to 3. For example, a deleteButtonVisible emission sets only 0x2, so
        // only the 0xe branch runs and only the delete button's visibility changes.
        if (((dirtyFlags & 0xfL) != 0)) {
            // 0xd is the shadow LiveData, the model, or a full invalidation.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    viewModelShadowAccentuadedLd = viewModel.getShadowAccentuadedLd();
                }
                // This is called even with a null LiveData, so slot 0 always tracks the current
                // model's LiveData.
                updateLiveDataRegistration(0, viewModelShadowAccentuadedLd);
                if (viewModelShadowAccentuadedLd != null) {
                    viewModelShadowAccentuadedLdGetValue = viewModelShadowAccentuadedLd.getValue();
                }
                // safeUnbox turns a null Boolean into false, so a missing model, LiveData or value
                // leaves the shadow off.
                androidxDatabindingViewDataBindingSafeUnboxViewModelShadowAccentuadedLdGetValue = ViewDataBinding.safeUnbox(viewModelShadowAccentuadedLdGetValue);
            }
            // These getters are not observed, so new values appear only after setViewModel, a
            // model change notice or invalidateAll (mask 0xc).
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                    viewModelContentDescription = viewModel.getContentDescription();
                    viewModelPosterUrl = viewModel.getPosterUrl();
                    viewModelSubtitle = viewModel.getSubtitle();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    viewModelDeleteButtonVisible = viewModel.getDeleteButtonVisible();
                }
                updateLiveDataRegistration(1, viewModelDeleteButtonVisible);
                // A null LiveData or null value unboxes to false.
                viewModelDeleteButtonVisibleValue = ViewDataBinding.safeUnbox(viewModelDeleteButtonVisible != null
                        ? viewModelDeleteButtonVisible.getValue() : null);
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelDeleteButtonVisibleValue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // true maps to VISIBLE and false to GONE, so a hidden button takes no layout
                // space.
                viewModelDeleteButtonVisibleViewVISIBLEViewVISIBLEViewGONE = viewModelDeleteButtonVisibleValue
                        ? View.VISIBLE : View.GONE;
            }
        }

        if ((dirtyFlags & 0xeL) != 0) {
            this.btDeleteTicket.setVisibility(viewModelDeleteButtonVisibleViewVISIBLEViewVISIBLEViewGONE);
        }
        // Listeners are set only on full invalidation because they read mViewModel when fired, not
        // when bound.
        if ((dirtyFlags & 0x8L) != 0) {
            btDeleteTicket.setOnClickListener(mCallback57);
            mboundView0.setOnClickListener(mCallback55);
            mboundView0.setOnLongClickListener(mCallback56);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.subtitle, viewModelSubtitle);
            TicketLayout.setPosterUrl(this.ticketLayout, viewModelPosterUrl);
            TextViewBindingAdapter.setText(this.title, viewModelTitle);
            if (getBuildSdkInt() >= 4) {
                this.subtitle.setContentDescription(viewModelContentDescription);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The unboxed value goes through TicketLayout's static setter, which takes the view as
            // its first argument.
            TicketLayout.setShadowAccentuated(this.ticketLayout, androidxDatabindingViewDataBindingSafeUnboxViewModelShadowAccentuadedLdGetValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Each case reads mViewModel at click time and does nothing if it is null.
        switch(sourceId) {
            case 3: {
                boolean viewModelJavaLangObjectNull1 = false;
                OldOrderStubVM viewModel = mViewModel;

                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {
                    // Delete receives the root view's context, not the clicked view.
                    viewModel.onClickDelete(getRoot().getContext());
                }
                break;
            }
            case 1: {
                boolean viewModelJavaLangObjectNull1 = false;
                OldOrderStubVM viewModel = mViewModel;

                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {
                    viewModel.onClickTicket(callbackArg_0, getRoot().getContext());
                }
                break;
            }
        }
    }
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , View callbackArg_0) {
        // Only one long-click listener exists (source id 2), so sourceId is not checked. With no
        // model it returns false, leaving the long click unconsumed.
        OldOrderStubVM viewModel = mViewModel;
        boolean viewModelOnLongClickTicketView = false;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModelOnLongClickTicketView = viewModel.onLongClickTicket(callbackArg_0);
        }
        return viewModelOnLongClickTicketView;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.shadowAccentuadedLd
        flag 1 (0x2L): viewModel.deleteButtonVisible
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): deleteButtonVisible false ? View.VISIBLE : View.GONE
        flag 5 (0x20L): deleteButtonVisible true ? View.VISIBLE : View.GONE
    flag mapping end*/
}
