/*
 * Base binding for the item_upcoming_event layout: it holds the poster image, title and subtitle
 * texts and the reservation button, plus the bound UpcomingEventVM, and offers static inflate and
 * bind entry points. The overloads without a component argument pass DataBindingUtil's default
 * component to the deprecated ones, which inflate or bind the layout through ViewDataBinding. The
 * concrete subclass supplies setViewModel and the view writes.
 */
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
import com.gardenor.ccgsocle.mvvm.listing.events.UpcomingEventVM;
import com.gardenor.ccgsocle.views.base.RoundedButton;
import com.gardenor.util.view.font.FontTextView;

public abstract class ItemUpcomingEventBinding extends ViewDataBinding {
  @NonNull
  public final ImageView moviePoster;

  @NonNull
  public final FontTextView movieSubtitle;

  @NonNull
  public final FontTextView movieTitle;

  @NonNull
  public final RoundedButton reservationButton;

  /**
   * Bindable so that notifyPropertyChanged can announce a new view model; read through
   * getViewModel and assigned by the subclass's setViewModel.
   */
  @Bindable
  protected UpcomingEventVM mViewModel;

  protected ItemUpcomingEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView moviePoster, FontTextView movieSubtitle, FontTextView movieTitle,
      RoundedButton reservationButton) {
    // The views arrive already located by the subclass and are stored once, final for the life of
    // the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.moviePoster = moviePoster;
    this.movieSubtitle = movieSubtitle;
    this.movieTitle = movieTitle;
    this.reservationButton = reservationButton;
  }

  public abstract void setViewModel(@Nullable UpcomingEventVM viewModel);

  @Nullable
  public UpcomingEventVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemUpcomingEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   * for most cases.
   */
  @Deprecated
  @NonNull
  public static ItemUpcomingEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which binding inflateInternal creates; the result is returned as this
    // type.
    return ViewDataBinding.<ItemUpcomingEventBinding>inflateInternal(inflater, R.layout.item_upcoming_event, root, attachToRoot, component);
  }

  @NonNull
  public static ItemUpcomingEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #inflate(LayoutInflater)} for most cases.
   */
  @Deprecated
  @NonNull
  public static ItemUpcomingEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout params are applied to the
    // root.
    return ViewDataBinding.<ItemUpcomingEventBinding>inflateInternal(inflater, R.layout.item_upcoming_event, null, false, component);
  }

  public static ItemUpcomingEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for compatibility with
   * custom DataBindingComponents only. Use {@link #bind(View)} for most cases.
   */
  @Deprecated
  public static ItemUpcomingEventBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_upcoming_event.
    return (ItemUpcomingEventBinding)bind(component, view, R.layout.item_upcoming_event);
  }
}
