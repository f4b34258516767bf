/*
 * Attaches an expandable ad view to a host ScrollView, NestedScrollView or WebView found from the
 * view given to the constructor, then drives expand and collapse animations and visibility
 * tracking for the ad content. The constructor resolves the host type and builds the matching
 * AnimatedAdContentView. setViewListener runs once the view is attached, or when content is set on
 * an attached view, and installs touch, layout and app visibility listeners and reports slot
 * availability. Layout, surface and video events all lead to checkSlotVisibility, which reports
 * the slot as reached once and updates the content's fullscreen state. resetAdContainer releases
 * the content but keeps the views, while clean tears everything down.
 */
package tv.melsadex.sdk.adContainer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.adContainer.activity.FullscreenActivity;
import tv.melsadex.sdk.adContent.AdContent;
import tv.melsadex.sdk.adContent.display.DisplayAdContent;
import tv.melsadex.sdk.adContent.video.ui.views.VideoViewInterface;
import tv.melsadex.sdk.adContent.views.AnimatedAdContentView;
import tv.melsadex.sdk.adContent.views.NestedScrollViewAdContentView;
import tv.melsadex.sdk.adContent.views.ScrollViewAdContentView;
import tv.melsadex.sdk.adContent.views.WebViewAdContentView;
import tv.melsadex.sdk.publisher.MelsadexConfiguration;
import tv.melsadex.sdk.util.ApplicationVisibility;
import tv.melsadex.sdk.util.VisibilityChecker;
import tv.melsadex.utils.MelsadexError;

public abstract class ExpandableAdContainer extends FullAdContainer implements VideoViewInterface.VideoViewCallback {

    private static String TAG = "ExpandableAdContainer";

    /**
     * WebView found in the view hierarchy
     */
    private WebView webView;

    /**
     * The ScrollView found in the view hierarchy, where the touch listener is attached
     */
    protected ScrollView scrollView;

    /**
     * @see WebViewAdContentView
     */
    protected AnimatedAdContentView adContentView;

    /**
     * Notifier to handle inApp application visibility
     */
    protected ApplicationVisibility applicationVisibility;
    public ViewGroup mediaGroup;
    protected WebViewClient webViewClient;
    /**
     * Parent of the media container
     */
    protected View mediaParentView;
    /**
     * expanded becomes true only when the expand animation ends; while animating is set, layout
     * and view state updates return early.
     */
    protected boolean expanded, animating;
    /**
     * The type of the container where Melsadex inApp is shown
     */
    protected AdContainerType containerType;
    protected Bundle savedState;
    protected boolean viewReady;
    protected boolean viewAttached;
    protected NestedScrollView nestedScrollView;
    protected int[] screenLocation = new int[2]; //Result of a getLocationOnScreen, contains the coordinates of the view on the screen

    // Use to detect visible portion
    protected Rect visibleRect = new Rect();
    /**
     * Created in the constructor, registered on the ad view's tree observer in setViewListener and
     * removed in removeViewListener; it forwards every global layout pass to onLayoutChanged.
     */
    protected ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Keeps setViewListener and removeViewListener paired, so listeners are added and removed at
     * most once per attach cycle.
     */
    private boolean viewListenerAdded;
    public ViewGroup overlayGroup;


    public ExpandableAdContainer(Context context,
                                 AdContainerCallbacks callbacks,
                                 ViewGroup viewGroup,
                                 MelsadexConfiguration configuration,
                                 WebViewClient webViewClient,
                                 ViewGroup mediaGroup,
                                 ViewGroup overlayGroup) {

        super(context, callbacks, configuration);

        // The context must be non-null here; clean later nulls both window fields through the base
        // class.
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        this.mediaGroup = mediaGroup;
        this.overlayGroup = overlayGroup;


        expanded = false;
        animating = false;

        this.webViewClient = webViewClient;

        // Must run before setCollapsed, because it is what creates adContentView.
        setupAdContentView(viewGroup, configuration, mediaGroup, overlayGroup);

        adContentView.setCollapsed();

        // Only created here; it starts receiving layout passes once setViewListener registers it.
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onLayoutChanged();
            }
        };
    }

    /**
     * A ScrollView passed in directly is used as is. Any other FrameLayout is not resolved here,
     * so the parent chain is searched. A view that is not a FrameLayout must itself resolve, or
     * setup throws.
     */
    protected void setupAdContentView(ViewGroup viewGroup, MelsadexConfiguration configuration, ViewGroup mediaGroup, ViewGroup overlayGroup) {
        // Example: a ScrollView passed in sets handled at once, while a plain FrameLayout leaves
        // it false, so its ancestors are searched below.
        boolean handled = false;
        //Check the given viewGroup type

        if (viewGroup instanceof FrameLayout) {
            if (viewGroup instanceof ScrollView) {
                if (resolveContainerType(viewGroup)) {
                    handled = true;
                }
            }
        } else {
            // A WebView is not a FrameLayout, so it resolves on this branch.
            if (resolveContainerType(viewGroup)) {
                handled = true;
            } else {
                throw new RuntimeException("The view given to Melsadex SDK is not compatible with the container type. Unable to find a ScrollView");
            }
        }

        if (!handled) {
            //Go up in the layout hierarchy until we find something we want to use as a parent view
            ViewParent currentViewParent = viewGroup.getParent();
            // Walks up the parents, starting with the direct parent, until one resolves or the
            // root is reached. containerType stays null if nothing matches, so the switch below
            // would throw.
            while (currentViewParent != null) {
                // A match also stores that ancestor in scrollView, webView or nestedScrollView,
                // which the attach calls below rely on.
                if (resolveContainerType(currentViewParent)) {
                    break;
                }

                currentViewParent = currentViewParent.getParent();
            }
        }


        // Each case builds the view for its host, caps its height with configuration.maxHeight and
        // sets up its hierarchy; the scroll hosts mark slotReady at once, while a WebView host
        // waits for onAdPause.
        switch (containerType) {
            case WebView:
                try {
                    adContentView = new WebViewAdContentView(context);
                    ((WebViewAdContentView) adContentView).attachToWebView(webView, configuration, webViewClient, mediaGroup, overlayGroup);
                    adContentView.setMaxHeight(configuration.maxHeight);
                    adContentView.setViewHierarchy();
                } catch (ClassCastException e) {
                    ConsoleLog.e(TAG, "Unable to get WebView from the viewGroup given", e);
                }

                break;
            case ScrollView:
                try {
                    adContentView = new ScrollViewAdContentView(context);
                    ((ScrollViewAdContentView) adContentView).attachToScrollView(viewGroup, scrollView);
                    adContentView.setMaxHeight(configuration.maxHeight);
                    adContentView.setViewHierarchy();
                    slotReady = true;
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }

                break;
            case NestedScrollView:
                try {
                    adContentView = new NestedScrollViewAdContentView((context));
                    ((NestedScrollViewAdContentView) adContentView).attachToScrollView(viewGroup, nestedScrollView);
                    adContentView.setMaxHeight(configuration.maxHeight);
                    adContentView.setViewHierarchy();
                    slotReady = true;
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }

                break;
            default:
                // The exception is only printed, so adContentView stays null for this case.
                new ClassCastException("The view given to Melsadex SDK is not compatible with the container type").printStackTrace();
        }

        if (adContentView != null) {
            // The visibility checks read this parent's height to choose between whole-view and
            // content-only percentages.
            mediaParentView = (View) adContentView.getMediaContainer().getParent();
        }
    }

    protected boolean resolveContainerType(ViewParent viewParent) {
        if (viewParent instanceof ScrollView) {
            containerType = AdContainerType.ScrollView;
            this.scrollView = (ScrollView) viewParent;
            return true;
        } else if (viewParent instanceof WebView) {
            containerType = AdContainerType.WebView;
            webView = (WebView) viewParent;
            return true;
        } else if (viewParent instanceof NestedScrollView) {
            containerType = AdContainerType.NestedScrollView;
            nestedScrollView = (NestedScrollView) viewParent;
            return true;
        }

        return false;
    }

    @Override
    public String getContainerTypeName() {
        return containerType.toString();
    }

    @Override
    public void setViewListener() {
        // Repeat calls from onViewAttached and setAdContent therefore do not register listeners
        // twice.
        if (viewListenerAdded) return;

        // Example: a ScrollView host reports 0 and then 1 within this call, while a WebView host
        // before onAdPause reports only 0 and gets its 1 later.
        callbacks.onSlotAvailability(0);

        ConsoleLog.d(TAG, "setViewListener #" + adContentId);

        switch (containerType) {
            case WebView:
                adContentView.setTouchListener(webView, this);
                // Only the WebView host gets a layout listener and starts tracking here.
                adContentView.setLayoutListener(this, false);
                ((WebViewAdContentView) adContentView).startTracking();
                break;
            case ScrollView:
                adContentView.setTouchListener(scrollView, this);
                break;
            case NestedScrollView:
                adContentView.setTouchListener(nestedScrollView, this);
                break;
            default:
                ConsoleLog.e(TAG, "Unable to listen for view event! Error : not managed AdContainerType");
        }

        // A new ApplicationVisibility is built each time this runs past the guard; becoming
        // visible rechecks the slot, and being hidden calls onStart on the current content.
        if (configuration.screenLockingReceiver) {
            applicationVisibility = new ApplicationVisibility(context, new ApplicationVisibility.VisibilityListener() {
                @Override
                public void onVisible() {
                    checkSlotVisibility();
                }

                @Override
                public void onHidden() {
                    if (getAdContent() != null) {
                        getAdContent().onStart();
                    }
                }
            });
        }

        ViewTreeObserver viewTreeObserver = adContentView.getViewTreeObserver();
        // If the observer is no longer alive, no layout listener is added, yet the flag below is
        // still set.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener);
        }
        viewListenerAdded = true;


        if (slotReady) {
            callbacks.onSlotAvailability(1);
        }
    }

    protected void removeViewListener() {
        // Only undoes a previous setViewListener.
        if (!viewListenerAdded) return;

        ConsoleLog.d(TAG, "removeViewListener");
        // Every known host type removes its touch listener the same way.
        switch (containerType) {
            case WebView:
                adContentView.removeTouchListener();
                break;
            case ScrollView:
                adContentView.removeTouchListener();
                break;
            case NestedScrollView:
                adContentView.removeTouchListener();
                break;
            default:
                ConsoleLog.d(TAG, "Did you forget to remove the AdContainerType (" + containerType + ") view touch listener?");
        }

        if (applicationVisibility != null) {
            applicationVisibility.unregister();
        }

        adContentView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        viewListenerAdded = false;
    }

    @Override
    public void setAdContent(AdContent mAdContent) {
        ConsoleLog.d(TAG, "setAdContent");
        // The base class registers the content and starts it if resumed; the view is configured
        // from the content's data only after that.
        super.setAdContent(mAdContent);
        if (getAdContent() != null) {
            // On a WebView host whose view is not ready yet, clicks stay off until onAdPause turns
            // them on with slotReady.
            if (containerType == AdContainerType.WebView && !adContentView.isReady()) {
                getAdContent().setClickable(false);
            }
            adContentView.configure(getAdContent().getAdContentData());
            adContentView.setRatio(getAdContent().getAdContentData().getMediaFile());
        }
        // Content that arrives after the view was attached installs listeners now; otherwise
        // onViewAttached does it later.
        if (viewAttached) {
            setViewListener();
        }
    }

    @Override
    public void setAdContentView() {

        // A null view means setup did not resolve a usable host type.
        if (adContentView == null) {
            return;
        }

        ConsoleLog.d(TAG, "setAdContentView");

        if (!adContentView.isAttached()) {
            ConsoleLog.w(TAG, "View is not attached");
        }

        // Closable content is never attached to the view here.
        if (getAdContent() != null && !getAdContent().isClosable()) {
            getAdContent().attachView(adContentView);
        }
        // Size and expand state are applied before the visibility check, so the check measures the
        // final layout.
        updateViewState();
        checkSlotVisibility();

        if (expanded) {
            adContentView.setControlVisibility(View.VISIBLE);
        }
    }

    protected void updateViewState() {
        // The animation owns the view size while it runs; the expand end handler calls this again.
        if (animating) {
            return;
        }

        // A forced collapse wins over the expanded flag.
        if (adContentView.forcedCollapse) {
            adContentView.setCollapsed();
            return;
        }

        if (expanded) {
            adContentView.updateSize(null);
            adContentView.setExpanded();
        } else {
            adContentView.updateSize(null);
            adContentView.setCollapsed();
        }
    }

    @Override
    public void showAdContainer() {

        // Already expanded or forced-collapsed views start no animation, so repeated calls are
        // harmless.
        if (!expanded && !adContentView.forcedCollapse) {
            ConsoleLog.d(TAG, "showAdContainer");

            adContentView.expand(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (getAdContent() != null) {
                        getAdContent().notifyWillExpand();
                    }
                    // Unlike hideAdContainer, the flag is set only when the animation actually
                    // starts.
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    expanded = true;
                    animating = false;

                    // clean may null the view while the animation runs, so the end handler stops
                    // here in that case.
                    if (adContentView == null) {
                        return;
                    }

                    updateViewState();
                    checkSlotVisibility();
                    adContentView.setControlVisibility(View.VISIBLE);

                    // Only the WebView view keeps its own animating flag, which must be cleared
                    // here.
                    switch (containerType) {
                        case WebView:
                            ((WebViewAdContentView) adContentView).setAnimating(false);
                            break;
                    }

                    if (getAdContent() != null) {
                        getAdContent().notifyDidExpand();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }


    @Override
    public void hideAdContainer() {

        // A forced-collapsed view is not animated, but the content still gets the collapse notice
        // and completion.
        if (adContentView.forcedCollapse) {
            if (getAdContent() != null) {
                getAdContent().notifyWillCollapse();
            }
            if (getAdContent() != null) {
                getAdContent().onVideoComplete();
            }
            return;
        }

        // Set before the collapse starts, so layout and visibility checks pause at once.
        animating = true;

        adContentView.collapse(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (getAdContent() != null) {
                    getAdContent().notifyWillCollapse();
                }
                // App visibility listening stops as soon as the collapse starts.
                if (applicationVisibility != null) {
                    applicationVisibility.unregister();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                expanded = false;
                animating = false;

                if (getAdContent() != null) {
                    getAdContent().onVideoComplete();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    @Override
    public void resetAdContainer() {
        if (adContentId != null) {
            ConsoleLog.d(TAG, "#" + Integer.toString(adContentId) + " resetAdContainer");
        }

        // Listeners go first, so layout callbacks do not fire while the views are being reset.
        removeViewListener();

        adContentView.resetViews(false);
        adContentView.setCollapsed();

        if (getAdContent() != null) {
            getAdContent().stopCountdown();
            // Unregisters the content and nulls it; adContentId keeps its old value.
            removeAdContent();
        }

        // Only a WebView host has to earn slotReady again through onAdPause; scroll hosts got it
        // at setup and keep it.
        if (containerType == AdContainerType.WebView) {
            slotReady = false;
        }

        slotReached = false; //Allow the slot reached callback to be sent again
        expanded = false;
        animating = false;

        if (applicationVisibility != null) {
            applicationVisibility.unregister();
        }
    }

    /**
     * Releases the views and the ad content held by the container
     */
    @Override
    public void clean() {
        // The base class nulls context, configuration and callbacks first, so nothing below may
        // use them.
        super.clean();
        if (adContentId != null) {
            ConsoleLog.d(TAG, "#" + Integer.toString(adContentId) + " cleanAdContainer");
        } else {
            ConsoleLog.d(TAG, "# cleanAdContainer null adContentId");
        }
        removeViewListener();

        // From here on adContentView is null, so methods that use it without a check, such as
        // showAdContainer, hideAdContainer and resetAdContainer, must not be called after clean.
        adContentView.cleanView();
        adContentView = null;
        mediaParentView = null;
        globalLayoutListener = null;

        slotReached = false;
        slotReady = false;
        expanded = false;
        animating = false;

        scrollView = null;
        webView = null;

        if (applicationVisibility != null) {
            applicationVisibility.unregister();
        }

        // The content is paused and unregistered last.
        if (getAdContent() != null) {
            getAdContent().onPause();
            removeAdContent();
        }
    }

    /**
     * Called on global layout changes
     */
    public void onLayoutChanged() {
        // Layout passes can still arrive after clean has nulled the view.
        if (adContentView == null) {
            return;
        }

        // The view recomputes its layout when it is forced collapsed, expanded, or has no valid
        // size yet.
        if (adContentView.forcedCollapse || expanded || !adContentView.isSizeValid()) {
            adContentView.onLayoutChange();
        }

        // Example: a collapsed view with a valid size stops here; with an invalid size and content
        // present, it falls through to setCollapsed below.
        if (!expanded && adContentView.isSizeValid()) {
            return;
        }

        //If forcedCollapse, we are sure to not be expanded
        if (adContentView.forcedCollapse) {
            adContentView.setCollapsed();
            return;
        }

        //Wait the end of the anim
        if (animating) {
            return;
        }

        if (getAdContent() != null) {
            if (expanded) {
                adContentView.setExpanded();
                checkSlotVisibility();
            } else {
                adContentView.setCollapsed();
            }
        }
    }

    @Override
    public void openFullscreen() {
        Intent fullscreenIntent = new Intent(context, FullscreenActivity.class);
        // The registry id is sent instead of the content object; FLAG_ACTIVITY_NEW_TASK is
        // required by Android when an activity is started from a non-Activity context.
        fullscreenIntent.putExtra(FullscreenActivity.EXTRA_FULLSCREEN_TYPE, 3);
        fullscreenIntent.putExtra("adcontent_id", adContentId);
        fullscreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(fullscreenIntent);
    }

    @Override
    public void onSurfaceAvailabilityChanged(boolean surfaceAvailable) {
        ConsoleLog.d(TAG, "onPlayerChange surfaceAvailable: " + surfaceAvailable);
        if (!surfaceAvailable) {
            // A lost surface clears the flag without calling setFullscreen, so the next visibility
            // check compares against false.
            visible = false;
        } else {
            checkSlotVisibility();
        }
    }

    protected boolean isContainerVisible() {
        int ratio;
        // Example: when expanded and the media parent is taller than 1 pixel, the whole view's
        // visible percent counts; otherwise the content's percent does, and anything above 1
        // counts as visible.
        if (expanded && mediaParentView.getHeight() > 1) {
            ratio = VisibilityChecker.getViewVisiblePercent(adContentView);
        } else {
            ratio = VisibilityChecker.getContentVisiblePercent(adContentView);
        }

        return ratio > 1;
    }

    public boolean checkVisibility() {
        return computeVisibility(0, false);
    }

    /**
     * The slotReached parameter shadows the field: true asks whether the slot is seen enough to
     * report, using a threshold of 50 when no content is set; false asks whether the content
     * passes its own threshold.
     */
    public boolean computeVisibility(int ident, boolean slotReached) {
        //No view to check
        if (adContentView == null) {
            return false;
        }

        if (adContentView.forcedCollapse) {
            return false;
        }

        if (slotReached) {
            if (containerHeight == 0 && getAdContent() == null) {
                // Example: a width of 1080 gives 1080 / 1.7777778 = 607.5, cast to 607, the height
                // of a 16:9 area.
                containerHeight = (int) ((float) adContentView.getWidth() / 1.7777778F);
            } else if (getAdContent() != null && getAdContent().getAdContentData().getMediaFile() != null) {
                containerHeight = adContentView.getOptimalHeight();
            }

            int threshold = 50;
            if (getAdContent() == null) {

                //Default threshold without AdContent
            } else {
                // The slot check always resets the content's state to 0 before reading its
                // threshold.
                getAdContent().setAdState(0);
                threshold = getAdContent().getAdContentData().getContentValues().getThreshold();
            }

            // Example: with threshold 50, a content visible percent of 60 returns true and 40
            // returns false.
            return VisibilityChecker.getContentVisiblePercent(adContentView) >= threshold;

        } else if (getAdContent() != null && adContentView.getMediaContainer() != null && !animating) {
            // Until the WebView layout is ready, the content counts as not visible.
            if (adContentView instanceof WebViewAdContentView && !((WebViewAdContentView) adContentView).isLayoutReady()) {
                return false;
            }
            int ratio;
            if (expanded && mediaParentView.getHeight() > 1) {
                ratio = VisibilityChecker.getViewVisiblePercent(adContentView);
                // Only the expanded branch passes the measured ratio to the content as its state.
                getAdContent().setAdState(ratio);
            } else {
                ratio = VisibilityChecker.getContentVisiblePercent(adContentView);
                getAdContent().setAdState(0);
            }

            if (ratio >= getAdContent().getAdContentData().getContentValues().getThreshold()) {
                return true;
            }
        }

        return false;
    }

    /*
    Updates the slot and video visibility
     */
    protected void checkSlotVisibility() {

        if (adContentView == null) {
            return;
        }

        // Only display content tracks the scroll position, and only while its container is
        // visible.
        if (getAdContent() != null && getAdContent() instanceof DisplayAdContent) {
            if (isContainerVisible()) {
                updateScrollPosition();
            }
        }

        //Check display slot visibility
        if (computeVisibility(0, true) && !slotReached) {
            slotReached = true;
            callbacks.onSlotReached();
        }

        //Check video visibility
        if (getAdContent() != null && !animating && !getAdContent().isClosable()) {
            updateVisibility(checkVisibility(), false);
        }
    }

    @Override
    public void onAdClick() {
        ConsoleLog.i(TAG, "onClick");

    }

    @Override
    public void onSurfaceReady() {
        checkSlotVisibility();
    }

    @Override
    public void onVideoReady() {
        if (containerType == AdContainerType.WebView) {
            //Check visibility again after a short delay
            Handler handler = new Handler();
            // The Handler is bound to the calling thread's looper, so the recheck runs there 50 ms
            // later.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkSlotVisibility();
                }
            }, 50);
        }
    }

    @Override
    public void onAdStart() {
        if (containerType == AdContainerType.WebView) {
            // Only a WebView host re-applies its view state when the ad starts.
            updateViewState();
        }
    }


    @Override
    public void onAdEnd() {
    }

    @Override
    public void onError(MelsadexError error) {
        // NoSlotAvailable is reported as -1 even without content; any other error is forwarded
        // only while content is set.
        if (error.equals(MelsadexError.NoSlotAvailable)) {
            callbacks.onSlotAvailability(-1);
        } else if (getAdContent() != null) {
            callbacks.onContainerError(error);
        }
    }

    @Override
    public void onViewAttached(View v) {
        viewAttached = true;
        setViewListener();
    }

    @Override
    public void onStateSaved(Bundle state) {
        // Saving state is treated as a detach, so listeners are removed and onViewAttached must
        // run again before they return.
        viewAttached = false;
        savedState = state;
        removeViewListener();
        if (getAdContent() != null) {
            getAdContent().onStart();
        }

        if (getAdContent() != null && !getAdContent().isClosable() && !animating) {
            // Persistent views keep the content and only stop app visibility listening; otherwise
            // the content is completed and the whole container is reset.
            if (configuration.persistentView) {
                ConsoleLog.d(TAG, "persisentDetached");

                animating = false;

                if (applicationVisibility != null) {
                    applicationVisibility.unregister();
                }
            } else {
                getAdContent().onVideoComplete();
                resetAdContainer();
            }
        } else {
            if (applicationVisibility != null) {
                applicationVisibility.unregister();
            }
        }
    }

    @Override
    public void onAdPause() {
        ConsoleLog.d(TAG, "viewReady");
        viewReady = true;
        // Example: on a WebView host, the first call finds slotReady false, so it only sets it and
        // reports 1; clicks are turned on and the view attached on a later call with content set.
        if (getAdContent() != null && slotReady) {
            getAdContent().setClickable(true);

            switch (containerType) {
                case WebView:
                    if (getAdContent().getView() == null) {
                        //No view attached to the AdContent yet
                        ConsoleLog.d(TAG, "viewReady setAdContentView");
                        setAdContentView();
                    }
                    break;
            }

        } else if (containerType == AdContainerType.WebView && !slotReady) {
            //A WebView container always has a slot available
            slotReady = true;
            callbacks.onSlotAvailability(1);
        }
    }

    protected void updateScrollPosition() {
        if (scrollView != null) {
            scrollView.getLocationOnScreen(screenLocation);
        }

        if (webView != null) {
            // For a WebView with WRAP_CONTENT height, the top of its visible rect is used as the y
            // coordinate instead of its screen location.
            if (webView.getLayoutParams().height != FrameLayout.LayoutParams.WRAP_CONTENT) {
                webView.getLocationOnScreen(screenLocation);
            } else {
                webView.getGlobalVisibleRect(visibleRect);
                screenLocation[1] = visibleRect.top;
            }
        }

        // Only parallax media files receive the vertical screen position.
        if (adContentView != null && getAdContent() != null && getAdContent().getAdContentData().getMediaFile().type.equals("parallax")) {
            adContentView.scrollVisibleOccurred(screenLocation[1]);
        }
    }

}
