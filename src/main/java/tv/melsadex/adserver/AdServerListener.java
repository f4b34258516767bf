package tv.melsadex.adserver;

/**
 * Receives the tracking URLs to call.
 */
public interface AdServerListener {

    /**
     * Called with each tracking URL that should be requested.
     */
    void onTrackUrl(String url);
}
