// Stand-in for the Batch push SDK 1.x (not served here): only the members this project calls; opted out until opted in, state kept in memory, nothing sent.
package com.batch.android;

import java.util.Map;
import java.util.Set;

/** Receives the installation's tag collections. */
public interface BatchTagCollectionsFetchListener {

    void onSuccess(Map<String, Set<String>> tagCollections);

    void onError();
}
