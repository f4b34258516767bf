/*
 * A concrete showtime view model that adds nothing to the abstract base, so the base can be
 * instantiated.
 */
package com.gardenor.ccgsocle.views.showtime

import com.bratadex.model.interfaces.IMovie
import com.bratadex.model.interfaces.ISchedule
import com.bratadex.model.interfaces.IShowtime

class ShowtimeViewVM(showtime: IShowtime, schedule: ISchedule, movie: IMovie) : BaseShowtimeViewVM(showtime, schedule, movie)
