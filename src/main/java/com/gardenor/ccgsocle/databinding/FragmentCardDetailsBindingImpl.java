/*
 * Fills fragment_card_details from one CardDetailsFragmentVM using the data binding library.
 * setViewModel registers the model in the single observed slot, sets a dirty bit and requests a
 * rebind; a change notice from the model does the same through onFieldChange. executeBindings then
 * reads and clears the bits and asks the model for every displayed value, passing the root view's
 * Context. It writes all seven views together, so no view is updated alone. The reload button's
 * listener is attached once and forwards each click to the model current at that moment.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Fills the card details from a CardDetailsFragmentVM. Flag 0x1 marks a view-model change and
 * flag 0x2 a full invalidation; the reload button calls onCreditCardClick.
 */
public class FragmentCardDetailsBindingImpl extends FragmentCardDetailsBinding implements com.gardenor.ccgsocle.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id-only views, so mapBindings finds every bound
        // view by its tag alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.gardenor.util.view.font.FontTextView mboundView1;
    @NonNull
    private final com.gardenor.util.view.font.FontTextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final com.gardenor.util.view.font.FontTextView mboundView4;
    @NonNull
    private final com.gardenor.util.view.font.FontTextView mboundView5;
    @NonNull
    private final com.gardenor.util.view.font.FontTextView mboundView6;
    @NonNull
    private final com.gardenor.ccgsocle.views.base.RoundedButton mboundView7;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    public FragmentCardDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, 1 to 7 the tagged views inside the content frame; content, loader and
        // error_view are looked up by the fragment itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentCardDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, index 0, which holds the observed view model.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Each view's tag serves only as a marker for mapBindings and is cleared once the
        // reference is stored.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.gardenor.util.view.font.FontTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.gardenor.util.view.font.FontTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.gardenor.util.view.font.FontTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.gardenor.util.view.font.FontTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.gardenor.util.view.font.FontTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.gardenor.ccgsocle.views.base.RoundedButton) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 1);
        // The field initialiser has already set all bits; this narrows them to 0x2 and schedules
        // the first bind, which attaches the listener and writes default values even before
        // setViewModel.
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
        // Only this binding's own bits count, since the layout includes no other binding that
        // could have pending work.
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
        // 1 is the view model's variable id; any other id returns false so the caller knows the
        // variable was not taken.
        if (1 == variableId) {
            setViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.cards.CardDetailsFragmentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gardenor.ccgsocle.mvvm.viewmodels.fragments.cards.CardDetailsFragmentVM ViewModel) {
        // Moves slot 0 to the new object so notices from the previous model stop marking this
        // binding dirty; passing null leaves the slot empty.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding under id 1, the same id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Returns true only for slot 0 and field 0, which tells the library to schedule a
                // rebind; other notices are ignored.
                return onChangeViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.cards.CardDetailsFragmentVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gardenor.ccgsocle.mvvm.viewmodels.fragments.cards.CardDetailsFragmentVM value, int fieldId) {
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
        synchronized(this) {
            // Copy and clear under the lock, so a change arriving during binding sets new bits for
            // the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCardName = null;
        java.lang.String viewModelCardNumber = null;
        java.lang.String viewModelQrCodeSource = null;
        android.text.Spanned viewModelCreditLeft = null;
        android.text.Spanned viewModelValidDate = null;
        java.lang.String viewModelFidTip = null;
        int viewModelFidTipVisibility = 0;
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.cards.CardDetailsFragmentVM viewModel = mViewModel;
        // The same Context is passed to every getter that takes one, and the click handler also
        // takes its Context from the root view.
        android.content.Context rootContext = getRoot().getContext();

        // Mask 0x3 covers both a new model (0x1) and a full invalidation (0x2); for example, bits
        // 0x1 give 0x1 & 0x3 = 0x1, so all values are read again.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null view model leaves every value at its default, which clears the views.
                if (viewModel != null) {
                    // read viewModel.getCardName(rootContext)
                    viewModelCardName = viewModel.getCardName(rootContext);
                    // read viewModel.getCardNumber(rootContext)
                    viewModelCardNumber = viewModel.getCardNumber(rootContext);
                    // read viewModel.getQrCodeSource()
                    viewModelQrCodeSource = viewModel.getQrCodeSource();
                    // read viewModel.getCreditLeft(rootContext)
                    viewModelCreditLeft = viewModel.getCreditLeft(rootContext);
                    // read viewModel.getValidDate(rootContext)
                    viewModelValidDate = viewModel.getValidDate(rootContext);
                    // read viewModel.getFidTip(rootContext)
                    viewModelFidTip = viewModel.getFidTip(rootContext);
                    // read viewModel.getFidTipVisibility()
                    viewModelFidTipVisibility = viewModel.getFidTipVisibility();
                }
        }
        // Listeners are attached once, on a full rebind; they read mViewModel when they fire.
        if ((dirtyFlags & 0x2L) != 0) {

            // With bits 0x1 only, 0x1 & 0x2 = 0, so a new model does not reset the listener.
            this.mboundView7.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Plain strings go through TextViewBindingAdapter.setText, while the credit and
            // validity Spanned values go through the app's setSpannedText adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelCardName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelCardNumber);
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.setQrCode(this.mboundView3, viewModelQrCodeSource);
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.setSpannedText(this.mboundView4, viewModelCreditLeft);
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.setSpannedText(this.mboundView5, viewModelValidDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelFidTip);
            // The visibility int goes straight to setVisibility; with no view model it stays 0,
            // which is View.VISIBLE, so the tip view stays shown with null text.
            this.mboundView6.setVisibility(viewModelFidTipVisibility);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.cards.CardDetailsFragmentVM viewModel = mViewModel;
        // Reads the view model current at click time; a click while it is null does nothing.
        if (viewModel != null) {
            // The Context comes from the root view at click time, the same Context the getters
            // receive.
            viewModel.onCreditCardClick(getRoot().getContext());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
