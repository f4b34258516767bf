/*
 * Gson wrapper that exposes the Network object found under the JSON key "CGR".
 */
package com.gardenor.local_sdk.model.object;

import com.google.gson.annotations.SerializedName;

public class AppProfile {
    @SerializedName("CGR")
    private Network mCGR;

    public Network getCGR() {
        return mCGR;
    }

    public AppProfile(Network CGR) {
        this.mCGR = CGR;
    }
}
