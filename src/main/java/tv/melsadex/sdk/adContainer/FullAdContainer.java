package tv.melsadex.sdk.adContainer;

import android.content.Context;

import tv.melsadex.sdk.adContent.AdContent;
import tv.melsadex.sdk.adContent.util.CountdownListener;
import tv.melsadex.sdk.publisher.MelsadexConfiguration;

/**
 * Base of the containers that own their ad view (in a scrolling view, a list row or a
 * MelsadexView). Each step of AdContainerInterface has a default here that hands on to the name a
 * subclass overrides: hide to close, container type to view type, surface change to player change.
 */
public abstract class FullAdContainer extends AdContainer {

    /** The slot exists in the publisher's view. */
    protected boolean slotAvailable;
    /** Updates the view when content is set, even in a WebView that updates it itself. */
    protected boolean forceUpdate;

    protected FullAdContainer(Context context, AdContainerCallbacks callbacks, MelsadexConfiguration configuration) {
        super(context, callbacks, configuration);
    }

    @Override
    public void setViewListener() {
        attachContainer();
    }

    @Override
    public void attachContainer() {
    }

    /**
     * A list's container looks for the ad's row in updateSlotState; the others do so while
     * setting their view listener.
     */
    @Override
    public void checkSlotAvailability() {
        setViewListener();
        updateSlotState();
    }

    @Override
    public void setAdContent(AdContent adContent) {
        super.setAdContent(adContent);
    }

    @Override
    public void setAdContentView() {
    }

    public void updateView() {
        setAdContentView();
    }

    @Override
    public String getContainerType() {
        return getContainerTypeName();
    }

    public String getContainerTypeName() {
        return getViewType();
    }

    public String getViewType() {
        return getClass().getSimpleName();
    }

    @Override
    public void collapseAdContainer() {
        hideAdContainer();
    }

    public void hideAdContainer() {
        closeAdContainer();
    }

    public void closeAdContainer() {
    }

    @Override
    public void onSurfaceAvailabilityChange(boolean surfaceAvailable) {
        onSurfaceAvailabilityChanged(surfaceAvailable);
    }

    public void onSurfaceAvailabilityChanged(boolean surfaceAvailable) {
        onPlayerChange(surfaceAvailable);
    }

    public void onPlayerChange(boolean playerReady) {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdDestroyed() {
    }

    public void onAdClick() {
    }

    public void onSurfaceReady() {
    }

    /** The close button's countdown is over. */
    public void onCountdownFinished() {
        showSkipButton();
    }

    public void showSkipButton() {
    }

    public void onContainerUpdate() {
    }

    public void updateSlotState() {
    }

    /** A scroll of the publisher's view: the ad's place and visibility are computed again. */
    @Override
    public void onScroll() {
        onLayoutChanged();
    }

    public void onLayoutChanged() {
    }

    protected void notifyVisibilityChanged(boolean visible, boolean force) {
        updateVisibility(visible, force);
    }

    /** Releases the content and drops it from the registry. */
    protected void releaseAdContent() {
        if (getAdContent() != null) {
            getAdContent().release();
        }
        removeAdContent();
    }

    @Override
    public void clean() {
        cleanAdContainer();
    }

    public void cleanAdContainer() {
        super.clean();
    }
}
