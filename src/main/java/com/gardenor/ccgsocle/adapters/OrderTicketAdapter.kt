/*
 * Shows an order's ticket as a RecyclerView list of header, line, separator and footer rows. Each
 * TicketVM in items reports its own viewType, which picks the view holder built in
 * onCreateViewHolder. onBindViewHolder then puts the matching view model into that holder's data
 * binding.
 */
package com.gardenor.ccgsocle.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.databinding.ItemTicketFooterBinding
import com.gardenor.ccgsocle.databinding.ItemTicketHeaderBinding
import com.gardenor.ccgsocle.databinding.ItemTicketLineBinding
import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketFooterVM
import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketHeaderVM
import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketLineVM
import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketVM

class OrderTicketAdapter(var items: List<TicketVM>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These values must match the viewType that the TicketVM items report, since getItemViewType
     * passes that value straight to onCreateViewHolder.
     */
    val TYPE_HEADER = 0
    val TYPE_FOOTER = 1
    val TYPE_LINE = 2
    val TYPE_LINE_SEPARATOR = 3

    /**
     * Header, footer and line rows use generated data bindings. Separator rows, and any view type
     * not listed above, inflate the plain separator layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewH: RecyclerView.ViewHolder?
        //inflate your layout and pass it to view holder
        if (viewType == TYPE_HEADER) {
            val v = ItemTicketHeaderBinding.inflate(LayoutInflater.from(parent.context))
            viewH = HeaderViewHolder(v)
        } else if (viewType == TYPE_FOOTER) {
            val v = ItemTicketFooterBinding.inflate(LayoutInflater.from(parent.context))
            viewH = FooterViewHolder(v)
        } else if (viewType == TYPE_LINE) {
            val v = ItemTicketLineBinding.inflate(LayoutInflater.from(parent.context))
            viewH = LineViewHolder(v)
        } else if (viewType == TYPE_LINE_SEPARATOR) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_ticket_separator, parent, false)
            viewH = SeparatorViewHolder(v)
        } else {
            //unknown view types fall back to a separator view
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_ticket_separator, parent, false)
            viewH = SeparatorViewHolder(v)
        }

        return viewH
    }

    /**
     * The cast relies on each item's view model class agreeing with its viewType. A header type on
     * a line view model, for example, throws ClassCastException. Separator holders have nothing to
     * bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val vmData = items[position]

        if (holder is HeaderViewHolder) {
            holder.bind(vmData as TicketHeaderVM)
        } else if (holder is FooterViewHolder) {
            holder.bind(vmData as TicketFooterVM)
        } else if (holder is LineViewHolder) {
            holder.bind(vmData as TicketLineVM)
        }

    }

    /**
     * Because items is a public var, the list can be swapped after creation, and RecyclerView only
     * sees the change once it is told about it.
     */
    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    /**
     * Each bind stores the view model in the binding, so the row's layout reads its data from it.
     */
    inner class HeaderViewHolder(var itemBinding: ItemTicketHeaderBinding) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: TicketHeaderVM) {
            itemBinding.viewModel = item
        }
    }

    inner class LineViewHolder(var itemBinding: ItemTicketLineBinding) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: TicketLineVM) {
            itemBinding.viewModel = item
        }
    }

    inner class SeparatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class FooterViewHolder(var itemBinding: ItemTicketFooterBinding) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: TicketFooterVM) {
            itemBinding.viewModel = item
        }
    }
}
