package tv.melsadex.adserver.parser.xml;

/**
 * A tracking event name a model accepts.
 */
public interface TrackingEventKey {

    /**
     * Must equal the event attribute in the XML to be accepted.
     */
    String getName();
}
