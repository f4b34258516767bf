/*
 * Fills a two-column grid of concession families: each request ignores paging and reset and passes
 * a fixed list of 13 default Concession objects to onPageLoaded. The overrides then supply what
 * each cell needs: a ConcessionFamilyVM wrapping the item, the cell and empty layouts, the column
 * count and a spacing decoration.
 */
package com.gardenor.ccgsocle.mvvm.listing.concession

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import com.bratadex.model.interfaces.IConcession
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.mvvm.base.BindingViewHolder
import com.gardenor.ccgsocle.mvvm.listing.base.SmartBindingListingContainerView
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel
import com.gardenor.ccgsocle.mvvm.viewmodels.concession.ConcessionFamilyVM
import com.gardenor.ccgsocle.views.listing.base.itemdecorations.SpaceItemGridDecoration
import com.gardenor.core.recycler.models.DataContainer
import com.gardenor.local_sdk.model.`object`.Concession

class ConcessionListingContainerView : SmartBindingListingContainerView {

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return super.createLayoutManager()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun request(reset: Boolean) {
        // Builds 13 default-constructed Concession objects whatever reset is, so every call loads
        // the same list.
        val movies = List<IConcession>(13) { Concession() }
        onPageLoaded(movies)
    }

    override fun getRealViewModel(holder: BindingViewHolder?, container: DataContainer<Any>?, position: Int): BaseViewModel? {
        // Relies on every item being an IConcession, as getInnerDataClass declares; a null
        // container or data makes this cast throw.
        val m = container?.data as IConcession
        return ConcessionFamilyVM(m)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        val spacing = context.resources.getDimensionPixelSize(R.dimen.common_spacing_between_elements)
        // Spacing comes from the shared dimension resource, and the 2 is the same column count
        // that getNbColumns returns.
        return SpaceItemGridDecoration(spacing, 2)
    }

    override fun getAdapterCellViewLayoutId(position: Int): Int {
        return R.layout.item_concession_family
    }

    override fun getAdapterEmptyViewId(): Int {
        return R.layout.item_showtimes_empty
    }

    override fun getInnerDataClass(): Class<*> {
        return IConcession::class.java
    }

    override fun getNbColumns(): Int {
        return 2
    }
}
