/*
 * Checked exception carrying only a message; VASTClient uses it when there is neither a result nor
 * a recorded exception.
 */
package com.gardenor.webediads.player.vast.errors;

public class UnknownException extends Exception {
    public UnknownException(String message) {
        super(message);
    }
}
