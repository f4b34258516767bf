/*
 * Shows the details of one order under a toolbar. openMe attaches the order to the intent through
 * BundleManager. onCreate reads it back before the base class is created, and getContentFragment
 * builds an OrderDetailsFragment from it. onResume sets the window to full brightness while this
 * screen is shown.
 */
package com.gardenor.ccgsocle.activities.mytickets

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.bratadex.model.interfaces.IOrder
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.base.BaseToolbarActivity
import com.gardenor.ccgsocle.fragments.mytickets.OrderDetailsFragment
import com.gardenor.ccgsocle.utils.BundleManager
import com.gardenor.core.coordinator.models.EasyToolbarParams

class CurrentOrderDetailsActivity : BaseToolbarActivity() {

    protected var mOrder: IOrder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The order is read before super.onCreate, so mOrder is already set when the base class's
        // creation code runs.
        mOrder = BundleManager().from(this).extractOrder()
        super.onCreate(savedInstanceState)
        activateHomeAsUp()
    }

    override fun onResume() {
        super.onResume()
        val lp = window.attributes
        // A screenBrightness of 1.0f is the maximum and overrides the user's brightness setting
        // for this window only.
        lp.screenBrightness = 1.0f
        window.attributes = lp
    }

    override fun getContentFragment(): Fragment {
        // Throws a NullPointerException if the intent carried no order.
        return OrderDetailsFragment.getInstance(mOrder!!)
    }

    override fun createToolbarParams(): EasyToolbarParams {
        val params = EasyToolbarParams()
        params.title = resources.getString(R.string.ticket)
        params.isCollapsing = false
        return params
    }

    companion object {

        @JvmStatic
        fun openMe(
            context: Context,
            order: IOrder
        ) {
            val intent = Intent(context, CurrentOrderDetailsActivity::class.java)
            BundleManager()
                .attachOrder(order)
                .into(intent)
            context.startActivity(intent)
        }
    }
}
