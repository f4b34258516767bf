/*
 * View model for a past order item with no shared selection, so it passes null for the list view
 * model; a tap opens the order details screen.
 */
package com.gardenor.ccgsocle.mvvm.listing.myorders

import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import com.bratadex.model.interfaces.IOrder
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.mytickets.CurrentOrderDetailsActivity

class OldOrderVM(private val order: IOrder) : BaseOldOrderVM(null, order) {

    fun onClickTicket(view: View, context: Context) {
        CurrentOrderDetailsActivity.openMe(context, order)
    }

    companion object {
        @LayoutRes
        val LAYOUT_ID: Int = R.layout.item_old_order
    }
}
