/*
 * Base for movie detail view models. Each getter turns one movie field into display text or a View
 * visibility constant, and most return null or GONE when the movie is null or the field is empty.
 * Two constructor flags gate optional parts: the casting line and the preview warning. Subclasses
 * supply the release text and may override the gated checks.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.movie.details;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.bratadex.model.interfaces.IMovie;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.ccgsocle.utils.ResourceUtil;
import com.gardenor.local_sdk.model.object.Movie;
import com.gardenor.util.string.StringUtil;

import java.util.Date;

/**
 * Generic ViewModel for the Movie details
 */
public abstract class BaseMovieDetailsVM extends BaseViewModel {

    /**
     * The casting line can be visible only while this is true.
     */
    protected boolean hasCasting;
    /**
     * The preview warning can be visible only while this is true.
     */
    protected boolean hasPreviewWarning;
    protected IMovie mMovie;

    public BaseMovieDetailsVM(IMovie movie, boolean hasCasting, boolean hasPreviewWarning) {
        mMovie = movie;
        this.hasCasting = hasCasting;
        this.hasPreviewWarning = hasPreviewWarning;
    }

    public int getReleaseTextVisibility() {
        // The date must be strictly after the epoch start, so a zero-millisecond or earlier date
        // counts as absent.
        return mMovie != null && mMovie.getReleaseDate() != null && mMovie.getReleaseDate().after(new Date(0)) ? View.VISIBLE : View.GONE;
    }

    public abstract Spanned getReleaseText(Context context);

    public Spanned getDirectorsText(Context context) {
        // Directors are put into a label-colored HTML template even when empty;
        // getDirectorsVisibility hides the view in that case.
        return mMovie == null ? null : ResourceUtil.getSpannedFromHtml(getString(context, R.string.movie_details_of, ResourceUtil.getColorForHtml(context, R.color.textColorLabel), mMovie.getDirectors()));
    }

    public int getDirectorsVisibility() {
        return mMovie != null && !TextUtils.isEmpty(mMovie.getDirectors()) ? View.VISIBLE : View.GONE;
    }

    public String getMovieInfosText(Context context) {
        // Runtime and genre are joined through the dash template when both exist. Otherwise
        // whichever one exists is returned alone, the genre run through capitalize, and null comes
        // back when neither exists.
        if (mMovie == null) {
            return null;
        } else if (!TextUtils.isEmpty(mMovie.getFormattedRuntime()) && !TextUtils.isEmpty(mMovie.getMainGenre())) {
            return getString(context, R.string.X_dash_X, mMovie.getFormattedRuntime(), StringUtil.capitalize(mMovie.getMainGenre()));
        } else if (!TextUtils.isEmpty(mMovie.getFormattedRuntime())) {
            return mMovie.getFormattedRuntime();
        } else if (!TextUtils.isEmpty(mMovie.getMainGenre())) {
            return StringUtil.capitalize(mMovie.getMainGenre());
        } else {
            return null;
        }
    }

    public MovieTagsVM getMovieTagsViewModel() {
        return new MovieTagsVM(mMovie);
    }

    public int getMovieTagsVisibility() {
        return mMovie.getMovieTags() != null && !mMovie.getMovieTags().isEmpty() ? View.VISIBLE : View.GONE;
    }

    public int getMovieInfosVisibility() {
        // Visible exactly when getMovieInfosText has at least one part to show.
        return mMovie != null && (!TextUtils.isEmpty(mMovie.getFormattedRuntime()) || !TextUtils.isEmpty(mMovie.getMainGenre()))? View.VISIBLE : View.GONE;
    }

    public Spanned getMovieCastingText(Context context) {
        return mMovie == null ? null : ResourceUtil.getSpannedFromHtml(getString(context, R.string.movie_details_with, ResourceUtil.getColorForHtml(context, R.color.textColorLabel), mMovie.getCasting()));
    }

    public int getMovieCastingVisibility() {
        return hasCasting && mMovie != null && !TextUtils.isEmpty(mMovie.getCasting()) ? View.VISIBLE : View.GONE;
    }

    public int getMoviePreviewWarningVisibility() {
        // Shown only for the concrete Movie model with a non-null schedule list, the flag set and
        // a preview session.
        return mMovie instanceof Movie && mMovie.getSchedules() != null && hasPreviewWarning && mMovie.hasPreviewSession() ? View.VISIBLE : View.GONE;
    }
}
