// Stand-in for the Didomi consent SDK (not served here): only the members this project calls; consent stays "not given" until set.
package io.didomi.sdk.events;

import io.didomi.sdk.functionalinterfaces.DidomiEventListener;

/** A listener that ignores every event; override the ones of interest. */
public class EventListener implements DidomiEventListener {

    @Override
    public void consentChanged(ConsentChangedEvent event) {
    }
}
