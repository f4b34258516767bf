/*
 * Runs a gift-card purchase page and sends the CCG API token as a POST body when a user is logged
 * in and a token exists; otherwise it does a plain GET. While pages load, the progress bar and
 * mask stay shown. A finished URL containing "appmob-merci" hands control to refreshUser instead
 * of hiding them. refreshUser reloads the user if logged in, then finishes the host activity and
 * opens the gift-card-bought screen.
 */
package com.gardenor.ccgsocle.fragments.webview

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import com.bratadex.model.IApiResultUser
import com.bratadex.rx.subscriber.BaseSubscriber
import com.gardenor.ccgsocle.activities.mytickets.GiftCardBoughtActivity
import com.gardenor.ccgsocle.data.UserManager
import com.gardenor.ccgsocle.utils.BundleManager
import com.gardenor.local_sdk.api.classic.ApiObservable
import com.gardenor.local_sdk.api.classic.ccg.CCGApi

import java.net.MalformedURLException
import java.net.URLEncoder

class BaseBuyGiftCardWebViewFragment : WebViewFragment() {

    /**
     * Form field prefix; a token "a b" is sent as token_apiccg=a+b, since URLEncoder turns spaces
     * into plus signs.
     */
    private val TOKEN_API_CCG = "token_apiccg="

    private val userManager: UserManager
        get() = UserManager

    /**
     * Both outcomes of the user fetch end the flow in the same way, provided the fragment is still
     * attached. The logged-out branch runs synchronously and opens the screen before finishing.
     */
    fun refreshUser() {
        if (userManager.isLoggedIn) {
            ApiObservable.INSTANCE.getUser().subscribe(object : BaseSubscriber<IApiResultUser>() {
                override fun onFailure(e: Throwable?) {
                    // The activity reference is kept in a local variable so that it can still
                    // serve as the context for openMe after finish.
                    val hostActivity = activity ?: return
                    hostActivity.finish()
                    GiftCardBoughtActivity.openMe(hostActivity)
                }

                override fun next(userResponse: IApiResultUser) {
                    val user = userResponse.feed.user
                    userManager.setUser(user)
                    val hostActivity = activity ?: return
                    hostActivity.finish()
                    GiftCardBoughtActivity.openMe(hostActivity)
                }

            })
        } else {
            // requireContext and requireActivity throw if the fragment is no longer attached.
            GiftCardBoughtActivity.openMe(requireContext())
            requireActivity().finish()
        }
    }

    override fun getWebViewClient(): WebViewClient =
        object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                mMask.visibility = View.VISIBLE
                mProgressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                //When back on giftcard CCG Page, we actualize  UserDetails
                if (url!!.contains("appmob-merci")) {
                    refreshUser()
                } else {
                    // On the thank-you page both overlays stay visible while refreshUser works.
                    mProgressBar.visibility = View.GONE
                    mMask.visibility = View.GONE
                }
            }

        }

    @Throws(MalformedURLException::class)
    protected fun getInitialUrl(): String = mUri.toString()

    override fun performInitialLoad() {
        //Modify url as POST
        try {
            val tokenApi = CCGApi.token
            // Both a non-empty token and a logged-in user are needed to POST; failing either falls
            // back to loadUrl on the same address.
            if (!tokenApi.isNullOrEmpty() && UserManager.isLoggedIn) {
                val tokenToPost = TOKEN_API_CCG + URLEncoder.encode(CCGApi.token, "UTF-8")
                // postUrl sends the bytes as a form-encoded body; Kotlin's toByteArray uses UTF-8,
                // which matches the encoding charset.
                mWebView.postUrl(getInitialUrl(), tokenToPost.toByteArray())
            } else mWebView.loadUrl(getInitialUrl())
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
    }

    companion object {


        /**
         * Only the uri goes into the arguments, with no order.
         */
        fun getInstance(uri: Uri): BaseBuyGiftCardWebViewFragment {
            val baseBuyGiftCardWebViewFragment = BaseBuyGiftCardWebViewFragment()
            BundleManager().attachUri(uri).into(baseBuyGiftCardWebViewFragment)
            return baseBuyGiftCardWebViewFragment
        }


    }
}
