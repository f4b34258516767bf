/*
 * Holds the item_agglo_header views as public final fields, keeps the bindable view model that
 * getViewModel returns, and offers static factories that inflate the layout or bind an existing
 * view through the default binding component. setViewModel is abstract, and
 * ItemAggloHeaderBindingImpl supplies the code that stores the model and schedules the bind.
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
import com.gardenor.ccgsocle.mvvm.listing.selector.AggloHeaderVM;

/**
 * Binding for item_agglo_header: an agglomeration row (name, its theaters, arrow) above the container its theaters are put in when it is expanded.
 */
public abstract class ItemAggloHeaderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout aggloHeader;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout theaterOfAggloId;

  @Bindable
  protected AggloHeaderVM mViewModel;

  /**
   * Takes the views that the subclass has already located, in slot order from the root to the
   * theaters container; these fields cannot be reassigned afterwards.
   */
  protected ItemAggloHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout root, LinearLayout aggloHeader, TextView title, TextView subtitle, ImageView arrow, LinearLayout theaterOfAggloId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.aggloHeader = aggloHeader;
    this.title = title;
    this.subtitle = subtitle;
    this.arrow = arrow;
    this.theaterOfAggloId = theaterOfAggloId;
  }

  public abstract void setViewModel(@Nullable AggloHeaderVM viewModel);

  @Nullable
  public AggloHeaderVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemAggloHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates with the default component. As with LayoutInflater, when a root is given and
    // attachToRoot is false, the root only provides layout parameters.
    return ViewDataBinding.<ItemAggloHeaderBinding>inflateInternal(inflater, R.layout.item_agglo_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAggloHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must add the returned root view itself.
    return inflate(inflater, null, false);
  }

  public static ItemAggloHeaderBinding bind(@NonNull View view) {
    // The cast only succeeds for a view inflated from item_agglo_header.
    return (ItemAggloHeaderBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_agglo_header);
  }
}
