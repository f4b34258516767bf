package tv.melsadex.sdk.publisher;

/**
 * Where a MelsadexAd is shown: in the content (inRead), at the top of it (inReadTop), or in a
 * MelsadexView the publisher places (custom).
 */
public enum MelsadexContainerType {
    /**
     * valueOf needs exactly these lower camel case spellings.
     */
    inRead,
    inReadTop,
    custom
}
