/*
 * Decides from a movie's tag list whether a warning pictogram and a ban pictogram are shown, and
 * builds their image URLs and the warning text. The two visibility initializers record the
 * matching tag positions, and the URL and label initializers read those positions, so the property
 * order must stay as it is.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.movie.details

import android.view.View
import com.bratadex.model.interfaces.IMovie
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel

class MovieTagsVM(
    val movie: IMovie
) : BaseViewModel() {

    /**
     * These are declared above the scanning initializers because Kotlin runs property initializers
     * top to bottom; declared lower, they would still be null during the scans.
     */
    private val listTagBan = listOf("PUBL-12", "PUBL-16", "PUBL-18", "PUBL-TOUS")
    private val warningTag = "TP-AVERT"

    private var indexWarning = -1
    private var indexBan = -1

    /**
     * This is null when the movie has no tag list. Otherwise only the first tag with a matching
     * key sets indexWarning, which stays -1 when no tag matches.
     */
    var warningVisibility = movie.movieTags?.let {
        var status = View.GONE
        for (tag in it) {
            if (tag.key == warningTag) {
                indexWarning = it.indexOf(tag)
                status = View.VISIBLE
                break
            }
        }
        status
    }

    var banVisibility = movie.movieTags?.let {
        var status = View.GONE
        for (tag in it) {
            if (tag.key in listTagBan) {
                indexBan = it.indexOf(tag)
                status = View.VISIBLE
                break
            }
        }
        status
    }

    // Picto URLs without a scheme get "http:" prepended
    var urlWarning = movie.movieTags?.let {
        if (indexWarning >= 0) {
            if (it[indexWarning].pictoUrl!!.contains("http")) it[indexWarning].pictoUrl!!
            else "http:" + it[indexWarning].pictoUrl!!
        } else {
            ""
        }
    }

    var urlBan = movie.movieTags?.let {
        if (indexBan >= 0) {
            if (it[indexBan].pictoUrl!!.contains("http")) it[indexBan].pictoUrl!!
            else "http:" + it[indexBan].pictoUrl!!
        } else {
            ""
        }
    }

    var warningLabel = movie.movieTags?.let {
        if (indexWarning >= 0) {
            it[indexWarning].label!!.trim()
        } else {
            ""
        }
    }
}
