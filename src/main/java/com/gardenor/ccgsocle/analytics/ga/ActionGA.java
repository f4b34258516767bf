/*
 * Action names for analytics events; UPDATE_SESSION is the action that updateSessionCustomDim
 * sends under the UX category.
 */
package com.gardenor.ccgsocle.analytics.ga;

public class ActionGA {

    public static final String OPEN = "Open";
    public static final String UPDATE_SESSION = "Update_Session";
    public static final String BOOKING_COMPLETE = "Booking_Complete";
    public static final String SUBSCRIPTION = "Subscription";
    public static final String CONNECT = "Connect";
}
