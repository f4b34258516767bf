package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketFooterVM;

/**
 * Binding for item_ticket_footer: the amount paid and the line naming the card it was charged to,
 * read from a TicketFooterVM.
 */
public abstract class ItemTicketFooterBinding extends ViewDataBinding {
  /**
   * Only the subclass's setViewModel assigns this field, and getViewModel returns it.
   */
  @Bindable
  protected TicketFooterVM mViewModel;

  /**
   * No view fields are exposed here. The subclass keeps the bound views private, so callers reach
   * them through getRoot.
   */
  protected ItemTicketFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * An implementation must also set mViewModel so that getViewModel reflects it.
   */
  public abstract void setViewModel(@Nullable TicketFooterVM viewModel);

  /**
   * Null until setViewModel runs, and null again after null is set.
   */
  @Nullable
  public TicketFooterVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemTicketFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   * for most cases.
   */
  @Deprecated
  @NonNull
  public static ItemTicketFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root. With false, root only supplies layout
    // parameters and may be null.
    return ViewDataBinding.<ItemTicketFooterBinding>inflateInternal(inflater, R.layout.item_ticket_footer, root, attachToRoot, component);
  }

  /**
   * Same result as the three-argument inflate with no parent and attachToRoot false.
   */
  @NonNull
  public static ItemTicketFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #inflate(LayoutInflater)} for most cases.
   */
  @Deprecated
  @NonNull
  public static ItemTicketFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated detached from any parent, so the caller attaches it.
    return ViewDataBinding.<ItemTicketFooterBinding>inflateInternal(inflater, R.layout.item_ticket_footer, null, false, component);
  }

  /**
   * Binds with the default component through the deprecated overload below.
   */
  public static ItemTicketFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #bind(View)} for most cases.
   */
  @Deprecated
  public static ItemTicketFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from R.layout.item_ticket_footerOUT.
    return (ItemTicketFooterBinding)bind(component, view, R.layout.item_ticket_footer);
  }
}
