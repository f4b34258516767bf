package tv.melsadex.sdk.adContainer;

import tv.melsadex.utils.MelsadexError;

/**
 * What a container tells the ad about its slot.
 */
public interface AdContainerCallbacks {

    /**
     * @param slotAvailability 1 slot available, 0 slot will be requested, -1 no slot available
     */
    void onSlotAvailability(int slotAvailability);

    /**
     * The user has scrolled to the slot.
     */
    void onSlotReached();

    /**
     * Reports a failure of the container to the ad.
     */
    void onContainerError(MelsadexError error);
}
