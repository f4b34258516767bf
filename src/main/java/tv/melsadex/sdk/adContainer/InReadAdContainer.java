/*
 * Specializes the expandable container for InRead placement: new content resets any attached view
 * first, then the InRead layout listener is installed and the view refreshed.
 */
package tv.melsadex.sdk.adContainer;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.adContent.AdContent;
import tv.melsadex.sdk.publisher.MelsadexConfiguration;

/**
 * inner ad container for InRead support
 */

public class InReadAdContainer extends ExpandableAdContainer {

    public InReadAdContainer(final Context context,
        AdContainerCallbacks outerContainer,
        ViewGroup innerParentView,
        MelsadexConfiguration configuration,
        WebViewClient webViewClient,
        ViewGroup firstLevelViewGroup,
        ViewGroup secondLevelViewGroup) {

        super(context, outerContainer, innerParentView, configuration, webViewClient, firstLevelViewGroup, secondLevelViewGroup);
    }

    @Override public void setAdContent(final AdContent adContent) {
        ConsoleLog.v("InReadAdContainer", "setAdContent InReadAdContainer");

        // A view still attached from previous content is reset before the new content is set.
        if (viewAttached) {
            resetAdContainer();
        }

        super.setAdContent(adContent);

        // set InRead layout listener manually
        adContentView.setLayoutListener(this, true);
        // updateView runs unless the container is a WebView type with no forced update requested.
        if (containerType != AdContainerType.WebView || forceUpdate) {
            updateView();
        }
    }
}
