/*
 * Holds one ad content at a time, registers it in the shared AdContentRegistry to get a numeric
 * id, and passes lifecycle and visibility changes on to it. setAdContent stores the id on both the
 * container and the content and resets the visible flag. onResume and onPause keep a resumed flag,
 * so content set while resumed is started at once. updateVisibility sends a fullscreen state to
 * the content only when the flag changes or the call forces it. clean drops the context, window,
 * configuration and callback references but leaves the content and its id alone.
 */
package tv.melsadex.sdk.adContainer;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.adContainer.layout.touch.TouchEventListener;
import tv.melsadex.sdk.adContent.AdContent;
import tv.melsadex.sdk.adContent.AdContentRegistry;
import tv.melsadex.sdk.publisher.MelsadexConfiguration;

/*
Base container holding an AdContent and tracking its visibility
 */
public abstract class AdContainer implements AdContainerInterface, TouchEventListener {

    protected Context context;

    /*
    Callbacks used to get information about the internal state of the SDK
     */
    protected AdContainerCallbacks callbacks;
    protected MelsadexConfiguration configuration;
    /**
     * visible mirrors the last value sent through setFullscreen, and updateVisibility compares new
     * readings against it.
     */
    protected boolean slotReady, slotReached, visible, ready, surfaceAvailable; //Prevent multiple methods call with the same result
    protected int containerHeight;
    protected WindowManager windowManager;
    protected Display display;

    protected Integer adContentId; //Id of the adContent in the AdContentRegistry
    private AdContent adContent;
    /**
     * Set by onResume and cleared by onPause; setAdContent reads it to decide whether a newly set
     * content is started immediately.
     */
    private boolean resumed = false;

    /**
     * Build with a AdContainerCallbacks connected to the SDK core
     */
    protected AdContainer(Context context,
                          AdContainerCallbacks callbacks,
                          MelsadexConfiguration configuration) {
        this.context = context;

        this.callbacks = callbacks;
        this.configuration = configuration;
    }

    public void setAdContent(AdContent mAdContent) {
        AdContentRegistry registry = AdContentRegistry.getInstance();
        // The id returned here is what removeAdContent later passes to unregister.
        adContentId = registry.register(mAdContent);
        mAdContent.setAdContentId(adContentId);
        this.adContent = mAdContent;

        // After this reset, a first updateVisibility(true, false) reaches the new content, while a
        // false reading is only sent if forced.
        visible = false;
        if (resumed) {
            mAdContent.onStart();
        }
    }

    public AdContent getAdContent() {
        return adContent;
    }

    public void removeAdContent() {
        if (adContentId != null) {
            ConsoleLog.d("AdContainer", "registry removeAdContent #" + Integer.toString(adContentId));
            AdContentRegistry registry = AdContentRegistry.getInstance();
            registry.unregister(adContentId);
        } else {
            ConsoleLog.d("AdContainer", "registry removeAdContent null mAdContentId. mAdContent:" + adContent);
        }
        // adContentId keeps its old value, so getAdContentId still returns the id after removal.
        adContent = null;

    }

    /**
     * Return the current adContentId
     *
     * @return adContentId
     */
    public Integer getAdContentId() {
        return adContentId;
    }

    private boolean isVisibilityChanged(boolean currentVisibility) {
        return visible != currentVisibility;
    }

    /**
     * Example: with visible true, a call with (true, false) does nothing, while (true, true) calls
     * setFullscreen(true) again; nothing is sent while no content is set.
     */
    protected void updateVisibility(boolean currentVisibility, boolean force) {
        //Update mediaPlayer when new value
        if ((isVisibilityChanged(currentVisibility) || force) && getAdContent() != null) {
            getAdContent().setFullscreen(currentVisibility);
            visible = currentVisibility;
        }
    }

    /**
     * Releases the references held by the container
     */
    public void clean() {
        context = null;

        windowManager = null;
        display = null;

        configuration = null;
        callbacks = null;
    }

    public void onResume() {
        resumed = true;

        if (getAdContent() != null) {
            adContent.onStart();
        }
    }

    public void onPause() {
        resumed = false;

        if (getAdContent() != null) {
            // Forcing with the stored value sends the current state to the content again, even
            // though it has not changed.
            updateVisibility(visible, true);
        }
    }

    public abstract void setViewListener();

}
