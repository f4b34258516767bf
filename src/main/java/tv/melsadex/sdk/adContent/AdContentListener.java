package tv.melsadex.sdk.adContent;

/**
 * Told of the life of an ad content: load, expansion, browser, errors.
 */
public interface AdContentListener {

    void adWillLoad();

    void adDidLoad();

    void adIsReady();

    void adDidOpenBrowser();

    void adDidCloseBrowser();

    void adWillExpand();

    void adDidExpand();

    /**
     * The content's requests to show or hide go to its container through these two.
     */
    void adRequestShowContainer();

    void adRequestHideContainer();

    void adWillCollapse();

    /**
     * @param playbackTime the playback position when the ad collapsed
     */
    void adDidCollapse(int playbackTime);

    /**
     * Player failures arrive here with the exception as cause.
     */
    void adPlayerError(Exception exception);

    void adDidSkip();
}
