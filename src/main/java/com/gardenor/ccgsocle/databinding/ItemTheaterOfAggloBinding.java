/*
 * Declares the theater row's views and its view-model slot, and offers static entry points that
 * either inflate R.layout.item_theater_of_agglo or wrap a view already inflated from it, both
 * through the default binding component. The subclass implements setViewModel and does the actual
 * rebinding; this class only holds the references.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.listing.selector.TheaterOfAggloVM;

/**
 * Binding for item_theater_of_agglo: one theater of an expanded agglomeration.
 */
public abstract class ItemTheaterOfAggloBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView check;

  /**
   * Written by the subclass's setViewModel and returned as is by getViewModel, so it is null until
   * a model is set.
   */
  @Bindable
  protected TheaterOfAggloVM mViewModel;

  /**
   * The four views arrive already looked up and cast by the subclass, in the order of its bindings
   * array.
   */
  protected ItemTheaterOfAggloBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout root, TextView title, TextView subtitle, ImageView check) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.title = title;
    this.subtitle = subtitle;
    this.check = check;
  }

  public abstract void setViewModel(@Nullable TheaterOfAggloVM viewModel);

  @Nullable
  public TheaterOfAggloVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemTheaterOfAggloBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemTheaterOfAggloBinding>inflateInternal(inflater, R.layout.item_theater_of_agglo, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTheaterOfAggloBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  public static ItemTheaterOfAggloBinding bind(@NonNull View view) {
    return (ItemTheaterOfAggloBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_theater_of_agglo);
  }
}
