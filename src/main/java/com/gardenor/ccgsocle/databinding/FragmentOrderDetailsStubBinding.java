/*
 * Declares the typed view fields and the view model slot for the stub order-details layout, plus
 * static factories that inflate or bind that layout. The factories without a component argument
 * pass DataBindingUtil's default component to the deprecated overloads, which give the layout
 * resource to ViewDataBinding. The concrete subclass then fills the fields through the protected
 * constructor.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gardenor.ccgsocle.R;

/**
 * Abstract, so setViewModel and the binding logic live in the subclass while callers work with
 * this type.
 */
public abstract class FragmentOrderDetailsStubBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView barcode;
    @NonNull
    public final android.widget.LinearLayout barcodeContainer;
    @NonNull
    public final com.gardenor.util.view.font.FontTextView barcodeStr;
    @NonNull
    public final android.widget.ImageButton closeButton;
    @NonNull
    public final com.gardenor.util.view.font.FontTextView date;
    @NonNull
    public final com.gardenor.ccgsocle.views.base.RoundedButton electronicPassButton;
    @NonNull
    public final com.gardenor.util.view.font.FontTextView glassesCount;
    @NonNull
    public final com.gardenor.util.view.font.FontTextView hour;
    @NonNull
    public final com.gardenor.util.view.font.FontTextView movieTitle;
    @NonNull
    public final com.gardenor.util.view.font.FontTextView numberOfPlaces;
    @NonNull
    public final com.gardenor.util.view.font.FontTextView theater;
    @Bindable
    protected com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentStubsVM mViewModel;

    /**
     * _localFieldCount is passed on to ViewDataBinding, where it sizes the table of observed
     * fields; the subclass passes 1. The views are stored as given, without any checks.
     */
    protected FragmentOrderDetailsStubBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView barcode
        , android.widget.LinearLayout barcodeContainer
        , com.gardenor.util.view.font.FontTextView barcodeStr
        , android.widget.ImageButton closeButton
        , com.gardenor.util.view.font.FontTextView date
        , com.gardenor.ccgsocle.views.base.RoundedButton electronicPassButton
        , com.gardenor.util.view.font.FontTextView glassesCount
        , com.gardenor.util.view.font.FontTextView hour
        , com.gardenor.util.view.font.FontTextView movieTitle
        , com.gardenor.util.view.font.FontTextView numberOfPlaces
        , com.gardenor.util.view.font.FontTextView theater
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barcode = barcode;
        this.barcodeContainer = barcodeContainer;
        this.barcodeStr = barcodeStr;
        this.closeButton = closeButton;
        this.date = date;
        this.electronicPassButton = electronicPassButton;
        this.glassesCount = glassesCount;
        this.hour = hour;
        this.movieTitle = movieTitle;
        this.numberOfPlaces = numberOfPlaces;
        this.theater = theater;
    }
    /**
     * Implementations store the value in mViewModel, which getViewModel returns.
     */
    public abstract void setViewModel(@Nullable com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentStubsVM viewModel);
    @Nullable
    public com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentStubsVM getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentOrderDetailsStubBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot has the usual LayoutInflater meaning: when true, the inflated view is added
        // to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentOrderDetailsStubBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentOrderDetailsStubBinding>inflateInternal(inflater, R.layout.fragment_order_details_stub, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentOrderDetailsStubBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentOrderDetailsStubBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        // Inflates with no parent and without attaching, so no parent layout params are applied.
        return androidx.databinding.ViewDataBinding.<FragmentOrderDetailsStubBinding>inflateInternal(inflater, R.layout.fragment_order_details_stub, null, false, component);
    }
    @NonNull
    public static FragmentOrderDetailsStubBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentOrderDetailsStubBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        return (FragmentOrderDetailsStubBinding)bind(component, view, R.layout.fragment_order_details_stub);
    }
}
