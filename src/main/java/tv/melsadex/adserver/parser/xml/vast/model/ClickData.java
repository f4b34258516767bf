package tv.melsadex.adserver.parser.xml.vast.model;

import java.util.List;

/**
 * The click-through URL of a VAST linear creative and its click tracking URLs.
 */
public class ClickData {

    private final String clickThroughUrl;
    private final List<String> clickTrackingUrls;

    public ClickData(String clickThroughUrl, List<String> clickTrackingUrls) {
        this.clickThroughUrl = clickThroughUrl;
        // The list is kept as given, not copied.
        this.clickTrackingUrls = clickTrackingUrls;
    }

    /**
     * Null when the creative has no ClickThrough text.
     */
    public String getClickThroughUrl() {
        return clickThroughUrl;
    }

    public List<String> getClickTrackingUrls() {
        return clickTrackingUrls;
    }
}
