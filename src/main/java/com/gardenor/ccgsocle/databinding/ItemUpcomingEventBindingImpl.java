/*
 * Binds an UpcomingEventVM to one upcoming event row: the poster image by URL, the title and
 * subtitle, and the visibility of the reservation button, and routes that button's clicks back to
 * the view model. Dirty bit 0x1 marks a new or changed model and bit 0x2 a full invalidation.
 * executeBindings writes the four model values when either bit is set but attaches the click
 * listener only on bit 0x2, which invalidateAll sets from the constructor. mCallback38 is created
 * with this binding as its listener and source id 1.
 */
package com.gardenor.ccgsocle.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemUpcomingEventBindingImpl extends ItemUpcomingEventBinding implements com.gardenor.ccgsocle.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback38;

    public ItemUpcomingEventBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped: the LinearLayout root at 0, poster at 1, title at 2, subtitle at
        // 3 and the reservation button at 4; the base constructor takes subtitle before title, so
        // indices 3 and 2 are passed in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemUpcomingEventBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (com.gardenor.util.view.font.FontTextView) bindings[3]
            , (com.gardenor.util.view.font.FontTextView) bindings[2]
            , (com.gardenor.ccgsocle.views.base.RoundedButton) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.moviePoster.setTag(null);
        this.movieSubtitle.setTag(null);
        this.movieTitle.setTag(null);
        this.reservationButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback38 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 1 sets the view model; any other id returns false.
        if (1 == variableId) {
            setViewModel((com.gardenor.ccgsocle.mvvm.listing.events.UpcomingEventVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gardenor.ccgsocle.mvvm.listing.events.UpcomingEventVM ViewModel) {
        // Watches the new model as local field 0 so its changes come back through onFieldChange
        // and onChangeViewModel.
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
                return onChangeViewModel((com.gardenor.ccgsocle.mvvm.listing.events.UpcomingEventVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gardenor.ccgsocle.mvvm.listing.events.UpcomingEventVM ViewModel, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 0x1 for a full rewrite; any other field id is ignored and
            // returns false.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the model is null: null texts, a null poster URL and
        // visibility 0, which is View.VISIBLE, so the button stays shown.
        int viewModelMoreInfosButtonVisibility = 0;
        java.lang.String viewModelPosterUrl = null;
        java.lang.String viewModelSubtitleText = null;
        java.lang.String viewModelTitleText = null;
        com.gardenor.ccgsocle.mvvm.listing.events.UpcomingEventVM viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.titleText
                    viewModelTitleText = viewModel.getTitleText();
                    // read viewModel.moreInfosButtonVisibility
                    viewModelMoreInfosButtonVisibility = viewModel.getMoreInfosButtonVisibility();
                    // read viewModel.posterUrl
                    viewModelPosterUrl = viewModel.getPosterUrl();
                    // read viewModel.subtitleText
                    viewModelSubtitleText = viewModel.getSubtitleText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: a model change leaves the flags at 0x1, so 0x1 & 0x3 rewrites these views,
            // while 0x1 & 0x2 is zero and the click listener is not set again.
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.setPoster(this.moviePoster, viewModelPosterUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.movieSubtitle, viewModelSubtitleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.movieTitle, viewModelTitleText);
            this.reservationButton.setVisibility(viewModelMoreInfosButtonVisibility);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.reservationButton.setOnClickListener(mCallback38);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.gardenor.ccgsocle.mvvm.listing.events.UpcomingEventVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The model is read once into a local so a concurrent setViewModel cannot swap it between
        // the null check and the call.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            // Passes the clicked view and the poster image to the model; a click with no model set
            // does nothing.
            viewModel.onMoreInfosButtonClick(callbackArg_0, moviePoster);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
