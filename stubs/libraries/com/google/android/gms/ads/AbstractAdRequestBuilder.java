// Stand-in for the Google Mobile Ads SDK v20 API (not served here): only the members this project calls; ad requests answer "no fill".
package com.google.android.gms.ads;

import android.location.Location;
import android.os.Bundle;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Targeting shared by {@link AdRequest.Builder} and the Ad Manager request builder; each setter
 * returns the concrete builder so calls chain.
 *
 * @param <B> the concrete builder type
 */
public abstract class AbstractAdRequestBuilder<B extends AbstractAdRequestBuilder<B>> {

    final Set<String> mKeywords = new LinkedHashSet<>();
    final Map<Class<?>, Bundle> mNetworkExtras = new HashMap<>();
    String mContentUrl;
    Location mLocation;
    String mRequestAgent;

    /** This builder, typed as the concrete builder. */
    protected abstract B self();

    public B addKeyword(String keyword) {
        mKeywords.add(keyword);
        return self();
    }

    public B setContentUrl(String contentUrl) {
        mContentUrl = contentUrl;
        return self();
    }

    public B setLocation(Location location) {
        mLocation = location;
        return self();
    }

    public B setRequestAgent(String requestAgent) {
        mRequestAgent = requestAgent;
        return self();
    }

    /** Extras for a mediation adapter class, e.g. {@code npa=1} for the AdMob adapter. */
    public B addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
        mNetworkExtras.put(adapterClass, networkExtras);
        return self();
    }
}
