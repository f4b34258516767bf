/*
 * Rewrites a tag URL by replacing each @Cookie('key','default') annotation with a value. The wid
 * key takes the supplied wid value when one is given; every other key, and wid when the value is
 * null, falls back to the default written inside the annotation.
 */
package org.torroza.sourcekit.vast.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebediadsCookies {

    private static Pattern COOKIE_ANNOTATION_REGEX = Pattern.compile("\\@Cookie\\('(.+?)','(.+?)'\\)");

    public static String rewriteUrlWithWIDValues(String tagToEncode, String widValue) {

        Matcher matcher = COOKIE_ANNOTATION_REGEX.matcher(tagToEncode);
        String cookieValue;
        String key;
        // The matcher scans the original text while replace edits the copy, so the first match
        // replaces every identical annotation at once. For example, @Cookie('wid','0') with
        // widValue 42 becomes 42.
        while (matcher.find()) {
            key = matcher.group(1);
            cookieValue = matcher.group(2);
            if ("wid".equals(key) && widValue != null) {
                tagToEncode = tagToEncode.replace(matcher.group(0), widValue);
            } else {
                tagToEncode = tagToEncode.replace(matcher.group(0), cookieValue);
            }
        }

        return tagToEncode;
    }
}
