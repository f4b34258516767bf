package tv.melsadex.adserver.parser.xml.vast.model;

import tv.melsadex.adserver.parser.xml.TrackingEventKey;

/**
 * The VAST linear tracking events the SDK sends; the constant names are the VAST event names.
 */
public enum VastTrackingEvent implements TrackingEventKey {
    /**
     * Names are matched exactly, so an XML event name must have the same spelling and case as a
     * constant.
     */
    creativeView,
    start,
    firstQuartile,
    midpoint,
    thirdQuartile,
    complete,
    mute,
    unmute,
    pause,
    rewind,
    resume,
    fullscreen,
    exitFullscreen,
    expand,
    collapse,
    close,
    skip,
    progress;

    @Override
    public String getName() {
        return name();
    }
}
