// Stand-in for the Prebid Mobile SDK (not served here): only the members this project calls; demand requests answer "no bids".
package org.prebid.mobile.addendum;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** Helpers on ad views that show Prebid creatives. */
public final class AdViewUtils {

    private AdViewUtils() {
    }

    /**
     * Looks for the size of the Prebid creative inside {@code adView}; with no creative ever served
     * the listener hears {@code failure} later, on the main looper.
     */
    public static void findPrebidCreativeSize(View adView, PbFindSizeListener listener) {
        // adView is never inspected here, unlike Prebid, which searches it for the creative.
        new Handler(Looper.getMainLooper()).post(() -> listener.failure(new PbFindSizeError(PbFindSizeError.NO_WEB_VIEW,
                "No Prebid creative in the ad view")));
    }

    /** Receives the creative size in dp, or the reason there is none. */
    public interface PbFindSizeListener {

        void success(int width, int height);

        void failure(PbFindSizeError error);
    }
}
