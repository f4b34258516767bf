/*
 * Details view model with the preview warning turned on and casting turned off.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.movie.details;

import android.view.View;

import com.bratadex.model.interfaces.IMovie;
import com.gardenor.local_sdk.model.object.Movie;

/**
 * Generic viewModel for the movies details
 */
public class MovieDetailsWithPreviewWarningVM extends MovieDetailsVM {

    public MovieDetailsWithPreviewWarningVM(IMovie movie) {
        super(movie, false, true);
    }

    @Override
    public int getMoviePreviewWarningVisibility() {
        // Drops the hasPreviewWarning test; the other three conditions match the base class.
        return mMovie instanceof Movie && mMovie.getSchedules() != null && mMovie.hasPreviewSession() ? View.VISIBLE : View.GONE;
    }
}
