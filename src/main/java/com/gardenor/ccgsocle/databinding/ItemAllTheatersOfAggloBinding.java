/*
 * Holds the item_all_theaters_of_agglo views as public final fields, keeps the bindable view model
 * that getViewModel returns, and offers static factories that inflate the layout or bind an
 * existing view through the default binding component. ItemAllTheatersOfAggloBindingImpl supplies
 * setViewModel and the binding itself.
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
import com.gardenor.ccgsocle.mvvm.listing.selector.AllTheatersOfAggloVM;

/**
 * Binding for item_all_theaters_of_agglo: the "all theaters" row of an expanded agglomeration.
 */
public abstract class ItemAllTheatersOfAggloBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView check;

  @Bindable
  protected AllTheatersOfAggloVM mViewModel;

  /**
   * Takes the views that the subclass has already located, in slot order: the root, the title and
   * the check mark.
   */
  protected ItemAllTheatersOfAggloBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout root, TextView title, ImageView check) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.title = title;
    this.check = check;
  }

  public abstract void setViewModel(@Nullable AllTheatersOfAggloVM viewModel);

  @Nullable
  public AllTheatersOfAggloVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemAllTheatersOfAggloBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component. As with LayoutInflater, when a root is given and attachToRoot is
    // false, the root only provides layout parameters.
    return ViewDataBinding.<ItemAllTheatersOfAggloBinding>inflateInternal(inflater, R.layout.item_all_theaters_of_agglo, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAllTheatersOfAggloBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must add the returned view itself.
    return inflate(inflater, null, false);
  }

  public static ItemAllTheatersOfAggloBinding bind(@NonNull View view) {
    // The cast only succeeds for a view inflated from item_all_theaters_of_agglo.
    return (ItemAllTheatersOfAggloBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_all_theaters_of_agglo);
  }
}
