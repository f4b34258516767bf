/*
 * Gives the back side of a ticket its movie poster URL and a back action that flips the stub when
 * CurrentOrderStubActivity hosts it.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders

import android.content.Context
import com.bratadex.model.interfaces.IOrder
import com.gardenor.ccgsocle.activities.mytickets.CurrentOrderStubActivity
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel

class OrderVersoDetailFragmentVM(order: IOrder) : BaseViewModel() {

    val order = order

    fun getMoviePoster(): String {
        return if(order.orderShowtime != null && order.orderShowtime.orderMovie != null) {
            val poster = order.orderShowtime.orderMovie.poster
            if(poster.startsWith("//")) "http:" + poster else poster
        }
        else ""
    }

    fun onBackPressed(context: Context) {
        if(context is CurrentOrderStubActivity){
            context.flipStub()
        }
    }
}
