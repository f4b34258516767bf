// Stand-in for the Didomi consent SDK (not served here): only the members this project calls; consent stays "not given" until set.
package io.didomi.sdk.functionalinterfaces;

/** Code run once the SDK is ready. */
public interface DidomiCallable {

    void call() throws Exception;
}
