package tv.melsadex.adserver;

import tv.melsadex.adserver.adData.AdContentData;
import tv.melsadex.utils.MelsadexError;

/**
 * Receives the result of one ad request, on the main thread.
 */
public interface AdServerResponseListener {

    /**
     * Called with the parsed ad; onFailure gets the error instead.
     */
    void onSuccess(AdContentData adContentData);

    void onFailure(MelsadexError error);
}
