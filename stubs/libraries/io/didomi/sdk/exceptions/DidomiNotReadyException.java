// Stand-in for the Didomi consent SDK (not served here): only the members this project calls; consent stays "not given" until set.
package io.didomi.sdk.exceptions;

/** Thrown by calls that need the SDK to be initialized first. */
public class DidomiNotReadyException extends Exception {

    public DidomiNotReadyException() {
        super("Didomi SDK is not ready. Call Didomi.initialize() first.");
    }
}
