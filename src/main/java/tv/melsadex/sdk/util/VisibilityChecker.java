package tv.melsadex.sdk.util;

import android.graphics.Rect;
import android.view.View;

import tv.melsadex.sdk.adContent.views.AdContentView;

/**
 * How much of an ad is on screen, in percent of its area. The "view" methods measure the whole
 * view; the "ad" and "content" methods measure the media container of an ad view, which is what the
 * user sees of the creative.
 */
public class VisibilityChecker {

    public static int getViewVisiblePercent(View view) {
        // A view that is not shown, because it or an ancestor is hidden or detached, or that has
        // no size counts as 0.
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return 0;
        }
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible)) {
            return 0;
        }
        // Long arithmetic, because 100 × 2000 × 1200 exceeds the int range.
        long area = (long) view.getWidth() * view.getHeight();
        // For example, a 1000×500 view with 1000×250 on screen gives 50. The result rounds down.
        return (int) (100L * visible.width() * visible.height() / area);
    }

    /**
     * Same as getViewVisiblePercent.
     */
    public static int getVisiblePercent(View view) {
        return getViewVisiblePercent(view);
    }

    public static int getViewVisibility(View view) {
        return getViewVisiblePercent(view);
    }

    public static int getContentVisiblePercent(AdContentView adContentView) {
        if (adContentView == null) {
            return 0;
        }
        View media = adContentView.getMediaContainer();
        // Without a media container, the whole ad view is measured.
        return getViewVisiblePercent(media != null ? media : adContentView);
    }

    public static int getAdVisiblePercent(AdContentView adContentView) {
        // Same as getContentVisiblePercent.
        return getContentVisiblePercent(adContentView);
    }

    public static int getAdVisibility(AdContentView adContentView) {
        return getContentVisiblePercent(adContentView);
    }
}
