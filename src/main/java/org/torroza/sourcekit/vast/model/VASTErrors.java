/*
 * Replaces the [ERRORCODE] macro in every error string with a numeric code, returning a new list;
 * code 303 turns "e=[ERRORCODE]" into "e=303".
 */
package org.torroza.sourcekit.vast.model;

import java.util.ArrayList;
import java.util.List;

public class VASTErrors {


    public static List<String> format(List<String> errors, int errorCode) {
        List<String> result = new ArrayList<>();
        for (String error : errors) {
            result.add(error.replace("[ERRORCODE]", errorCode + ""));
        }
        return result;
    }

}
