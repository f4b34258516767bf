/*
 * Throwable for API failures, built with or without a detail message; it extends Throwable
 * directly, so catching Exception does not catch it.
 */
package com.bratadex.model.error;

public class ApiErrorThrowable extends Throwable {

    public ApiErrorThrowable() {
    }

    @SuppressWarnings("unused")
    public ApiErrorThrowable(String detailMessage) {
        super(detailMessage);
    }
}
