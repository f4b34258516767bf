// Stand-in for the GameAnalytics Android SDK (not served here): only the members this project calls; events are only logged.
package com.gameanalytics.sdk;

/** Stage of a progression event. */
public enum GAProgressionStatus {
    Undefined,
    Start,
    Complete,
    Fail
}
