/*
 * Lists a user's past orders in a binding-based recycler. request reads the old orders at once
 * from OrderSynchManager for UserManager's user and passes them to onPageLoaded. onPageLoaded lets
 * the base class show them, then forwards them to an optional listener. Each row gets an
 * OldOrderVM built from the item's IOrder, and the view supplies its own empty-state layout.
 * updateView resets the view and loads the list again.
 */
package com.gardenor.ccgsocle.views.listing.mytickets

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.bratadex.model.interfaces.IOrder
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.data.OrderSynchManager
import com.gardenor.ccgsocle.data.UserManager
import com.gardenor.ccgsocle.mvvm.base.BindingViewHolder
import com.gardenor.ccgsocle.mvvm.listing.base.SmartBindingListingContainerView
import com.gardenor.ccgsocle.mvvm.listing.myorders.OldOrderVM
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OldTicketsVM
import com.gardenor.core.recycler.models.DataContainer
import com.gardenor.local_sdk.model.`object`.Order
import com.gardenor.util.context.toAppCompatActivity

class PastOrdersVerticalListingContainerView : SmartBindingListingContainerView {

    /**
     * Stays null when the context does not resolve to an AppCompatActivity. Otherwise it holds the
     * activity-scoped instance, which is shared with anything else that asks the same activity.
     */
    var viewModel: OldTicketsVM? = null

    var listener: OnPageLoadedListener? = null

    /**
     * The base class handles the items first, and then the listener gets the same list.
     */
    override fun onPageLoaded(items: List<Any?>) {
        super.onPageLoaded(items)
        listener?.onPageLoaded(items)
    }

    fun setOnPageLoadedListener(listener: OnPageLoadedListener) {
        this.listener = listener
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    fun init() {
        val activity = context.toAppCompatActivity()
        activity?.let {
            viewModel = ViewModelProviders.of(it).get(OldTicketsVM::class.java)
        }
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Throws if the base class returns no layout manager.
        return super.createLayoutManager()!!
    }

    override fun getRealViewModel(holder: BindingViewHolder?, item: DataContainer<Any>, adapterPosition: Int): BaseViewModel {
        // The cast throws if an item's data is not an IOrder.
        val order = item.data as IOrder
        return OldOrderVM(order)
    }

    override fun getAdapterCellViewLayoutId(position: Int): Int {
        return OldOrderVM.LAYOUT_ID
    }

    override fun getInnerDataClass(): Class<*> {
        return Order::class.java
    }

    override fun request(refreshing: Boolean) {

        // The refreshing flag is not used here; the whole old-order list is loaded as a single
        // page.
        onPageLoaded(OrderSynchManager.getOrderList(UserManager.getUser()).getOldOrders() as MutableList<Any?>)
    }

    override fun getAdapterEmptyViewId(): Int {
        return R.layout.item_old_orders_empty
    }

    fun updateView() {
        resetView()
        request(true)
    }

    interface OnPageLoadedListener {
        fun onPageLoaded(items: List<Any?>)
    }
}
