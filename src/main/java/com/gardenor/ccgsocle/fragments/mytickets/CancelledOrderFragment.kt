/*
 * Shows a confirmation screen for a cancelled order. onCreate reads the order from the fragment
 * arguments. onCreateView then fills a message with the movie title and the showtime start date.
 * The single button sends the user to the home activity on its tickets section. getInstance
 * creates the fragment and attaches the order to its arguments, and the order must be attached
 * before the fragment is shown.
 */
package com.gardenor.ccgsocle.fragments.mytickets

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bratadex.model.interfaces.IOrder
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.home.MainHomeActivity
import com.gardenor.ccgsocle.fragments.base.BaseFragment
import com.gardenor.ccgsocle.utils.BundleManager
import com.gardenor.ccgsocle.views.base.RoundedButton
import com.gardenor.local_sdk.utils.ModelDateUtil

class CancelledOrderFragment : BaseFragment() {

    /**
     * Set in onCreate and dereferenced with !! in onCreateView, so a missing order throws there.
     */
    private var mOrder : IOrder? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        mOrder = BundleManager().from(this).extractOrder()
        mOrder!!.orderAsJson
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_ticket_cancelled, container, false)
        val doneButton = v.findViewById<RoundedButton>(R.id.back_to_home_button_cancel)
        val okLabel = v.findViewById<TextView>(R.id.text_view_cancel_ok)

        // The string resource is parsed as HTML, and the date uses the shared order-share
        // formatter.
        okLabel.text = Html.fromHtml(getString(R.string.order_cancelled, mOrder!!.orderShowtime.orderMovie.title, ModelDateUtil.INSTANCE.formatForOrderShare.format(mOrder!!.orderShowtime.startDate)))


        doneButton.setOnClickListener { MainHomeActivity.openMeWithType(this.context, "TICKETS") }
        return v

    }



    companion object {
        fun getInstance(order : IOrder): CancelledOrderFragment {
            val fragment = CancelledOrderFragment()
            BundleManager().attachOrder(order).into(fragment)
            return fragment
        }
    }
}
