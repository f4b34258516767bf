/*
 * Category names for analytics events, kept as string constants for tagging calls.
 */
package com.gardenor.ccgsocle.analytics.ga;

public class CategoryGA {

    public static final String ACCOUNT = "Account";
    public static final String STEPS_BOOKING = "Steps_booking";
}
