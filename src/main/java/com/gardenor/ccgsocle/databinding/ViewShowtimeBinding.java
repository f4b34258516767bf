package com.gardenor.ccgsocle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gardenor.ccgsocle.views.showtime.ShowtimeViewVM;
import com.gardenor.util.view.font.FontTextView;

/**
 * Binding for view_showtime: one showtime card (the clickable container) and its time label, both
 * driven by a ShowtimeViewVM.
 */
public abstract class ViewShowtimeBinding extends ViewDataBinding {
  /**
   * The card is greyed out for a disabled showtime and carries the click.
   */
  @NonNull
  public final CardView textContainer;

  /**
   * The time label of the card; like textContainer, it is final and never null.
   */
  @NonNull
  public final FontTextView textTime;

  /**
   * Only setViewModel in the subclass assigns this field.
   */
  @Bindable
  protected ShowtimeViewVM mViewModel;

  /**
   * The subclass passes both views in, and they are kept for the life of the binding.
   */
  protected ViewShowtimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView textContainer, FontTextView textTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textContainer = textContainer;
    this.textTime = textTime;
  }

  /**
   * An implementation must also store the value in mViewModel, which its bindings read.
   */
  public abstract void setViewModel(@Nullable ShowtimeViewVM viewModel);
}
