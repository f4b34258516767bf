/*
 * Lets a response report whether it failed and give its error details.
 */
package com.bratadex.model.interfaces;

public interface IApiError {
    boolean isError();

    IError getError();
}
