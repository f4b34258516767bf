/*
 * Vertical movie cell that adds a director subtitle and opens the movie page when tapped. The
 * subtitle fills the of_X template with the directors and is hidden when the director string is
 * empty.
 */
package com.gardenor.ccgsocle.mvvm.listing.movie;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bratadex.model.interfaces.IMovie;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.movie.BaseMovieActivity;
import com.gardenor.ccgsocle.utils.ResourceUtil;
import com.gardenor.local_sdk.model.object.Movie;

public class VerticalMovieVM extends MovieVM {

    public static final int LAYOUT_ID = R.layout.item_vertical_movie;

    public VerticalMovieVM(IMovie movie) {
        super(movie);
    }

    // visibilities
    public int getSubtitleVisibility() { return TextUtils.isEmpty(mMovie.getDirectors()) ? View.GONE : View.VISIBLE; }

    // values
    public Spanned getSubtitle(Context context) { return ResourceUtil.getSpannedFromHtml(getString(context, R.string.of_X, mMovie.getDirectors()));  }

    // events
    public void onClick(View view, ImageView movieImage) {
        // Requires the wrapped IMovie to be a Movie instance, because it is cast before being
        // passed to the movie page along with the tapped image.
        BaseMovieActivity.openMe(view.getContext(), (Movie) mMovie, movieImage);
    }
}
