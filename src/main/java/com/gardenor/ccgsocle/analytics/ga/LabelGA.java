/*
 * Event label strings sent with analytics events.
 */
package com.gardenor.ccgsocle.analytics.ga;

public class LabelGA {

    public static final String OPEN = "Open";
    public static final String MY_ACCOUNT_CREATED = "My_Account_Created";
    public static final String MY_G_CONNECT = "My_G+_Connect";
    public static final String MY_MAIL_CONNECT = "My_Mail_Connect";
    public static final String MY_FB_CONNECT = "My_FB_Connect";
    /**
     * Labels the non-interaction event that updateSessionCustomDim sends whenever a session
     * dimension changes.
     */
    public static final String UPDATE_SESSION = "Update_Session";
}
