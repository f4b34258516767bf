/*
 * Fetches Roboto weights from the downloadable-fonts provider and applies the typeface to text
 * views. getFont builds a FontRequest for a query and hands it to the shared handler from
 * FontUtilKt. FontRequestTextView holds its views weakly so a pending request does not keep them
 * reachable.
 */
package com.gardenor.util.resource

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import androidx.core.provider.FontsContractCompat.FontRequestCallback
import com.gardenor.util.R
import java.lang.ref.WeakReference

object FontUtil {
    /**
     * Each constant is a provider query in name/weight form, meant as getFont's query argument.
     */
    const val ROBOTO_LIGHT = "name=Roboto&weight=300"
    const val ROBOTO_THIN = "name=Roboto&weight=100"
    const val ROBOTO_REGULAR = "name=Roboto&weight=400"
    const val ROBOTO_MEDIUM = "name=Roboto&weight=500"
    const val ROBOTO_BOLD = "name=Roboto&weight=700"

    @JvmStatic
    fun getFont(context: Context, query: String, callback: FontRequestCallback) {
        // Authority, package and certificate array together identify the provider that must answer
        // the query.
        val request = FontRequest(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            query,
            R.array.com_google_android_gms_fonts_certs
        )
        FontsContractCompat.requestFont(context, request, callback, handler)
    }

    open class FontRequestTextView(vararg textViews: TextView) : FontRequestCallback() {
        private val textViewsRefs = ArrayList<WeakReference<TextView>>(textViews.size).apply {
            textViews.forEach { add(WeakReference(it)) }
        }

        private fun clearRefs() {
            textViewsRefs.forEach { it.clear() }
        }

        override fun onTypefaceRetrieved(typeface: Typeface) {
            // Views already collected are skipped by the null-safe get.
            textViewsRefs.forEach { it.get()?.typeface = typeface }
        }

        override fun onTypefaceRequestFailed(reason: Int) {
            // Failure clears every reference, so no view is touched afterwards.
            clearRefs()
        }
    }
}
