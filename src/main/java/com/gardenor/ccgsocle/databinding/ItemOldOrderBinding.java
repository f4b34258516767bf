package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.listing.myorders.OldOrderVM;
import com.gardenor.util.view.font.FontTextView;

/**
 * Binding for item_old_order: a past order's poster, title and subtitle, filled from an OldOrderVM
 * by ItemOldOrderBindingImpl.
 */
public abstract class ItemOldOrderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final FontTextView subtitle;

  @NonNull
  public final FontTextView title;

  /**
   * Only the subclass's setViewModel assigns this field, and getViewModel returns it.
   */
  @Bindable
  protected OldOrderVM mViewModel;

  /**
   * _localFieldCount is passed on to ViewDataBinding unchanged; the three views are assigned once
   * here and never reassigned.
   */
  protected ItemOldOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image,
      FontTextView subtitle,
      FontTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.subtitle = subtitle;
    this.title = title;
  }

  /**
   * An implementation must also set mViewModel so that getViewModel reflects it.
   */
  public abstract void setViewModel(@Nullable OldOrderVM viewModel);

  /**
   * Returns null until setViewModel is called, or after it was called with null.
   */
  @Nullable
  public OldOrderVM getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the view
   * itself.
   */
  @NonNull
  public static ItemOldOrderBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ItemOldOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes inflateInternal's return type to this binding, so no cast is needed.
    return ViewDataBinding.<ItemOldOrderBinding>inflateInternal(inflater, R.layout.item_old_order, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOldOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the detached overload with the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #inflate(LayoutInflater)} for most cases.
   */
  @Deprecated
  @NonNull
  public static ItemOldOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated detached from any parent, so the caller attaches it.
    return ViewDataBinding.<ItemOldOrderBinding>inflateInternal(inflater, R.layout.item_old_order, null, false, component);
  }

  /**
   * view is expected to be the root of an inflated item_old_order layout.
   */
  public static ItemOldOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #bind(View)} for most cases.
   */
  @Deprecated
  public static ItemOldOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from R.layout.item_old_orderOUT.
    return (ItemOldOrderBinding)bind(component, view, R.layout.item_old_order);
  }
}
