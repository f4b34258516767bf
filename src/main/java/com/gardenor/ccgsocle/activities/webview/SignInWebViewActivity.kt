/*
 * Opens the sign-up page of the current locality in a web view. openMe takes the locality's
 * sign-in URL, rewrites it for Android and passes it with a localized title to the activity
 * through BundleManager. isSignInUrlFromApi lets callers check beforehand whether openMe will do
 * anything.
 */
package com.gardenor.ccgsocle.activities.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.data.LocalityManager
import com.gardenor.ccgsocle.fragments.webview.SignInWebViewFragment
import com.gardenor.ccgsocle.utils.BundleManager

class SignInWebViewActivity : WebViewActivity() {

    override fun getContentFragment(): Fragment {
        return SignInWebViewFragment.getInstance(mUri)
    }

    companion object {
        @JvmStatic
        fun openMe(context: Context) {
            // Without a sign-in URL from the current locality, openMe returns without starting any
            // activity.
            val uri = LocalityManager.get().currentLocality?.urlSignIn ?: return

            val intent = Intent(context, SignInWebViewActivity::class.java)

            val bundleManager = BundleManager()
            // Only the exact text "app=iphone" is replaced, so "...?app=iphone" becomes
            // "...?app=android" and a URL without it is kept unchanged.
            val uriBuilt = Uri.parse(uri.replace("app=iphone", "app=android")).buildUpon()
            val bundle = bundleManager
                    .attachUri(uriBuilt.build())
                    .attachString(context.getString(R.string.signup))

            bundle.into(intent)

            context.startActivity(intent)
        }

        fun isSignInUrlFromApi(): Boolean = LocalityManager.get().currentLocality?.urlSignIn != null
    }
}
