/*
 * Declares the data-binding type for view_locality_selector_opener: a clickable FrameLayout
 * holding a locality name and an arrow, driven by a LocalitySelectorVM. The concrete subclass
 * implements setViewModel and copies view model values into the three views. The component-free
 * factories pass DataBindingUtil's default component to the deprecated overloads, which give
 * ViewDataBinding the layout id so it creates that subclass.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.LocalitySelectorVM;
import com.gardenor.util.view.font.FontTextView;

public abstract class ViewLocalitySelectorOpenerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final FontTextView localityName;

  @NonNull
  public final FrameLayout selector;

  /**
   * Read through getViewModel. It is assigned only by the subclass's setViewModel, which also
   * schedules a rebind, so it is null until a view model is set.
   */
  @Bindable
  protected LocalitySelectorVM mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observables the subclass may register. The
   * three views come from the subclass's mapped bindings.
   */
  protected ViewLocalitySelectorOpenerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView arrow, FontTextView localityName, FrameLayout selector) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.localityName = localityName;
    this.selector = selector;
  }

  /**
   * Implementations must both store the model and request a rebind. Assigning mViewModel alone
   * would leave the views stale.
   */
  public abstract void setViewModel(@Nullable LocalitySelectorVM viewModel);

  @Nullable
  public LocalitySelectorVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ViewLocalitySelectorOpenerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewLocalitySelectorOpenerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaches only if attachToRoot is true, and
    // returns the binding for the inflated view.
    return ViewDataBinding.<ViewLocalitySelectorOpenerBinding>inflateInternal(inflater, R.layout.view_locality_selector_opener, root, attachToRoot, component);
  }

  @NonNull
  public static ViewLocalitySelectorOpenerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewLocalitySelectorOpenerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation with no parent, so the root gets no parent layout params.
    return ViewDataBinding.<ViewLocalitySelectorOpenerBinding>inflateInternal(inflater, R.layout.view_locality_selector_opener, null, false, component);
  }

  @NonNull
  public static ViewLocalitySelectorOpenerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewLocalitySelectorOpenerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the library's ViewDataBinding result for this layout id to this abstract
    // type.
    return (ViewLocalitySelectorOpenerBinding)bind(component, view, R.layout.view_locality_selector_opener);
  }
}
