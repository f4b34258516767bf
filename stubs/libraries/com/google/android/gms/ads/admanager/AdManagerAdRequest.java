// Stand-in for the Google Mobile Ads SDK v20 API (not served here): only the members this project calls; ad requests answer "no fill".
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AbstractAdRequestBuilder;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An Ad Manager request: an {@link AdRequest} with custom key-value targeting. */
public final class AdManagerAdRequest extends AdRequest {

    private final Map<String, List<String>> mCustomTargeting;

    private AdManagerAdRequest(Builder builder) {
        super(builder);
        mCustomTargeting = Collections.unmodifiableMap(new LinkedHashMap<>(builder.mCustomTargeting));
    }

    /** Key to values, in the order they were added. */
    public Map<String, List<String>> getCustomTargeting() {
        return mCustomTargeting;
    }

    /** Builds an {@link AdManagerAdRequest}; a key set again replaces its values. */
    public static final class Builder extends AbstractAdRequestBuilder<Builder> {

        private final Map<String, List<String>> mCustomTargeting = new LinkedHashMap<>();

        @Override
        protected Builder self() {
            return this;
        }

        public Builder addCustomTargeting(String key, String value) {
            mCustomTargeting.put(key, Collections.singletonList(value));
            return this;
        }

        public Builder addCustomTargeting(String key, List<String> values) {
            mCustomTargeting.put(key, Collections.unmodifiableList(new ArrayList<>(values)));
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
