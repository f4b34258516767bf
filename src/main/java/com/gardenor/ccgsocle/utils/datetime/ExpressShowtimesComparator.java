/*
 * Orders express showtimes by start date, earliest first, through the start dates' own compareTo.
 * A null start date throws.
 */
package com.gardenor.ccgsocle.utils.datetime;

import com.bratadex.model.interfaces.IExpressShowtime;

import java.util.Comparator;

public class ExpressShowtimesComparator implements Comparator<IExpressShowtime> {
    @Override
    public int compare(IExpressShowtime showtime, IExpressShowtime showtime2) {
        return showtime.getStartDate().compareTo(showtime2.getStartDate());
    }
}
