/*
 * Decides whether a movie's rating block is shown, and builds the press and public note view
 * models from the movie's statistics.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.movie.note;

import android.view.View;

import com.bratadex.model.interfaces.IMovie;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;

public class MovieNotesContainerVM extends BaseViewModel {

    private final IMovie mMovie;

    public MovieNotesContainerVM(IMovie movie) {
        mMovie = movie;
    }

    public int getVisibility() {
        // Hidden when there is no movie or no statistics, or when neither rating is above zero;
        // one positive rating is enough to show the block.
        if (mMovie == null
                || mMovie.getStatistics() == null
                || (mMovie.getStatistics().getPressRating() <= 0.
                && mMovie.getStatistics().getUserRating() <= 0.)) {
            return View.GONE;
        }
        return View.VISIBLE;
    }

    public MovieNoteVM getPressNoteVM() {
        if (mMovie == null || mMovie.getStatistics() == null) {
            // The 0 fallback makes the child note hide itself through its own visibility check.
            return new MovieNoteVM(0d, MovieNoteVM.FROM_PRESS);
        }
        return new MovieNoteVM(mMovie.getStatistics().getPressRating(), MovieNoteVM.FROM_PRESS);
    }

    public MovieNoteVM getPublicNoteVM() {
        if (mMovie == null || mMovie.getStatistics() == null) {
            return new MovieNoteVM(0d, MovieNoteVM.FROM_PUBLIC);
        }
        return new MovieNoteVM(mMovie.getStatistics().getUserRating(), MovieNoteVM.FROM_PUBLIC);
    }
}
