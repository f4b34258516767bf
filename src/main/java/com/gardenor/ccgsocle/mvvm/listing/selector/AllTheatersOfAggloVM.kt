/*
 * Row view model that offers a whole agglomeration as one choice. It shows a checkmark when the
 * selected locality's code equals the agglomeration's non-empty code, and its title uses the
 * theater count. A click reports the agglomeration to the listener along with the enclosing header
 * view.
 */
package com.gardenor.ccgsocle.mvvm.listing.selector

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.bratadex.model.interfaces.IAgglomeration
import com.bratadex.model.interfaces.ILocality
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.mvvm.listing.selector.BaseLocalityVM.OnLocalityClickListener
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel

class AllTheatersOfAggloVM(val agglo: IAgglomeration, val localitySelected: ILocality?,
                           val onLocalityClickListener: OnLocalityClickListener) : BaseViewModel() {

    // Visibility checkmark
    val checkmarkVisibility: Int
        get() = if (localitySelected != null && !TextUtils.isEmpty(agglo.code) && agglo.code == localitySelected.code) View.VISIBLE else View.GONE

    fun getTitle(context: Context): String {
        // A null theaters list passes null as the format argument.
        return getString(context, R.string.all_rooms_X, agglo.theaters?.size)
    }

    // Click listener
    fun onClick(view: View) {
        // Expects the clicked view to sit two LinearLayout levels below the header; any other
        // nesting makes these casts throw ClassCastException.
        val layoutVisibility = view.parent as LinearLayout
        val header = layoutVisibility.parent as LinearLayout
        onLocalityClickListener.onLocalityClick(header, agglo, true)
    }

    companion object {
        @JvmField
        val LAYOUT_ID = R.layout.item_all_theaters_of_agglo
    }
}
