// Stand-in for the Batch push SDK 1.x (not served here): only the members this project calls; opted out until opted in, state kept in memory, nothing sent.
package com.batch.android;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

/** Lets the app build what a notification deeplink opens. */
public interface BatchDeeplinkInterceptor {

    /** The back stack for a deeplink opened from a notification, or null for the default. */
    TaskStackBuilder getTaskStackBuilder(Context context, String deeplink);

    /** The intent for a deeplink opened from elsewhere, or null for the default. */
    Intent getIntent(Context context, String deeplink);
}
