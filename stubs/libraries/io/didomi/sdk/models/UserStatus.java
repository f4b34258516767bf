// Stand-in for the Didomi consent SDK (not served here): only the members this project calls; consent stays "not given" until set.
package io.didomi.sdk.models;

import java.util.Collections;
import java.util.Set;

/** The user's choices as sets of vendor ids. */
public final class UserStatus {

    private final Vendors mVendors;

    public UserStatus(Vendors vendors) {
        mVendors = vendors;
    }

    public Vendors getVendors() {
        return mVendors;
    }

    /** Vendor choices. */
    public static final class Vendors {

        private final Ids mGlobal;

        public Vendors(Ids global) {
            mGlobal = global;
        }

        /** Choices over every purpose together. */
        public Ids getGlobal() {
            return mGlobal;
        }
    }

    /** Enabled and disabled ids. */
    public static final class Ids {

        private final Set<String> mEnabled;
        private final Set<String> mDisabled;

        public Ids(Set<String> enabled, Set<String> disabled) {
            mEnabled = Collections.unmodifiableSet(enabled);
            mDisabled = Collections.unmodifiableSet(disabled);
        }

        public Set<String> getEnabled() {
            return mEnabled;
        }

        public Set<String> getDisabled() {
            return mDisabled;
        }
    }
}
