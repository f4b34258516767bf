/*
 * Subscriber that turns ProgressUi models into loading, content or error states on the fragment's
 * loader delegate. If the device is offline at construction, it reports a no-connection failure
 * straight away and unsubscribes. Failures with known timeout or no-connection messages are mapped
 * to localized strings, and other failures fall back to the supplied errorMessage. hasErrored
 * records that a failure was shown.
 */
package com.gardenor.ccgsocle.utils.subscribe

import android.content.Context
import com.bratadex.model.ui_models.ProgressUi
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.delegates.ILoadable
import com.gardenor.ccgsocle.utils.ReachabilityHelper

open class ProgressUiSubscriber<in T : ProgressUi> @JvmOverloads constructor(loadable: ILoadable, val context: Context, val errorMessage: String = "") : FragmentBaseSubscriber<T>(loadable) {
    var hasErrored = false

    companion object {
        val NO_CONNECTION = "NO_CONNECTION"
        val TIMEOUT: String = "timeout"
        val SSL_TIMEOUT: String = "SSL handshake timed out"
    }

    /**
     * This runs at construction, before the subscriber is attached to any observable.
     */
    init {
        if(!ReachabilityHelper.isConnected(context)) {
            onFailed(RuntimeException(NO_CONNECTION))
            unsubscribe()
        }
    }

    override fun onSuccess(uiModel: T) {
        val loaderDelegate = fragmentWeakReference.get()?.loaderDelegate

        // While loading, the content stays visible only when a subclass makes
        // shouldHideContentOnLoad return false. The error check runs afterwards, so an error flag
        // overrides whichever view was chosen here.
        if(uiModel.inProgress) {
            if(shouldHideContentOnLoad()) {
                loaderDelegate?.showOnlyLoadingView()
            }
        }
        else {
            loaderDelegate?.showOnlyContentView()
        }

        if(uiModel.isError) {
            // The model's own message takes priority; the constructor's errorMessage, which is
            // empty by default, is used only when the model has none.
            if(uiModel.errorMessage.isNotEmpty()) {
                loaderDelegate?.showOnlyErrorView(uiModel.errorMessage)
            }
            else {
                loaderDelegate?.showOnlyErrorView(errorMessage)
            }
        }
        else {
            loaderDelegate?.hideErrorView()
        }
    }

    override fun onFailed(e: Throwable?) {
        val loaderDelegate = fragmentWeakReference.get()?.loaderDelegate

        val message =
            when (e?.message) {
                // Messages are matched on their exact text, so a timeout reported with any other
                // wording falls through to errorMessage.
                TIMEOUT, SSL_TIMEOUT ->
                    context.getString(R.string.request_error_happened_check_connection)
                NO_CONNECTION ->
                    context.getString(R.string.error_no_internet_connection)
                else -> errorMessage
            }

        loaderDelegate?.showOnlyErrorView(message)

        hasErrored = true
    }

    open fun shouldHideContentOnLoad(): Boolean {
        return true
    }
}
