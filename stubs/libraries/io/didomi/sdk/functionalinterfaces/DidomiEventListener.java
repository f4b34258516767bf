// Stand-in for the Didomi consent SDK (not served here): only the members this project calls; consent stays "not given" until set.
package io.didomi.sdk.functionalinterfaces;

import io.didomi.sdk.events.ConsentChangedEvent;

/** Receives the SDK's events. */
public interface DidomiEventListener {

    void consentChanged(ConsentChangedEvent event);
}
