package com.gardenor.core.recycler.models;

/**
 * Header of a group of items in a sectioned list. The container keys each section by the data
 * index of its first item.
 */
public class Section {

    private final String mTitle;

    public Section(String title) {
        // Kept as given, null included; nothing else is stored.
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }
}
