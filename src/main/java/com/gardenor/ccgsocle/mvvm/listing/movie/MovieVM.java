/*
 * Base for movie cells: holds the movie that subclasses read and exposes its title, poster URL and
 * the movie itself for binding.
 */
package com.gardenor.ccgsocle.mvvm.listing.movie;

import com.bratadex.model.interfaces.IMovie;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;

public abstract class MovieVM extends BaseViewModel {

    protected final IMovie mMovie;

    public MovieVM(IMovie movie) {
        this.mMovie = movie;
    }

    // values
    public String getTitle() { return mMovie.getTitle(); }
    public String getPosterUrl() { return mMovie.getPosterUrl(); }

    public IMovie getMovie() {
        return mMovie;
    }
}
