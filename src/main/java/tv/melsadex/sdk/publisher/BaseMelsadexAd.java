/*
 * Shared base for placement ads. The constructor wires remote logging, starts an asynchronous
 * remote-config fetch and builds an AdServerClient whose request interceptor adds device, app and
 * page fields to every ad request. A load runs as a chain: load asks the container to check for a
 * slot, onSlotAvailability calls requestAd when a slot is found, the subclass's createAdContent
 * turns the server response into content, and adDidLoad attaches that content to the container and
 * reports success. The loading, loaded and pendingReset flags are shared by these steps and by the
 * playback and error callbacks, which mostly forward events to the publisher listener and to
 * RemoteLog. reset clears one ad so another can load, while clean tears the object down.
 */
package tv.melsadex.sdk.publisher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.util.Map;

import tv.melsadex.adserver.AdServerClient;
import tv.melsadex.adserver.AdServerListener;
import tv.melsadex.adserver.AdServerRequestInterceptor;
import tv.melsadex.adserver.AdServerResponseListener;
import tv.melsadex.adserver.FunnelTracker;
import tv.melsadex.adserver.adData.AdContentData;
import tv.melsadex.adserver.adData.DisplayAdContentData;
import tv.melsadex.adserver.playservices.AsynchronousParameterManager;
import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.logger.LogSettingsInterceptor;
import tv.melsadex.logger.MultipartForm;
import tv.melsadex.logger.RemoteLog;
import tv.melsadex.network.NetworkCall;
import tv.melsadex.network.NetworkCallback;
import tv.melsadex.network.NetworkClient;
import tv.melsadex.network.NetworkFactory;
import tv.melsadex.network.NetworkRequest;
import tv.melsadex.network.NetworkResponse;
import tv.melsadex.sdk.adContainer.AdContainer;
import tv.melsadex.sdk.adContainer.AdContainerCallbacks;
import tv.melsadex.sdk.adContainer.InReadTopAdContainer;
import tv.melsadex.sdk.adContent.AdContent;
import tv.melsadex.sdk.adContent.AdContentListener;
import tv.melsadex.sdk.adContent.video.VideoAdContentListener;
import tv.melsadex.sdk.featureFlags.FeatureConfigManager;
import tv.melsadex.sdk.util.CompatibilityUtils;
import tv.melsadex.teadsevent.EventTracker;
import tv.melsadex.teadsevent.model.Event;
import tv.melsadex.utils.DeviceUtility;
import tv.melsadex.utils.MelsadexError;
import tv.melsadex.utils.MelsadexRes;

/**
 * This class represent a base class for ads and contains common methods
 */
public abstract class BaseMelsadexAd implements AdServerListener, AdContainerCallbacks, AdContentListener, VideoAdContentListener {

    /**
     * Tag passed to ConsoleLog by the log calls in this class.
     */
    public static final String LOG_TAG = "BaseMelsadexAd";

    // Listener of melsadex SDK
    private MelsadexAdListener listener;

    /**
     * Sent as pid with remote events and funnel calls, and bound to the AdServerClient at
     * construction.
     */
    protected String placementId;
    /**
     * Holds the application context taken in the constructor rather than the context passed in;
     * clean sets it to null, after which most callbacks skip their remote events.
     */
    protected Context context;
    /**
     * Content built by createAdContent for the current response; reset and clean release it and
     * set it to null.
     */
    protected AdContent adContent;
    /**
     * Stays null when the Android version is unsupported, because the constructor returns before
     * creating it; load checks the same version, so requestAd is not reached in that case.
     */
    private AdServerClient adServerClient;
    /**
     * Supplies pageUrl to the request interceptor and enableEventRetention to onTrackUrl, and is
     * handed to createAdContent.
     */
    protected MelsadexConfiguration configuration;
    /**
     * Raised by load and cleared by adDidLoad, adLoadingFailed, adPlayerError, the request failure
     * path, reset and clean; while it is true, load does nothing.
     */
    protected boolean loading;

    /**
     * Nothing in this class assigns it, so load and most callbacks do nothing until a subclass
     * sets it; clean sets it back to null.
     */
    protected AdContainer container;
    /**
     * Raised by adDidLoad and cleared by reset, clean, adDidCollapse and the failure paths; a true
     * value blocks both load and requestAd.
     */
    protected boolean loaded;
    /**
     * Passed unchanged to AdContent.loadAdContent; this class never changes it.
     */
    protected boolean autoPlay;
    /**
     * Recreated on each load so each attempt has its own funnel; calls on it are skipped while it
     * is null, as after reset or clean.
     */
    protected FunnelTracker funnelTracker;
    /**
     * Kept so clean can cancel the remote-config fetch if it is still pending.
     */
    private NetworkCall remoteConfigCall;
    /**
     * The client that issued remoteConfigCall, needed again to cancel that call.
     */
    private NetworkClient networkClient;

    // When raised, the container is reset before the next load.
    protected boolean pendingReset;

    /**
     * Order matters: the RemoteLog and FeatureConfigManager singletons are created and the
     * remote-config fetch is started before the version check, so they exist even on unsupported
     * devices, while the AdServerClient is only built on supported ones.
     */
    protected BaseMelsadexAd(final Context context, final String placementId, final MelsadexAdListener
            listener, final MelsadexConfiguration configuration) {
        final Context appContext = context.getApplicationContext();
        this.context = appContext;
        this.placementId = placementId;
        this.configuration = configuration;
        this.listener = listener;
        // Read once here and captured by both interceptors as sdkType, so the resource lookup is
        // not repeated on each request or log post.
        final String flavor = appContext.getString(MelsadexRes.getResId(appContext, "string", "melsadex_flavor_name"));
        RemoteLog.getInstance(this.context);
        FeatureConfigManager.getInstance(this.context);
        loadRemoteConfig(this.context);
        // The first interceptor adds only appId; the additional one adds the device and app
        // fields, so remote log posts carry both sets.
        RemoteLog.getInstance(this.context).setInterceptor(new LogSettingsInterceptor() {
            @Override
            public void interceptPostRequest(final MultipartForm multipartForm) {
                multipartForm.map.put("appId", DeviceUtility.getAppId(BaseMelsadexAd.this.context));
            }
        });
        RemoteLog.getInstance(this.context).setAdditionalInterceptor(new LogSettingsInterceptor() {
            @Override
            public void interceptPostRequest(final MultipartForm multipartForm) {
                multipartForm.map.put("appVersion", DeviceUtility.getAppVersion(BaseMelsadexAd.this.context));
                // carrier is added only when DeviceUtility returns a non-empty value, so a blank
                // carrier field is not sent.
                if (!TextUtils.isEmpty(DeviceUtility.getCarrier(BaseMelsadexAd.this.context))) {
                    multipartForm.map.put("carrier", DeviceUtility.getCarrier(BaseMelsadexAd.this.context));
                }
                multipartForm.map.put("country", DeviceUtility.getCountry(BaseMelsadexAd.this.context));
                multipartForm.map.put("locale", DeviceUtility.getDeviceLocale(BaseMelsadexAd.this.context));
                multipartForm.map.put("network", DeviceUtility.getNetworkType(BaseMelsadexAd.this.context));
                multipartForm.map.put("sdkVersion", "2.5.12");
                multipartForm.map.put("deviceType", DeviceUtility.getDeviceType());

                multipartForm.map.put("deviceFamily", DeviceUtility.getAppDeviceFamily(BaseMelsadexAd.this.context));
                multipartForm.map.put("deviceModel", DeviceUtility.getDeviceModel());
                multipartForm.map.put("osVersion", DeviceUtility.getPlatformVersion());
                multipartForm.map.put("service", "sdk");
                multipartForm.map.put("sdkType", flavor);
            }
        });
        // On an unsupported version one unsupported event is sent and construction stops, leaving
        // adServerClient null; load, reset, clean and requestAd each check the version before
        // using it.
        if (!CompatibilityUtils.isAndroidVersionSupported()) {
            RemoteLog.getInstance(this.context).sendEvent("unsupported", true, "pid", this.placementId, "type",
                    this.getClass().getSimpleName());
            ConsoleLog.w(LOG_TAG, "This android version is not supported by Example Android SDK (<16)");
            return;
        }

        // Stays empty unless the VPAID feature is enabled, and the feature event reports the
        // chosen state either way. The remote config arrives through a callback, so this check
        // reads whatever FeatureConfigManager holds at this point, which may not yet include the
        // fetch started above.
        String vpaidTypePattern = "";

        if (FeatureConfigManager.getInstance(this.context).isFeatureEnabled("VPAID")) {
            vpaidTypePattern = "application/(?i)(javascript|x-javascript)";
            RemoteLog.getInstance(this.context).sendEvent("feature", false, "pid", placementId, "enable",
                    true, "featureName", "VPAID", "type", this.getClass().getSimpleName());
        } else {
            RemoteLog.getInstance(this.context).sendEvent("feature", false, "pid", placementId, "enable",
                    false, "featureName", "VPAID", "type", this.getClass().getSimpleName());
        }

        // The numeric value and the three patterns are passed straight through to AdServerClient;
        // the second pattern is the VPAID one chosen above.
        this.adServerClient = new AdServerClient(this.context, this,
                7000,
                "video/.*(?i)(mp4|webm|matroska)",
                vpaidTypePattern,
                "parallax|classic");

        // Runs for each ad request and fills extraParams with device, app, advertising and page
        // fields. The values are read fresh on every call, so changes in network, location or
        // advertising id after construction are picked up.
        this.adServerClient.setInterceptor(new AdServerRequestInterceptor() {
            @Override
            public void interceptPostRequest(Map<String, String> extraParams) {
                extraParams.put("appId", DeviceUtility.getAppId(BaseMelsadexAd.this.context));
                extraParams.put("appVersion", DeviceUtility.getAppVersion(BaseMelsadexAd.this.context));
                if (!TextUtils.isEmpty(DeviceUtility.getCarrier(BaseMelsadexAd.this.context))) {
                    extraParams.put("carrier", DeviceUtility.getCarrier(BaseMelsadexAd.this.context));
                }
                extraParams.put("country", DeviceUtility.getCountry(BaseMelsadexAd.this.context));
                extraParams.put("locale", DeviceUtility.getDeviceLocale(BaseMelsadexAd.this.context));
                extraParams.put("network", DeviceUtility.getNetworkType(BaseMelsadexAd.this.context));
                // location is added only once the asynchronous manager has produced a non-empty
                // value; userId below is added with whatever value sAdvertisingId holds at that
                // moment.
                if (!TextUtils.isEmpty(AsynchronousParameterManager.sLocation)) {
                    extraParams.put("location", AsynchronousParameterManager.sLocation);
                }
                extraParams.put("sdkVersion", "2.5.12");
                extraParams.put("deviceType", DeviceUtility.getDeviceType());

                extraParams.put("deviceFamily", DeviceUtility.getAppDeviceFamily(BaseMelsadexAd.this.context));
                extraParams.put("deviceModel", DeviceUtility.getDeviceModel());
                extraParams.put("osVersion", DeviceUtility.getPlatformVersion());
                extraParams.put("service", "sdk");
                extraParams.put("sdkType", flavor);
                extraParams.put("userId", AsynchronousParameterManager.sAdvertisingId);
                extraParams.put("os", "Android");
                // Screen size is sent in pixels and converted to strings, because extraParams maps
                // strings to strings.
                extraParams.put("screenHeight", String.valueOf(DeviceUtility.getDisplayMetrics(BaseMelsadexAd.this.context).heightPixels));
                extraParams.put("screenWidth", String.valueOf(DeviceUtility.getDisplayMetrics(BaseMelsadexAd.this.context).widthPixels));
                extraParams.put("env", DeviceUtility.getEnvironement());
                // When the publisher gave no pageUrl, a referrer is built from the app id; for app
                // id com.example.app the value becomes mobileappid:com.example.app.
                String pageUrl = configuration.pageUrl;
                if (pageUrl == null) {
                    pageUrl = "mobileappid:" + DeviceUtility.getAppId(BaseMelsadexAd.this.context);
                }
                extraParams.put("windowReferrerUrl", pageUrl);
            }
        });
        // The placement is registered as native video here, whatever the subclass.
        this.adServerClient.setPlacement(this.placementId, AdContent.PlacementAdType
                .PlacementAdTypeNativeVideo.toString());
    }

    /**
     * Lifecycle calls reach the container only once content exists, so pausing before an ad has
     * loaded does nothing.
     */
    public void onPause() {
        if (this.adContent != null && this.container != null) {
            this.container.onPause();
        }
    }

    public void onResume() {
        if (this.adContent != null && this.container != null) {
            this.container.onResume();
        }
    }

    /**
     * Subclass hook that turns server data into content; if it returns null, the success path
     * skips loadAdContent and the result event.
     */
    protected abstract AdContent createAdContent(Context context, MelsadexConfiguration configuration, AdContentData adData);

    /**
     * Proceeds only when the ad is idle, not yet loaded, on a supported version and has both
     * context and container; otherwise the call is ignored without any listener callback. If there
     * is no network, or it is not connected, the load fails at once with ConnectionError through
     * adLoadingFailed.
     */
    public void load() {
        if (!this.loading && !this.loaded && CompatibilityUtils.isAndroidVersionSupported() && this.context != null && this.container != null) {
            final ConnectivityManager manager = (ConnectivityManager) this.context.getSystemService
                    (Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                ConsoleLog.i(LOG_TAG, "Load...");
                // A previous load or failure raised pendingReset, so the container is cleared
                // before reuse; the flag is then dropped so this reset happens once per load.
                if (this.pendingReset) {
                    this.container.reset();
                    this.pendingReset = false;
                }
                // A fresh tracker is made for each attempt, and loading is raised before the slot
                // check so a repeated load during the check is ignored.
                this.funnelTracker = new FunnelTracker(this);
                this.loading = true;
                this.funnelTracker.trackPlacementCallSDK(this.context, this.placementId);
                // The answer comes back through onSlotAvailability, which decides whether an ad is
                // requested.
                this.container.checkSlotAvailability();
                RemoteLog.getInstance(this.context).sendEvent("load", false, "pid", this
                        .placementId, "type", this.getClass().getSimpleName());

            } else {
                this.adLoadingFailed(MelsadexError.ConnectionError);
            }
        }
    }

    /**
     * Unlike clean, reset keeps the context, listener, configuration and AdServerClient, so load
     * can run again on the same object; cancel stops any ad request still in flight.
     */
    public void reset() {
        if (CompatibilityUtils.isAndroidVersionSupported() && this.container != null) {
            StringBuilder logStr = new StringBuilder();
            logStr.append("reset # hash ").append(this.hashCode());
            if (this.container.getRegistryId() == null) {
                logStr.append(" #not in registry");
            } else {
                logStr.append(" #").append(this.container.getRegistryId());
            }
            ConsoleLog.d(LOG_TAG, logStr.toString());
            if (this.adServerClient != null) {
                this.adServerClient.cancel();
            }
            if (this.adContent != null) {
                this.adContent.release();
            }
            this.container.reset();
            this.adContent = null;
            this.funnelTracker = null;
            this.loading = false;
            this.loaded = false;
        }
    }

    public void clean() {
        if (!CompatibilityUtils.isAndroidVersionSupported()) {
            return;
        }

        if (this.container == null) {
            return;
        }

        if (this.container.getAdContent() != null) {
            ConsoleLog.d(LOG_TAG, "clean hash #" + this.hashCode());
        }

        if (!CompatibilityUtils.isAndroidVersionSupported()) {
            return;
        }

        // Cancels the remote-config fetch if it is still pending, using the same client that
        // issued it.
        if (this.remoteConfigCall != null) {
            this.remoteConfigCall.cancel(this.networkClient);
        }

        // Here the client is cancelled, released and dropped, while reset only cancels it.
        if (this.adServerClient != null) {
            this.adServerClient.cancel();
            this.adServerClient.release();
            this.adServerClient = null;
        }

        if (this.adContent != null) {
            this.adContent.release();
        }
        if (this.container != null) {
            this.container.clean();
        }
        this.configuration = null;
        this.container = null;
        this.adContent = null;
        this.loading = false;
        this.loaded = false;
        this.context = null;
        this.listener = null;
        this.funnelTracker = null;

        // The context-free getInstance is checked for null before the shared logger is released
        // along with this ad.
        final RemoteLog logger = RemoteLog.getInstance();
        if (logger != null) {
            logger.release();
        }

        // Reported after all state above has been cleared.
        adDidClean();
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void adWillLoad() {
        ConsoleLog.i(BaseMelsadexAd.LOG_TAG, "adWillLoad");
        if (this.listener != null) {
            this.listener.melsadexAdWillLoad();
        }
    }

    /**
     * Marks success: clears loading, and raises loaded and pendingReset so the next load resets
     * the container first. The content is attached only if the container holds none yet, and the
     * listener hears melsadexAdDidLoad only while both content and container exist.
     */
    @Override
    public void adDidLoad() {
        ConsoleLog.i(BaseMelsadexAd.LOG_TAG, "adDidLoad");
        this.loading = false;
        this.pendingReset = true;

        this.loaded = true;
        if (this.adContent != null && this.container != null) {
            if (this.container.getAdContent() == null) {
                this.container.setAdContent(this.adContent);
            }
            ConsoleLog.d(LOG_TAG, "didLoad registry #" +
                    this.container.getRegistryId() + " hash:" + hashCode());
            if (this.listener != null) {
                this.listener.melsadexAdDidLoad();
            }
        }
    }

    /**
     * Tells the container the content can be shown; videoSurfaceDestroyed lowers the same flag.
     */
    @Override
    public void adIsReady() {
        if (this.container != null) {
            this.container.setAdReady(true);
        }
    }

    /**
     * Shared failure exit for connection, slot and server errors. It clears both flags, raises
     * pendingReset and notifies the listener, then sends an adRequestResult event with success
     * false, unless the context or container is already gone.
     */
    public void adLoadingFailed(MelsadexError error) {
        ConsoleLog.i(BaseMelsadexAd.LOG_TAG, "adLoadingFailed");
        this.loading = false;
        this.loaded = false;
        this.pendingReset = true;
        if (this.listener != null) {
            this.listener.melsadexAdDidFailLoading(error);
        }

        if (this.context != null && this.container != null) {
            RemoteLog.getInstance(context).sendEvent("adRequestResult", false, "pid", placementId, "type",
                    this.getClass().getSimpleName(), "success", false, "error", error.getName(), "codeError",
                    error.getAdditionalError(), "desc", error);
        }
    }

    @Override
    public void adDidOpenBrowser() {
        ConsoleLog.i(LOG_TAG, "melsadexVideoDidOpenBrowser");
        if (this.listener != null) {
            this.listener.melsadexAdDidOpenInternalBrowser();
        }
        if (this.context != null && this.container != null) {
            // The open and close events share the name browser and differ only in state.
            RemoteLog.getInstance(context).sendEvent("browser", false, "pid", placementId,
                    "type", this.getClass().getSimpleName(), "state", "open");
        }
    }

    @Override
    public void adDidCloseBrowser() {
        ConsoleLog.i(LOG_TAG, "melsadexVideoDidCloseBrowser");
        if (this.listener != null) {
            this.listener.melsadexAdDidClickBrowserClose();
        }
        if (this.context != null && this.container != null) {
            RemoteLog.getInstance(context).sendEvent("browser", false, "pid", placementId,
                    "type", this.getClass().getSimpleName(), "state", "close");
        }
    }

    @Override
    public void adWillExpand() {
        ConsoleLog.i(LOG_TAG, "adWillExpand");
        if (this.listener != null) {
            this.listener.melsadexAdWillExpand();
        }
    }

    @Override
    public void adDidExpand() {
        ConsoleLog.i(LOG_TAG, "adDidExpand");

        if (this.listener != null) {
            this.listener.melsadexAdDidExpand();
        }
        // The show event is sent when the ad expands, not when it loads.
        if (this.context != null && this.container != null) {
            RemoteLog.getInstance(context).sendEvent("show", false, "pid", placementId,
                    "type", this.getClass().getSimpleName());
        }
    }

    @Override
    public void adRequestShowContainer() {
        ConsoleLog.i(LOG_TAG, "melsadexVideoRequestShowContainer");

        if (this.container != null) {
            this.container.showContainer();
        }
    }

    @Override
    public void adRequestHideContainer() {
        ConsoleLog.i(LOG_TAG, "melsadexVideoRequestHideContainer");
        if (this.container != null) {
            this.container.hideContainer();
        }
    }

    @Override
    public void adWillCollapse() {
        ConsoleLog.i(LOG_TAG, "adWillCollapse");
        if (this.listener != null) {
            this.listener.melsadexAdWillCollapse();
        }
    }

    /**
     * A collapse ends the ad: the container is reset and loaded is cleared, so load can fetch a
     * new one, and the hide event carries playbackTime as received.
     */
    @Override
    public void adDidCollapse(int playbackTime) {
        ConsoleLog.i(LOG_TAG, "adDidCollapse");
        if (this.container != null) {
            this.container.reset();
        }
        this.loaded = false;
        if (this.listener != null) {
            this.listener.melsadexAdDidCollapse();
        }
        if (this.context != null && this.container != null) {
            RemoteLog.getInstance(context).sendEvent("hide", false, "pid", placementId, "type",
                    this.getClass().getSimpleName(), "playbackTime", playbackTime);
        }
    }

    /**
     * Called at the end of clean; it logs and forwards to the listener if one is still set.
     */
    public void adDidClean() {
        ConsoleLog.i(LOG_TAG, "melsadexAdDidClean");
        if (this.listener != null) {
            this.listener.melsadexAdDidClean();
        }
    }

    /**
     * Playback errors reach the publisher as a loading failure with InternalError after the
     * container is hidden. Unlike adLoadingFailed, the remote event is an error event that carries
     * the exception message, or an empty string when the exception is null.
     */
    @Override
    public void adPlayerError(Exception exception) {
        ConsoleLog.i(LOG_TAG, "videoDidFailPlayingVideo");
        if (this.container != null) {
            this.container.hideContainer();
        }

        this.loading = false;
        this.loaded = false;
        this.pendingReset = true;

        if (this.listener != null) {
            this.listener.melsadexAdDidFailLoading(MelsadexError.InternalError);
        }

        if (this.context != null && this.container != null) {
            RemoteLog.getInstance(context).sendEvent("error", true, "pid", placementId,
                    "type", this.getClass().getSimpleName(), "method",
                    "DidFailReadMedia", "message", exception != null ? exception.getMessage() : "");
        }

    }

    @Override
    public void videoSurfaceDestroyed() {
        // Only a loaded ad with content is marked not ready; adIsReady sets the flag back.
        if (loaded && container != null && adContent != null) {
            container.setAdReady(false);
        }
    }

    @Override
    public void videoDidStart() {
        ConsoleLog.i(LOG_TAG, "melsadexAdDidStart");
        if (this.listener != null) {
            this.listener.melsadexAdDidStart();
        }
    }

    @Override
    public void videoWillStop() {
        ConsoleLog.i(LOG_TAG, "melsadexAdWillStop");
        if (this.listener != null) {
            this.listener.melsadexAdWillStop();
        }
    }

    @Override
    public void videoDidStop() {
        ConsoleLog.i(LOG_TAG, "melsadexAdDidStop");
        if (this.listener != null) {
            this.listener.melsadexAdDidStop();
        }
    }

    @Override
    public void videoDidPause() {
        ConsoleLog.i(LOG_TAG, "melsadexAdDidPause");
        if (this.listener != null) {
            this.listener.melsadexAdDidPause();
        }

    }

    @Override
    public void videoDidResume() {
        ConsoleLog.i(LOG_TAG, "melsadexAdDidResume");
        if (this.listener != null) {
            this.listener.melsadexAdDidResume();
        }
    }

    @Override
    public void videoDidMute() {
        ConsoleLog.i(LOG_TAG, "melsadexAdDidMute");
        if (this.listener != null) {
            this.listener.melsadexAdDidMute();
        }
    }

    @Override
    public void videoDidUnmute() {
        ConsoleLog.i(LOG_TAG, "melsadexAdDidUnmute");
        if (this.listener != null) {
            this.listener.melsadexAdDidUnmute();
        }
    }

    @Override
    public void videoWillEnterFullscreen() {
        ConsoleLog.i(LOG_TAG, "videoWillEnterFullscreen");
        // The container is prepared before the listener hears of the fullscreen takeover.
        if (this.container != null) {
            this.container.prepareFullscreen();
        }
        if (this.listener != null) {
            this.listener.melsadexAdWillTakerOverFullScreen();
        }
    }

    @Override
    public void videoDidEnterFullscreen() {
        ConsoleLog.i(LOG_TAG, "videoDidEnterFullscreen");
        if (this.listener != null) {
            this.listener.melsadexAdDidTakeOverFullScreen();
        }
        if (this.context != null && this.container != null) {
            RemoteLog.getInstance(context).sendEvent("fullscreen", false, "pid", placementId,
                    "type", this.getClass().getSimpleName(), "state", "open");
        }
    }

    @Override
    public void videoWillDismissFullscreen() {
        ConsoleLog.i(LOG_TAG, "melsadexAdWillDismissFullscreen");
        if (this.listener != null) {
            this.listener.melsadexAdWillDismissFullscreen();
        }
    }

    @Override
    public void videoDidDismissFullscreen(boolean systemTriggered) {
        ConsoleLog.i(LOG_TAG, "melsadexAdDidDismissFullscreen");
        // The container is restored only when systemTriggered is false; a system-triggered
        // dismissal leaves it as it is.
        if (!systemTriggered && this.container != null) {
            this.container.restoreAfterFullscreen();
        }

        if (this.listener != null) {
            this.listener.melsadexAdDidDismissFullscreen();
        }
        if (this.context != null && this.container != null) {
            RemoteLog.getInstance(context).sendEvent("fullscreen", false, "pid", placementId,
                    "type", this.getClass().getSimpleName(), "state", "close");
        }
    }

    @Override
    public void adDidSkip() {
        ConsoleLog.i(LOG_TAG, "melsadexVideoDidSkip");
        if (this.listener != null) {
            this.listener.melsadexAdSkipButtonTapped();
        }
    }

    @Override
    public void onContainerError(MelsadexError error) {
        // Container errors are only logged and reported remotely; the loading flags and the
        // listener are left unchanged.
        ConsoleLog.w(LOG_TAG, "onContainerError: " + error);
        if (this.context != null && this.container != null) {
            RemoteLog.getInstance(context).sendEvent("error", true, "pid", placementId,
                    "type", this.getClass().getSimpleName(), "error", error);
        }
    }

    // slotAvailability: 1 slot available, 0 slot will be requested, -1 no slot available
    @Override
    public void onSlotAvailability(final int slotAvailability) {
        // Worked cases: 1 logs SLOT_AVAILABLE, 0 logs SLOT_WILL_REQUEST, and any other value, such
        // as -1 or -2, logs SLOT_NOT_AVAILABLE. Nothing runs once the context or container is
        // gone.
        if (this.context != null && this.container != null) {
            StringBuilder logStr = new StringBuilder();
            if (slotAvailability == 1) {
                logStr.append("onSlotAvailability").append(" SLOT_AVAILABLE");
            } else if (slotAvailability == 0) {
                logStr.append("onSlotAvailability").append(" SLOT_WILL_REQUEST");
            } else {
                logStr.append("onSlotAvailability").append(" SLOT_NOT_AVAILABLE");
            }
            ConsoleLog.d(LOG_TAG, logStr.toString());
            // 0 only records a requestSlot event and waits for a later callback; any other value
            // sends a found event whose flag is true only for 1.
            if (slotAvailability == 0) {
                RemoteLog.getInstance(context).sendEvent("requestSlot", false, "pid",
                        this.placementId, "type", this.getClass().getSimpleName());
            } else {
                RemoteLog.getInstance(context).sendEvent("found", false, "pid", placementId,
                        "type", this.getClass().getSimpleName(), "found",
                        slotAvailability == 1);
                // For 1 the ad is requested, and with an in-read top container the slot counts as
                // reached at once, so onSlotReached runs here; that call sits inside the
                // funnelTracker null check.
                if (slotAvailability == 1) {
                    this.requestAd();
                    if (this.funnelTracker != null) {
                        this.funnelTracker.trackSlotSDKAvailability(context, this.placementId, true);

                        if (this.container instanceof InReadTopAdContainer) {
                            this.onSlotReached();
                        }
                    }
                } else if (slotAvailability == -1) {
                    this.adLoadingFailed(MelsadexError.NoSlotAvailable);
                    if (this.listener != null) {
                        this.listener.melsadexAdNoSlotAvailable();
                    }
                    if (this.funnelTracker != null) {
                        this.funnelTracker.trackSlotSDKAvailability(context, this.placementId, false);
                    }
                }
            }
        }
    }

    @Override
    public void onSlotReached() {
        // Records the ad call in the funnel and sends slotReached; this runs directly for in-read
        // top containers and otherwise when the container calls it.
        if (this.funnelTracker != null && context != null) {
            this.funnelTracker.trackAdCallSDK(context, this.placementId);
        }

        if (this.context != null && this.container != null) {
            RemoteLog.getInstance(context).sendEvent("slotReached", false, "pid", placementId,
                    "type", this.getClass().getSimpleName());
        }
    }


    @Override
    public void onTrackUrl(final String urlTrack) {
        // Each tracking URL becomes an Event sent through the shared EventTracker; setByPassSQL
        // gets the inverse of enableEventRetention, so retention true passes false.
        if (context != null) {
            Event melsadexEvent = new Event(urlTrack);
            melsadexEvent.setByPassSQL(!configuration.enableEventRetention);
            EventTracker.getInstance().sendEvent(this.context, melsadexEvent);
        }
    }

    private void requestAd() {
        // Returns early if an ad is already loaded, the version is unsupported or the container is
        // gone; otherwise it asks the server, and the interceptor set in the constructor adds its
        // fields.
        if (this.loaded || !CompatibilityUtils.isAndroidVersionSupported() || this.container == null) {
            return;
        }
        ConsoleLog.i(LOG_TAG, "requestAd");

        if (this.context != null) {
            RemoteLog.getInstance(context).sendEvent("requestAd", false, "pid", this
                    .placementId, "type", this.getClass().getSimpleName());
        }

        this.adServerClient.getAd(new AdServerResponseListener() {
            @Override
            public void onSuccess(AdContentData adData) {
                // The container may have been cleared by clean while the request was running, in
                // which case the response is dropped.
                if (container == null) {
                    return;
                }

                // An in-read top container does not take display data: the container is failed,
                // error code 405 is tracked on the ad data, and the load fails with InternalError
                // carrying 405.
                if (container instanceof InReadTopAdContainer && adData != null &&
                        adData instanceof DisplayAdContentData) {
                    container.onAdFailed();
                    if (context != null) {
                        adData.trackErrorCode(context, 405);
                    }
                    MelsadexError error = MelsadexError.InternalError;
                    error.setAdditionalError("405");
                    if (context != null && funnelTracker != null) {
                        funnelTracker.trackError(context, placementId, error);
                    }
                    adLoadingFailed(error);
                } else {
                    // createAdContent is called only while the context is still set.
                    if (context != null) {
                        adContent = createAdContent(context, configuration, adData);
                    }

                    if (adContent != null) {
                        if (context != null && funnelTracker != null) {
                            funnelTracker.trackAdAvailable(context, placementId);
                        }
                        // autoPlay is passed along with the data; the result event below is sent
                        // only when the response has a media file.
                        adContent.loadAdContent(adData, autoPlay);

                        if (context != null && adData != null && adData.getMediaFile() != null) {
                            RemoteLog.getInstance(context).sendEvent("adRequestResult", false, "pid", placementId,
                                    "mediaType", adData.getMediaFile().type, "type",
                                    BaseMelsadexAd.this.getClass().getSimpleName(), "success", true,
                                    "mediafile", adData.getMediaFile());
                        }
                    }
                }
            }

            @Override
            public void onFailure(MelsadexError error) {
                // On server failure the flags are cleared here as well as in adLoadingFailed, the
                // container is told, and the error is tracked before the shared failure exit runs.
                ConsoleLog.i(LOG_TAG, "Fail to load the Ad : " + error.toString());
                loading = false;
                loaded = false;
                if (container != null) {
                    container.onAdFailed();
                }
                if (context != null) {
                    if (funnelTracker != null) {
                        funnelTracker.trackError(context, placementId, error);
                    }
                }
                adLoadingFailed(error);
            }
        });
    }

    private void loadRemoteConfig(final Context context) {
        // The URL comes from a system property when one is set, otherwise from the built-in
        // default; the fetch is skipped without any log if the factory returns no builder or no
        // client, or if newCall returns null.
        NetworkFactory networkFactory = new NetworkFactory();
        networkClient = networkFactory.createNetworkClient();
        NetworkRequest.Builder builder = networkFactory.createNetworkRequestBuilder();
        if (builder != null && networkClient != null) {
            NetworkRequest request = builder
                    .url(System.getProperty("melsadex.remoteConfigUrl", "https://cdn.sdk.example/media/sdk/1.0.3/remote_config.json"))
                    .build();
            this.remoteConfigCall = networkClient.newCall(request);
            if (remoteConfigCall == null) {
                return;
            }
            remoteConfigCall.enqueue(new NetworkCallback() {
                @Override
                public void onFailure(NetworkCall call, Exception exception) {
                    ConsoleLog.w(LOG_TAG, "Could not load remote config: " + exception);
                }

                @Override
                public void onResponse(NetworkCall call, NetworkResponse response) {
                    try {
                        // A non-success response has its body closed and is ignored, so any config
                        // already held stays in place.
                        if (!response.isSuccessful()) {
                            response.body().close();
                            return;
                        }
                        String responseBody = response.body().string();
                        // The same body is parsed by both RemoteLog and FeatureConfigManager, so
                        // one file configures both logging and feature flags.
                        RemoteLog.getInstance(context).parseConfig(responseBody);
                        FeatureConfigManager.getInstance(context).updateConfig(responseBody);
                        response.body().close();
                    } catch (Throwable throwable) {
                        // Any failure while reading or parsing the body is logged and dropped so it
                        // does not escape the network callback thread; this also skips the final
                        // close on that path.
                        ConsoleLog.w(LOG_TAG, "Could not read remote config: " + throwable);
                    }
                }

                // Rethrows any throwable, checked or not, without wrapping it
                @SuppressWarnings("unchecked")
                private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
                    throw (T) throwable;
                }
            });
        }
    }
}
