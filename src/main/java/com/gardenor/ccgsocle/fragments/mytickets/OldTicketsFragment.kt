/*
 * Hosts the past-orders list and keeps it current. onCreateView finds the list view, and
 * updateView refreshes it on every resume after the first. removeOrder swaps the list for an
 * empty-state message once the last item is gone. When the page becomes visible to the user, it
 * also sends a screen analytics event tagged with the current locality.
 */
package com.gardenor.ccgsocle.fragments.mytickets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.bratadex.model.interfaces.IOrder
import com.gardenor.analytics.TagManager
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.analytics.ga.CustomDimGABuilder
import com.gardenor.ccgsocle.data.LocalityManager
import com.gardenor.ccgsocle.fragments.base.BaseFragment
import com.gardenor.ccgsocle.views.listing.mytickets.PastOrdersVerticalListingContainerView

class OldTicketsFragment : BaseFragment() {
    var mListingContainerView: PastOrdersVerticalListingContainerView? = null
    var mNoItemsMessage: LinearLayout? = null
    var mText: TextView? = null
    /**
     * False until the first onResume, so the initial display skips a refresh; every later resume
     * reloads the list.
     */
    var shouldUpdateViewInOnResume: Boolean = false

    companion object {
        fun getInstance(): OldTicketsFragment {
            return OldTicketsFragment()
        }
    }

    private fun removeOrder(orderToRemove: IOrder) {
        mListingContainerView!!.removeData(orderToRemove)
        // The adapter is checked after the removal, so removing the final order hides the list and
        // shows the empty message.
        if (mListingContainerView!!.adapter.itemCount == 0) {
            mNoItemsMessage!!.visibility = View.VISIBLE
            mListingContainerView!!.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_old_tickets, container, false)
        mListingContainerView = v.findViewById(R.id.old_tickets)
        return v
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Analytics fire only on the change to visible, not when the page is hidden.
        if (isVisibleToUser) {
            TagManager.ga()
                    .screen("My_Tickets_Previous")
                    .customDimens(CustomDimGABuilder()
                            .buildLocality(LocalityManager.get().currentLocality)
                            .build())
                    .tag()
        }
    }

    override fun onResume() {
        super.onResume()
        if (shouldUpdateViewInOnResume) {
            updateView()
        }
        shouldUpdateViewInOnResume = true
    }

    fun updateView() {
        mListingContainerView!!.updateView()
    }
}
