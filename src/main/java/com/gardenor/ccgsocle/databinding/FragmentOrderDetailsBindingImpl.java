/*
 * Binds one order-details view model to a scrolling screen of ticket, concessions and barcode
 * views. The constructor finds 22 views in the inflated layout, builds three click listeners and
 * marks everything dirty. setViewModel and change notifications from the view model only set bits
 * in mDirtyFlags and request a rebind. executeBindings later copies every getter result onto the
 * views in one pass, and clicks come back through _internalCallbackOnClick to whichever view model
 * is current. mDirtyFlags is read and written under the instance lock because setters,
 * notifications and executeBindings all touch it.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardenor.ccgsocle.R;

/**
 * Implements the click-listener callback interface so that all three button listeners share one
 * dispatch method, keyed by a small integer id.
 */
public class FragmentOrderDetailsBindingImpl extends FragmentOrderDetailsBinding implements com.gardenor.ccgsocle.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that carry no binding expressions to their slot in the bindings
        // array, so mapBindings finds those views by id instead of by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        // layout_movie_ticket_info takes the last slot, 21, of the 22-slot array; slots 0 to 20
        // hold the tagged views.
        sViewsWithIds.put(R.id.layout_movie_ticket_info, 21);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Unnamed TextView in slot 10 that shows the no-barcode message; the base class has no public
     * field for it.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Listener with id 1, attached to cancelOrderButton. The ids decide which view model method
     * runs in _internalCallbackOnClick, not the field names: mCallback53 carries id 2 and
     * mCallback54 carries id 3.
     */
    private final android.view.View.OnClickListener mCallback52;
    private final android.view.View.OnClickListener mCallback54;
    private final android.view.View.OnClickListener mCallback53;

    public FragmentOrderDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 22 must cover the highest index used, 21. mapBindings fills the array by
        // walking the view tree under root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentOrderDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, which matches the single registration
        // slot 0 used by setViewModel. Each cast expects that view type at that slot, and a
        // different type fails here with ClassCastException.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[14]
            , (android.widget.ImageView) bindings[9]
            , (com.gardenor.ccgsocle.views.base.RoundedButton) bindings[11]
            , (android.widget.ImageView) bindings[19]
            , (com.gardenor.util.view.font.FontTextView) bindings[20]
            , (com.gardenor.util.view.font.FontTextView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.view.View) bindings[15]
            , (com.gardenor.util.view.font.FontTextView) bindings[16]
            , (com.gardenor.util.view.font.FontTextView) bindings[3]
            , (com.gardenor.util.view.font.FontTextView) bindings[6]
            , (com.gardenor.util.view.font.FontTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.ImageView) bindings[1]
            , (com.gardenor.util.view.font.FontTextView) bindings[2]
            , (com.gardenor.util.view.font.FontTextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (com.gardenor.util.view.font.FontTextView) bindings[12]
            , (com.gardenor.util.view.font.FontTextView) bindings[4]
            );
        // The tags that mapBindings used to find each view are cleared once the view is held in a
        // field.
        this.addGoogleWalletButton.setTag(null);
        this.addSamsungWalletButton.setTag(null);
        this.barcode.setTag(null);
        this.cancelOrderButton.setTag(null);
        this.confiserieBarcode.setTag(null);
        this.confiserieBarcodeNumber.setTag(null);
        this.confiserieItems.setTag(null);
        this.confiserieQrcode.setTag(null);
        this.confiserieSeparator.setTag(null);
        this.confiserieTitle.setTag(null);
        this.date.setTag(null);
        this.glassesCount.setTag(null);
        this.hour.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.moviePoster.setTag(null);
        this.movieTitle.setTag(null);
        this.numberOfPlaces.setTag(null);
        this.ratesToJustify.setTag(null);
        this.textNotCancellable.setTag(null);
        this.theater.setTag(null);
        // Stores this binding on the root view so a later lookup of the binding for that view
        // finds this instance.
        setRootTag(root);
        // listeners
        mCallback52 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 1);
        mCallback54 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 3);
        mCallback53 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 2);
        // Sets mDirtyFlags to 0x2, replacing the all-ones initial value. Because 0x2 & 0x3 is
        // non-zero, the first executeBindings both attaches the listeners and writes values, even
        // before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment instead of OR: a pending 0x1 bit can be dropped because 0x2
                // already makes executeBindings run both of its branches.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do; it resets the flags to 0
            // when it runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is recognised. Any other id returns false, so the caller can tell
        // that the variable does not belong to this layout.
        if (1 == variableId) {
            setViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentVM ViewModel) {
        // Registers the view model as local field 0, so its change notifications arrive in
        // onFieldChange. Passing null removes the previous registration.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only bit 0x1 is set, so a new view model refreshes the values without reattaching
            // the listeners. The listeners read mViewModel at click time in any case.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that property id 1 changed; this is the same id that
        // setVariable maps to the view model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registration made, so any other id returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentVM ViewModel, int fieldId) {
        // Only field id 0 marks the view model dirty. A notification with any other field id
        // returns false and leaves the views unchanged.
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
            // The flags are copied and cleared under the lock. A change that arrives while binding
            // is in progress sets fresh bits and causes another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTheatre = null;
        java.lang.String viewModelHour = null;
        java.lang.String viewModelMoviePoster = null;
        java.lang.String viewModelSeats = null;
        int viewModelNoBarcodeVisibility = 0;
        int viewModelAddToSamsungWalletVisibility = 0;
        java.lang.String viewModelRatesToJustify = null;
        java.lang.String viewModelDate = null;
        int viewModelTextCancellationButtonVisibility = 0;
        java.lang.String viewModelConfiserieTitle = null;
        int viewModelMaxLines = 0;
        java.lang.String viewModelNoBarcodeMessage = null;
        java.lang.String viewModelConfiserieItems = null;
        int viewModelConfiserieQRCodeVisiblity = 0;
        int viewModelConfiserieVisibility = 0;
        int viewModelAddToGoogleWalletVisibility = 0;
        int viewModelBarcodeVisibility = 0;
        java.lang.String viewModelBarcodeSource = null;
        java.lang.String viewModelMovieTitle = null;
        int viewModelTextCancellationImpossibleVisibility = 0;
        int viewModelConfiserieBarcodeVisiblity = 0;
        java.lang.String viewModelConfiserieBarcode = null;
        // Read once into a local, so the null check and every getter below use the same view model
        // even if setViewModel runs at the same time.
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentVM viewModel = mViewModel;
        java.lang.String viewModelGlassCount = null;

        // 0x3 covers both bits, so the values are read again when the view model changed and also
        // on a full rebind.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model every local keeps its default. The views below then get
                // null text and visibility 0, which is View.VISIBLE.
                if (viewModel != null) {
                    // read viewModel.theatre
                    viewModelTheatre = viewModel.getTheatre();
                    // read viewModel.hour
                    viewModelHour = viewModel.getHour();
                    // read viewModel.moviePoster
                    viewModelMoviePoster = viewModel.getMoviePoster();
                    // read viewModel.seats
                    viewModelSeats = viewModel.getSeats();
                    // read viewModel.noBarcodeVisibility
                    viewModelNoBarcodeVisibility = viewModel.getNoBarcodeVisibility();
                    // read viewModel.addToSamsungWalletVisibility
                    viewModelAddToSamsungWalletVisibility = viewModel.getAddToSamsungWalletVisibility();
                    // read viewModel.ratesToJustify
                    viewModelRatesToJustify = viewModel.getRatesToJustify();
                    // read viewModel.date
                    viewModelDate = viewModel.getDate();
                    // read viewModel.textCancellationButtonVisibility
                    viewModelTextCancellationButtonVisibility = viewModel.getTextCancellationButtonVisibility();
                    // read viewModel.confiserieVisibility
                    viewModelConfiserieVisibility = viewModel.getConfiserieVisibility();
                    // read viewModel.confiserieQRCodeVisiblity
                    viewModelConfiserieQRCodeVisiblity = viewModel.getConfiserieQRCodeVisiblity();
                    // read viewModel.confiserieTitle
                    viewModelConfiserieTitle = viewModel.getConfiserieTitle();
                    // read viewModel.maxLines
                    viewModelMaxLines = viewModel.getMaxLines();
                    // read viewModel.noBarcodeMessage
                    viewModelNoBarcodeMessage = viewModel.getNoBarcodeMessage();
                    // read viewModel.confiserieItems
                    viewModelConfiserieItems = viewModel.getConfiserieItems();
                    // read viewModel.addToGoogleWalletVisibility
                    viewModelAddToGoogleWalletVisibility = viewModel.getAddToGoogleWalletVisibility();
                    // read viewModel.barcodeVisibility
                    viewModelBarcodeVisibility = viewModel.getBarcodeVisibility();
                    // read viewModel.barcodeSource
                    viewModelBarcodeSource = viewModel.getBarcodeSource();
                    // read viewModel.movieTitle
                    viewModelMovieTitle = viewModel.getMovieTitle();
                    // read viewModel.textCancellationImpossibleVisibility
                    viewModelTextCancellationImpossibleVisibility = viewModel.getTextCancellationImpossibleVisibility();
                    // read viewModel.confiserieBarcodeVisiblity
                    viewModelConfiserieBarcodeVisiblity = viewModel.getConfiserieBarcodeVisiblity();
                    // read viewModel.confiserieBarcode
                    viewModelConfiserieBarcode = viewModel.getConfiserieBarcode();
                    // read viewModel.glassCount
                    viewModelGlassCount = viewModel.getGlassCount();
                }
        }
        // Listeners are attached only when bit 0x2 is set, which comes from invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

                this.addGoogleWalletButton.setOnClickListener(mCallback53);
                this.addSamsungWalletButton.setOnClickListener(mCallback54);
                this.cancelOrderButton.setOnClickListener(mCallback52);
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // Every view is rewritten on each pass, whichever getter actually changed. For
                // example, flags 0x1 from setViewModel give 0x1 & 0x3 = 1, so all of these lines
                // run, while 0x1 & 0x2 = 0 skips the listener block above.
                this.addGoogleWalletButton.setVisibility(viewModelAddToGoogleWalletVisibility);
                this.addSamsungWalletButton.setVisibility(viewModelAddToSamsungWalletVisibility);
                com.gardenor.ccgsocle.mvvm.base.BindingAdapters.setQrCodeTicket(this.barcode, viewModelBarcodeSource);
                this.barcode.setVisibility(viewModelBarcodeVisibility);
                this.cancelOrderButton.setVisibility(viewModelTextCancellationButtonVisibility);
                // The single confiserieBarcode string feeds three views: a barcode image, its
                // number as text and a QR image. Each of them has its own visibility value.
                com.gardenor.ccgsocle.mvvm.base.BindingAdapters.setBarcode(this.confiserieBarcode, viewModelConfiserieBarcode);
                this.confiserieBarcode.setVisibility(viewModelConfiserieBarcodeVisiblity);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confiserieBarcodeNumber, viewModelConfiserieBarcode);
                this.confiserieBarcodeNumber.setVisibility(viewModelConfiserieBarcodeVisiblity);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confiserieItems, viewModelConfiserieItems);
                this.confiserieItems.setVisibility(viewModelConfiserieVisibility);
                com.gardenor.ccgsocle.mvvm.base.BindingAdapters.setQrCodeTicket(this.confiserieQrcode, viewModelConfiserieBarcode);
                this.confiserieQrcode.setVisibility(viewModelConfiserieQRCodeVisiblity);
                this.confiserieSeparator.setVisibility(viewModelConfiserieVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confiserieTitle, viewModelConfiserieTitle);
                this.confiserieTitle.setVisibility(viewModelConfiserieVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, viewModelDate);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.glassesCount, viewModelGlassCount);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hour, viewModelHour);
                // mboundView10 shows the no-barcode message with its own visibility, separate from
                // the barcode image.
                this.mboundView10.setVisibility(viewModelNoBarcodeVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelNoBarcodeMessage);
                com.gardenor.ccgsocle.mvvm.base.BindingAdapters.setPoster(this.moviePoster, viewModelMoviePoster);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.movieTitle, viewModelMovieTitle);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberOfPlaces, viewModelSeats);
                // maxLines is applied before the text. With a null view model it is 0.
                this.ratesToJustify.setMaxLines(viewModelMaxLines);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ratesToJustify, viewModelRatesToJustify);
                this.textNotCancellable.setVisibility(viewModelTextCancellationImpossibleVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.theater, viewModelTheatre);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mViewModel is read once so the null test and the call use the same reference. A click
        // with no view model does nothing.
        boolean viewModelJavaLangObjectNull = false;
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentVM viewModel = mViewModel;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // sourceId is the id given to each listener in the constructor: 1 is cancelOrderButton, 2
        // is addGoogleWalletButton and 3 is addSamsungWalletButton. Any other id is ignored.
        switch(sourceId) {
            case 1: {
                if (viewModelJavaLangObjectNull) {
                    // Each handler receives the context of the binding's root view.
                    viewModel.onClickCancellationButton(this.getRoot().getContext());
                }
                break;
            }
            case 3: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickAddToSamsungWallet(this.getRoot().getContext());
                }
                break;
            }
            case 2: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickAddToGoogleWallet(this.getRoot().getContext());
                }
                break;
            }
        }
    }
    // bit 0x1: viewModel changed, bit 0x2: listeners and full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
