/*
 * Holds the click data of a video ad: one click-through string plus lists of click-tracking and
 * custom-click strings. The lists have no setters, so callers fill them by adding to the lists the
 * getters return.
 */
package tv.melsadex.adserver.parser.vast.clicks;

import java.util.ArrayList;
import java.util.List;

public class VastVideoClicks {

    private String clickThrough;
    private List<String> clickTracking;
    private List<String> customClick;

    public VastVideoClicks() {
        super();
    }

    public String getClickThrough() {
        return clickThrough;
    }

    public void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }

    /**
     * The list is created on first access and that same instance is returned after, so toString
     * prints null for a list that was never requested.
     */
    public List<String> getClickTracking() {
        if (clickTracking == null) {
            clickTracking = new ArrayList<>();
        }
        return clickTracking;
    }

    public List<String> getCustomClick() {
        if (customClick == null) {
            customClick = new ArrayList<>();
        }
        return customClick;
    }

    @Override
    public String toString() {
        return "VASTVideoClicks{"
                + "clickThrough='" + clickThrough + '\''
                + ", clickTracking=" + clickTracking
                + ", customClick=" + customClick
                + '}';
    }

}
