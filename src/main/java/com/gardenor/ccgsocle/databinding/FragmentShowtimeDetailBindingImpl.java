/*
 * Drives the showtime detail page from a ShowtimeFragmentVM. The public constructor collects
 * fourteen views and five click callbacks, and executeBindings reads thirteen values from the view
 * model and writes them to the poster, texts, certificate and buttons. Any dirty bit reloads all
 * of those values, while the five click listeners are attached only when flag 0x2 is set. Each
 * click comes back through _internalCallbackOnClick with the number given to its callback, which
 * picks the view model method to run. The view model is watched in observer slot 0, and only a
 * whole-object change notice from it triggers a rebind.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Fills the showtime page from a ShowtimeFragmentVM and routes the five buttons to it. Flag 0x1
 * marks a view-model change and flag 0x2 a full invalidation.
 */
public class FragmentShowtimeDetailBindingImpl extends FragmentShowtimeDetailBinding implements com.gardenor.ccgsocle.generated.callback.OnClickListener.Listener {

    /**
     * Both stay null because this layout includes no other layouts and no view is looked up by id
     * alone, so every slot comes from the view tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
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
    @NonNull
    private final android.widget.ImageView mboundView7;
    @NonNull
    private final com.gardenor.util.view.font.FontTextView mboundView8;
    @NonNull
    private final com.gardenor.ccgsocle.views.base.RoundedButton mboundView9;
    @NonNull
    private final com.gardenor.ccgsocle.views.base.RoundedButton mboundView10;
    /**
     * The buttons in slots 11 and 12 get a listener but no bound visibility, so this binding never
     * hides them.
     */
    @NonNull
    private final com.gardenor.ccgsocle.views.base.RoundedButton mboundView11;
    @NonNull
    private final com.gardenor.ccgsocle.views.base.RoundedButton mboundView12;
    @NonNull
    private final com.gardenor.ccgsocle.views.base.RoundedButton mboundView13;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;
    @NonNull
    private final android.view.View.OnClickListener mCallback4;
    @NonNull
    private final android.view.View.OnClickListener mCallback5;

    /**
     * 14 is the number of tagged views; the private constructor casts each slot to its field type,
     * so the layout's tags must match these positions.
     */
    public FragmentShowtimeDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, 1 the poster, 2 to 6 the movie and showtime texts, 7 and 8 the
        // certificate, 9 to 13 the buttons (purchase, directions, calendar, share, Facebook).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentShowtimeDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves the single observable slot that setViewModel fills with the view model.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each tag is cleared after its view is taken, freeing it for other uses; the order of
        // these assignments does not matter because every slot is read by index.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.gardenor.ccgsocle.views.base.RoundedButton) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.gardenor.ccgsocle.views.base.RoundedButton) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.gardenor.ccgsocle.views.base.RoundedButton) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.gardenor.ccgsocle.views.base.RoundedButton) bindings[13];
        this.mboundView13.setTag(null);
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
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.gardenor.util.view.font.FontTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.gardenor.ccgsocle.views.base.RoundedButton) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root, so binding the same view again returns this instance.
        setRootTag(root);
        // listeners
        mCallback1 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 5);
        // Must follow every assignment above, because it sets flag 0x2 and requests the first pass
        // that reads those fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the flags is enough: 0x2 reloads every value and also reattaches the
                // listeners, so a pending 0x1 adds nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due; there are no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is declared by this layout; any other id leaves the binding unchanged and
        // returns false.
        if (1 == variableId) {
            setViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.showtime.ShowtimeFragmentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gardenor.ccgsocle.mvvm.viewmodels.showtime.ShowtimeFragmentVM ViewModel) {
        // Moves the slot 0 observer to the new view model, so notices from a replaced one no
        // longer reach onFieldChange; null just unregisters.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the binding's own property 1, then schedules the pass that reads the new view
        // model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered; any other id returns false, which requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.showtime.ShowtimeFragmentVM) object, fieldId);
        }
        return false;
    }
    /**
     * A true result makes the base class request a rebind; a notice for one named property returns
     * false, so the page only refreshes on a whole-object notice or a new setViewModel.
     */
    private boolean onChangeViewModel(com.gardenor.ccgsocle.mvvm.viewmodels.showtime.ShowtimeFragmentVM value, int fieldId) {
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
        long dirtyFlags = 0;
        // Taking and clearing the flags together keeps any flag set during this pass for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPosterUrl = null;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelTheatreName = null;
        java.lang.String viewModelDate = null;
        java.lang.String viewModelTimeAndAmenitiesConcatenated = null;
        android.text.Spannable viewModelEstimatedEndTime = null;
        android.graphics.drawable.Drawable viewModelCertImg = null;
        int viewModelCertVisibility = 0;
        java.lang.String viewModelCertificateOrWarning = null;
        java.lang.String viewModelPurchaseButtonText = null;
        boolean viewModelPurchaseButtonEnabled = false;
        int viewModelDirectionButtonVisibility = 0;
        int viewModelFacebookBtVisibility = 0;
        com.gardenor.ccgsocle.mvvm.viewmodels.showtime.ShowtimeFragmentVM viewModel = mViewModel;
        // Read on each pass for the view model calls that need a Context.
        android.content.Context rootContext = getRoot().getContext();

        // Either flag reloads all thirteen values. Example: the first pass runs with 0x2, and 0x2
        // & 0x3 is nonzero; a later setViewModel leaves 0x1, and 0x1 & 0x3 is nonzero as well.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null view model leaves every value at its default, which clears the views.
                if (viewModel != null) {
                    // read viewModel.getPosterUrl()
                    viewModelPosterUrl = viewModel.getPosterUrl();
                    // read viewModel.getTitle()
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.getTheatreName()
                    viewModelTheatreName = viewModel.getTheatreName();
                    // read viewModel.getDate()
                    viewModelDate = viewModel.getDate();
                    // read viewModel.getTimeAndAmenitiesConcatenated()
                    viewModelTimeAndAmenitiesConcatenated = viewModel.getTimeAndAmenitiesConcatenated();
                    // read viewModel.getEstimatedEndTime(rootContext)
                    viewModelEstimatedEndTime = viewModel.getEstimatedEndTime(rootContext);
                    // read viewModel.certImg(rootContext)
                    viewModelCertImg = viewModel.certImg(rootContext);
                    // read viewModel.getCertVisibility()
                    viewModelCertVisibility = viewModel.getCertVisibility();
                    // read viewModel.getCertificateOrWarning()
                    viewModelCertificateOrWarning = viewModel.getCertificateOrWarning();
                    // read viewModel.getPurchaseButtonText(rootContext)
                    viewModelPurchaseButtonText = viewModel.getPurchaseButtonText(rootContext);
                    // read viewModel.getPurchaseButtonEnabled()
                    viewModelPurchaseButtonEnabled = viewModel.getPurchaseButtonEnabled();
                    // read viewModel.getDirectionButtonVisibility()
                    viewModelDirectionButtonVisibility = viewModel.getDirectionButtonVisibility();
                    // read viewModel.getFacebookBtVisibility(rootContext)
                    viewModelFacebookBtVisibility = viewModel.getFacebookBtVisibility(rootContext);
                }
        }
        // Listeners are attached once, on a full rebind; they read mViewModel when they fire.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView9.setOnClickListener(mCallback1);
            this.mboundView10.setOnClickListener(mCallback2);
            this.mboundView11.setOnClickListener(mCallback3);
            this.mboundView12.setOnClickListener(mCallback4);
            this.mboundView13.setOnClickListener(mCallback5);
        }
        // With no view model the poster URL, texts, image and purchase label are null, the
        // purchase button gets false for enabled, and the three visibilities are 0, which is
        // View.VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

            // setPoster and setEnabled are the app's own adapters; this pass only hands them the
            // poster URL and the enabled flag.
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.setPoster(this.mboundView1, viewModelPosterUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelTheatreName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelTimeAndAmenitiesConcatenated);
            // The end time is a Spannable and goes in as a CharSequence, so its styling spans
            // reach the text view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelEstimatedEndTime);
            this.mboundView7.setImageDrawable(viewModelCertImg);
            // The certificate image and its visibility are separate reads; the certificate text in
            // slot 8 is not hidden along with the image.
            this.mboundView7.setVisibility(viewModelCertVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelCertificateOrWarning);
            this.mboundView9.setText(viewModelPurchaseButtonText);
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.setEnabled(this.mboundView9, viewModelPurchaseButtonEnabled);
            // Only the buttons in slots 10 and 13 have bound visibility; the value goes straight
            // to setVisibility.
            this.mboundView10.setVisibility(viewModelDirectionButtonVisibility);
            this.mboundView13.setVisibility(viewModelFacebookBtVisibility);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The field is read when the click happens, so a tap after setViewModel reaches the new
        // view model even before the next pass.
        com.gardenor.ccgsocle.mvvm.viewmodels.showtime.ShowtimeFragmentVM viewModel = mViewModel;
        // A tap while no view model is set is ignored.
        if (viewModel == null) {
            return;
        }
        // Each case passes the root's Context to the view model; the tapped view, callbackArg_0,
        // is not passed on.
        switch(sourceId) {
            case 1: {
                viewModel.onClickPurchaseTicket(getRoot().getContext());
                break;
            }
            case 2: {
                viewModel.onClickGetDirections(getRoot().getContext());
                break;
            }
            case 3: {
                viewModel.onClickAddToCalendar(getRoot().getContext());
                break;
            }
            case 4: {
                viewModel.onClickShare(getRoot().getContext());
                break;
            }
            case 5: {
                viewModel.onClickShareFacebook(getRoot().getContext());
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
