package com.bratadex.model;

/**
 * What a filter of the listings selects on. Schedules are filtered by their amenities.
 */
public enum FilterType {
    /**
     * The only value, so every filter selects on amenities.
     */
    AMENITIES
}
