/*
 * Turns the gap between now and a date into a single largest whole unit, from years down to
 * minutes, and formats it with plural string resources. getTimeDifference computes the count and
 * unit for either direction, truncating toward zero. The string methods map the unit to a "since"
 * or "in" plural resource. A gap under one minute, or a date on the wrong side of now, gives null.
 * The *Str methods that take a Date pass that null back to the caller.
 */
package com.gardenor.ccgsocle.utils.datetime;

import android.content.Context;

import androidx.core.util.Pair;

import com.gardenor.ccgsocle.R;

import java.util.Date;

public class DateFormatter {

    public static enum CALCULATION_DIRECTION {
        FORWARD,
        BACKWARD
    }

    public static enum DURATION {
        YEAR,
        MONTH,
        WEEK,
        DAY,
        HOUR,
        MIN
    }

    /**
     * The month is fixed at 30 days, 2,592,000,000 ms. That exceeds Integer.MAX_VALUE, so the L
     * suffix keeps the product in long.
     */
    private static final long MONTH_IN_MILLIS = 86400000L * 30;

    /**
     * Returns the first unit whose truncated count is at least 1. For example, a 10-day gap gives
     * year 0, month 0 and week 1, so the result is (1, WEEK).
     */
    protected static Pair<Integer, DURATION> getTimeDifference(Date utilDate, CALCULATION_DIRECTION calculation_direction) {

        Date now = new Date();

        long longTimeDiff; //on calcule la différence en MS entre maintenant et la date demandé
        // Any direction other than FORWARD is treated as BACKWARD.
        switch (calculation_direction) {
            case FORWARD:
                longTimeDiff = (utilDate.getTime() - now.getTime());
                break;
            case BACKWARD:
            default:
                longTimeDiff = (now.getTime() - utilDate.getTime());
                break;
        }
        //On check les div par année, mois, semaine, jours, heure, et minutes.
        int ageYear = (int) (longTimeDiff / (1000L * 60 * 60 * 24 * 364));
        if (ageYear >= 1)
            return new Pair<>(ageYear, DURATION.YEAR);

        int ageMonth = (int) (longTimeDiff / MONTH_IN_MILLIS);
        if (ageMonth >= 1)
            return new Pair<>(ageMonth, DURATION.MONTH);

        int ageWeek = (int) (longTimeDiff / (1000 * 60 * 60 * 24 * 7));
        if (ageWeek >= 1)
            return new Pair<>(ageWeek, DURATION.WEEK);

        int ageDay = (int) (longTimeDiff / (1000 * 60 * 60 * 24));
        if (ageDay >= 1)
            return new Pair<>(ageDay, DURATION.DAY);

        int ageHours = (int) (longTimeDiff / (1000 * 60 * 60));
        if (ageHours >= 1)
            return new Pair<>(ageHours, DURATION.HOUR);

        int ageMin = (int) (longTimeDiff / (1000 * 60));
        if (ageMin >= 1)
            return new Pair<>(ageMin, DURATION.MIN);

        // This is reached when the gap is under a minute or negative. For example, a date 5 days
        // on the wrong side gives counts of -5 days and less, none of which reach 1.
        return null;
    }

    /**
     * Positive for a future date and negative for a past one.
     */
    public static long getRemainingTimeInMsTo(Date utilDate) {
        Date now = new Date();
        return (utilDate.getTime() - now.getTime());
    }

    public static long getRemainingTimeInMsTo(Date toDate, Date fromDate) {
        return (toDate.getTime() - fromDate.getTime());
    }

    public static Pair<Integer, DURATION> getRemainingTimeTo(Date utilDate) {
        return getTimeDifference(utilDate, CALCULATION_DIRECTION.FORWARD);
    }

    public static Pair<Integer, DURATION> getElapsedTimeSince(Date utilDate) {
        return getTimeDifference(utilDate, CALCULATION_DIRECTION.BACKWARD);
    }

    /**
     * diff must be non-null; getTimeDifference can return null, so callers should check first.
     */
    public static String getElapsedTimeStr(Context context, Pair<Integer, DURATION> diff) {

        int pluralID;

        switch (diff.second) {
            case YEAR:
                pluralID = R.plurals.since_X_year;
                break;
            case MONTH:
                pluralID = R.plurals.since_X_month;
                break;
            case WEEK:
                pluralID = R.plurals.since_X_week;
                break;
            case DAY:
                pluralID = R.plurals.since_X_day;
                break;
            case HOUR:
                pluralID = R.plurals.since_X_hour;
                break;
            case MIN:
                pluralID = R.plurals.since_X_min;
                break;
            default:
                return "";
        }

        // The count is passed twice. It picks the plural form and also fills the string's
        // placeholder.
        return context.getResources().getQuantityString(pluralID, diff.first, diff.first);
    }

    /**
     * Returns null for a date in the future or less than a minute ago.
     */
    public static String getElapsedTimeSinceStr(Context context, Date when) {
        Pair<Integer, DURATION> pair = getElapsedTimeSince(when);
        if (pair == null) {
            return null;
        }
        return getElapsedTimeStr(context, pair);
    }

    public static String getRemainingTimeStr(Context context, Pair<Integer, DURATION> diff) {

        int pluralID;
        switch (diff.second) {
            case YEAR:
                pluralID = R.plurals.in_X_year;
                break;
            case MONTH:
                pluralID = R.plurals.in_X_month;
                break;
            case WEEK:
                pluralID = R.plurals.in_X_week;
                break;
            case DAY:
                pluralID = R.plurals.in_X_day;
                break;
            case HOUR:
                pluralID = R.plurals.in_X_hour;
                break;
            case MIN:
                pluralID = R.plurals.in_X_min;
                break;
            default:
                return "";
        }

        return context.getResources().getQuantityString(pluralID, diff.first, diff.first);
    }

    /**
     * Returns null for a date in the past or less than a minute away.
     */
    public static String getRemainingTimeSinceStr(Context context, Date when) {
        Pair<Integer, DURATION> pair = getRemainingTimeTo(when);
        if (pair == null) {
            return null;
        }
        return getRemainingTimeStr(context, pair);
    }
}
