package tv.melsadex.sdk.adContent.video.ui.views;

/**
 * Whether the ad views save their state when detached and restore it when attached again.
 */
public class ViewRestorable {

    /**
     * Both switches are static, so one setting applies to every ad view in the process.
     */
    public static boolean enabled = true;
    public static boolean restorable = true;
}
