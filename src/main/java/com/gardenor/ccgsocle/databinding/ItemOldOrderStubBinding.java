/*
 * Declares the typed handle for the stub ticket row: public final fields for eight views of
 * item_old_order_stub, the protected mViewModel that implementations write, and static inflate and
 * bind entry points. Each overload without a component passes
 * DataBindingUtil.getDefaultComponent() to its deprecated counterpart. That counterpart hands the
 * layout id to ViewDataBinding and casts the binding it returns.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.listing.myorders.OldOrderStubVM;
import com.gardenor.ccgsocle.views.ticket.TicketLayout;
import com.gardenor.util.view.font.FontTextView;

@SuppressWarnings("unchecked")
public abstract class ItemOldOrderStubBinding extends ViewDataBinding {

    /**
     * Implementations store the model in mViewModel, register it for change notices and schedule a
     * rebind.
     */
    public abstract void setViewModel(@Nullable OldOrderStubVM ViewModel);

    protected OldOrderStubVM mViewModel;

    @Nullable
    public OldOrderStubVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public final Guideline bottom;
    @NonNull
    public final ImageButton btDeleteTicket;
    @NonNull
    public final Guideline guidelineTopTitle;
    @NonNull
    public final Guideline left;
    @NonNull
    public final Guideline right;
    @NonNull
    public final FontTextView subtitle;
    @NonNull
    public final TicketLayout ticketLayout;
    @NonNull
    public final FontTextView title;

    /**
     * _localFieldCount sizes the table of observed fields, and the views arrive already cast by
     * the subclass in binding-index order.
     */
    protected ItemOldOrderStubBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Guideline bottom
        , ImageButton btDeleteTicket
        , Guideline guidelineTopTitle
        , Guideline left
        , Guideline right
        , FontTextView subtitle
        , TicketLayout ticketLayout
        , FontTextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottom = bottom;
        this.btDeleteTicket = btDeleteTicket;
        this.guidelineTopTitle = guidelineTopTitle;
        this.left = left;
        this.right = right;
        this.subtitle = subtitle;
        this.ticketLayout = ticketLayout;
        this.title = title;
    }

    // item_old_order_stub
    @NonNull
    public static ItemOldOrderStubBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        // Fills in the default component so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemOldOrderStubBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only because the layout id passed is item_old_order_stub, whose binding
        // is this type.
        return (ItemOldOrderStubBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_old_order_stub, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemOldOrderStubBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemOldOrderStubBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent and false return the row detached, without a parent's layout params.
        return (ItemOldOrderStubBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_old_order_stub, null, false, bindingComponent);
    }
    @NonNull
    public static ItemOldOrderStubBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemOldOrderStubBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an already inflated view instead of inflating a new one.
        return (ItemOldOrderStubBinding)bind(bindingComponent, view, R.layout.item_old_order_stub);
    }
}
