package tv.melsadex.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import java.util.List;

/**
 * Which devices the SDK runs on.
 */
public class CompatibilityUtils {

    /**
     * Android 4.1 (API 16) and later.
     */
    public static boolean isAndroidVersionSupported() {
        // JELLY_BEAN is API 16.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * The device can show ads: a supported Android version.
     */
    public static boolean isCompatible() {
        return isAndroidVersionSupported();
    }

    /**
     * A browser that supports custom tabs is installed.
     */
    public static boolean canUseChromeCustomTabs(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        List<ResolveInfo> browsers = packageManager.queryIntentActivities(browse, 0);
        for (ResolveInfo browser : browsers) {
            // Keeps only browsers that also expose the custom tabs service.
            Intent service = new Intent("android.support.customtabs.action.CustomTabsService");
            service.setPackage(browser.activityInfo.packageName);
            // The first match is enough. No browser at all gives false.
            if (packageManager.resolveService(service, 0) != null) {
                return true;
            }
        }
        return false;
    }
}
