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
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.cards.CardDetailsFragmentVM;

/**
 * Binding for fragment_card_details: the card's name, number, QR code, credit and validity,
 * with the reload button, all read from a CardDetailsFragmentVM.
 */
public abstract class FragmentCardDetailsBinding extends ViewDataBinding {
  /**
   * Only the subclass's setViewModel assigns this field, and getViewModel returns it.
   */
  @Bindable
  protected CardDetailsFragmentVM mViewModel;

  /**
   * Only generated subclasses call this. The single observed field is the view model.
   */
  protected FragmentCardDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * An implementation must also set mViewModel so that getViewModel reflects it.
   */
  public abstract void setViewModel(@Nullable CardDetailsFragmentVM viewModel);

  /**
   * Returns the last model given to setViewModel, or null if none has been set yet.
   */
  @Nullable
  public CardDetailsFragmentVM getViewModel() {
    return mViewModel;
  }

  /**
   * The usual entry point. With attachToRoot true, the inflated root is added to root; with false,
   * root only supplies layout params.
   */
  @NonNull
  public static FragmentCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCardDetailsBinding>inflateInternal(inflater, R.layout.fragment_card_details, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no layout params from one.
   */
  @NonNull
  public static FragmentCardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #inflate(LayoutInflater)} for most cases.
   */
  @Deprecated
  @NonNull
  public static FragmentCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated detached from any parent, so the caller attaches it.
    return ViewDataBinding.<FragmentCardDetailsBinding>inflateInternal(inflater, R.layout.fragment_card_details, null, false, component);
  }

  /**
   * For a view already inflated from fragment_card_details without data binding.
   */
  public static FragmentCardDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #bind(View)} for most cases.
   */
  @Deprecated
  public static FragmentCardDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from R.layout.fragment_card_detailsOUT.
    return (FragmentCardDetailsBinding)bind(component, view, R.layout.fragment_card_details);
  }
}
