/*
 * Derives display values for a movie's age rating. It gives the visibility and picto of a ban tag
 * taken from the movie's tags, plus the certificate or warning text, its drawable and its spoken
 * label. The properties are computed once from the IMovie given at construction, while the
 * functions read it again on each call. A null movie yields null properties, GONE visibility, null
 * text and image, and the fallback voice string.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.movie

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

import com.bratadex.model.interfaces.IMovie
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel

class MovieCertificateVM(private val mMovie : IMovie?) : BaseViewModel() {

    private val listTagBan = listOf("PUBL-12", "PUBL-16", "PUBL-18", "PUBL-TOUS")

    /**
     * Null with no movie, and GONE when the tag list is null or empty. Otherwise it is VISIBLE,
     * even if none of the tags is a ban tag.
     */
    val visibilityBan =
        if (mMovie != null) {
            if (mMovie.getMovieTags().isNullOrEmpty()) View.GONE
            else View.VISIBLE
        }
        else null

    // Picto of the first ban tag, "" when the movie has tags but none is a ban tag
    val banImg =
        if (mMovie != null) {
            // A null tag list gives null rather than the empty string.
            mMovie.getMovieTags()?.let { tags ->
                val banTag = tags.firstOrNull { listTagBan.contains(it.key) }
                if (banTag != null) banTag.pictoUrl else ""
            }
        }
        else null

    fun getVisibility(): Int {
        if (mMovie?.certificate.isNullOrEmpty().not() || mMovie?.warning.isNullOrEmpty().not())
            return View.VISIBLE
        return View.GONE
    }

    fun getText(): String? {
        // The warning takes precedence, so when both are set the warning is returned and the
        // certificate is ignored.
        return if (mMovie?.warning.isNullOrEmpty().not())
            mMovie?.warning
        else mMovie?.certificate
    }

    fun getCertificateImg(context: Context): Drawable? {
        // The certificate is lowercased before matching, so "PG13" and "pg13" both map to
        // rated_pg_13. Unmatched or null certificates give 0, which marks that there is no
        // drawable.
        val id = when (mMovie?.certificate?.lowercase()) {
            "g" -> R.drawable.rated_g
            "r" -> R.drawable.rated_r
            "pg" -> R.drawable.rated_pg
            "nr" -> R.drawable.not_rated
            "pg13" -> R.drawable.rated_pg_13
            "nc17" -> R.drawable.rated_nc_17
            else -> 0
        }
        return if (id != 0) context.resources.getDrawable(id) else null
    }

    fun getCertificatVoice(context: Context): String {
        val stringRes = when (mMovie?.certificate?.lowercase()) {
            "g" -> context.getString(R.string.rated_g)
            "r" -> context.getString(R.string.rated_r)
            "pg" -> context.getString(R.string.rated_pg)
            "nr" -> context.getString(R.string.not_rated)
            "pg13" -> context.getString(R.string.rated_pg_13)
            "nc17" -> context.getString(R.string.rated_nc_17)
            else -> ""
        }
        // Unknown or missing certificates fall back to no_available_informations.
        return stringRes.ifEmpty { context.getString(R.string.no_available_informations) }
    }
}
