/*
 * Loads a sign-in page with a plain GET of mUri and posts no token; getInstance builds the
 * fragment with the uri attached to its arguments.
 */
package com.gardenor.ccgsocle.fragments.webview

import android.net.Uri

import com.gardenor.ccgsocle.utils.BundleManager

class SignInWebViewFragment : WebViewFragment() {

    override fun performInitialLoad() {
        mWebView.loadUrl(mUri.toString())
    }

    companion object {

        fun getInstance(uri: Uri): SignInWebViewFragment {

            val signInWebViewFragment = SignInWebViewFragment()
            BundleManager()
                    .attachUri(uri)
                    .into(signInWebViewFragment)

            return signInWebViewFragment
        }
    }
}
