/*
 * Rx success action that pushes received data into a listing view as its latest feed, taking the
 * feed out of an IApiResult or casting the data itself to IFeed.
 */
package com.gardenor.ccgsocle.utils.RxAction

import com.bratadex.model.interfaces.IApiResult
import com.bratadex.model.interfaces.IFeed
import com.gardenor.ccgsocle.mvvm.listing.base.SmartBindingListingContainerView
import java.lang.ref.WeakReference
import rx.functions.Action1

open class AutoReloadFragmentOnSuccess<T>(view: SmartBindingListingContainerView) : Action1<T> {
    /**
     * Held weakly so a pending subscription does not keep the view alive; once the view is
     * collected, results are dropped.
     */
    var weakRef: WeakReference<SmartBindingListingContainerView> =
            WeakReference(view)

    override fun call(data: T?) {
        if(data is IApiResult<*>) {
            weakRef.get()?.setLatestFeed(data.feed)
        }
        else {
            weakRef.get()?.setLatestFeed(data as IFeed)
        }
    }
}
