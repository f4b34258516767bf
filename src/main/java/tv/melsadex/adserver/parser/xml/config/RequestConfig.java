/*
 * Holds two global regular expressions that VastMediaPicker reads; an empty pattern accepts
 * nothing through that branch.
 */
package tv.melsadex.adserver.parser.xml.config;

/**
 * The media types accepted for VAST creatives, set by AdServerClient: {@link #videoTypePattern} is the video
 * type pattern, {@link #vpaidTypePattern} the VPAID script type pattern (empty when VPAID is off).
 */
public class RequestConfig {

    public static String videoTypePattern = "";
    public static String vpaidTypePattern = "";
}
