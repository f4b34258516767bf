// Stand-in for the Didomi consent SDK (not served here): only the members this project calls; consent stays "not given" until set.
package io.didomi.sdk.events;

/** Sent to the listeners each time a consent choice changes. */
public class ConsentChangedEvent {
}
