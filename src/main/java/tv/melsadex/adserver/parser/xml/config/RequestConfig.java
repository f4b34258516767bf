package tv.melsadex.adserver.parser.xml.config;

/**
 * The media types accepted for VAST creatives, set by AdServerClient: {@link #appId} is the video
 * type pattern, {@link #userAgent} the VPAID script type pattern (empty when VPAID is off).
 */
public class RequestConfig {

    /**
     * An empty pattern turns that kind off. With both empty, no file is accepted.
     */
    public static String appId = "";
    public static String userAgent = "";
}
