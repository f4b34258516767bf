/*
 * Extends Feed with one User that Gson reads from the JSON key "account" and that getUser returns.
 */
package com.gardenor.local_sdk.model.object;

import com.bratadex.model.interfaces.IDelete;
import com.google.gson.annotations.SerializedName;
import com.gardenor.local_sdk.model.container.Feed;

public class Delete extends Feed implements IDelete {
    @SerializedName("account")
    private User mUser;

    @Override
    public User getUser() {
        return mUser;
    }
}
