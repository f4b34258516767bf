package com.gardenor.webediads.player.interfaces;

/**
 * Callbacks from a video view to the step hosting it.
 */
public interface VideoInterface {

    /**
     * @param position the video's position
     */
    void onVideoAtPosition(int position);

    void onStepCompleted();

    /**
     * Lets callers check the host is still attached before acting on it.
     */
    boolean isAdded();
}
