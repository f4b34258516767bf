// Stand-in for the Prebid Mobile SDK (not served here): only the members this project calls; demand requests answer "no bids".
package org.prebid.mobile;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/** A placement configured on the Prebid Server; demand requests add nothing to the ad request. */
public abstract class AdUnit {

    private final String mConfigId;
    private final Map<String, String> mParameters = new LinkedHashMap<>();

    protected AdUnit(String configId) {
        mConfigId = configId;
    }

    public String getConfigId() {
        return mConfigId;
    }

    /** Extra OpenRTB parameters of this unit (mutable). */
    public Map<String, String> getParameters() {
        return mParameters;
    }

    /**
     * Fetches bids into {@code adObject} (an ad request builder); the listener hears
     * {@link ResultCode#NO_BIDS} later, on the main looper.
     */
    public void fetchDemand(Object adObject, OnCompleteListener listener) {
        Log.d(PrebidMobile.TAG, getClass().getSimpleName() + " '" + mConfigId + "': no bids");
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(ResultCode.NO_BIDS));
    }
}
