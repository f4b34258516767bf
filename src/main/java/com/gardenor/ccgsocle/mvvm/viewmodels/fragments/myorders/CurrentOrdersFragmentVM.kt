/*
 * Supports the current-orders screen by collapsing a dismissed row with an animation and deciding
 * whether the advice view is shown.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.gardenor.ccgsocle.data.UserPreferences
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel

class CurrentOrdersFragmentVM : BaseViewModel() {
    fun onCrossClicked(view: View) {
        val viewGroup = view.parent as ViewGroup
        // Animates the parent's height from its current value down to 0 over 300 ms. Each frame
        // writes the height into the layout params and requests a layout, so the row visibly
        // shrinks.
        val anim = ValueAnimator.ofInt(viewGroup.height, 0)
        anim.duration = 300

        anim.addUpdateListener { animation ->
            val layoutParams = viewGroup.layoutParams
            val value = animation.animatedValue as Int

            layoutParams.height = value
            viewGroup.requestLayout()
        }
        anim.start()
    }

    fun getAdviceVisibility(context: Context): Int {
        UserPreferences.getOrderList(context)?.apply {
            return if (currentOrders.isNotEmpty()) View.VISIBLE else View.GONE
        }
        return View.GONE
    }
}
