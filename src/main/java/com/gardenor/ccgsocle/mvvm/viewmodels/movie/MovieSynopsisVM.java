/*
 * Exposes a movie's synopsis as parsed HTML and hides the synopsis view when there is no synopsis
 * text.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.movie;

import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.bratadex.model.interfaces.IMovie;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.ccgsocle.utils.ResourceUtil;

public class MovieSynopsisVM extends BaseViewModel {

    private IMovie mMovie;

    public MovieSynopsisVM(IMovie movie) {
        mMovie = movie;
    }

    public Spanned getSynopsis() {
        return mMovie != null && !TextUtils.isEmpty(mMovie.getSynopsis())
                ? ResourceUtil.getSpannedFromHtml(mMovie.getSynopsis()) : null;
    }

    public int getSynopsisVisibility() {
        // Uses the same test as getSynopsis, so the view is visible exactly when getSynopsis has
        // text to parse.
        return mMovie != null && !TextUtils.isEmpty(mMovie.getSynopsis()) ? View.VISIBLE : View.GONE;
    }
}
