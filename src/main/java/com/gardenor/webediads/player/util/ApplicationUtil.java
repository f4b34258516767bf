/*
 * Small static helpers that read the app's debuggable flag and a boolean resource named for
 * tablets.
 */
package com.gardenor.webediads.player.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.gardenor.webediads.player.R;

public class ApplicationUtil {

    public static final String TAG = "WebediadsPlayer";

    public static boolean isDebuggable(Context context) {
        // True only when the FLAG_DEBUGGABLE bit is set.
        return 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.webediads_player_is_tablet);
    }
}
