// Stand-in for androidx.ads:ads-identifier (not served here): only the members this project calls; the id is always "not available".
package androidx.ads.identifier;

/** An advertising id and the user's limit-tracking choice. */
public final class AdvertisingIdInfo {

    private final String mId;
    private final String mProviderPackageName;
    private final boolean mLimitAdTrackingEnabled;

    public AdvertisingIdInfo(String id, String providerPackageName, boolean limitAdTrackingEnabled) {
        mId = id;
        mProviderPackageName = providerPackageName;
        mLimitAdTrackingEnabled = limitAdTrackingEnabled;
    }

    public String getId() {
        return mId;
    }

    public String getProviderPackageName() {
        return mProviderPackageName;
    }

    public boolean isLimitAdTrackingEnabled() {
        return mLimitAdTrackingEnabled;
    }
}
