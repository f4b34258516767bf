/*
 * Gives typed access to the back button and ticket list of the order verso details layout, along
 * with the bound OrderVersoDetailFragmentVM. It also offers static entry points that either
 * inflate that layout or bind a view already inflated from it. The subclass below implements
 * setViewModel, so callers get a binding from inflate or bind and then set the view model before
 * any binding pass can use it.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderVersoDetailFragmentVM;

public abstract class FragmentOrderVersoDetailsStubBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RecyclerView ticketContent;

  /**
   * Marked bindable so observers can be told when it changes; the subclass writes it in
   * setViewModel, and getViewModel only reads it back.
   */
  @Bindable
  protected OrderVersoDetailFragmentVM mViewModel;

  /**
   * Receives views the subclass has already pulled out of the inflated tree; _localFieldCount is
   * the number of observable slots the subclass tracks, which is 1 in the implementation below.
   */
  protected FragmentOrderVersoDetailsStubBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton backButton, RecyclerView ticketContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.ticketContent = ticketContent;
  }

  public abstract void setViewModel(@Nullable OrderVersoDetailFragmentVM viewModel);

  @Nullable
  public OrderVersoDetailFragmentVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentOrderVersoDetailsStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the process-wide default binding component from DataBindingUtil, which is null
    // unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrderVersoDetailsStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the one fixed layout and returns its binding; root supplies layout params and, when
    // attachToRoot is true, also becomes the parent.
    return ViewDataBinding.<FragmentOrderVersoDetailsStubBinding>inflateInternal(inflater, R.layout.fragment_order_verso_details_stub, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrderVersoDetailsStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrderVersoDetailsStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false yields an unattached tree without parent layout params.
    return ViewDataBinding.<FragmentOrderVersoDetailsStubBinding>inflateInternal(inflater, R.layout.fragment_order_verso_details_stub, null, false, component);
  }

  public static FragmentOrderVersoDetailsStubBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOrderVersoDetailsStubBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for a view already inflated from this layout and casts it to this type.
    return (FragmentOrderVersoDetailsStubBinding)bind(component, view, R.layout.fragment_order_verso_details_stub);
  }
}
