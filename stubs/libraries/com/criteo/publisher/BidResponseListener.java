// Stand-in for the Criteo Publisher SDK (not served here): only the members this project calls; a bid request answers "no bid".
package com.criteo.publisher;

import androidx.annotation.Nullable;

/** Receives the answer of {@link Criteo#loadBid}. */
public interface BidResponseListener {

    /** @param bid the bid, or null when there is none */
    void onResponse(@Nullable Bid bid);
}
