/*
 * Display tracking event names accepted from the XML. Each constant holds the exact spelling, for
 * example openExpand for "open-expand", and toString returns that spelling.
 */
package tv.melsadex.adserver.parser.xml.display;

import tv.melsadex.adserver.parser.xml.TrackingEventKey;

public enum TrackingEvent implements TrackingEventKey {
    impression("impression"),
    click("click"),
    visible("visible"),
    openExpand("open-expand"),
    open("open"),
    skip("skip"),
    close("close");

    private String name;

    TrackingEvent(String name) {
        this.name = name;
    }

    /**
     * The match is exact and case-sensitive, so "Click" or a null name matches nothing and ends in
     * IllegalArgumentException.
     */
    public static TrackingEvent fromName(String name) {
        for (TrackingEvent trackingEvent : TrackingEvent.values()) {
            if (trackingEvent.getName().equals(name))
                return trackingEvent;
        }

        throw new IllegalArgumentException();
    }

    @Override
    public String getName() {
        return name;
    }

    public String toString() {
        return this.getName();
    }
}
