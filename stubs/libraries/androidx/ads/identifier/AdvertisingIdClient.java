// Stand-in for androidx.ads:ads-identifier (not served here): only the members this project calls; the id is always "not available".
package androidx.ads.identifier;

import android.content.Context;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Reads the advertising id from an id provider app. No provider exists here, so the future fails
 * with {@link AdvertisingIdNotAvailableException}, as on a device without one.
 */
public final class AdvertisingIdClient {

    private AdvertisingIdClient() {
    }

    /** Whether a provider app is installed: never, here. */
    public static boolean isAdvertisingIdProviderAvailable(Context context) {
        // Fixed false here; the real client looks for installed providers.
        return false;
    }

    /** A future that fails with {@link AdvertisingIdNotAvailableException}. */
    public static ListenableFuture<AdvertisingIdInfo> getAdvertisingIdInfo(Context context) {
        return Futures.immediateFailedFuture(
                new AdvertisingIdNotAvailableException("No compatible AndroidX Advertising ID Provider available."));
    }
}
