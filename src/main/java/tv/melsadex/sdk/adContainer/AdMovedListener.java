package tv.melsadex.sdk.adContainer;

/**
 * Told when the ad's row moves in the publisher's list.
 */
public interface AdMovedListener {

    /** The row holding the ad is bound, moved or recycled. */
    void onContainerUpdate();

    /** The list changed: whether the ad's position exists is checked again. */
    void updateSlotState();
}
