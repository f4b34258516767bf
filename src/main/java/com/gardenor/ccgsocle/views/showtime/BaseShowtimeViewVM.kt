/*
 * Holds one showtime with its schedule and movie for a bound view, and on click opens the showtime
 * dialog and sends a tracking event, but only while the showtime is enabled.
 */
package com.gardenor.ccgsocle.views.showtime

import android.view.View

import com.bratadex.model.interfaces.IMovie
import com.bratadex.model.interfaces.ISchedule
import com.bratadex.model.interfaces.IShowtime
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel
import com.gardenor.ccgsocle.utils.AdjustUtil
import com.gardenor.ccgsocle.utils.DialogUtil
import com.gardenor.ccgsocle.utils.datetime.TimeUtils

abstract class BaseShowtimeViewVM(
    val showtime: IShowtime,
    val schedule: ISchedule,
    val movie: IMovie
) : BaseViewModel() {

	open val isShowtimeEnabled: Boolean
		get() = showtime.showtimeDateInGMT?.let { TimeUtils.isInFuture(it) } == true && showtime.isBookable == 1

	fun onClick(view: View) {
		if (isShowtimeEnabled) handleClick(view)
	}

	fun handleClick(view: View) {
		DialogUtil.openShowtimeDialog(view.context, showtime, schedule, movie)
		AdjustUtil.trackAdjustEvent("ADJUST_EVENT_TOKEN")
	}

	fun getLabel(): String = showtime.label
}
