/*
 * After the base class updates its layout, asks the user whether to save the showtime to the
 * device calendar.
 */
package com.gardenor.ccgsocle.fragments.mytickets

import androidx.appcompat.app.AlertDialog

import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.data.LocalityManager
import com.gardenor.ccgsocle.utils.datetime.CalendarUtil

class OrderSavedFragment : BaseOrderSavedFragment() {

    override fun updateLayout(v: Int) {
        super.updateLayout(v)
        AlertDialog.Builder(context!!, R.style.DialogStyle)
                .setTitle(R.string.save_the_date)
                .setPositiveButton(R.string.ok) { _, _ ->
                    val currentSecondaryLocality = LocalityManager.get().currentSecondaryLocality
                    // Uses the base class movie and showtime with the current secondary locality;
                    // a null locality throws here.
                    CalendarUtil.addShowtimeToCalendar(context!!, mMovie, mShowtime, currentSecondaryLocality!!, true, true)
                }
                .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .show()
    }
}
