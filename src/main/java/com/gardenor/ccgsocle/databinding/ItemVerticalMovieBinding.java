/*
 * Declares the binding for the item_vertical_movie layout. It holds the poster image, the title
 * and subtitle text views, and a bindable VerticalMovieVM, and offers static factories that either
 * inflate the layout or bind a view that already exists. Each inflate or bind overload without a
 * component passes DataBindingUtil's default component to the overload that takes one. That
 * overload hands the layout id to ViewDataBinding, which builds the concrete binding. setViewModel
 * is left abstract, so the subclass decides how a new view model leads to a rebind.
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
import com.gardenor.ccgsocle.mvvm.listing.movie.VerticalMovieVM;
import com.gardenor.util.view.font.FontTextView;

public abstract class ItemVerticalMovieBinding extends ViewDataBinding {
  @NonNull
  public final ImageView moviePoster;

  @NonNull
  public final FontTextView movieSubtitle;

  @NonNull
  public final FontTextView movieTitle;

  /**
   * Read by getViewModel and written by the concrete subclass in setViewModel; it may be null.
   */
  @Bindable
  protected VerticalMovieVM mViewModel;

  protected ItemVerticalMovieBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView moviePoster, FontTextView movieSubtitle, FontTextView movieTitle) {
    // The three view references are final and set once here, so a binding instance stays tied to
    // the views it was built with.
    super(_bindingComponent, _root, _localFieldCount);
    this.moviePoster = moviePoster;
    this.movieSubtitle = movieSubtitle;
    this.movieTitle = movieTitle;
  }

  public abstract void setViewModel(@Nullable VerticalMovieVM viewModel);

  @Nullable
  public VerticalMovieVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemVerticalMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVerticalMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false the inflated view is not added to root, and root only supplies
    // layout parameters.
    return ViewDataBinding.<ItemVerticalMovieBinding>inflateInternal(inflater, R.layout.item_vertical_movie, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVerticalMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVerticalMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached root with no parent layout parameters.
    return ViewDataBinding.<ItemVerticalMovieBinding>inflateInternal(inflater, R.layout.item_vertical_movie, null, false, component);
  }

  @NonNull
  public static ItemVerticalMovieBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVerticalMovieBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an item_vertical_movie layout, because
    // ViewDataBinding looks up the binding for that layout id and the result is cast to this type.
    return (ItemVerticalMovieBinding)bind(component, view, R.layout.item_vertical_movie);
  }
}
