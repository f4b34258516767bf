/*
 * Orders schedules by their theater's name, using the case-sensitive String.compareTo. A null
 * theater or name throws NullPointerException.
 */
package com.gardenor.ccgsocle.utils.comparators;

import com.bratadex.model.interfaces.ISchedule;

import java.util.Comparator;

public class ScheduleComparator implements Comparator<ISchedule> {
    @Override
    public int compare(ISchedule schedule, ISchedule schedule2) {
        return schedule.getTheater().getName().compareTo(schedule2.getTheater().getName());
    }
}
