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
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.cards.CardsHolderFragmentVM;
import com.gardenor.ccgsocle.views.listing.cardholder.FidelityCardsVerticalListingContainerView;

/**
 * Binding for fragment_cards_holder: the list of fidelity cards and the add button, whose click
 * goes to a CardsHolderFragmentVM.
 */
public abstract class FragmentCardsHolderBinding extends ViewDataBinding {
  /**
   * Public and final. The constructor sets it once from binding slot 1, and callers reach the
   * listing through it.
   */
  @NonNull
  public final FidelityCardsVerticalListingContainerView listing;

  /**
   * Only the subclass's setViewModel assigns this field, and getViewModel returns it.
   */
  @Bindable
  protected CardsHolderFragmentVM mViewModel;

  /**
   * Only generated subclasses call this. The listing view comes from the inflated layout and must
   * not be null.
   */
  protected FragmentCardsHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FidelityCardsVerticalListingContainerView listing) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listing = listing;
  }

  /**
   * An implementation must also set mViewModel so that getViewModel reflects it.
   */
  public abstract void setViewModel(@Nullable CardsHolderFragmentVM viewModel);

  /**
   * Returns the last model given to setViewModel, or null if none has been set yet.
   */
  @Nullable
  public CardsHolderFragmentVM getViewModel() {
    return mViewModel;
  }

  /**
   * The usual entry point. With attachToRoot true, the inflated root is added to root; with false,
   * root only supplies layout params.
   */
  @NonNull
  public static FragmentCardsHolderBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentCardsHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCardsHolderBinding>inflateInternal(inflater, R.layout.fragment_cards_holder, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no layout params from one.
   */
  @NonNull
  public static FragmentCardsHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #inflate(LayoutInflater)} for most cases.
   */
  @Deprecated
  @NonNull
  public static FragmentCardsHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated detached from any parent, so the caller attaches it.
    return ViewDataBinding.<FragmentCardsHolderBinding>inflateInternal(inflater, R.layout.fragment_cards_holder, null, false, component);
  }

  /**
   * For a view already inflated from fragment_cards_holder without data binding.
   */
  public static FragmentCardsHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #bind(View)} for most cases.
   */
  @Deprecated
  public static FragmentCardsHolderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from R.layout.fragment_cards_holderOUT.
    return (FragmentCardsHolderBinding)bind(component, view, R.layout.fragment_cards_holder);
  }
}
