// Stand-in for androidx.ads:ads-identifier (not served here): only the members this project calls; the id is always "not available".
package androidx.ads.identifier;

/** No advertising id can be had on this device. */
public class AdvertisingIdNotAvailableException extends Exception {

    public AdvertisingIdNotAvailableException(String message) {
        super(message);
    }

    public AdvertisingIdNotAvailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
