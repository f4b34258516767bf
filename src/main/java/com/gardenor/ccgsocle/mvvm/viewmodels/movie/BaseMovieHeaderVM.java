/*
 * Backs a movie header view. It exposes the wrapped movie's title and poster URL, with null-safe
 * getters, and builds a details view model for the same movie; subclasses decide trailer
 * visibility and handle trailer clicks.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.movie;

import android.content.Context;

import com.bratadex.model.interfaces.IMovie;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.details.MovieDetailsWithCastingVM;

/**
 * Generic viewModel for the movies headers
 */
public abstract class BaseMovieHeaderVM extends BaseViewModel {

    final protected IMovie mMovie;

    public BaseMovieHeaderVM(IMovie movie) {
        mMovie = movie;
    }

    /**
     * Creates a new details view model on every call, with casting shown and no preview warning.
     */
    public MovieDetailsWithCastingVM getDetailsVM() {
        return new MovieDetailsWithCastingVM(mMovie);
    }

    public String getTitle() {
        return mMovie == null ? null : mMovie.getTitle();
    }

    public String getPosterUrl() {
        return mMovie == null ? null : mMovie.getPosterUrl();
    }

    public abstract int getTrailerVisibility();

    public abstract void onTrailerButtonClick(Context context);


}
