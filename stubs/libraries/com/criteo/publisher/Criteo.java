// Stand-in for the Criteo Publisher SDK (not served here): only the members this project calls; a bid request answers "no bid".
package com.criteo.publisher;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.criteo.publisher.model.AdUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** SDK entry point: set up once through {@link Builder#init()}, then asked for bids. */
public final class Criteo {

    private static final String TAG = "StandInCriteo";
    private static volatile Criteo sInstance;

    private final String mPublisherId;
    private final List<AdUnit> mAdUnits;

    private Criteo(Builder builder) {
        mPublisherId = builder.mPublisherId;
        mAdUnits = Collections.unmodifiableList(new ArrayList<>(builder.mAdUnits));
    }

    /**
     * The instance set up by {@link Builder#init()}.
     *
     * @throws IllegalStateException before that
     */
    public static Criteo getInstance() {
        Criteo instance = sInstance;
        if (instance == null) {
            throw new IllegalStateException("Criteo SDK is not initialized. Call Criteo.Builder#init() first.");
        }
        return instance;
    }

    /** Asks for a bid; the listener hears {@code null} (no bid), later, on the main looper. */
    public void loadBid(AdUnit adUnit, BidResponseListener bidResponseListener) {
        Log.d(TAG, "loadBid " + adUnit + ": no bid");
        new Handler(Looper.getMainLooper()).post(() -> bidResponseListener.onResponse(null));
    }

    /** Adds the bid's targeting to an ad request builder; nothing to add for the stand-in. */
    public void enrichAdObjectWithBid(Object adObject, Bid bid) {
    }

    /** The ad units given at set-up. */
    public List<AdUnit> getAdUnits() {
        return mAdUnits;
    }

    public String getPublisherId() {
        return mPublisherId;
    }

    /** Set-up options of the SDK. */
    public static final class Builder {

        private final Application mApplication;
        private final String mPublisherId;
        private List<AdUnit> mAdUnits = Collections.emptyList();
        private boolean mDebugLogsEnabled;

        public Builder(Application application, String criteoPublisherId) {
            mApplication = application;
            mPublisherId = criteoPublisherId;
        }

        public Builder adUnits(List<AdUnit> adUnits) {
            mAdUnits = adUnits == null ? Collections.<AdUnit>emptyList() : adUnits;
            return this;
        }

        public Builder debugLogsEnabled(boolean enabled) {
            mDebugLogsEnabled = enabled;
            return this;
        }

        /**
         * Sets up the shared instance.
         *
         * @throws CriteoInitException without an application or a publisher id
         */
        public void init() throws CriteoInitException {
            if (mApplication == null || mPublisherId == null || mPublisherId.isEmpty()) {
                throw new CriteoInitException("Criteo needs an Application and a publisher id");
            }
            sInstance = new Criteo(this);
            if (mDebugLogsEnabled) {
                Log.d(TAG, "initialized for " + mPublisherId + " with " + mAdUnits.size() + " ad units");
            }
        }
    }
}
