/*
 * Express showtime cell whose start line shows the showtime's start date, formatted with the
 * model's simple display time format.
 */
package com.gardenor.ccgsocle.mvvm.listing.express;

import com.gardenor.local_sdk.model.object.ExpressShowtime;
import com.gardenor.local_sdk.utils.ModelDateUtil;

import java.util.Date;

public class ExpressMovieShowtimeVM extends BaseExpressMovieShowtimeVM {

    public ExpressMovieShowtimeVM(ExpressShowtime showtime, Date now) {
        super(showtime, now);
    }

    // base class
    @Override
    protected String getStartTextString() {
        return ModelDateUtil.INSTANCE.getSimpleDisplayTime().format(mExpressShowtime.getStartDate());
    }

    /**
     * Formats any given date with the same display time format as the start text.
     */
    protected String getEndTextString(Date startDate) {
        return ModelDateUtil.INSTANCE.getSimpleDisplayTime().format(startDate);
    }
}
