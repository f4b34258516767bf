/*
 * Static front to android.util.Log: each level method hands the tag and message straight through,
 * and the three-argument e also passes the throwable.
 */
package tv.melsadex.logger;

import android.util.Log;

/**
 * The SDK's console logger: each call goes to android.util.Log under the caller's tag.
 */
public class ConsoleLog {

    public static void v(String tag, String message) {
        // A String argument resolves to String.valueOf(Object), so a null message is logged as the
        // text "null".
        Log.v(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
