/*
 * Sends one order to the server through CCGObservable and keeps the user's failed-synch list in
 * step. A failed request adds the order to that list and reports an error. A result removes the
 * returned order and reports success.
 */
package com.gardenor.ccgsocle.data

import com.bratadex.model.ApiRequestParams
import com.bratadex.model.interfaces.IApiResultOrder
import com.bratadex.model.interfaces.IOrder
import com.bratadex.model.interfaces.IUser
import com.bratadex.rx.subscriber.BaseSubscriber
import com.gardenor.local_sdk.api.classic.ccg.CCGObservable

object OrderSynchManager : BaseOrderSynchManager() {

    override fun synchOrder(
        order: IOrder,
        user: IUser
    ) {
        val params = ApiRequestParams()
        params.order = order
        CCGObservable.get().addOrder(params).subscribe(object : BaseSubscriber<IApiResultOrder>() {
            override fun onFailure(e: Throwable) {
                addSynchFailedOrder(user, order)
                notifyError()
            }

            override fun next(result: IApiResultOrder) {
                // The order removed and reported is the one in the server result, not the order
                // passed in. The !! throws if the result carries none.
                val feedOrder = result.specificWrapper.order!!
                removeSynchFailedOrder(user, feedOrder)
                notifySuccess(feedOrder)
            }
        })
    }
}
