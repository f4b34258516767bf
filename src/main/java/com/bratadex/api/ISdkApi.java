/*
 * Declares one shared constant: the action string named for token receipt.
 */
package com.bratadex.api;

public interface ISdkApi {

    String TOKEN_RECEIVED_ACTION = "token_received_action";

}
