package org.torroza.sourcekit.vast.model;

/**
 * One MediaFile of a linear creative: its URL and MIME type.
 */
public class VASTMediaFile {

    private final String value;
    private final String type;

    /**
     * VASTModel passes the trimmed element text as the value and "" as the type when there is no
     * type attribute.
     */
    public VASTMediaFile(String value, String type) {
        this.value = value;
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }
}
