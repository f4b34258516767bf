/*
 * Runs an order-cancellation web page and watches each page start for a URL that contains the
 * confirmation marker. On a match, a logged-in user with a non-anonymous order has their user
 * record fetched again before the cancelled-order screen opens. Otherwise the order is dropped
 * from the anonymous user's sync-failed list and that screen opens at once. The order and uri come
 * from the arguments that getInstance writes and onCreate reads back.
 */
package com.gardenor.ccgsocle.fragments.webview

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import com.bratadex.model.IApiResultUser
import com.bratadex.model.interfaces.IOrder
import com.bratadex.rx.subscriber.BaseSubscriber
import com.gardenor.ccgsocle.activities.mytickets.OrderCancelledActivity
import com.gardenor.ccgsocle.data.UserManager
import com.gardenor.ccgsocle.data.UserPreferences
import com.gardenor.ccgsocle.utils.BundleManager
import com.gardenor.local_sdk.api.classic.ApiObservable
import com.gardenor.local_sdk.model.`object`.User

class BaseAnnulationWebViewFragment : WebViewFragment() {

    private var mCancellationUrl: Uri? = null
    val RETURNED_CANCEL_URL = "confirmation=1"
    /**
     * Read from the arguments in onCreate; the !! uses below require getInstance to have attached
     * an order.
     */
    private var mOrder: IOrder? = null

    private val userManager: UserManager
        get() = UserManager

    private val userPreferences: UserPreferences
        get() = UserPreferences

    override fun onCreate(savedInstanceState: Bundle?) {

        mCancellationUrl = BundleManager().from(this).extractUri()
        mOrder = BundleManager().from(this).extractOrder()

        super.onCreate(savedInstanceState)
    }


    override fun getWebViewClient(): WebViewClient =
        object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                // Shown on every page start; onPageFinished hides them again, except that the mask
                // stays up on the confirmation page.
                mProgressBar.visibility = View.VISIBLE
                mMask.visibility = View.VISIBLE


                if (url.contains(RETURNED_CANCEL_URL)) {
                    // If the user fetch fails, the order is handed to cancelOrder in preferences
                    // and the cancelled screen is not opened.
                    if (userManager.user != null && !mOrder!!.isOfAnonymousUser) {
                        ApiObservable.INSTANCE.getUser().subscribe(object : BaseSubscriber<IApiResultUser>() {
                            override fun onFailure(e: Throwable) {
                                userPreferences.cancelOrder(view.context, mOrder!!)
                            }

                            override fun next(userResponse: IApiResultUser) {
                                val user = userResponse.feed.user
                                userManager.user = user

                                // The response can arrive after the fragment is detached; in that
                                // case the user is still stored but no screen opens.
                                val ctx = context ?: return
                                OrderCancelledActivity.openMe(ctx, mOrder)
                            }
                        })
                    } else {
                        // This path makes no network call: the anonymous user's failed-sync entry
                        // for this order is removed, then the screen opens directly.
                        userPreferences.removeSynchFailedOrder(
                            context!!, User.getAnonymousUserInstance()!!, mOrder!!
                        )
                        OrderCancelledActivity.openMe(context!!, mOrder)
                    }
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                mProgressBar.visibility = View.GONE
                // do not fade when loading annulation Success/Failure page
                if (!url.contains(RETURNED_CANCEL_URL)) {
                    mMask.visibility = View.GONE
                }
            }
        }

    companion object {

        /**
         * Stores both order and uri in the fragment arguments; a fragment created any other way
         * reaches onCreate with both still null.
         */
        fun getInstance(uri: Uri, order: IOrder): BaseAnnulationWebViewFragment {

            val baseAnnulationWebViewFragment = BaseAnnulationWebViewFragment()
            BundleManager().attachOrder(order).attachUri(uri).into(baseAnnulationWebViewFragment)
            return baseAnnulationWebViewFragment
        }
    }
}
