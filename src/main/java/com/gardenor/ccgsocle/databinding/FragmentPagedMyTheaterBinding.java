/*
 * Exposes the content container, loader, tab strip and view pager of the paged my-theater layout
 * as typed fields, together with the bound PagedMyTheaterVM. It also provides inflate and bind
 * entry points for that layout. The subclass below implements setViewModel and also drives the two
 * included layouts.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.PagedMyTheaterVM;

public abstract class FragmentPagedMyTheaterBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ViewPager theaterPager;

  @NonNull
  public final TabLayout theaterTabs;

  /**
   * Bindable so a change can be announced to observers; only the subclass's setViewModel assigns
   * it.
   */
  @Bindable
  protected PagedMyTheaterVM mViewModel;

  /**
   * The four views arrive already located by the subclass from its bindings array: slot 1 is the
   * container, 4 the loader, 3 the pager and 2 the tabs.
   */
  protected FragmentPagedMyTheaterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout container, ProgressBar loader, ViewPager theaterPager,
      TabLayout theaterTabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.loader = loader;
    this.theaterPager = theaterPager;
    this.theaterTabs = theaterTabs;
  }

  /**
   * Implementations store the view model, observe it and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable PagedMyTheaterVM viewModel);

  @Nullable
  public PagedMyTheaterVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPagedMyTheaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was configured.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPagedMyTheaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed paged my-theater layout; root is used for layout params and becomes the
    // parent only when attachToRoot is true.
    return ViewDataBinding.<FragmentPagedMyTheaterBinding>inflateInternal(inflater, R.layout.fragment_paged_my_theater, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPagedMyTheaterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPagedMyTheaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the tree is neither attached nor given parent layout params.
    return ViewDataBinding.<FragmentPagedMyTheaterBinding>inflateInternal(inflater, R.layout.fragment_paged_my_theater, null, false, component);
  }

  public static FragmentPagedMyTheaterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPagedMyTheaterBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view already inflated from this layout and casts it to this type.
    return (FragmentPagedMyTheaterBinding)bind(component, view, R.layout.fragment_paged_my_theater);
  }
}
