/*
 * Holds one progress tracking entry: a tracked value and its offset string, with predicates that
 * classify the offset by its text alone.
 */
package org.torroza.sourcekit.vast.model;

public class TrackingEventProgress {
    private String value;

    private String offset;


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    /**
     * The match is exact and case-sensitive, so "Start" gives false.
     */
    public boolean isStart() {
        return "start".equals(offset);
    }

    public boolean isEnd() {
        return "end".equals(offset);
    }

    /**
     * Only the text's form is tested and no number is parsed: "50%" is a percentage and "00:00:10"
     * is fixed, and an offset containing both '%' and ':' satisfies both.
     */
    public boolean isPercentage() {
        return offset != null && offset.endsWith("%");
    }

    public boolean isFixed() {
        return offset != null && offset.contains(":");
    }

    @Override
    public String toString() {
        return "TrackingEventProgress{" +
                "value='" + value + '\'' +
                ", offset='" + offset + '\'' +
                '}';
    }
}
