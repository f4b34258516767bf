/*
 * Horizontal movie cell variant whose details section is a MovieDetailsWithCastingVM, built once
 * from the same movie in the constructor and returned by getDetailsViewModel.
 */
package com.gardenor.ccgsocle.mvvm.listing.movie;

import com.bratadex.model.interfaces.IMovie;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.details.BaseMovieDetailsVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.details.MovieDetailsWithCastingVM;

@Deprecated
public class WithCastingHorizontalMovieVM extends HorizontalMovieVM {

    public static final int LAYOUT_ID = R.layout.item_horizontal_movie_with_casting;

    private MovieDetailsWithCastingVM mMovieDetailsWithCastingViewModel;

    public WithCastingHorizontalMovieVM(IMovie movie) {
        // Passes fixed flag values to HorizontalMovieVM. Unlike the preview-warning and showtimes
        // variants, this constructor takes no position argument.
        super(movie, false,
                true,
                false);
        mMovieDetailsWithCastingViewModel = new MovieDetailsWithCastingVM(movie);
    }

    @Override
    public BaseMovieDetailsVM getDetailsViewModel() {
        return mMovieDetailsWithCastingViewModel;
    }
}
