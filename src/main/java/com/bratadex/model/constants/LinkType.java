/*
 * Maps each link kind to the string value used for it in the API.
 */
package com.bratadex.model.constants;

public enum LinkType {
    MOVIE("movie");

    private String apiValue;

    LinkType(String value) {
        this.apiValue = value;
    }

    public String getApiValue() {
        return this.apiValue;
    }
}
