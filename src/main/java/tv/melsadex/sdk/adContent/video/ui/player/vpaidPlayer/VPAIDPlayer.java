/*
 * Hosts a VPAID video ad inside a WebView. The player loads a container page, loads the creative's
 * script into it, and drives the ad by evaluating JavaScript calls such as startAd, pauseAd and
 * setAdVolume. The page reports back through the methods exposed as "nativeInterface", chiefly
 * handleVpaidEvent, which parses JSON events, updates the player's flags and forwards the events
 * to the registered listeners on the main thread. Callers run init, then preLoad, attach and
 * start. The vpaidReady, initRequested, adLoaded, startRequested and playing flags let each step
 * fire once its prerequisites have arrived, whatever order those arrive in. Taps count as video or
 * background touches unless fullscreen interaction hands them to the creative.
 */
package tv.melsadex.sdk.adContent.video.ui.player.vpaidPlayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tv.melsadex.adserver.adData.MediaFile;
import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.adContent.video.ui.player.MelsadexVideoPlayer;
import tv.melsadex.sdk.adContent.video.ui.player.MelsadexVideoPlayerListener;
import tv.melsadex.sdk.adContent.views.AdContentView;
import tv.melsadex.sdk.util.ViewUtils;
import tv.melsadex.utils.MelsadexRes;

/**
 * Serves as both the view and its own touch listener, and onMeasure keeps its box at aspectRatio.
 */
public class VPAIDPlayer extends WebView implements View.OnTouchListener, MelsadexVideoPlayer {

    protected MediaFile mediaFile;
    protected String mediaUrl;
    /**
     * Width-to-height ratio that onMeasure enforces. It starts at 16:9 and is replaced by the
     * media file's ratio in attach or by the AdVideoMetadata dimensions. Zero turns the adjustment
     * off.
     */
    protected float aspectRatio = 16f/9f;
    /**
     * Ratio pushed to an AdContentView container; zero means it is not known yet.
     */
    protected float mediaRatio;
    protected Handler handler;
    /**
     * Copy-on-write, so posted callbacks can iterate while listeners are added or removed. release
     * sets it to null, which is why every dispatch checks for null.
     */
    protected CopyOnWriteArrayList<MelsadexVideoPlayerListener> listeners;
    protected ViewGroup container;
    protected ViewGroup videoContainer;
    /**
     * Ad length in seconds as reported by AdDurationChange; getDuration converts it to
     * milliseconds.
     */
    protected long adDuration = 0;
    /**
     * Last progress sent to the first listener, in milliseconds, so that repeated identical
     * progress reports are not sent again.
     */
    protected long lastProgressMs = 0;
    protected boolean autoPlay = false;
    protected boolean hasError = false;
    /**
     * Makes sure initAd is evaluated at most once, whether initAdIfReady is reached from attach or
     * from vpaidLoaded.
     */
    protected boolean initRequested = false;
    /**
     * Set once the page reports that the creative script has loaded.
     */
    protected boolean vpaidReady = false;
    /**
     * Set by the AdLoaded event; together with startRequested it decides whether start resumes the
     * ad or starts it.
     */
    protected boolean adLoaded = false;
    /**
     * Set by the first start call, so that AdLoaded can start the ad when start came before
     * loading finished.
     */
    protected boolean startRequested = false;
    protected boolean playing = false;
    protected boolean completed = false;
    /**
     * Starts true, so the ad starts silent until unMute is called or an AdVolumeChange reports a
     * positive volume.
     */
    protected boolean muted = true;
    private boolean touchStarted = false;
    private float touchDownX, touchDownY;
    /**
     * Created by initAdIfReady to run the load timeout; AdLoaded and release cancel it.
     */
    private Handler timeoutHandler;
    /**
     * Last adVolume reported by AdLoaded or AdVolumeChange; it stays null until one of them
     * carries a volume.
     */
    private Double volume;

    /**
     * Used while fullscreen. It consumes only move events, so taps and other events reach the
     * WebView and the creative can handle them, while drags do not reach the page.
     */
    View.OnTouchListener fullscreenTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
        }
    };

    /**
     * The given listener becomes the first in the list, which matters because quartile and
     * progress events go only to the listener at index 0.
     */
    public VPAIDPlayer(Context context, MediaFile mediaFile, String mediaUrl, MelsadexVideoPlayerListener listener) {
        super(context);
        this.mediaFile = mediaFile;
        this.mediaUrl = mediaUrl;
        listeners = new CopyOnWriteArrayList<>();
        listeners.add(listener);
        setContentDescription(context.getString(MelsadexRes.getResId(context, "string", "melsadex_playerdescription")));
        // Main-looper handler that every script evaluation and listener callback is posted
        // through.
        handler = new Handler(context.getMainLooper());
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Shrinks one dimension so the measured box matches aspectRatio. For example, 1000×1000 px
     * with aspectRatio 16/9 gives widthRatio 1 and ratioChange of about 1.78, which is over 1, so
     * the height becomes 1000 / 1.78 = 562 and the width stays 1000.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (aspectRatio == 0) {
            return;
        }

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        float widthRatio = (measuredWidth) / (float) (measuredHeight);
        float ratioChange = aspectRatio / widthRatio;

        // Shortcut: No change needed, exit now
        if (Math.abs(ratioChange - 1) <= 0.01f) {
            return;
        }

        if (ratioChange > 1) {
            // View too tall for the ratio, fit the height
            measuredHeight = (int) (measuredWidth / aspectRatio);
        } else {
            // View too wide for the ratio, fit the width
            measuredWidth = (int) (measuredHeight * aspectRatio);
        }
        // Measures again with exact specs so that the adjusted box is recorded as the measured
        // size.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
    }

    /**
     * Detects taps. A down records the position, and a move of more than 10 pixels on either axis
     * cancels the tap. An up is reported to every listener as a video touch when the raw position
     * lies inside videoContainer, or as a background touch otherwise.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Masks off the pointer index bits so that multi-touch actions match the plain action
        // codes.
        switch (motionEvent.getAction() & 0x000000ff) {
            case MotionEvent.ACTION_DOWN:
                this.touchDownX = motionEvent.getX();
                this.touchDownY = motionEvent.getY();
                touchStarted = true;
                // Returning true on down is needed to receive the move and up events that follow.
                return true;

            case MotionEvent.ACTION_MOVE:
                if (touchStarted && ((Math.abs(touchDownX - motionEvent.getX()) > 10) || ((Math.abs(touchDownY - motionEvent.getY()) > 10)))) {
                    touchStarted = false;
                }
                // Moves are not consumed, so the WebView still receives them.
                return false;

            case MotionEvent.ACTION_UP:
                if (touchStarted && !isReleased() && listeners != null) {
                    // Tap inside the video container or on the background around it
                    if (ViewUtils.isInsideView(motionEvent.getRawX(), motionEvent.getRawY(), videoContainer)) {
                        ConsoleLog.d("VPAIDPlayer", "vpaidVideoPlayerDidTouch");
                        for (MelsadexVideoPlayerListener listener : listeners) {
                            listener.onPlayerTouched(false);
                        }
                    } else {
                        ConsoleLog.d("VPAIDPlayer", "vpaidVideoPlayerDidTouchBackground");
                        for (MelsadexVideoPlayerListener listener : listeners) {
                            listener.onPlayerTouched(true);
                        }
                        return true;
                    }
                    return true;
                }
                // An up that ends a drag is left to the WebView.
                return false;
        }

        return false;
    }

    /**
     * Configures the WebView and must run before preLoad, because the client installed here is
     * what turns page completion into onPageLoaded. It resets vpaidReady and hasError, exposes
     * this object to page script as nativeInterface, lets media play without a user gesture,
     * starts with tap detection rather than creative interaction, and allows mixed content.
     */
    @SuppressLint({"SetJavaScriptEnabled","AddJavascriptInterface"})
    @Override
    public void init() {
        ConsoleLog.d("VPAIDPlayer", "init");
        vpaidReady = false;
        hasError = false;
        getSettings().setJavaScriptEnabled(true);
        // Remote debugging of web contents is turned on only in debuggable builds.
        if ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        addJavascriptInterface(this, "nativeInterface");
        enabledVpaidInteraction(false);
        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        this.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, final WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only errors of the main document count; failures of subresources are ignored.
                if (!request.isForMainFrame()) {
                    return;
                }
                ConsoleLog.w("VPAIDPlayer", "onReceivedError");
                // Keeps onPageFinished from loading the creative into a page that failed.
                hasError = true;
                handler.post(new Runnable() {
                    public void run() {
                        if (listeners != null) {
                            for (MelsadexVideoPlayerListener listener : listeners) {
                                listener.onPlayerError(new VPAIDException(error.toString()));
                            }
                        }
                    }
                });

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished also runs after a failed load, hence the check.
                if (!hasError) {
                    onPageLoaded();
                }
            }

            // Blocks every navigation the page attempts and reports it as an AdClickThru, with the
            // target URL and playerHandles "true", so the listener decides how to open it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final WebResourceRequest request) {
                handler.post(new Runnable() {
                    public void run() {
                        if (listeners != null) {
                            for (MelsadexVideoPlayerListener listener : listeners) {
                                listener.onVpaidEvent("AdClickThru", new String[]{request.getUrl().toString(), String.valueOf(true)});
                            }
                        }
                    }
                });
                return true;
            }

            // Older string-based callback with the same behaviour, for platforms that still call
            // this overload.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                handler.post(new Runnable() {
                    public void run() {
                        if (listeners != null) {
                            for (MelsadexVideoPlayerListener listener : listeners) {
                                listener.onVpaidEvent("AdClickThru", new String[]{url, String.valueOf(true)});
                            }
                        }
                    }
                });
                return true;
            }
        });
    }

    /**
     * Places the player full-size and centred in the container's video frame, moving it from any
     * previous parent. It then takes the media file's ratio if none is set and tries to initialise
     * the ad. A null container is logged and ignored, though it is still stored in the field
     * first.
     */
    @Override
    public void attach(Context context, ViewGroup container) {
        ConsoleLog.d("VPAIDPlayer", "attach");
        this.container = container;
        if (container == null) {
            new NullPointerException("Trying to attach a null view, aborting now").printStackTrace();
            return;
        }
        // If no frame with this id exists, the player is not added to any view, but the rest of
        // attach still runs.
        videoContainer = container.findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_VideoContainerFrameLayout"));
        // A view can have only one parent, so the player is detached from its previous one before
        // being added again.
        if (getParent() != null) {
            ((ViewGroup)getParent()).removeView(this);
        }

        if(videoContainer != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            videoContainer.addView(this, params);
        }
        if (videoContainer != null) {
            videoContainer.requestLayout();
        }

        // This runs before the ratio below is taken, so a ratio first read from the media file in
        // this call is not pushed to the container during the call.
        if (mediaRatio != 0) {
            updateVideoRatio();
        }
        if (autoPlay) {
            ConsoleLog.d("VPAIDPlayer", "AutoPlay after attach called");
        }

        // A zero height is skipped, so no ratio comes from a file without dimensions.
        if (mediaRatio == 0 && mediaFile != null && mediaFile.height != 0) {
            mediaRatio = mediaFile.getRatio();
            aspectRatio = mediaFile.getRatio();
        }

        // This may be the call that sends initAd, if the page has already reported vpaidLoaded.
        initAdIfReady();
    }

    /**
     * Only an AdContentView container receives the ratio; other containers are left unchanged.
     */
    public void updateVideoRatio() {
        if (this.container instanceof AdContentView) {
            ((AdContentView)container).setRatio(mediaRatio);
        }
    }

    /**
     * Loads the container page; when loading finishes, control passes through onPageFinished to
     * onPageLoaded. Without a media file nothing is loaded, since onPageLoaded needs its URI.
     */
    @Override
    public void preLoad() {
        if (mediaFile == null) {
            ConsoleLog.w("VPAIDPlayer", "preLoad error: media file null");
            return;
        }
        ConsoleLog.d("VPAIDPlayer", "preLoad");
        loadUrl("https://cdn.melsadex.tv/media/sdk/1.0.3/vpaidcontainer.html");
    }

    /**
     * The first call marks start as requested and tries startAdIfReady after 700 ms; if the ad is
     * not loaded yet, the AdLoaded event starts it later. Once start has been requested and the ad
     * has loaded, later calls resume the ad after 500 ms instead.
     */
    @Override
    public void start() {
        ConsoleLog.d("VPAIDPlayer", "start");
        if (startRequested && adLoaded) {
            // Already started once: resume the VPAID ad
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    evaluateScript("vpaidAd.resumeAd();");
                }
            }, 500);
        } else {
            startRequested = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startAdIfReady();
                }
            }, 700);
        }
    }

    /**
     * Clears playing at once so isPlaying reports false immediately. Because of this, the next
     * AdPlaying event is reported to listeners as a resume.
     */
    @Override
    public void pause() {
        ConsoleLog.d("VPAIDPlayer", "pause");
        evaluateScript("vpaidAd.pauseAd();");
        playing = false;
    }

    /**
     * Replays only after AdVideoComplete or AdStopped has set completed; before that the call is
     * ignored.
     */
    @Override
    public void restart() {
        if (!completed) {
            return;
        }
        ConsoleLog.d("VPAIDPlayer", "restart");
        evaluateScript("replayAd();");
        playing = true;
    }

    @Override
    public void mute() {
        mute(0);
    }

    /**
     * The focus value is only logged. The volume is set to 0 and muted is recorded so that
     * startAdIfReady can apply the state again.
     */
    public void mute(int focus) {
        ConsoleLog.d("VPAIDPlayer", "mute: " + focus);
        evaluateScript("vpaidAd.setAdVolume(0);");
        muted = true;
    }

    /**
     * The focus value is ignored, and the volume is always set to full (1).
     */
    @Override
    public void unMute(int focus) {
        ConsoleLog.d("VPAIDPlayer", "unMute");
        muted = false;
        evaluateScript("vpaidAd.setAdVolume(1);");
    }

    /**
     * Only whether the value is positive matters: 0.3 unmutes at volume 1, while 0 or a negative
     * value mutes.
     */
    @Override
    public void setSoundVolume(float volume) {
        if (volume > 0) {
            unMute(0);
        } else {
            mute();
        }
    }

    /**
     * Derived from muted, so it is always 0 or 1 and never the creative's reported volume.
     */
    public float getSoundVolume() {
        return this.muted ? 0.0f : 1.0f;
    }

    /**
     * Setting listeners to null silences every posted callback, since each one checks for null.
     * The load timeout is cancelled and a blank page unloads the creative. addPlayerListener can
     * create a new list afterwards.
     */
    @Override
    public void release() {
        listeners = null;
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        loadUrl("about:blank");
    }

    @Override
    public boolean isReleased() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean isAutoPlay() {
        return false;
    }

    @Override
    public void setAutoStart(boolean autoStart) {

    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public long getDuration() {
        // Converts seconds to milliseconds; for example, 30 becomes 30000.
        return adDuration * 1000;
    }

    @Override
    public float getRatio() {
        return aspectRatio;
    }

    /**
     * Recreates the list if release cleared it. Duplicates are not checked, so adding the same
     * listener twice delivers each event to it twice.
     */
    @Override
    public void addPlayerListener(MelsadexVideoPlayerListener listener) {
        if (this.listeners == null) {
            this.listeners = new CopyOnWriteArrayList<>();
        }

        this.listeners.add(listener);
    }

    @Override
    public void removePlayerListener(MelsadexVideoPlayerListener listener) {
        if (this.listeners != null) {
            this.listeners.remove(listener);
        }
    }

    /**
     * Fullscreen hands touches to the creative, and coming back restores tap detection.
     */
    @Override
    public void onGoInFullscreen() {
        enabledVpaidInteraction(true);
    }

    @Override
    public void onComeBackFromFullscreen() {
        enabledVpaidInteraction(false);
    }

    @Override
    public Bitmap getCurrentFrame() {
        return null;
    }

    @Override
    public void rewind() {

    }

    /**
     * Calls the page's loadVpaid with the media file URI, which JSONObject.quote turns into a
     * valid quoted JavaScript string. The page answers with vpaidLoaded or loadError, and
     * mediaFile must be non-null here.
     */
    public void onPageLoaded() {
        ConsoleLog.d("VPAIDPlayer", "onPageLoaded");
        evaluateScript("loadVpaid(" + JSONObject.quote(mediaFile.getMediaFileURI().toString()) + ");");
    }

    //region JavascriptInterface

    @JavascriptInterface
    public void vpaidLoaded() {
        // Called from page script on a WebView background thread. It marks the creative as ready
        // and tries to send initAd.
        ConsoleLog.d("VPAIDPlayer", "vpaidLoaded");
        vpaidReady = true;
        initAdIfReady();
    }

    @JavascriptInterface
    public void loadError(final String error) {
        // Reports that the creative failed to load; the message reaches every listener as a
        // VPAIDException on the main thread.
        ConsoleLog.d("VPAIDPlayer", "error: " + error);
        handler.post(new Runnable() {
            public void run() {
                if (listeners != null) {
                    for (MelsadexVideoPlayerListener listener : listeners) {
                        listener.onPlayerError(new VPAIDException(error));
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void handleVpaidEvent(String event) {
        // Receives a JSON string with a "type" and, for some types, a "data" object. Flags are
        // updated on the calling thread and listeners are notified on the main thread. Malformed
        // or typeless JSON returns at once, and unknown types are ignored.
        String type = null;

        // Read the event type
        try {
            JSONObject json = new JSONObject(event);
            type = json.getString("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (type == null) {
            return;
        }

        final String eventType = type;
        switch (type) {
            case "AdVideoComplete":
            case "AdStopped":
                // Completion and stop both set completed, which restart requires, and both notify
                // onPlayerComplete.
                this.completed = true;
                this.handler.post(new Runnable() {
                    public void run() {
                        if (VPAIDPlayer.this.listeners != null) {
                            for (MelsadexVideoPlayerListener listener : VPAIDPlayer.this.listeners) {
                                listener.onPlayerComplete();
                            }
                        }
                    }
                });
                break;
            case "AdStarted":
                this.playing = true;
                this.handler.post(new Runnable() {
                    public void run() {
                        if (VPAIDPlayer.this.listeners != null) {
                            for (MelsadexVideoPlayerListener listener : VPAIDPlayer.this.listeners) {
                                listener.onPlayerStarted();
                            }
                        }
                    }
                });
                break;
            case "AdImpression":
                this.handler.post(new Runnable() {
                    public void run() {
                        if (VPAIDPlayer.this.listeners != null) {
                            for (MelsadexVideoPlayerListener listener : VPAIDPlayer.this.listeners) {
                                listener.onPlayerImpression();
                            }
                        }
                        // After the impression the creative is sent the view's current size, on
                        // the main thread after the listeners have been notified.
                        resizeAd();
                    }
                });
                break;
            case "AdPaused":
                this.handler.post(new Runnable() {
                    public void run() {
                        if (VPAIDPlayer.this.listeners != null) {
                            for (MelsadexVideoPlayerListener listener : VPAIDPlayer.this.listeners) {
                                listener.onPlayerPaused();
                            }
                        }
                    }
                });
                // Clearing playing means a later AdPlaying is reported as a resume.
                this.playing = false;
                break;
            case "AdPlaying":
                // Only a change from not playing counts. The AdPlaying after startAdIfReady, which
                // has already set playing, is not reported, but one after AdPaused or pause()
                // fires onPlayerResumed.
                if (!this.playing) {
                    this.playing = true;
                    this.handler.post(new Runnable() {
                        public void run() {
                            if (VPAIDPlayer.this.listeners != null) {
                                for (MelsadexVideoPlayerListener listener : VPAIDPlayer.this.listeners) {
                                    listener.onPlayerResumed();
                                }
                            }

                        }
                    });
                }
                break;
            case "AdLoaded":
                this.adLoaded = true;
                Double loadedVolume = this.parseAdVolume(event);
                if (loadedVolume != null) {
                    this.volume = loadedVolume;
                }
                // Loading has finished, so the timeout error must not fire.
                if (this.timeoutHandler != null) {
                    this.timeoutHandler.removeCallbacksAndMessages(null);
                }

				this.handler.post(new Runnable() {
                    public void run() {
                        if (VPAIDPlayer.this.listeners != null) {
                            for (MelsadexVideoPlayerListener listener : VPAIDPlayer.this.listeners) {
                                listener.onPlayerLoaded();
                            }
                        }
                        // Starts the ad only if start was already requested; otherwise start does
                        // it later.
                        startAdIfReady();

                    }
                });
                break;
            // These events are passed on by name, with no arguments.
            case "AdUserClose":
            case "AdUserAcceptInvitation":
            case "AdUserMinimize":
            case "AdSkipped":
            case "AdInteraction":
            case "AdSkippableStateChange":
                this.handler.post(new Runnable() {
                    public void run() {
                        if (VPAIDPlayer.this.listeners != null) {
                            for (MelsadexVideoPlayerListener listener : VPAIDPlayer.this.listeners) {
                                listener.onVpaidEvent(eventType, new String[0]);
                            }
                        }
                    }
                });
                break;
            case "AdVolumeChange":
                Double changedVolume = this.parseAdVolume(event);
                if (changedVolume != null) {
                    this.volume = changedVolume;
                }

                // If no volume has ever been reported, muted is left as it is and no event is
                // sent. Otherwise 0 sets muted and 0.5 clears it.
                if (this.volume != null) {
                    if (this.volume <= 0.0D) {
                        this.muted = true;
                    } else {
                        this.muted = false;
                    }

                    this.handler.post(new Runnable() {
                        public void run() {
                            if (VPAIDPlayer.this.listeners != null) {
                                for (MelsadexVideoPlayerListener listener : VPAIDPlayer.this.listeners) {
                                    listener.onVpaidEvent(eventType, new String[0]);
                                }
                            }

                        }
                    });
                }
                break;
            case "AdVideoMetadata":
                try {
                    JSONObject data = new JSONObject(event);
                    data = data.getJSONObject("data");
                    final int width = data.getInt("width");
                    final int height = data.getInt("height");
                    // Dimensions are ignored when both are 10 or less. Otherwise 640×360 gives
                    // aspectRatio 1.78, and requestLayout makes onMeasure apply it. Listeners also
                    // receive the display density, or 1 if it is unavailable, to convert sizes.
                    if (width > 10 || height > 10) {
                        this.aspectRatio = (float)width / (float)height;
						this.handler.post(new Runnable() {
                            public void run() {
                                requestLayout();
                                if (VPAIDPlayer.this.listeners != null) {
                                    for (MelsadexVideoPlayerListener listener : VPAIDPlayer.this.listeners) {
                                        listener.onVideoSizeChanged(width, height, VPAIDPlayer.this.getResources() != null && getResources().getDisplayMetrics() != null ? VPAIDPlayer.this.getResources().getDisplayMetrics().density : 1.0F);
                                    }
                                }

                            }
                        });
                    }
                } catch (JSONException e) {
                    ConsoleLog.e("VPAIDPlayer", "Unable to parse AdVideoMetadata", e);
                }
                break;
            // Quartile events go only to the first listener.
            case "AdVideoFirstQuartile":
                this.handler.post(new Runnable() {
                    public void run() {
                        if (VPAIDPlayer.this.listeners != null && VPAIDPlayer.this.listeners.size() > 0 && VPAIDPlayer.this.listeners.get(0) != null) {
                            VPAIDPlayer.this.listeners.get(0).onFirstQuartile();
                        }

                    }
                });
                break;
            case "AdVideoMidpoint":
                this.handler.post(new Runnable() {
                    public void run() {
                        if (VPAIDPlayer.this.listeners != null && VPAIDPlayer.this.listeners.size() > 0 && VPAIDPlayer.this.listeners.get(0) != null) {
                            VPAIDPlayer.this.listeners.get(0).onMidpoint();
                        }

                    }
                });
                break;
            case "AdVideoThirdQuartile":
                this.handler.post(new Runnable() {
                    public void run() {
                        if (VPAIDPlayer.this.listeners != null && VPAIDPlayer.this.listeners.size() > 0 && VPAIDPlayer.this.listeners.get(0) != null) {
                            VPAIDPlayer.this.listeners.get(0).onThirdQuartile();
                        }

                    }
                });
                break;
            case "AdClickThru":
                // If data or url is missing, url stays empty and playerHandles stays true. If only
                // playerHandles is missing, the url is kept and playerHandles stays true.
                String url = "";
                boolean playerHandles = true;

                try {
                    JSONObject json = new JSONObject(event);
                    JSONObject data = json.getJSONObject("data");
                    url = data.getString("url");
                    playerHandles = data.getBoolean("playerHandles");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                final String finalUrl = url;
                final boolean finalPlayerHandles = playerHandles;
                this.handler.post(new Runnable() {
                    public void run() {
                        if (VPAIDPlayer.this.listeners != null) {
                            for (MelsadexVideoPlayerListener listener : VPAIDPlayer.this.listeners) {
                                listener.onVpaidEvent(eventType, new String[]{finalUrl, String.valueOf(finalPlayerHandles)});
                            }
                        }

                    }
                });
                break;
            case "AdDurationChange":
                Long duration = null;
                Long remainingTime = null;

                try {
                    JSONObject data = (new JSONObject(event)).getJSONObject("data");
                    duration = data.getLong("adDuration");
                    remainingTime = data.getLong("adRemainingTime");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (duration != null) {
                    this.adDuration = duration;
                }

                if (duration != null && remainingTime != null) {
                    // Durations are in seconds; for example, adDuration 30 and adRemainingTime 12
                    // give 18000 ms. Progress is posted only when it differs from the previous
                    // value, and only to the first listener. The runnable reads lastProgressMs
                    // when it runs, so a newer value may be the one sent.
                    long progressMs = (duration - remainingTime) * 1000L;
                    if (progressMs != this.lastProgressMs) {
                        this.lastProgressMs = (duration - remainingTime) * 1000L;
                        this.handler.post(new Runnable() {
                            public void run() {
                                if (VPAIDPlayer.this.listeners != null && VPAIDPlayer.this.listeners.size() >= 1 && VPAIDPlayer.this.listeners.get(0) != null) {
                                    VPAIDPlayer.this.listeners.get(0).onPlayerProgress(VPAIDPlayer.this.lastProgressMs);
                                }

                            }
                        });
                    }
                }
                break;
            case "AdError":
                // A missing data object or message leaves the message empty, but the error still
                // reaches every listener.
                String message = "";

                try {
                    JSONObject data = (new JSONObject(event)).getJSONObject("data");
                    message = data.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (message == null) {
                    message = "";
                }

                ConsoleLog.e("VPAIDPlayer", "VPAID Error " + message);
                final String finalErrorText = message;
                this.handler.post(new Runnable() {
                    public void run() {
                        requestLayout();
                        if (VPAIDPlayer.this.listeners != null) {
                            for (MelsadexVideoPlayerListener listener : VPAIDPlayer.this.listeners) {
                                listener.onPlayerError(new VPAIDException(finalErrorText));
                            }
                        }

                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Returns data.adVolume, or null when the event has no data object or no volume; callers keep
     * the previous volume when it is null.
     */
    private Double parseAdVolume(String event) {
        Double adVolume = null;
        try {
            JSONObject data = (new JSONObject(event)).getJSONObject("data");
            adVolume = data.getDouble("adVolume");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return  adVolume;
    }
    //endregion

    // region internal
    protected void initAdIfReady() {
        // Reached from attach and from vpaidLoaded. It acts once vpaidReady is set and initAd has
        // not been sent, so whichever of the two comes second triggers it.
        if (vpaidReady && !initRequested) {
            if (mediaUrl == null) {
                // A null URL is sent as an empty string.
                mediaUrl = "";
            }
            initRequested = true;
            // Starts an 8000 ms timeout that reports "Timeout before AdLoaded" to the listeners
            // unless AdLoaded or release cancels it first.
            timeoutHandler = new Handler(getContext().getMainLooper());
            timeoutHandler.postDelayed(new TimeoutRunnable(listeners), 8000);
            evaluateScript("initAd(" + JSONObject.quote(mediaUrl) + ");");
        }
    }

    protected void startAdIfReady() {
        // Requires that start was requested, the ad has loaded and it is not already playing. It
        // is called from start and from AdLoaded, so whichever of those happens last starts the
        // ad.
        if (startRequested && adLoaded && !playing) {
            evaluateScript("vpaidAd.startAd();");
            // Applies the stored mute state again after startAd, so with the default muted value
            // the ad starts silent.
            if (muted) {
                mute(0);
            } else {
                unMute(1);
            }
            // Set here, before AdStarted arrives, which prevents a second startAd.
            playing = true;
        }
    }

    protected void resizeAd() {
        // Sends the view size in density-independent pixels: 1080×608 px at density 3 becomes
        // 360×202.67. This happens only after start was requested and the ad has loaded.
        if (startRequested && adLoaded) {
            if (getResources() != null && getResources().getDisplayMetrics() != null) {
                float width = (float)this.getWidth() / getResources().getDisplayMetrics().density;
                float height = (float)this.getHeight() / getResources().getDisplayMetrics().density;
                evaluateScript("vpaidAd.resizeAd(" + width + ", " + height + ", \"\");");
            }
        }
    }

    protected void evaluateScript(final String script) {
        // evaluateJavascript must run on the UI thread, while the JavaScript interface methods run
        // on a background thread. So every script is posted to the main-looper handler, and
        // results are discarded.
        this.handler.post(new Runnable() {
            public void run() {
            VPAIDPlayer.this.evaluateJavascript(script, null);
        }
        });
    }

    public void enabledVpaidInteraction(boolean enabled) {
        // false sends touches through onTouch for tap detection; true installs
        // fullscreenTouchListener so the creative receives taps.
        setOnTouchListener(enabled ? fullscreenTouchListener : this);
    }
    // endregion

    private class TimeoutRunnable implements Runnable {

        /**
         * Holds the listener list weakly so that a pending timeout does not keep it alive. It
         * reports to the list captured in initAdIfReady, not to a list that addPlayerListener
         * creates after release.
         */
        private final WeakReference<CopyOnWriteArrayList<MelsadexVideoPlayerListener>> listenersRef;

        public TimeoutRunnable(CopyOnWriteArrayList<MelsadexVideoPlayerListener> listeners) {
            this.listenersRef = new WeakReference<>(listeners);
        }

        @Override
        public void run() {
            CopyOnWriteArrayList<MelsadexVideoPlayerListener> listeners = listenersRef.get();
            // If the list has already been collected, the timeout does nothing.
            if (listeners != null) {
                for (MelsadexVideoPlayerListener listener : listeners) {
                    listener.onPlayerError(new VPAIDException("Timeout before AdLoaded"));
                }
            }
        }
    }
}
