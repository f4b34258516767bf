package tv.melsadex.sdk.util.chromeTabs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the ad's links in a custom tab of the user's browser (the custom tabs intent extras),
 * while the ad is not paused.
 */
public class ChromeCustomManager {

    private static final String EXTRA_SESSION = "android.support.customtabs.extra.SESSION";
    private static final String EXTRA_TOOLBAR_COLOR = "android.support.customtabs.extra.TOOLBAR_COLOR";
    private static final String ACTION_SERVICE = "android.support.customtabs.action.CustomTabsService";

    private final Context context;
    private final int activityTransition;
    private final int toolbarColor;
    private String browserPackage;
    private boolean paused;

    /**
     * @param activityTransition    the configuration's transition, 0 for the browser's own
     * @param toolbarColor          the tab's toolbar color, -1 for the browser's own
     */
    public ChromeCustomManager(Context context, int activityTransition, int toolbarColor) {
        this.context = context;
        this.activityTransition = activityTransition;
        this.toolbarColor = toolbarColor;
        PackageManager packageManager = context.getPackageManager();
        // The first browser with the custom tabs service is used. With none, browserPackage stays
        // null and openUrl always returns false.
        for (ResolveInfo browser : packageManager.queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), 0)) {
            Intent service = new Intent(ACTION_SERVICE).setPackage(browser.activityInfo.packageName);
            if (packageManager.resolveService(service, 0) != null) {
                browserPackage = browser.activityInfo.packageName;
                break;
            }
        }
    }

    /**
     * While paused, openUrl returns false and opens nothing.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isReady() {
        return browserPackage != null && !paused;
    }

    /**
     * @return false when no custom tab could be opened, so the caller uses its own browser
     */
    public boolean openUrl(String url) {
        if (!isReady()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(browserPackage);
        Bundle extras = new Bundle();
        // The session extra, even null, is what asks the browser for a custom tab instead of a
        // plain page.
        extras.putBinder(EXTRA_SESSION, null);
        intent.putExtras(extras);
        // -1 is also opaque white (0xFFFFFFFF), so white cannot be requested and means the
        // browser's own color.
        if (toolbarColor != -1) {
            intent.putExtra(EXTRA_TOOLBAR_COLOR, toolbarColor);
        }
        if (activityTransition == 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        // Needed to start an activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
