package tv.melsadex.sdk.adContainer.layout.touch;

/**
 * Told of the user's taps on the ad and of the scrolls of the view holding it.
 */
public interface TouchEventListener {

    /**
     * A tap on the ad itself.
     */
    void onTap();

    /**
     * Called for each scroll of the holding view.
     */
    void onScroll();
}
