/*
 * Reports whether a date is strictly after the current system time. A date equal to now gives
 * false.
 */
package com.gardenor.ccgsocle.utils.datetime;

import java.util.Date;

public class TimeUtils {

    public static boolean isInFuture(Date date) {
        return (date.after(new Date(System.currentTimeMillis())));
    }
}
