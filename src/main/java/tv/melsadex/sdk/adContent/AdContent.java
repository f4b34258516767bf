/*
 * Keeps the context, configuration, ad data, attached AdContentView, listeners and close-button
 * countdown, and supplies the flow shared by ad content types. loadAdContent reports adWillLoad
 * and stores the data. attachView takes an AdContentView and ties any countdown to its close
 * button. startCountdown reads the countdown duration from the loaded data, and release drops the
 * view, data and countdown listener. openUrl sends links beginning with http to the in-app
 * BrowserActivity and other urls to an ACTION_VIEW intent. That intent falls back to the in-app
 * browser when no app can handle the url.
 */
package tv.melsadex.sdk.adContent;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import tv.melsadex.adserver.adData.AdContentData;
import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.adContainer.activity.BrowserActivity;
import tv.melsadex.sdk.adContent.util.CountdownListener;
import tv.melsadex.sdk.adContent.util.CountdownManager;
import tv.melsadex.sdk.adContent.views.AdContentView;
import tv.melsadex.sdk.publisher.MelsadexConfiguration;

/**
 * Base implementation of {@link AdContentInterface} holding the shared state of an ad content
 */
public abstract class AdContent implements AdContentInterface {
    protected Context context;
    protected ExternalAdContentListener externalListener;
    protected AdContentListener adContentListener;
    /**
     * Public and also reachable through the accessors; loadAdContent stores it and release clears
     * it.
     */
    public AdContentData adContentData;
    protected AdContentView adContentView;
    protected CountdownManager countdownManager;
    protected MelsadexConfiguration configuration;
    /**
     * Passed to BrowserActivity as the adcontent_id extra when a url opens there.
     */
    protected int adContentId;
    /**
     * Set only by requestSkip and requestClose; release resets both, and stopCountdown also resets
     * skipRequested.
     */
    protected boolean skipRequested = false;
    protected boolean closeRequested = false;
    protected boolean clickable = true;
    /**
     * Only written here, through setAdState.
     */
    private int adState;

    /**
     * Makes the close button clickable when the countdown ends; release sets this field to null.
     */
    protected CountdownListener countdownListener = new CountdownListener() {
        @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
        @Override
        public void onCountdownFinished() {

            // The view may already be gone, since release clears adContentView.
            if (adContentView != null && adContentView.getCloseButton() != null)
                adContentView.getCloseButton().configureClickableButton(true);
        }
    };

    protected AdContent(Context context, MelsadexConfiguration configuration) {
        this.context = context;
        this.configuration = configuration;
    }

    public AdContentData getAdContentData() {
        return adContentData;
    }

    public void setAdContentData(AdContentData adContentData) {
        this.adContentData = adContentData;
    }

    /**
     * adWillLoad fires before the data is stored, so during that callback getAdContentData still
     * returns the previous value.
     */
    public void loadAdContent(AdContentData adContentData, boolean preloadOnly) {
        if (adContentListener != null)
            adContentListener.adWillLoad();

        setAdContentData(adContentData);
    }

    public void attachView(ViewGroup view) {

        ConsoleLog.d("AdContent", "setView");

        // Views of any other type are ignored, and the previously attached view stays.
        if (!(view instanceof AdContentView)) {
            return;
        }

        AdContentView adContentView = (AdContentView) view;
        this.adContentView = adContentView;

        // Bind a running countdown to the new close button, or show the button once the countdown is over
        if (countdownManager != null && adContentView.getCloseButton() != null && !countdownManager.containsTextView(adContentView.getCloseButton().getCountDownView())) {
            adContentView.getCloseButton().getCountDownView().setVisibility(View.VISIBLE);
            countdownManager.bindTextView(adContentView.getCloseButton().getCountDownView(), countdownListener);
        }
        else if (countdownManager != null && adContentView.getCloseButton() != null && countdownManager.isFinished()) {
            adContentView.getCloseButton().showButton();
        }
    }

    public ViewGroup getView() {
        return adContentView;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setAdContentListener(AdContentListener adContentListener) {
        this.adContentListener = adContentListener;
    }

    /**
     * Never returns null: with no configuration, each call returns a fresh default
     * MelsadexConfiguration.
     */
    public MelsadexConfiguration getConfiguration() {
        return configuration == null ? new MelsadexConfiguration() : configuration;
    }


    //region Accessors

    public void setAdContentId(int adContentId) {
        this.adContentId = adContentId;
    }

    public void setExternalListener(ExternalAdContentListener externalListener) {
        this.externalListener = externalListener;
    }

    //endregion

    /**
     * release the adcontent by cleaning its references and stopping the countdown
     */
    public void release() {
        adContentView = null;
        countdownListener = null;
        adContentData = null;

        // The manager is released but the field keeps it; stopCountdown is the call that also
        // clears the field.
        if (countdownManager != null)
            countdownManager.release();

        closeRequested = false;
        skipRequested = false;
    }

    /**
     * Start the countdown, inside the close button of the {@link tv.melsadex.sdk.adContent.views.AdContentView AdContentView} when one is attached
     */
    public void startCountdown() {
        // Requires loaded ad data, as the duration comes from its close button component. With no
        // view yet, the manager starts without a text view, and a later attachView binds the close
        // button's countdown view to it.
        if (adContentView != null && adContentView.getCloseButton() != null) {
            adContentView.getCloseButton().getCountDownView().setVisibility(View.VISIBLE);
            this.countdownManager = new CountdownManager(getAdContentData().getContentComponents().getCloseButton().getCountdown(), adContentView.getCloseButton().getCountDownView(), countdownListener);
        }
        else{
            this.countdownManager = new CountdownManager(getAdContentData().getContentComponents().getCloseButton().getCountdown());
        }
    }

    public void stopCountdown(){
        if (countdownManager != null){
            skipRequested = false;
            countdownManager.release();
            countdownManager = null;
        }
    }


    //region Behaviour

    public void requestClose() {
        ConsoleLog.d("AdContent", "requesClose");
        closeRequested = true;
    }


    public void requestSkip() {
        ConsoleLog.d("AdContent", "requestSkip");
        skipRequested = true;
    }


    public void setAdState(int state) {
        adState = state;
    }


    /**
     * Notify the listener that the ad content will expand
     */
    public void notifyWillExpand() {

        // adContentListener is called without a null check here and in the other notify methods,
        // so it must be set first.
        adContentListener.adWillExpand();
    }

    /**
     * Notify the listener that the adcontent did expand
     */
    public void notifyDidExpand() {
        adContentListener.adDidExpand();
    }

    /**
     * Notify the listener that the ad content will collapse
     */
    public void notifyWillCollapse() {

        adContentListener.adWillCollapse();
    }

    /**
     * Notify the listener that the browser is closed
     */
    public void notifyDidCloseBrowser() {
        adContentListener.adDidCloseBrowser();
    }

    /**
     * Open the given url and notify the listener
     */
    protected void openBrowser(String url, boolean userTouch, boolean isClickThrough) {

        // forceIntent is false, so the url's scheme picks the route; adDidOpenBrowser follows
        // whichever route was taken.
        openUrl(context, url, false);

        if (adContentListener != null) {
            adContentListener.adDidOpenBrowser();
        }
    }

    protected void openUrl(Context context, String url, boolean forceIntent) {

        // Example: a url beginning with https goes to BrowserActivity, while a custom-scheme url
        // goes to openIntent. FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that
        // is not an Activity.
        if (url.startsWith("http") || forceIntent ){
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("extra_url", url);
            intent.putExtra("open_show_back", true);
            intent.putExtra("open_show_forward", true);
            intent.putExtra("open_show_refresh", true);
            intent.putExtra("adcontent_id", adContentId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            openIntent(context, url);
        }
    }

    protected void openIntent(Context context, String url) {

        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            ConsoleLog.w("AdContent", "Unable to startActivity for given url: " + url + ", falling back to browser");
            // The fallback passes forceIntent true, so openUrl takes the BrowserActivity branch
            // and cannot come back here.
            openUrl(context, url, true);
        }
    }

    //endregion

    public void onPrepare() {
    }

    /**
     * Empty lifecycle hooks; subclasses override the ones they need, as FullVideoAdContent does
     * with onPause and onResume.
     */
    public void onStart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public abstract void setFullscreen(boolean bol);

    public void onVideoComplete() {
    }

    public void onVideoPaused() {
    }

    public void onVideoResumed() {
    }


    //region internal enums


    public enum PlaybackControl {
        EXTERNAL,
        AUTOMATIC
    }

    public enum PlacementAdType {
        PlacementAdTypeBanner,
        PlacementAdTypeInterstitial,
        PlacementAdTypeTab,
        PlacementAdTypeNativeVideo;

        /**
         * Gives short labels, e.g. PlacementAdTypeTab prints as Tab; every constant has a case, so
         * the default branch is not reached.
         */
        @Override
        public String toString() {
            switch (this) {
                case PlacementAdTypeBanner:
                    return "Banner";
                case PlacementAdTypeInterstitial:
                    return "Interstitial";
                case PlacementAdTypeTab:
                    return "Tab";
                case PlacementAdTypeNativeVideo:
                    return "NativeVideo";
                default:
                    return "unknown";
            }
        }
    }

    //endregion
}
