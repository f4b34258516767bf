/*
 * Holds typed references to the twenty views of the order-details layout and the bindable
 * OrderDetailsFragmentVM, and provides the static entry points that inflate or bind that layout.
 * Each public overload ends in inflateInternal or the base bind with
 * R.layout.fragment_order_details. The overloads without a component first fetch DataBindingUtil's
 * default component. The concrete subclass supplies setViewModel and the resolved views passed to
 * the constructor.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentVM;
import com.gardenor.ccgsocle.views.base.RoundedButton;
import com.gardenor.util.view.font.FontTextView;

/**
 * Binding for fragment_order_details: the order's movie, showtime, seats and barcode, the
 * concession block and the cancel and wallet buttons, filled from an OrderDetailsFragmentVM by
 * FragmentOrderDetailsBindingImpl.
 */
public abstract class FragmentOrderDetailsBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once by the constructor, so it cannot be swapped after
   * inflation.
   */
  @NonNull
  public final AppCompatImageButton addGoogleWalletButton;

  @NonNull
  public final AppCompatImageButton addSamsungWalletButton;

  /**
   * barcode and confiserieBarcode are separate image views, one for the order and one for the
   * concession block.
   */
  @NonNull
  public final ImageView barcode;

  @NonNull
  public final RoundedButton cancelOrderButton;

  @NonNull
  public final ImageView confiserieBarcode;

  @NonNull
  public final FontTextView confiserieBarcodeNumber;

  @NonNull
  public final FontTextView confiserieItems;

  @NonNull
  public final ImageView confiserieQrcode;

  @NonNull
  public final View confiserieSeparator;

  @NonNull
  public final FontTextView confiserieTitle;

  @NonNull
  public final FontTextView date;

  @NonNull
  public final FontTextView glassesCount;

  @NonNull
  public final FontTextView hour;

  @NonNull
  public final LinearLayout layoutMovieTicketInfo;

  @NonNull
  public final ImageView moviePoster;

  @NonNull
  public final FontTextView movieTitle;

  @NonNull
  public final FontTextView numberOfPlaces;

  @NonNull
  public final TextView ratesToJustify;

  @NonNull
  public final FontTextView textNotCancellable;

  @NonNull
  public final FontTextView theater;

  @Bindable
  protected OrderDetailsFragmentVM mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass will register and goes
   * unchanged to ViewDataBinding; the view arguments arrive already resolved, in the same order as
   * the fields.
   */
  protected FragmentOrderDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton addGoogleWalletButton,
      AppCompatImageButton addSamsungWalletButton,
      ImageView barcode,
      RoundedButton cancelOrderButton,
      ImageView confiserieBarcode,
      FontTextView confiserieBarcodeNumber,
      FontTextView confiserieItems,
      ImageView confiserieQrcode,
      View confiserieSeparator,
      FontTextView confiserieTitle,
      FontTextView date,
      FontTextView glassesCount,
      FontTextView hour,
      LinearLayout layoutMovieTicketInfo,
      ImageView moviePoster,
      FontTextView movieTitle,
      FontTextView numberOfPlaces,
      TextView ratesToJustify,
      FontTextView textNotCancellable,
      FontTextView theater) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addGoogleWalletButton = addGoogleWalletButton;
    this.addSamsungWalletButton = addSamsungWalletButton;
    this.barcode = barcode;
    this.cancelOrderButton = cancelOrderButton;
    this.confiserieBarcode = confiserieBarcode;
    this.confiserieBarcodeNumber = confiserieBarcodeNumber;
    this.confiserieItems = confiserieItems;
    this.confiserieQrcode = confiserieQrcode;
    this.confiserieSeparator = confiserieSeparator;
    this.confiserieTitle = confiserieTitle;
    this.date = date;
    this.glassesCount = glassesCount;
    this.hour = hour;
    this.layoutMovieTicketInfo = layoutMovieTicketInfo;
    this.moviePoster = moviePoster;
    this.movieTitle = movieTitle;
    this.numberOfPlaces = numberOfPlaces;
    this.ratesToJustify = ratesToJustify;
    this.textNotCancellable = textNotCancellable;
    this.theater = theater;
  }

  /**
   * Accepts null, as its annotation allows.
   */
  public abstract void setViewModel(@Nullable OrderDetailsFragmentVM viewModel);

  /**
   * Null until something assigns mViewModel.
   */
  @Nullable
  public OrderDetailsFragmentVM getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false the parent supplies only layout parameters; with true the inflated
   * view is also added to it.
   */
  @NonNull
  public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is read on each call, so one set later through DataBindingUtil is
    // picked up.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   * for most cases.
   */
  @Deprecated
  @NonNull
  public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every inflate overload produces the same layout and binding
    // type.
    return ViewDataBinding.<FragmentOrderDetailsBinding>inflateInternal(inflater, R.layout.fragment_order_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #inflate(LayoutInflater)} for most cases.
   */
  @Deprecated
  @NonNull
  public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return ViewDataBinding.<FragmentOrderDetailsBinding>inflateInternal(inflater, R.layout.fragment_order_details, null, false, component);
  }

  /**
   * For a view already inflated from this layout, for example by a fragment's own inflater, this
   * gives a binding for it without inflating again.
   */
  public static FragmentOrderDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #bind(View)} for most cases.
   */
  @Deprecated
  public static FragmentOrderDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from R.layout.fragment_order_detailsOUT.
    return (FragmentOrderDetailsBinding)bind(component, view, R.layout.fragment_order_details);
  }
}
