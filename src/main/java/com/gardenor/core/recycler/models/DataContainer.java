package com.gardenor.core.recycler.models;

/**
 * One row of an easy recycler: a data item (with its index in the data list), an insert such as
 * an ad, or a section header.
 *
 * @param <T> type of the data held
 */
public class DataContainer<T> {

    /**
     * Original index given to inserts that are not tied to a data position.
     */
    public static final int NO_INDEX = -1;

    /**
     * Not final: setData swaps an insert's content while the row keeps its place.
     */
    private T mData;
    private final int mOriginalIndex;
    private final boolean mRealData;
    private final boolean mSection;

    /**
     * A data item, at the given index of the data list.
     */
    public DataContainer(T data, int originalIndex) {
        this(data, originalIndex, true);
    }

    /**
     * @param realData false for an insert placed at the given index
     */
    public DataContainer(T data, int originalIndex, boolean realData) {
        mData = data;
        mOriginalIndex = originalIndex;
        mRealData = realData;
        // Sections are only made by the Section constructor.
        mSection = false;
    }

    /**
     * An insert with no data index.
     */
    public DataContainer(T insert) {
        this(insert, NO_INDEX, false);
    }

    /**
     * A section header row.
     */
    @SuppressWarnings("unchecked")
    public DataContainer(Section section) {
        // The cast is not checked at runtime, so getData returns the Section whatever T is; check
        // isSection before using the data.
        mData = (T) section;
        // Sections have no data index, like unplaced inserts.
        mOriginalIndex = NO_INDEX;
        mRealData = false;
        mSection = true;
    }

    public T getData() {
        return mData;
    }

    /**
     * Replaces the content in place, as when an insert is reloaded.
     */
    public void setData(T data) {
        mData = data;
    }

    public int getOriginalIndex() {
        return mOriginalIndex;
    }

    public boolean isRealData() {
        return mRealData;
    }

    public boolean isSection() {
        return mSection;
    }
}
