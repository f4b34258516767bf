/*
 * Feed carrying the user account parsed from the "account" key, returned by getUser and wrapped by
 * ApiResultUser.
 */
package com.gardenor.local_sdk.model.container;

import com.bratadex.model.IFeedUser;
import com.google.gson.annotations.SerializedName;
import com.gardenor.local_sdk.model.object.User;

public class FeedUser extends Feed implements IFeedUser
{
    @SerializedName("account")
    private User user;

    @Override
    public User getUser()
    {
        return user;
    }
}
