/*
 * Movie details view model that renders the release date as label-colored HTML.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.movie.details;

import android.content.Context;
import android.text.Spanned;

import com.bratadex.model.interfaces.IMovie;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.utils.ResourceUtil;
import com.gardenor.local_sdk.utils.ModelDateUtil;

/**
 * Generic viewModel for the movies details
 */
public class MovieDetailsVM extends BaseMovieDetailsVM {


    public MovieDetailsVM(IMovie movie, boolean hasCasting, boolean hasPreviewWarning) {

        super(movie, hasCasting, hasPreviewWarning);
    }

    @Override
    public Spanned getReleaseText(Context context) {
        // The date is formatted with the shared release-date display format, then placed into a
        // label-colored template; a missing movie or date gives null.
        if (mMovie != null && mMovie.getReleaseDate() != null) {
            String formattedDate = ModelDateUtil.INSTANCE.getReleaseDateDisplayFormat().format(mMovie.getReleaseDate());
            return ResourceUtil.getSpannedFromHtml(getString(context, R.string.movie_details_released_on, ResourceUtil.getColorForHtml(context, R.color.textColorLabel), formattedDate));
        } else {
            return null;
        }
    }
}
