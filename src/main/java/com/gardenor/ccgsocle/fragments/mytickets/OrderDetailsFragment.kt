/*
 * Displays an order's details through data binding. The order comes from the fragment arguments
 * set by getInstance and is read in onCreate before the superclass call. It is then wrapped in a
 * view model that is bound to the inflated layout. The order is also written into the saved-state
 * bundle.
 */
package com.gardenor.ccgsocle.fragments.mytickets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.bratadex.model.interfaces.IOrder
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.databinding.FragmentOrderDetailsBinding
import com.gardenor.ccgsocle.fragments.base.BaseFragment
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentVM
import com.gardenor.ccgsocle.utils.BundleManager

class OrderDetailsFragment : BaseFragment() {

    protected var order: IOrder? = null
    protected lateinit var binding: FragmentOrderDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        order = BundleManager().from(this).extractOrder()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_details, container, false)
        // Throws if no order was attached, since the view model needs a non-null order.
        binding.viewModel = OrderDetailsFragmentVM(order!!)
        return binding.getRoot()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the current order, which may be null, into the outgoing state after the
        // superclass has saved its own.
        BundleManager().attachOrder(order).into(outState)
    }

    companion object {
        fun getInstance(mOrder: IOrder): OrderDetailsFragment {
            val fragment = OrderDetailsFragment()
            BundleManager().attachOrder(mOrder).into(fragment)
            return fragment
        }
    }

}
