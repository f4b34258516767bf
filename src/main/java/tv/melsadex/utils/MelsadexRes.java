package tv.melsadex.utils;

import android.content.Context;

/**
 * Finds the SDK's resources by name in the app's resources, so the SDK needs no R class of its own.
 */
public class MelsadexRes {

    /**
     * @return the resource id, or 0 when the app has no such resource
     */
    public static int getResId(Context context, String type, String name) {
        // The lookup is by name at run time, so renaming a resource gives 0 instead of a build
        // error.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
