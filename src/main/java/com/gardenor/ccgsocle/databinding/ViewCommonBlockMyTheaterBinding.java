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
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.CommonBlockMyTheaterVM;

/**
 * Binding for view_common_block_my_theater: the theater's address with the route button, its
 * phone, screen count and fittings, and the contact button, read from a CommonBlockMyTheaterVM.
 */
public abstract class ViewCommonBlockMyTheaterBinding extends ViewDataBinding {
  /**
   * Only the subclass's setViewModel assigns this field, and getViewModel returns it.
   */
  @Bindable
  protected CommonBlockMyTheaterVM mViewModel;

  /**
   * No view fields are exposed here. The subclass keeps the eight bound views private, so callers
   * reach them through getRoot.
   */
  protected ViewCommonBlockMyTheaterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * An implementation must also set mViewModel so that getViewModel reflects it.
   */
  public abstract void setViewModel(@Nullable CommonBlockMyTheaterVM viewModel);

  /**
   * Null until setViewModel runs, and null again after null is set.
   */
  @Nullable
  public CommonBlockMyTheaterVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ViewCommonBlockMyTheaterBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ViewCommonBlockMyTheaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root. With false, root only supplies layout
    // parameters and may be null.
    return ViewDataBinding.<ViewCommonBlockMyTheaterBinding>inflateInternal(inflater, R.layout.view_common_block_my_theater, root, attachToRoot, component);
  }

  /**
   * Same result as the three-argument inflate with no parent and attachToRoot false.
   */
  @NonNull
  public static ViewCommonBlockMyTheaterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #inflate(LayoutInflater)} for most cases.
   */
  @Deprecated
  @NonNull
  public static ViewCommonBlockMyTheaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated detached from any parent, so the caller attaches it.
    return ViewDataBinding.<ViewCommonBlockMyTheaterBinding>inflateInternal(inflater, R.layout.view_common_block_my_theater, null, false, component);
  }

  /**
   * Binds with the default component through the deprecated overload below.
   */
  public static ViewCommonBlockMyTheaterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #bind(View)} for most cases.
   */
  @Deprecated
  public static ViewCommonBlockMyTheaterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from R.layout.view_common_block_my_theaterOUT.
    return (ViewCommonBlockMyTheaterBinding)bind(component, view, R.layout.view_common_block_my_theater);
  }
}
