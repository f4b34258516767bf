/*
 * A fixed table from abbreviation to full name, built once in a static initializer, and a lookup
 * that falls back to its input. The table has 51 entries, one of them the District of Columbia,
 * and all keys are two uppercase letters.
 */
package com.gardenor.ccgsocle.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Names of the states that theater addresses give as two-letter abbreviations, for screen readers.
 */
public class Constants {

    /**
     * Unmodifiable: any put or remove on it throws UnsupportedOperationException.
     */
    public static final Map<String, String> STATE_MAP;

    static {
        // Filled as a HashMap, then wrapped, so only this block ever writes it.
        Map<String, String> states = new HashMap<>();
        states.put("AL", "Alabama");
        states.put("AK", "Alaska");
        states.put("AZ", "Arizona");
        states.put("AR", "Arkansas");
        states.put("CA", "California");
        states.put("CO", "Colorado");
        states.put("CT", "Connecticut");
        states.put("DE", "Delaware");
        states.put("DC", "District of Columbia");
        states.put("FL", "Florida");
        states.put("GA", "Georgia");
        states.put("HI", "Hawaii");
        states.put("ID", "Idaho");
        states.put("IL", "Illinois");
        states.put("IN", "Indiana");
        states.put("IA", "Iowa");
        states.put("KS", "Kansas");
        states.put("KY", "Kentucky");
        states.put("LA", "Louisiana");
        states.put("ME", "Maine");
        states.put("MD", "Maryland");
        states.put("MA", "Massachusetts");
        states.put("MI", "Michigan");
        states.put("MN", "Minnesota");
        states.put("MS", "Mississippi");
        states.put("MO", "Missouri");
        states.put("MT", "Montana");
        states.put("NE", "Nebraska");
        states.put("NV", "Nevada");
        states.put("NH", "New Hampshire");
        states.put("NJ", "New Jersey");
        states.put("NM", "New Mexico");
        states.put("NY", "New York");
        states.put("NC", "North Carolina");
        states.put("ND", "North Dakota");
        states.put("OH", "Ohio");
        states.put("OK", "Oklahoma");
        states.put("OR", "Oregon");
        states.put("PA", "Pennsylvania");
        states.put("RI", "Rhode Island");
        states.put("SC", "South Carolina");
        states.put("SD", "South Dakota");
        states.put("TN", "Tennessee");
        states.put("TX", "Texas");
        states.put("UT", "Utah");
        states.put("VT", "Vermont");
        states.put("VA", "Virginia");
        states.put("WA", "Washington");
        states.put("WV", "West Virginia");
        states.put("WI", "Wisconsin");
        states.put("WY", "Wyoming");
        STATE_MAP = Collections.unmodifiableMap(states);
    }

    /**
     * The full name, or the abbreviation itself when it is not a known state.
     */
    public static String getStateFromAbbreviation(String abbreviation) {
        // Lookup is case sensitive: "CA" gives "California", but "ca" is not found. A null
        // argument finds nothing.
        String state = STATE_MAP.get(abbreviation);
        // Unknown keys come back unchanged, so "ca" gives "ca" and null gives null.
        return state != null ? state : abbreviation;
    }
}
