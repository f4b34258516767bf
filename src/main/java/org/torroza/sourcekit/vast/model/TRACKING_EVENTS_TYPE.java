package org.torroza.sourcekit.vast.model;

/**
 * Values of the event attribute of the VAST Tracking elements.
 */
public enum TRACKING_EVENTS_TYPE {
    /**
     * The constant names are matched verbatim against the event attribute because getValue()
     * returns name(). Renaming one changes what it matches.
     */
    start, firstQuartile, midpoint, thirdQuartile, complete, skip;

    public String getValue() {
        return name();
    }
}
