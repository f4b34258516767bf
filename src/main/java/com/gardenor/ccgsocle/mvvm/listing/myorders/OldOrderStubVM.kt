/*
 * View model for one item in the old-orders list that can be marked for deletion. A long press
 * toggles the shared selectedOrder of OldTicketsVM, animates the ticket shadow and fades the
 * delete button in or out. deleteButtonVisible is derived from that shared value, so selecting
 * another order hides this item's button. A tap opens the stub screen, and the delete button asks
 * for confirmation before passing the order to OldTicketsVM.
 */
package com.gardenor.ccgsocle.mvvm.listing.myorders

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.widget.ImageButton
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.bratadex.model.interfaces.IOrder
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.mytickets.CurrentOrderStubActivity
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OldTicketsVM
import com.gardenor.ccgsocle.views.ticket.TicketLayout

class OldOrderStubVM(private val globalVM: OldTicketsVM?, private val order: IOrder) : BaseOldOrderVM(globalVM, order) {
    /**
     * True only while the shared selection equals this order; null or any other order gives false.
     */
    val deleteButtonVisible = globalVM!!.selectedOrder.map { it != null && it == order}
    /**
     * Starts false and is changed only by the shadow animation callbacks below.
     */
    val shadowAccentuadedLd = MutableLiveData<Boolean>().also { it.value = false }

    fun onClickTicket(view: View, context: Context) {
        CurrentOrderStubActivity.openMe(context, order, null)
    }

    fun onLongClickTicket(view: View): Boolean {
        view.findViewById<TicketLayout>(R.id.ticket_layout).let { ticket_layout ->
            view.findViewById<ImageButton>(R.id.bt_delete_ticket).let { bt_delete_ticket ->

                if (deleteButtonVisible.value == true) {
                    ticket_layout.applyNormalShadowAnimated { shadowAccentuadedLd.value = false }

                    ValueAnimator.ofFloat(0f, 1f).apply {
                        addUpdateListener {
                            bt_delete_ticket.alpha = 1 - it.animatedFraction
                        }
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                globalVM!!.selectedOrder.value = null
                            }
                        })
                        start()
                    }
                }
                else {
                    ticket_layout.applyAccentuatedShadowAnimated { shadowAccentuadedLd.value = true }

                    ValueAnimator.ofFloat(0f, 1f).apply {
                        addUpdateListener {
                            bt_delete_ticket.alpha = it.animatedFraction
                        }
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                super.onAnimationStart(animation)
                                // The order is selected when the animation starts, not when it
                                // ends, so deleteButtonVisible is already true while alpha rises
                                // from 0 to 1.
                                globalVM!!.selectedOrder.value = order
                            }
                        })
                        start()
                    }
                }
            }
        }

        // Returning true consumes the long press.
        return true
    }

    fun onClickDelete(context: Context) {
        // OK passes the order to deleteOrder; Cancel also clears the shared selection, which turns
        // deleteButtonVisible false for this item.
        AlertDialog.Builder(context, R.style.DialogStyle)
                .setTitle(R.string.delete_ticket)
                .setPositiveButton(R.string.ok) { dialog, which ->
                    globalVM!!.deleteOrder(order)
                }
                .setNegativeButton(R.string.cancel) { dialog, which ->
                    globalVM!!.selectedOrder.value = null
                    dialog.dismiss()
                }
                .show()
    }

    companion object {
        @LayoutRes
        val LAYOUT_ID: Int = R.layout.item_old_order_stub
    }
}
