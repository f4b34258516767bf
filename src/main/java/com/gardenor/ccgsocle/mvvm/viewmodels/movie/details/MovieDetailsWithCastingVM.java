/*
 * Details view model with casting turned on and the preview warning turned off.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.movie.details;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.bratadex.model.interfaces.IMovie;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.utils.ResourceUtil;

/**
 * Generic viewModel for the movies details
 */
public class MovieDetailsWithCastingVM extends MovieDetailsVM {

    public MovieDetailsWithCastingVM(IMovie movie) {
        // The flags are fixed: casting enabled, preview warning disabled.
        super(movie, true, false);
    }

    @Override
    public Spanned getMovieCastingText(Context context) {
        // Builds the casting line from a label-colored HTML template; the result is null only when
        // there is no movie.
        return mMovie == null ? null : ResourceUtil.getSpannedFromHtml(getString(context, R.string.movie_details_with, ResourceUtil.getColorForHtml(context, R.color.textColorLabel), mMovie.getCasting()));
    }

    @Override
    public int getMovieCastingVisibility() {
        // Skips the hasCasting flag and shows the casting line whenever the movie has non-empty
        // casting text.
        return mMovie != null && !TextUtils.isEmpty(mMovie.getCasting()) ? View.VISIBLE : View.GONE;
    }
}
