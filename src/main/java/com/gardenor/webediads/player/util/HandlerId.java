/*
 * Distinct integer constants used as ids; no two share a value.
 */
package com.gardenor.webediads.player.util;

public interface HandlerId {
    int TIMER_TICKED = 1;
    int HIDE_HEADERS = 2;
    int HIDE_FLOATING = 4;
    int TRACKING_EVENT = 5;
}
