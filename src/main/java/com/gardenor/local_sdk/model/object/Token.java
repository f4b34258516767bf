/*
 * Holds one string read from the JSON key "token"; nothing here sets it except Gson.
 */
package com.gardenor.local_sdk.model.object;

import com.google.gson.annotations.SerializedName;

public class Token {

    @SerializedName("token")
    private String token;

    public Token() {
    }


    // Getters
    //

    public String getToken() {
        return token;
    }
}
