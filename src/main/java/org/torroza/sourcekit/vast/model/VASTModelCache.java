/*
 * Stores parsed VAST values by property name in one untyped map. The typed getters cast the stored
 * object back to whatever type the caller expects, so each property name must always be stored
 * with a single type.
 */
package org.torroza.sourcekit.vast.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cache of parsed VAST model values, keyed by property name.
 */
public class VASTModelCache {

    private Map<String, Object> cachedRequestResult = new HashMap<>();

    public Object getCachedResult(String propertyName) {
        return cachedRequestResult.get(propertyName);
    }

    public boolean hasCachedResult(String propertyName) {
        // A key stored with a null value counts as absent, the same as a key that was never
        // stored.
        return getCachedResult(propertyName) != null;
    }

    public void putCachedResult(String propertyName, Object value) {
        cachedRequestResult.put(propertyName, value);
    }

    /**
     * These casts are unchecked against what was stored: a wrong scalar type throws
     * ClassCastException here. For a list, a wrong element type fails only when an element is
     * used.
     */
    public Integer getCachedResultInt(String propertyName) {
        return (Integer) getCachedResult(propertyName);
    }

    public List<VASTMediaFile> getCachedResultMediaFilesList(String propertyName) {
        return (List<VASTMediaFile>) getCachedResult(propertyName);
    }

    public List<String> getCachedResultStringList(String propertyName) {
        return (List<String>) getCachedResult(propertyName);
    }


    public String getCachedResultString(String propertyName) {
        return (String) getCachedResult(propertyName);
    }

    public TrackingEvents getCachedResultTrackingEvents(String propertyName) {
        return (TrackingEvents) getCachedResult(propertyName);
    }

    public PostrollAdParameters getCachedResultPostrollAdParameters(String propertyName) {
        return (PostrollAdParameters) getCachedResult(propertyName);
    }

    public PrerollAdParameters getCachedResultPrerollAdParameters(String propertyName) {
        return (PrerollAdParameters) getCachedResult(propertyName);
    }


}
