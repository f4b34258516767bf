// Stand-in for the Didomi consent SDK (not served here): only the members this project calls; consent stays "not given" until set.
package io.didomi.sdk.models;

import java.util.Collections;
import java.util.Map;

/** The user's choice per vendor id. */
public final class CurrentUserStatus {

    private final Map<String, VendorStatus> mVendors;

    public CurrentUserStatus(Map<String, VendorStatus> vendors) {
        mVendors = Collections.unmodifiableMap(vendors);
    }

    /** Vendor id to status; a vendor missing here was never chosen, which counts as refused. */
    public Map<String, VendorStatus> getVendors() {
        return mVendors;
    }

    /** The choice for one vendor. */
    public static final class VendorStatus {

        private final String mId;
        private final boolean mEnabled;

        public VendorStatus(String id, boolean enabled) {
            mId = id;
            mEnabled = enabled;
        }

        public String getId() {
            return mId;
        }

        public boolean getEnabled() {
            return mEnabled;
        }
    }
}
