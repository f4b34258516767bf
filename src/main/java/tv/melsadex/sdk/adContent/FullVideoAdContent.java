/*
 * Video ad content that opens click-through links in a Chrome Custom Tab when it can.
 * loadAdContent adds the tab manager unless the configuration disables custom tabs, and onPause
 * and onResume forward to that manager. openUrl tries the tab first and falls back to the in-app
 * BrowserActivity.
 */
package tv.melsadex.sdk.adContent;

import android.content.Context;
import android.content.Intent;

import tv.melsadex.adserver.adData.AdContentData;
import tv.melsadex.sdk.adContainer.activity.BrowserActivity;
import tv.melsadex.sdk.adContent.video.VideoAdContent;
import tv.melsadex.sdk.publisher.MelsadexConfiguration;
import tv.melsadex.sdk.util.CompatibilityUtils;
import tv.melsadex.sdk.util.chromeTabs.ChromeCustomManager;

public class FullVideoAdContent extends VideoAdContent {

    /**
     * Null before loadAdContent, when custom tabs are disabled, and after release.
     */
    protected ChromeCustomManager chromeManager;

    public FullVideoAdContent(Context context, MelsadexConfiguration configuration) {
        super(context, configuration);
    }

    @Override
    public void loadAdContent(AdContentData adContentData, boolean withoutView) {
        super.loadAdContent(adContentData, withoutView);

        if (!getConfiguration().disableChromeCustomTab)
            chromeManager = new ChromeCustomManager(context, getConfiguration().activityTransition, getConfiguration().actionBarBackgroundColor);
    }

    @Override
    public void onPause() {
        if (chromeManager != null)
            chromeManager.pause();
    }

    @Override
    public void onResume() {
        if (chromeManager != null)
            chromeManager.resume();
    }

    @Override
    public void release() {
        super.release();

        if (chromeManager != null) {
            chromeManager.resume();
            chromeManager = null;
        }
    }

    /**
     * Overrided openUrl method to handle chrome custom tabs instead of browser for http/https url
     */
    @Override
    protected void openUrl(Context context, String url, boolean forceIntent) {

        if (context == null)
            return;

        if (url.startsWith("http") || forceIntent ){

                boolean chromeOK = false;
                // chromeOK stays false when custom tabs are unusable, the manager is missing or
                // not ready, the configuration disables them, or the manager's openUrl fails; each
                // of these cases falls back to BrowserActivity.
                if (CompatibilityUtils.canUseChromeCustomTabs(this.context) && chromeManager != null && chromeManager.isReady() && !getConfiguration().disableChromeCustomTab)
                    chromeOK = chromeManager.openUrl(url);

                if (!chromeOK) {
                    Intent intent = new Intent(context, BrowserActivity.class);
                    intent.putExtra("extra_url", url);
                    intent.putExtra("open_show_back", true);
                    intent.putExtra("open_show_forward", true);
                    intent.putExtra("open_show_refresh", true);
                    intent.putExtra("adcontent_id", adContentId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    FullVideoAdContent.this.context.startActivity(intent);
                }
        }
        else {
            // openIntent's fallback calls this override with forceIntent true, so a url that no
            // app can open still tries the custom tab first.
            openIntent(context, url);
        }
    }
}
