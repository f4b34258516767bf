package tv.melsadex.adserver;

import java.util.Map;

/**
 * Adds parameters to each ad request before it is sent.
 */
public interface AdServerRequestInterceptor {

    /**
     * Puts extra keys into the map; they are added to the request parameters.
     */
    void interceptPostRequest(Map<String, String> extraParams);
}
