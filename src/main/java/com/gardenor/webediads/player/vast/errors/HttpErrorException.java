/*
 * Checked exception that keeps the HTTP status code it was built from and also puts that code into
 * its message.
 */
package com.gardenor.webediads.player.vast.errors;

public class HttpErrorException extends Exception {

    public static final int ERROR_CODE_RANGE = 400;

    private int httpErrorCode;

    public HttpErrorException(int httpErrorCode) {
        // For example, 404 gives the message "HTTP code error : 404".
        super("HTTP code error : " + String.valueOf(httpErrorCode));

        this.httpErrorCode = httpErrorCode;
    }

    public int getHttpErrorCode() {
        return httpErrorCode;
    }
}
