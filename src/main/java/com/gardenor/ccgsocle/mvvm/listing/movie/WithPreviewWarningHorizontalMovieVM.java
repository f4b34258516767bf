/*
 * Horizontal movie cell variant whose details section is a MovieDetailsWithPreviewWarningVM,
 * created once per cell in the constructor and returned by getDetailsViewModel.
 */
package com.gardenor.ccgsocle.mvvm.listing.movie;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.details.BaseMovieDetailsVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.details.MovieDetailsWithPreviewWarningVM;
import com.gardenor.local_sdk.model.object.Movie;

public class WithPreviewWarningHorizontalMovieVM extends HorizontalMovieVM {

    public static final int LAYOUT_ID = R.layout.item_horizontal_movie_with_preview_warning;

    private MovieDetailsWithPreviewWarningVM mMovieDetailsWithPreviewWarningViewModel;

    public WithPreviewWarningHorizontalMovieVM(Movie movie, int position) {
        // Passes fixed flags together with the caller's list position to HorizontalMovieVM, so
        // only the position varies per cell.
        super(movie, false, false, true, position);
        mMovieDetailsWithPreviewWarningViewModel = new MovieDetailsWithPreviewWarningVM(movie);
    }

    @Override
    public BaseMovieDetailsVM getDetailsViewModel() {
        return mMovieDetailsWithPreviewWarningViewModel;
    }

}
