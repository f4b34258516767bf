package org.torroza.sourcekit.vast.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cache of parsed VAST model values, keyed by property name.
 */
public class VASTModelCache {

    private Map<String, Object> cachedRequestResult = new HashMap<>();

    public Object getCachedResult(String propetyName) {
        return cachedRequestResult.get(propetyName);
    }

    public boolean hasCachedResult(String propetyName) {
        // A key stored with a null value reads as absent.
        return getCachedResult(propetyName) != null;
    }

    public void putCachedResult(String propetyName, Object value) {
        cachedRequestResult.put(propetyName, value);
    }

    /**
     * The typed getters cast without checking. A stored value of another type throws
     * ClassCastException, and list element types are never checked.
     */
    public Integer getCachedResultInt(String propetyName) {
        return (Integer) getCachedResult(propetyName);
    }

    public List<VASTMediaFile> getCachedResultMediaFilesList(String propetyName) {
        return (List<VASTMediaFile>) getCachedResult(propetyName);
    }

    public List<String> getCachedResultStringList(String propetyName) {
        return (List<String>) getCachedResult(propetyName);
    }


    public String getCachedResultString(String propetyName) {
        return (String) getCachedResult(propetyName);
    }

    public TrackingEvents getCachedResultTrackingEvents(String propetyName) {
        return (TrackingEvents) getCachedResult(propetyName);
    }

    public PostrollAdParameters getCachedResultPostrollAdParameters(String propetyName) {
        return (PostrollAdParameters) getCachedResult(propetyName);
    }

    public PrerollAdParameters getCachedResultPrerollAdParameters(String propetyName) {
        return (PrerollAdParameters) getCachedResult(propetyName);
    }


}
