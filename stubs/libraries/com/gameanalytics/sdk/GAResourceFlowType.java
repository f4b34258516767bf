// Stand-in for the GameAnalytics Android SDK (not served here): only the members this project calls; events are only logged.
package com.gameanalytics.sdk;

/** Whether a resource event gives (source) or spends (sink). */
public enum GAResourceFlowType {
    Undefined,
    Source,
    Sink
}
