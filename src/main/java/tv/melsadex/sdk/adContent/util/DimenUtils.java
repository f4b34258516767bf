/*
 * Converts dp and sp to pixels with the display density; dpToPx adds 0.5 so an int cast rounds to
 * nearest.
 */
package tv.melsadex.sdk.adContent.util;

import android.content.res.Resources;

public class DimenUtils {

    public static float dpToPx(Resources resources, float dp) {
        return dp * resources.getDisplayMetrics().density + 0.5f;
    }

    public static float spToPx(Resources resources, float sp) {
        return sp * resources.getDisplayMetrics().scaledDensity;
    }
}
