/*
 * Gives typed access to the prices and special offers buttons of the pager prices layout and to
 * the bound BasePagerPricesVM, with inflate and bind entry points for that layout. setViewModel is
 * abstract, so a subclass decides how the view model is stored and when the buttons are rebound.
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
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.BasePagerPricesVM;
import com.gardenor.ccgsocle.views.base.RoundedButton;

public abstract class FragmentPagerPricesBinding extends ViewDataBinding {
  @NonNull
  public final RoundedButton pricesButton;

  @NonNull
  public final RoundedButton specialOffers;

  /**
   * Bindable so observers can be told when it changes; subclasses assign it and getViewModel
   * returns it.
   */
  @Bindable
  protected BasePagerPricesVM mViewModel;

  /**
   * The two RoundedButton views come already located from the inflated tree; _localFieldCount is
   * how many observable slots the subclass uses.
   */
  protected FragmentPagerPricesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedButton pricesButton, RoundedButton specialOffers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pricesButton = pricesButton;
    this.specialOffers = specialOffers;
  }

  public abstract void setViewModel(@Nullable BasePagerPricesVM viewModel);

  @Nullable
  public BasePagerPricesVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPagerPricesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was configured.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPagerPricesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed pager prices layout; root gives layout params and becomes the parent only
    // when attachToRoot is true.
    return ViewDataBinding.<FragmentPagerPricesBinding>inflateInternal(inflater, R.layout.fragment_pager_prices, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPagerPricesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPagerPricesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the tree unattached and without parent layout params.
    return ViewDataBinding.<FragmentPagerPricesBinding>inflateInternal(inflater, R.layout.fragment_pager_prices, null, false, component);
  }

  public static FragmentPagerPricesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPagerPricesBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view already inflated from this layout and casts it to this type.
    return (FragmentPagerPricesBinding)bind(component, view, R.layout.fragment_pager_prices);
  }
}
