/*
 * Declares the data binding for item_theater. It holds the row's LinearLayout, the city, locality
 * and check views, and the bindable UniqueTheaterVM. It also offers static inflate and bind
 * factories built on ViewDataBinding. setViewModel is abstract, and ItemTheaterBindingImpl
 * implements it and turns the view model into view values.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.listing.selector.UniqueTheaterVM;
import com.gardenor.util.view.font.FontTextView;

/**
 * Binding for item_theater: a theater on its own in the cinema choice (city, name, check mark).
 */
public abstract class ItemTheaterBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FontTextView cityName;

  @NonNull
  public final FontTextView localityName;

  @NonNull
  public final ImageView check;

  /**
   * Holds the view model last passed to setViewModel; getViewModel returns it and gives null until
   * one is set.
   */
  @Bindable
  protected UniqueTheaterVM mViewModel;

  protected ItemTheaterBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout root, FontTextView cityName, FontTextView localityName, ImageView check) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.cityName = cityName;
    this.localityName = localityName;
    this.check = check;
  }

  public abstract void setViewModel(@Nullable UniqueTheaterVM viewModel);

  @Nullable
  public UniqueTheaterVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemTheaterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates R.layout.item_theater with the default DataBindingComponent. With attachToRoot
    // false, the parent only supplies layout parameters and the row is not added to it.
    return ViewDataBinding.<ItemTheaterBinding>inflateInternal(inflater, R.layout.item_theater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTheaterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated row gets no layout parameters from a parent until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  public static ItemTheaterBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, using the default component. The cast assumes the
    // view was inflated from item_theater.
    return (ItemTheaterBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_theater);
  }
}
