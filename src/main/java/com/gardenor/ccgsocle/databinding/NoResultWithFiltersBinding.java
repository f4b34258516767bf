/*
 * Declares the binding for the no_result_with_filters layout. It exposes no child views, only a
 * bindable EmptyVM. Static inflate and bind overloads without a component pass DataBindingUtil's
 * default component to the overloads that take one. Those overloads hand the layout id to
 * ViewDataBinding to create the concrete binding, and setViewModel is abstract so the subclass
 * decides what storing a view model does.
 */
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
import com.gardenor.ccgsocle.mvvm.listing.empty.EmptyVM;

public abstract class NoResultWithFiltersBinding extends ViewDataBinding {
  /**
   * Null until setViewModel stores one; getViewModel returns it unchanged.
   */
  @Bindable
  protected EmptyVM mViewModel;

  /**
   * Takes only the base arguments, because this binding keeps no references to child views.
   */
  protected NoResultWithFiltersBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable EmptyVM viewModel);

  @Nullable
  public EmptyVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NoResultWithFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoResultWithFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Whether the inflated root is added to root depends only on attachToRoot.
    return ViewDataBinding.<NoResultWithFiltersBinding>inflateInternal(inflater, R.layout.no_result_with_filters, root, attachToRoot, component);
  }

  @NonNull
  public static NoResultWithFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoResultWithFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a detached root with no parent layout parameters.
    return ViewDataBinding.<NoResultWithFiltersBinding>inflateInternal(inflater, R.layout.no_result_with_filters, null, false, component);
  }

  @NonNull
  public static NoResultWithFiltersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NoResultWithFiltersBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of a no_result_with_filters layout, since the lookup uses that
    // layout id before the cast.
    return (NoResultWithFiltersBinding)bind(component, view, R.layout.no_result_with_filters);
  }
}
