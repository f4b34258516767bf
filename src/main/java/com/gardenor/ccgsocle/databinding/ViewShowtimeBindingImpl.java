/*
 * Binds a ShowtimeViewVM to a card container and a time text view. Setting the view model, or a
 * change notification from it, raises dirty bits under the object lock, and requestRebind
 * schedules executeBindings. executeBindings reads the label and enabled state and pushes them to
 * the views. Clicks on the container come back through the generated callback to
 * _internalCallbackOnClick, which forwards them to the view model.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewShowtimeBindingImpl extends ViewShowtimeBinding implements com.gardenor.ccgsocle.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback17;

    public ViewShowtimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 must match the two views pulled out of the returned array at indexes 0 and
        // 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewShowtimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 is the only one used, by setViewModel.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[0]
            , (com.gardenor.util.view.font.FontTextView) bindings[1]
            );
        // Clears the layout tags that mapBindings relied on to find these views.
        this.textContainer.setTag(null);
        this.textTime.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full refresh; assigning rather than OR-ing is fine because 0x2
                // forces every branch of executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, view model (0x1) or full refresh (0x2), counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; a wrong object type there throws ClassCastException, and
        // any other id returns false.
        if (1 == variableId) {
            setViewModel((com.gardenor.ccgsocle.views.showtime.ShowtimeViewVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gardenor.ccgsocle.views.showtime.ShowtimeViewVM ViewModel) {
        // Moves the change observer in slot 0 to the new model, so its notifications reach
        // onFieldChange with localFieldId 0.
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
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gardenor.ccgsocle.views.showtime.ShowtimeViewVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gardenor.ccgsocle.views.showtime.ShowtimeViewVM ViewModel, int fieldId) {
        // Only fieldId 0, a change of the whole object, marks the binding dirty; other ids return
        // false and cause no rebind.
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
        synchronized(this) {
            // Snapshots and clears the bits, so changes made during this pass queue another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLabel = null;
        boolean viewModelIsShowtimeEnabled = false;
        com.gardenor.ccgsocle.views.showtime.BaseShowtimeViewVM viewModel = mViewModel;

        // Mask 0x3 covers both bits. After the constructor (0x2) or setViewModel (0x1), label and
        // enabled state are re-read; with a null model they stay null and false.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.label
                    viewModelLabel = viewModel.getLabel();
                    // read viewModel.isShowtimeEnabled
                    viewModelIsShowtimeEnabled = viewModel.isShowtimeEnabled();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.gardenor.ccgsocle.views.showtime.ShowTimeView.enableShowtimeAdapter(this.textContainer, viewModelIsShowtimeEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTime, viewModelLabel);
        }
        // The listener is set only on a full refresh (0x2), since mCallback17 never changes.
        if ((dirtyFlags & 0x2L) != 0) {

            this.textContainer.setOnClickListener(mCallback17);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.gardenor.ccgsocle.views.showtime.BaseShowtimeViewVM viewModel = mViewModel;



        // A click that arrives while no view model is set is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
