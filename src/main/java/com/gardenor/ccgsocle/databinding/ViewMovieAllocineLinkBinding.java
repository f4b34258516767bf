/*
 * Declares the data-binding type for view_movie_allocine_link: two text views, moreInfosButtons
 * and sourceAllocine, and a MovieACLinkVM variable. The concrete subclass implements setViewModel.
 * Every factory routes through ViewDataBinding with this layout id, defaulting the component
 * through DataBindingUtil when none is given.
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
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.MovieACLinkVM;
import com.gardenor.util.view.font.FontTextView;

public abstract class ViewMovieAllocineLinkBinding extends ViewDataBinding {
  @NonNull
  public final FontTextView moreInfosButtons;

  @NonNull
  public final FontTextView sourceAllocine;

  /**
   * Backing field for getViewModel. It stays null until the subclass's setViewModel assigns it.
   */
  @Bindable
  protected MovieACLinkVM mViewModel;

  /**
   * The two text views come from the subclass's mapped bindings. _localFieldCount sizes the
   * observable slots held by ViewDataBinding.
   */
  protected ViewMovieAllocineLinkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FontTextView moreInfosButtons, FontTextView sourceAllocine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moreInfosButtons = moreInfosButtons;
    this.sourceAllocine = sourceAllocine;
  }

  /**
   * The subclass stores the model and schedules the rebind that fills the two text views.
   */
  public abstract void setViewModel(@Nullable MovieACLinkVM viewModel);

  @Nullable
  public MovieACLinkVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ViewMovieAllocineLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewMovieAllocineLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates into root, attaches only if attachToRoot is true, and binds the
    // inflated view.
    return ViewDataBinding.<ViewMovieAllocineLinkBinding>inflateInternal(inflater, R.layout.view_movie_allocine_link, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMovieAllocineLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewMovieAllocineLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the root is inflated detached and gets no parent layout params.
    return ViewDataBinding.<ViewMovieAllocineLinkBinding>inflateInternal(inflater, R.layout.view_movie_allocine_link, null, false, component);
  }

  @NonNull
  public static ViewMovieAllocineLinkBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewMovieAllocineLinkBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the library's result for this layout id to this abstract type.
    return (ViewMovieAllocineLinkBinding)bind(component, view, R.layout.view_movie_allocine_link);
  }
}
