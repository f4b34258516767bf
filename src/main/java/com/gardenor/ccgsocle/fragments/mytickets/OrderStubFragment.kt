/*
 * Binds a stub view of an order. onCreate takes the order from the fragment arguments, and
 * onCreateView wraps it in the stub view model bound to the inflated stub layout. The order is
 * also saved into the instance state bundle. getInstance creates the fragment with the order
 * already attached.
 */
package com.gardenor.ccgsocle.fragments.mytickets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.bratadex.model.interfaces.IOrder
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.databinding.FragmentOrderDetailsStubBinding
import com.gardenor.ccgsocle.fragments.base.BaseFragment
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentStubsVM
import com.gardenor.ccgsocle.utils.BundleManager

class OrderStubFragment : BaseFragment() {
    /**
     * Null until onCreate reads it; onCreateView requires it to be set.
     */
    protected var order: IOrder? = null

    protected lateinit var binding : FragmentOrderDetailsStubBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        order = BundleManager().from(this).extractOrder()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_details_stub, container, false)
        binding.viewModel = OrderDetailsFragmentStubsVM(order!!)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after the superclass save, so the order is added to a bundle the superclass has
        // already filled.
        BundleManager().attachOrder(order).into(outState)
    }

    companion object {

        fun getInstance( mOrder: IOrder): OrderStubFragment {
            val fragment = OrderStubFragment()
            BundleManager().attachOrder(mOrder).into(fragment)
            return fragment
        }
    }
}
