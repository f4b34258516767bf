/*
 * Header view model whose trailer button opens the trailer player screen with the title and first
 * rendition link of the movie's media; the trailer section shows whenever any trailer source
 * exists.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.movie;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bratadex.model.IRendition;
import com.bratadex.model.interfaces.IMovie;
import com.gardenor.ccgsocle.activities.video.MovieTrailerActivity;
import com.gardenor.util.collection.IterUtil;

/**
 * Generic viewModel for the movies headers
 */
public class MovieHeaderVM extends BaseMovieHeaderVM {


    public MovieHeaderVM(IMovie movie) {
        super(movie);
    }

    @Override
    public void onTrailerButtonClick(Context context) {
        IterUtil.isEmpty(mMovie.getSchedules());
        // Without media there is no title or rendition link to pass on, so the click does nothing.
        if (mMovie.getMedia() == null) {
            return;
        }
        String title = mMovie.getMedia().getTitle();
        String hrefTrailer = ((IRendition) mMovie.getMedia().getRenditions().get(0)).getHref();
        MovieTrailerActivity.Companion.openMe(context, title, hrefTrailer);
    }

    /**
     * Hidden only when all three sources are absent: no media, a trailer that is missing or has an
     * empty href, and an empty trailer URL. Any one of them is enough to show the section.
     */
    @Override
    public int getTrailerVisibility() {
        // Display the trailer section if there is media info or if there is a trailer URL
        return mMovie.getMedia() == null
                && (mMovie.getTrailer() == null || TextUtils.isEmpty(mMovie.getTrailer().getHref()))
                && TextUtils.isEmpty(mMovie.getTrailerUrl()) ? View.GONE : View.VISIBLE;
    }



}
