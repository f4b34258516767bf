/*
 * Feed whose payload is the app profile parsed from the "profile" key, alongside the inherited
 * paging fields.
 */
package com.gardenor.local_sdk.model.container;

import com.google.gson.annotations.SerializedName;
import com.gardenor.local_sdk.model.object.AppProfile;

public class FeedAppProfile extends Feed
{
    @SerializedName("profile")
    private AppProfile mProfile;

    public AppProfile getProfile()
    {
        return mProfile;
    }
}
