/*
 * Declares the data-binding type for view_exhibitor_comment, which has no view fields and no
 * variables, only static factories. The overloads without a component pass DataBindingUtil's
 * default component to the deprecated overloads. Those hand the layout id to ViewDataBinding,
 * which creates the concrete binding for that layout.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardenor.ccgsocle.R;

public abstract class ViewExhibitorCommentBinding extends ViewDataBinding {
  protected ViewExhibitorCommentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewExhibitorCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewExhibitorCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and then binds the inflated view.
    return ViewDataBinding.<ViewExhibitorCommentBinding>inflateInternal(inflater, R.layout.view_exhibitor_comment, root, attachToRoot, component);
  }

  @NonNull
  public static ViewExhibitorCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewExhibitorCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is inflated detached and gets no layout params from a parent.
    return ViewDataBinding.<ViewExhibitorCommentBinding>inflateInternal(inflater, R.layout.view_exhibitor_comment, null, false, component);
  }

  @NonNull
  public static ViewExhibitorCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewExhibitorCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind looks up the binding class registered for the layout id. The cast narrows
    // its general ViewDataBinding result to this type.
    return (ViewExhibitorCommentBinding)bind(component, view, R.layout.view_exhibitor_comment);
  }
}
