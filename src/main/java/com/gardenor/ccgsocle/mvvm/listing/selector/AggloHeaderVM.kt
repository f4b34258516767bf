/*
 * View model for a header row of a locality group. It shows the group's theaters and an up arrow
 * only when its own position equals the expanded position given at construction.
 */
package com.gardenor.ccgsocle.mvvm.listing.selector

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.bratadex.model.interfaces.ILocality
import com.gardenor.ccgsocle.R

class AggloHeaderVM(agglo: ILocality, localitySelected: ILocality?, onLocalityClickListener: OnLocalityClickListener,
                    private val expandedPosition: Int, position: Int) : BaseLocalityVM(agglo, localitySelected, onLocalityClickListener) {

    /**
     * Both positions are fixed at construction, so visibility and arrow change only when a new
     * instance is created.
     */
    val position: Int = position

    // Visibility Agglomeration theaters
    val theaterOfAgglomerationVisibility: Int
        get() = if (expandedPosition == position) View.VISIBLE else View.GONE

    // Direction Arrow
    fun getArrowDirection(context: Context): Drawable {
        // The drawable is asserted non-null; expandedPosition 2 with position 2 gives arrow_up,
        // and any other pair gives arrow_down.
        return ContextCompat.getDrawable(context, if (expandedPosition == position) R.drawable.arrow_up else R.drawable.arrow_down)!!
    }

    companion object {
        @JvmField
        val LAYOUT_ID = R.layout.item_agglo_header
    }
}
