package tv.melsadex.sdk.adContainer;

/**
 * The kind of scrolling view an in-read container is inserted in.
 */
public enum AdContainerType {
    /**
     * Each constant is named after the view class it refers to.
     */
    WebView,
    ScrollView,
    NestedScrollView
}
