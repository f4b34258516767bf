/*
 * Maps each constant to the exact name used in the VAST XML; element names are capitalised and
 * attribute names are lowercase, so lookups must use getValue, not name.
 */
package org.torroza.sourcekit.vast.model;

/**
 * Element and attribute names read from a VAST document.
 */
public enum VAST_DOC_ELEMENTS {
    ad("Ad"), wrapper("Wrapper"), error("Error"), impression("Impression"), linear("Linear"),
    tracking("Tracking"), mediaFile("MediaFile"), adParameters("AdParameters"),
    vastEvent("event"), vastProgress("progress"), vastOffset("offset");

    private final String value;

    VAST_DOC_ELEMENTS(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
