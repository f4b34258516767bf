package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.express.ExpressReservationVM;
import com.gardenor.ccgsocle.views.listing.express.ExpressShowtimesVerticalListingContainerView;
import com.gardenor.core.floatingactionbutton.views.EasyFloatingActionButton;

/**
 * Binding for fragment_express_reservation: the locality selector, the express showtimes listing
 * over its background, and the floating action button.
 */
public abstract class FragmentExpressReservationBinding extends ViewDataBinding {
  /**
   * Set from slot 3 of the layout; the bindings never write to it.
   */
  @NonNull
  public final ExpressShowtimesVerticalListingContainerView expressListing;

  /**
   * Set from slot 2 of the layout; the bindings never write to it.
   */
  @NonNull
  public final FrameLayout expressShowtimesBackground;

  /**
   * Set from slot 4 of the layout; the bindings never write to it.
   */
  @NonNull
  public final EasyFloatingActionButton fab;

  /**
   * Only the subclass's setViewModel assigns this field, and getViewModel returns it.
   */
  @Bindable
  protected ExpressReservationVM mViewModel;

  /**
   * Parameters run listing, background, fab; the implementation passes slots 3, 2 and 4 in that
   * order.
   */
  protected FragmentExpressReservationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpressShowtimesVerticalListingContainerView expressListing,
      FrameLayout expressShowtimesBackground,
      EasyFloatingActionButton fab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expressListing = expressListing;
    this.expressShowtimesBackground = expressShowtimesBackground;
    this.fab = fab;
  }

  /**
   * An implementation must also set mViewModel so that getViewModel reflects it.
   */
  public abstract void setViewModel(@Nullable ExpressReservationVM viewModel);

  /**
   * Null until setViewModel is called, and null again after setViewModel(null).
   */
  @Nullable
  public ExpressReservationVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentExpressReservationBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentExpressReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated layout is added to root; with
    // false, root only supplies layout parameters.
    return ViewDataBinding.<FragmentExpressReservationBinding>inflateInternal(inflater, R.layout.fragment_express_reservation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentExpressReservationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the overload that inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #inflate(LayoutInflater)} for most cases.
   */
  @Deprecated
  @NonNull
  public static FragmentExpressReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated detached from any parent, so the caller attaches it.
    return ViewDataBinding.<FragmentExpressReservationBinding>inflateInternal(inflater, R.layout.fragment_express_reservation, null, false, component);
  }

  /**
   * The view must be the root of a fragment_express_reservation layout; this overload uses the
   * default binding component.
   */
  public static FragmentExpressReservationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #bind(View)} for most cases.
   */
  @Deprecated
  public static FragmentExpressReservationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from R.layout.fragment_express_reservationOUT.
    return (FragmentExpressReservationBinding)bind(component, view, R.layout.fragment_express_reservation);
  }
}
