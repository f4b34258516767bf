package tv.melsadex.sdk.adContainer;

import tv.melsadex.sdk.adContainer.layout.touch.TouchEventListener;

/**
 * What an ad asks of its container. Each container implements the steps (attach the listeners,
 * show, collapse, reset...); the requests of the ad map onto them here.
 */
public interface AdContainerInterface extends TouchEventListener {

    /** Installs the view listeners; reports the slot to the callbacks. */
    void setViewListener();

    void resetAdContainer();

    void showAdContainer();

    void collapseAdContainer();

    void openFullscreen();

    /** Attaches the content to the container's view. */
    void setAdContentView();

    String getContainerType();

    void onSurfaceAvailabilityChange(boolean surfaceAvailable);

    void onAdClosed();

    void onAdDestroyed();

    Integer getAdContentId();

    /**
     * Same step as checkSlotAvailability: both only install the view listeners.
     */
    default void attachContainer() {
        setViewListener();
    }

    /** Looks for the slot; the answer comes through AdContainerCallbacks.onSlotAvailability. */
    default void checkSlotAvailability() {
        setViewListener();
    }

    default void reset() {
        resetAdContainer();
    }

    /** The id of the content in the AdContentRegistry, or null. */
    default Integer getRegistryId() {
        return getAdContentId();
    }

    /** The content's player is ready (true) or its surface is gone (false). */
    default void setAdReady(boolean ready) {
        onSurfaceAvailabilityChange(ready);
    }

    default void showContainer() {
        showAdContainer();
    }

    default void hideContainer() {
        // Hiding maps to collapsing; the interface has no separate hide step.
        collapseAdContainer();
    }

    default void onAdFailed() {
        // A failed ad goes through the same teardown as a destroyed one.
        onAdDestroyed();
    }

    /** The content is about to go fullscreen: the container shows its fullscreen screen. */
    default void prepareFullscreen() {
        openFullscreen();
    }

    /** The content is back from fullscreen: it is attached to the container's view again. */
    default void restoreAfterFullscreen() {
        setAdContentView();
    }

    /**
     * No-op defaults: a container reacts to taps or scrolls only where it overrides these.
     */
    @Override
    default void onTap() {
    }

    @Override
    default void onScroll() {
    }
}
