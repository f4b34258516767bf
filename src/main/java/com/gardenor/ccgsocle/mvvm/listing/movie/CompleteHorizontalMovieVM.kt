/*
 * Horizontal movie view model with preset flags: no certificate, hasRating true, no casting, and
 * position 0; its layout id is exposed as a Java static field.
 */
package com.gardenor.ccgsocle.mvvm.listing.movie

import com.bratadex.model.interfaces.IMovie
import com.gardenor.ccgsocle.R

open class CompleteHorizontalMovieVM(mMovie: IMovie,
                                     hasCertificate: Boolean = false, hasRating: Boolean = true,
                                     hasCasting: Boolean = false)
    : HorizontalMovieVM(mMovie, hasCertificate, hasRating, hasCasting) {
    companion object {
        @JvmField
        val LAYOUT_ID = R.layout.item_horizontal_movie_with_rating_and_casting
    }
}
