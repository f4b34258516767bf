// Stand-in for the Criteo Publisher SDK (not served here): only the members this project calls; a bid request answers "no bid".
package com.criteo.publisher;

/** A bid won by Criteo; the stand-in never makes one. */
public final class Bid {

    private final double mPrice;

    Bid(double price) {
        mPrice = price;
    }

    public double getPrice() {
        return mPrice;
    }
}
