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
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.CurrentOrdersFragmentVM;
import com.gardenor.ccgsocle.views.listing.mytickets.CurrentOrdersVerticalListingContainerView;

/**
 * Binding for fragment_current_tickets: an advice banner that can be closed and the listing of
 * current orders, with a CurrentOrdersFragmentVM.
 */
public abstract class FragmentCurrentTicketsBinding extends ViewDataBinding {
  /**
   * Set from slot 3 of the layout; the bindings never write to it.
   */
  @NonNull
  public final CurrentOrdersVerticalListingContainerView ticketListing;

  /**
   * Only the subclass's setViewModel assigns this field, and getViewModel returns it.
   */
  @Bindable
  protected CurrentOrdersFragmentVM mViewModel;

  /**
   * _localFieldCount is the number of observed slots; the implementation passes 1, for the view
   * model.
   */
  protected FragmentCurrentTicketsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CurrentOrdersVerticalListingContainerView ticketListing) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ticketListing = ticketListing;
  }

  /**
   * An implementation must also set mViewModel so that getViewModel reflects it.
   */
  public abstract void setViewModel(@Nullable CurrentOrdersFragmentVM viewModel);

  /**
   * Null until setViewModel is called, and null again after setViewModel(null).
   */
  @Nullable
  public CurrentOrdersFragmentVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCurrentTicketsBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentCurrentTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated layout is added to root; with
    // false, root only supplies layout parameters.
    return ViewDataBinding.<FragmentCurrentTicketsBinding>inflateInternal(inflater, R.layout.fragment_current_tickets, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCurrentTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the overload that inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #inflate(LayoutInflater)} for most cases.
   */
  @Deprecated
  @NonNull
  public static FragmentCurrentTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated detached from any parent, so the caller attaches it.
    return ViewDataBinding.<FragmentCurrentTicketsBinding>inflateInternal(inflater, R.layout.fragment_current_tickets, null, false, component);
  }

  /**
   * The view must be the root of a fragment_current_tickets layout; this overload uses the default
   * binding component.
   */
  public static FragmentCurrentTicketsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #bind(View)} for most cases.
   */
  @Deprecated
  public static FragmentCurrentTicketsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from R.layout.fragment_current_ticketsOUT.
    return (FragmentCurrentTicketsBinding)bind(component, view, R.layout.fragment_current_tickets);
  }
}
