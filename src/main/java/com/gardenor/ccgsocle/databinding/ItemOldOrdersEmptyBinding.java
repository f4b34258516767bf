/*
 * Declares the typed handle for the empty-list row of item_old_orders_empty: no public view
 * fields, only the protected EmptyVM that implementations hold, plus static inflate and bind entry
 * points. Overloads without a component pass DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads. Those overloads give the layout id to ViewDataBinding and cast the result.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.listing.empty.EmptyVM;

@SuppressWarnings("unchecked")
public abstract class ItemOldOrdersEmptyBinding extends ViewDataBinding {

    /**
     * Implementations store the model, register it for change notices and schedule a rebind of the
     * label.
     */
    public abstract void setViewModel(@Nullable EmptyVM ViewModel);

    protected EmptyVM mViewModel;

    @Nullable
    public EmptyVM getViewModel() {
        return mViewModel;
    }


    /**
     * There are no view parameters because the single bound text view is kept privately by the
     * implementation.
     */
    protected ItemOldOrdersEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    // item_old_orders_empty
    @NonNull
    public static ItemOldOrdersEmptyBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemOldOrdersEmptyBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on item_old_orders_empty mapping to this binding type.
        return (ItemOldOrdersEmptyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_old_orders_empty, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemOldOrdersEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemOldOrdersEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent and false return the row unattached.
        return (ItemOldOrdersEmptyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_old_orders_empty, null, false, bindingComponent);
    }
    @NonNull
    public static ItemOldOrdersEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemOldOrdersEmptyBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an existing view rather than inflating one.
        return (ItemOldOrdersEmptyBinding)bind(bindingComponent, view, R.layout.item_old_orders_empty);
    }
}
