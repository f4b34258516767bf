// Stand-in for the Google Mobile Ads SDK v20 API (not served here): only the members this project calls; ad requests answer "no fill".
package com.google.android.gms.ads;

import android.location.Location;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** The targeting of one ad request. */
public class AdRequest {

    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Set<String> mKeywords;
    private final Map<Class<?>, Bundle> mNetworkExtras;
    private final String mContentUrl;
    private final Location mLocation;
    private final String mRequestAgent;

    /** Copies the builder's targeting. */
    protected AdRequest(AbstractAdRequestBuilder<?> builder) {
        mKeywords = Collections.unmodifiableSet(new LinkedHashSet<>(builder.mKeywords));
        mNetworkExtras = Collections.unmodifiableMap(new HashMap<>(builder.mNetworkExtras));
        mContentUrl = builder.mContentUrl;
        mLocation = builder.mLocation;
        mRequestAgent = builder.mRequestAgent;
    }

    public Set<String> getKeywords() {
        return mKeywords;
    }

    public String getContentUrl() {
        return mContentUrl;
    }

    public Location getLocation() {
        return mLocation;
    }

    public String getRequestAgent() {
        return mRequestAgent;
    }

    /** The extras given for that adapter class, or null. */
    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return mNetworkExtras.get(adapterClass);
    }

    /** Builds an {@link AdRequest}. */
    public static class Builder extends AbstractAdRequestBuilder<Builder> {

        @Override
        protected Builder self() {
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
