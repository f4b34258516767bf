/*
 * Opens a web view screen for cancelling an order. openMe packs the order, a URI and a title into
 * the launching Intent through BundleManager, and onCreate unpacks them before the base activity
 * is created. getContentFragment then passes the inherited mUri and the unpacked order to
 * BaseAnnulationWebViewFragment.
 */
package com.gardenor.ccgsocle.activities.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bratadex.model.interfaces.IOrder
import com.gardenor.ccgsocle.fragments.webview.BaseAnnulationWebViewFragment
import com.gardenor.ccgsocle.utils.BundleManager

class AnnulationWebViewActivity : WebViewActivity() {

    private var mCancellationUrl: Uri? = null
    private var mOrder: IOrder? = null

    /**
     * All three extras are read before super.onCreate, so they are already set if the base class
     * asks for its content fragment while it is being created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        mCancellationUrl = BundleManager().from(this).extractUri()
        mOrder = BundleManager().from(this).extractOrder()
        mTitle = BundleManager().from(this).extractString()

        super.onCreate(savedInstanceState)
    }

    override fun getContentFragment(): Fragment {
        // The !! throws if the launching Intent carried no order, so the activity should only be
        // started through openMe.
        return BaseAnnulationWebViewFragment.getInstance(mUri, mOrder!!)
    }

    companion object {
        fun openMe(context: Context, title: String, uri: Uri, order: IOrder) {
            val intent = Intent(context, AnnulationWebViewActivity::class.java)

            val bundleManager = BundleManager()

            bundleManager.attachOrder(order)
                    .attachUri(uri)
                    .attachString(title)
                    .into(intent)
            context.startActivity(intent)
        }
    }
}
