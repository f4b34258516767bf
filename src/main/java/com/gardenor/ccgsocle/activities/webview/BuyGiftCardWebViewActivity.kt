/*
 * Opens the gift card purchase page in a web view. openMe builds the page address from the current
 * locality's base URL, stores it and a localized title in the Intent through BundleManager, and
 * starts the activity. getContentFragment later hands the inherited mUri to
 * BaseBuyGiftCardWebViewFragment.
 */
package com.gardenor.ccgsocle.activities.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.data.LocalityManager
import com.gardenor.ccgsocle.fragments.webview.BaseBuyGiftCardWebViewFragment
import com.gardenor.ccgsocle.utils.BundleManager

class BuyGiftCardWebViewActivity : WebViewActivity() {

    override fun getContentFragment(): Fragment {
        return BaseBuyGiftCardWebViewFragment.getInstance(mUri)
    }

    companion object {
        @JvmStatic
        fun openMe(context: Context) {
            val currentLocality = LocalityManager.get().currentLocality

            // This default is kept when there is no current locality or it has no url.
            var baseUrl = "https://www.theater.example"

            currentLocality?.url?.let {
                baseUrl = it
            }

            val sep = if (baseUrl.last() == '/') "" else "/"

            val baseUri = Uri.parse("$baseUrl${sep}reserver/achat-de-cartes/").buildUpon()
            baseUri.appendQueryParameter("vue", "mob")
            baseUri.appendQueryParameter("app", "android")

            val intent = Intent(context, BuyGiftCardWebViewActivity::class.java)

            val bundleManager = BundleManager()
            val bundle = bundleManager
                    .attachUri(baseUri.build())
                    .attachString(context.getString(R.string.buy_a_card))

            bundle.into(intent)

            context.startActivity(intent)
        }
    }
}
