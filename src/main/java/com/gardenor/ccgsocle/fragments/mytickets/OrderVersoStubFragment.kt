/*
 * Holds an order read from the fragment arguments and builds a list of receipt row view models
 * from it. The rows are a header, one row per ticket line, a subtotal, a service charge and a
 * footer total, with separator rows between the sections. onCreateView returns null, so the
 * fragment adds no view of its own. The order is also written into the saved-state bundle.
 */
package com.gardenor.ccgsocle.fragments.mytickets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bratadex.model.interfaces.IOrder
import com.bratadex.model.interfaces.ITicketLine
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.databinding.FragmentOrderVersoDetailsStubBinding
import com.gardenor.ccgsocle.fragments.base.BaseFragment
import com.gardenor.ccgsocle.mvvm.listing.myorders.SeparatorLineVM
import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketFooterVM
import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketHeaderVM
import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketLineVM
import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketVM
import com.gardenor.ccgsocle.utils.BundleManager

class OrderVersoStubFragment : BaseFragment() {
    protected var order: IOrder? = null

    protected var binding: FragmentOrderVersoDetailsStubBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        order = BundleManager().from(this).extractOrder()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null

    /**
     * Each ticket line yields a visible label and a separate accessibility label, both built from
     * its quantity and item description, plus its integer line price. The loop adds those prices
     * into total.
     */
    private fun initTicketContent(): ArrayList<TicketVM> {
        val jsonOrder = order!!.orderAsJson

        val r = ArrayList<TicketVM>()
        r.add(TicketHeaderVM(order!!))

        val bookingFee = order!!.bookingFee
        var total = 0
        for (i in 0 until order!!.ticketLines.size) {
            val aTotalLinePrice = (order!!.ticketLines[i] as ITicketLine).totalLinePrice
            total += aTotalLinePrice
            val talbackString = getString(R.string.ticket_line, (order!!.ticketLines[i] as ITicketLine).quantity.toString(), (order!!.ticketLines[i] as ITicketLine).itemDescription)
            val talkback = getString(R.string.ticket_line_talkback, (order!!.ticketLines[i] as ITicketLine).quantity.toString(), (order!!.ticketLines[i] as ITicketLine).itemDescription)
            r.add(TicketLineVM(talbackString, aTotalLinePrice.toFloat(), true, talkback))
        }

        r.add(SeparatorLineVM())
        // The subtotal row shows only the ticket-line sum, and the service charge follows as its
        // own row.
        r.add(TicketLineVM(getString(R.string.subtotal), total.toFloat(), true))

        r.add(SeparatorLineVM())
        r.add(TicketLineVM(getString(R.string.service_charge), bookingFee, false))
        r.add(SeparatorLineVM())

        // The booking fee is multiplied by 100 before it is added to the integer line total. For
        // example, line prices of 900 and 1100 with a fee of 1.5 give 2000 + 150 = 2150.0, which
        // is passed to the footer as text.
        val totalBig = total + bookingFee * 100
        r.add(TicketFooterVM(totalBig.toString(), "Visa", "####"))
        return r
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        BundleManager().attachOrder(order).into(outState)
    }

    companion object {

        fun getInstance( mOrder: IOrder): OrderVersoStubFragment {
            val fragment = OrderVersoStubFragment()
            BundleManager().attachOrder(mOrder).into(fragment)
            return fragment
        }
    }
}
