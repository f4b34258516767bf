/*
 * Concrete movie screen model. It shows the AC link only for a released movie, and overrides the
 * base rule so movie notes are always visible whatever the release state or statistics.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.movie;

import android.content.Context;
import android.view.View;

import com.bratadex.model.interfaces.IMovie;

public class MovieFragmentVM extends BaseMovieFragmentVM {

    public MovieFragmentVM(Context context, IMovie movie, OnDayTabSelectedListener onDayTabSelectedListener, OnAlertButtonClickListener onAlertButtonClickListener) {
        super(context, movie, onDayTabSelectedListener, onAlertButtonClickListener);
    }

    @Override
    public int getACLinkVisibility() {
        return null != mMovie && mMovie.isMovieAlreadyReleased() ? View.VISIBLE : View.GONE;
    }

    @Override
    public int getMovieNotesVisibility() {
        return View.VISIBLE;
    }
}
