// Stand-in for the Criteo Publisher SDK (not served here): only the members this project calls; a bid request answers "no bid".
package com.criteo.publisher;

/** Thrown when the SDK cannot be set up. */
public class CriteoInitException extends Exception {

    public CriteoInitException(String message) {
        super(message);
    }
}
