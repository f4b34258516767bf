/*
 * Declares the data-binding form of the vertical_listing_binding layout. It holds an
 * EasyRecyclerView, a ProgressBar and an ErrorView, plus a bindable EmptyVM. The view fields are
 * set once through the protected constructor. The view model is set through the abstract
 * setViewModel and read back with getViewModel. Static inflate and bind overloads without a
 * component pass DataBindingUtil's default component to the overloads that take one, which hand
 * the layout id to ViewDataBinding to build the concrete binding.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.listing.empty.EmptyVM;
import com.gardenor.ccgsocle.views.base.ErrorView;
import com.gardenor.core.recycler.views.EasyRecyclerView;

public abstract class VerticalListingBindingBinding extends ViewDataBinding {
  @NonNull
  public final EasyRecyclerView easyList;

  @NonNull
  public final ProgressBar easyProgressBar;

  @NonNull
  public final ErrorView recyclerErrorView;

  /**
   * Protected so the concrete subclass's setViewModel can write it; it is null until one is set.
   */
  @Bindable
  protected EmptyVM mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass reserves, and it is passed
   * unchanged to ViewDataBinding.
   */
  protected VerticalListingBindingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EasyRecyclerView easyList, ProgressBar easyProgressBar,
      ErrorView recyclerErrorView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.easyList = easyList;
    this.easyProgressBar = easyProgressBar;
    this.recyclerErrorView = recyclerErrorView;
  }

  public abstract void setViewModel(@Nullable EmptyVM viewModel);

  @Nullable
  public EmptyVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static VerticalListingBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Both public inflate overloads end in a component-taking overload that resolves the layout by
    // id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VerticalListingBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VerticalListingBindingBinding>inflateInternal(inflater, R.layout.vertical_listing_binding, root, attachToRoot, component);
  }

  @NonNull
  public static VerticalListingBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VerticalListingBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached root with no parent layout parameters.
    return ViewDataBinding.<VerticalListingBindingBinding>inflateInternal(inflater, R.layout.vertical_listing_binding, null, false, component);
  }

  @NonNull
  public static VerticalListingBindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VerticalListingBindingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root inflated from vertical_listing_binding, since the binding is
    // looked up by that layout id before the cast.
    return (VerticalListingBindingBinding)bind(component, view, R.layout.vertical_listing_binding);
  }
}
