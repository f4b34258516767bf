/*
 * Shows the cancellation screen for one order, hosting CancelledOrderFragment under a title taken
 * from the annuler string. openMe attaches the order through BundleManager. onCreate reads it into
 * mOrder before the base class is created, and getContentFragment then passes it on to the
 * fragment.
 */
package com.gardenor.ccgsocle.activities.mytickets

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.bratadex.model.interfaces.IOrder
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.base.BaseToolbarActivity
import com.gardenor.ccgsocle.fragments.mytickets.CancelledOrderFragment
import com.gardenor.ccgsocle.utils.BundleManager
import com.gardenor.core.coordinator.models.EasyToolbarParams

class OrderCancelledActivity : BaseToolbarActivity() {

    /**
     * Assigned in onCreate before super.onCreate, so getContentFragment can read it without an
     * initialization error.
     */
    lateinit var mOrder: IOrder

    override fun createToolbarParams(): EasyToolbarParams {
        val params = EasyToolbarParams()
        params.title = resources.getString(R.string.annuler)
        params.isCollapsing = false
        return params
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Throws a NullPointerException if extractOrder returns null, for example when openMe was
        // given a null order.
        mOrder = BundleManager().from(this).extractOrder()!!
        val byteArrayJson = mOrder.orderAsJson
        super.onCreate(savedInstanceState)
    }

    override fun getContentFragment(): Fragment {
        val byteArrayJson = mOrder.orderAsJson
        return CancelledOrderFragment.getInstance(mOrder)
    }

    companion object {

        fun openMe(
            context: Context,
            order: IOrder?
        ) {
            val intent = Intent(context, OrderCancelledActivity::class.java)
            BundleManager()
                .attachOrder(order)
                .into(intent)
            context.startActivity(intent)
        }
    }
}
