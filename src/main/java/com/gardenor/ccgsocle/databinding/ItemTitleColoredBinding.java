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
import com.gardenor.ccgsocle.mvvm.listing.tocome.TitleVM;
import com.gardenor.util.view.font.FontTextView;

/**
 * Binding for item_title_colored. Like ItemTitleBinding, it shows one title text view from a
 * TitleVM.
 */
public abstract class ItemTitleColoredBinding extends ViewDataBinding {
  @NonNull
  public final FontTextView title;

  /**
   * Assigned only through the subclass's setViewModel and read back by getViewModel.
   */
  @Bindable
  protected TitleVM mViewModel;

  protected ItemTitleColoredBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FontTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  /**
   * An implementation must keep mViewModel in step, because getViewModel returns that field.
   */
  public abstract void setViewModel(@Nullable TitleVM viewModel);

  @Nullable
  public TitleVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemTitleColoredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default binding component. Custom components go through the deprecated
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   * for most cases.
   */
  @Deprecated
  @NonNull
  public static ItemTitleColoredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTitleColoredBinding>inflateInternal(inflater, R.layout.item_title_colored, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTitleColoredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #inflate(LayoutInflater)} for most cases.
   */
  @Deprecated
  @NonNull
  public static ItemTitleColoredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller is responsible for adding the root.
    return ViewDataBinding.<ItemTitleColoredBinding>inflateInternal(inflater, R.layout.item_title_colored, null, false, component);
  }

  public static ItemTitleColoredBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #bind(View)} for most cases.
   */
  @Deprecated
  public static ItemTitleColoredBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when the view came from item_title_colored.
    return (ItemTitleColoredBinding)bind(component, view, R.layout.item_title_colored);
  }
}
