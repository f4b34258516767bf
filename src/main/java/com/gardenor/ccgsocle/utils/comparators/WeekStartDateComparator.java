/*
 * Orders movies by the week start date of their first schedule, earliest first. Only index 0 of
 * each list is compared, so the result depends on how those lists are ordered. Movies with a null
 * or empty schedule list sort after those with schedules.
 */
package com.gardenor.ccgsocle.utils.comparators;

import com.bratadex.model.interfaces.IMovie;
import com.bratadex.model.interfaces.ISchedule;

import java.util.Comparator;

public class WeekStartDateComparator implements Comparator<IMovie> {

    @Override
    public int compare(IMovie movie1, IMovie movie2) {
        if (movie1.getSchedules() != null && !movie1.getSchedules().isEmpty() && movie2.getSchedules() != null && !movie2.getSchedules().isEmpty())
            return (((ISchedule) movie1.getSchedules().get(0)).getWeekStartDate().compareTo(((ISchedule) movie2.getSchedules().get(0)).getWeekStartDate()));
        // Movies without schedules are placed after movies with schedules, and are equal to each other.
        boolean hasSchedules1 = movie1.getSchedules() != null && !movie1.getSchedules().isEmpty();
        boolean hasSchedules2 = movie2.getSchedules() != null && !movie2.getSchedules().isEmpty();
        // The arguments are swapped on purpose. If only movie1 has schedules, compare(false, true)
        // is negative, so movie1 sorts first. If neither has schedules, the result is 0.
        return Boolean.compare(hasSchedules2, hasSchedules1);
    }
}
