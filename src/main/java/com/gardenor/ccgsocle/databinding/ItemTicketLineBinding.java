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
import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketLineVM;
import com.gardenor.util.view.font.FontTextView;

/**
 * Binding for the item_ticket_line layout. It exposes the price and priceTitle text views and
 * holds the TicketLineVM they are filled from.
 */
public abstract class ItemTicketLineBinding extends ViewDataBinding {
  @NonNull
  public final FontTextView price;

  @NonNull
  public final FontTextView priceTitle;

  /**
   * Only the subclass's setViewModel assigns this field, and getViewModel reads it back.
   */
  @Bindable
  protected TicketLineVM mViewModel;

  protected ItemTicketLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FontTextView price, FontTextView priceTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.price = price;
    this.priceTitle = priceTitle;
  }

  /**
   * An implementation must store the value in mViewModel, or getViewModel will not see it.
   */
  public abstract void setViewModel(@Nullable TicketLineVM viewModel);

  @Nullable
  public TicketLineVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemTicketLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. A custom component has to go through the deprecated
    // overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   * for most cases.
   */
  @Deprecated
  @NonNull
  public static ItemTicketLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTicketLineBinding>inflateInternal(inflater, R.layout.item_ticket_line, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTicketLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #inflate(LayoutInflater)} for most cases.
   */
  @Deprecated
  @NonNull
  public static ItemTicketLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and is not attached, so the caller must add the root
    // view itself.
    return ViewDataBinding.<ItemTicketLineBinding>inflateInternal(inflater, R.layout.item_ticket_line, null, false, component);
  }

  public static ItemTicketLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #bind(View)} for most cases.
   */
  @Deprecated
  public static ItemTicketLineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from item_ticket_line.
    return (ItemTicketLineBinding)bind(component, view, R.layout.item_ticket_line);
  }
}
