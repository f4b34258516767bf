package com.gardenor.ccgsocle.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Data-binding base for view_movie_showtimes, the day tabs and showtimes section of the movie
 * page. BaseMovieFragmentVM hands the section view model to it through setVariable when the
 * section view carries a binding.
 */
public abstract class ViewMovieShowtimesBinding extends ViewDataBinding {
  /**
   * Declares no views or variables; _localFieldCount is the number of observable slots the
   * subclass may register.
   */
  protected ViewMovieShowtimesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
