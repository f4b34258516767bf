// Stand-in for the Batch push SDK 1.x (not served here): only the members this project calls; opted out until opted in, state kept in memory, nothing sent.
package com.batch.android;

/** Which notification channel Batch posts to. */
public final class BatchNotificationChannelsManager {

    private volatile String mChannelIdOverride;

    BatchNotificationChannelsManager() {
    }

    /** Posts to this app channel instead of Batch's default one. */
    public void setChannelIdOverride(String channelId) {
        mChannelIdOverride = channelId;
    }

    public String getChannelIdOverride() {
        return mChannelIdOverride;
    }
}
