/*
 * Movie row view model that pairs the base MovieVM with a MovieDetailsVM built from the rating and
 * casting flags. The certificate string drives the icon, spoken label, raw text and visibility.
 * The row position picks the background colour, and a click opens the movie screen with the row's
 * poster view.
 */
package com.gardenor.ccgsocle.mvvm.listing.movie

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import com.bratadex.model.interfaces.IMovie
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.movie.BaseMovieActivity
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.details.BaseMovieDetailsVM
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.details.MovieDetailsVM
import com.gardenor.local_sdk.model.`object`.Movie

open class HorizontalMovieVM @JvmOverloads constructor(movie: IMovie, protected var hasCertificate: Boolean, hasRating: Boolean,
                             hasCasting: Boolean, val position: Int = 0)
    : MovieVM(movie) {

    /**
     * Built once at construction; getDetailsViewModel returns it, and subclasses may override that
     * getter to return another details model.
     */
    private var mMovieDetailsVM: MovieDetailsVM

    init {
        mMovieDetailsVM = MovieDetailsVM(movie, hasRating, hasCasting)
    }

    open fun getDetailsViewModel(): BaseMovieDetailsVM {
        return mMovieDetailsVM
    }

    val certificateVisibility: Int
        get() = if (hasCertificate) View.VISIBLE else View.GONE

    fun getCertificateImg(context: Context): Drawable? {
        val i: Int
        // Matching ignores case, so "PG13" and "pg13" both pick rated_pg_13; a null or
        // unrecognised certificate returns null and no drawable is loaded.
        when (mMovie.certificate?.toLowerCase()) {
            "g" -> i = R.drawable.rated_g
            "nc17" -> i = R.drawable.rated_nc_17
            "pg" -> i = R.drawable.rated_pg
            "pg13" -> i = R.drawable.rated_pg_13
            "r" -> i = R.drawable.rated_r
            "nr" -> i = R.drawable.not_rated
            else -> return null
        }
        return context.resources.getDrawable(i)
    }

    fun getCertificatVoice(context: Context): String {
        // Same mapping as getCertificateImg, but a null or unrecognised certificate gives an empty
        // string, which is then replaced by the no-information text.
        val voice = when (mMovie?.certificate?.toLowerCase()) {
            "g" -> context.getString(R.string.rated_g)
            "nc17" -> context.getString(R.string.rated_nc_17)
            "pg" -> context.getString(R.string.rated_pg)
            "pg13" -> context.getString(R.string.rated_pg_13)
            "r" -> context.getString(R.string.rated_r)
            "nr" -> context.getString(R.string.not_rated)
            else -> ""
        }
        return if (voice.isEmpty()) context.getString(R.string.no_available_informations) else voice
    }

    val certificateText: String
        get() = mMovie.certificate ?: ""

    // Even rows use the cell colour, odd rows a light tint of the accent colour
    fun colorBackgroundCell(context: Context): Int {
        // The blend keeps 8% of the accent and 92% white; for example position 3 gives 3 % 2 == 1,
        // so that row gets the tint.
        return if (position % 2 == 0) ContextCompat.getColor(context, R.color.colorCell) else ColorUtils.blendARGB(ContextCompat.getColor(context, R.color.colorAccent),
                Color.WHITE, 0.92f)
    }

    open fun onClick(view: View) {
        // The cast requires the wrapped movie to be the local Movie class, and findPosterIn
        // requires the clicked view to hold a movie_poster ImageView, or the call throws.
        BaseMovieActivity.openMe(view.context, mMovie as Movie, findPosterIn(view))
    }

    fun findPosterIn(view: View): ImageView {
        return view.findViewById<View>(R.id.movie_poster) as ImageView
    }
}
