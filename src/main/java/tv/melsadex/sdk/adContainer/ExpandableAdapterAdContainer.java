/*
 * Hosts an ad inside a ListView or RecyclerView by installing a wrapping adapter that reserves a
 * row at the configured position, then drives that row's view through four states: open, opening,
 * close and closing. The adapter reports the row's view through onViewAttached and onStateSaved,
 * which bind and drop adContentView. showAdContainer and closeAdContainer animate expand and
 * collapse and settle through onOpen and onClosed. A global layout listener, added by
 * setViewListener and removed by removeViewListener, feeds onLayoutChanged, which rechecks
 * orientation collapse, size and visibility. Visibility checks compute a visible percent, hand it
 * to the ad content and compare it with the content's threshold.
 */
package tv.melsadex.sdk.adContainer;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import tv.melsadex.adserver.adData.MediaFile;
import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.adContainer.activity.FullscreenActivity;
import tv.melsadex.sdk.adContainer.adapter.BaseRecyclerViewAdapter;
import tv.melsadex.sdk.adContainer.adapter.DecoratedRecyclerViewAdapter;
import tv.melsadex.sdk.adContainer.adapter.MelsadexAdapter;
import tv.melsadex.sdk.adContainer.adapter.MelsadexListViewAdapter;
import tv.melsadex.sdk.adContainer.adapter.MelsadexSpanSizeLookup;
import tv.melsadex.sdk.adContent.AdContent;
import tv.melsadex.sdk.adContent.display.DisplayAdContent;
import tv.melsadex.sdk.adContent.util.CountdownListener;
import tv.melsadex.sdk.adContent.video.VideoAdContent;
import tv.melsadex.sdk.adContent.video.ui.views.VideoViewInterface;
import tv.melsadex.sdk.adContent.views.AdapterAdContentView;
import tv.melsadex.sdk.adContent.views.componentView.CloseButtonView;
import tv.melsadex.sdk.adContent.views.componentView.DetachedCountdownView;
import tv.melsadex.sdk.publisher.MelsadexConfiguration;
import tv.melsadex.sdk.publisher.MelsadexRecyclerViewAdapter;
import tv.melsadex.sdk.util.ApplicationVisibility;
import tv.melsadex.sdk.util.VisibilityChecker;
import tv.melsadex.utils.MelsadexError;
import tv.melsadex.utils.MelsadexRes;

/**
 * One object receives attach-state, ad-moved, countdown and video-view callbacks, so events from
 * the list, the adapter, the countdown and the player all reach the same state fields.
 */
@SuppressWarnings("WeakerAccess")
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class ExpandableAdapterAdContainer extends FullAdContainer implements View.OnAttachStateChangeListener,
    AdMovedListener,
    CountdownListener,
    VideoViewInterface.VideoViewCallback {

    private static final String TAG = "ExpandableAdapterAdContainer";

    /**
     * Only STATE_OPEN and STATE_CLOSE are resting states; the other two last while an expand or
     * collapse animation runs, and sizing and visibility checks skip work while in them.
     */
    private static final int STATE_OPEN = 0;
    private static final int STATE_OPENING = 1;
    private static final int STATE_CLOSE = 2;
    private static final int STATE_CLOSING = 3;

    /**
     * Always a ListView or a RecyclerView, since the constructor rejects anything else; set to
     * null by cleanAdContainer.
     */
    protected ViewGroup adapterView;
    /**
     * Adapter installed by setupAdapter; it reserves the ad row and reports the row's view back to
     * this container.
     */
    protected MelsadexAdapter melsadexAdapter;

    /**
     * View of the ad row currently bound; null whenever the row has left the screen (cleared in
     * onStateSaved) or the container is cleaned, so most methods test it first.
     */
    protected AdapterAdContentView adContentView;
    /**
     * Parent of the media container, captured on attach; its height decides which visibility
     * measure checkAdVisibility uses.
     */
    protected View mediaParentView;

    /**
     * Reused buffer for getLocationOnScreen: x at index 0, y at index 1.
     */
    protected int[] location = new int[2];
    /**
     * Kept as a field so the same instance can later be removed from the view tree observer.
     */
    protected ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public int containerState = STATE_CLOSE;

    /**
     * Row index of the ad from the configuration; also compared with the item count in
     * updateSlotState.
     */
    protected int adPosition;
    /**
     * True between onViewAttached and onStateSaved.
     */
    public boolean viewAttached = false;

    /**
     * Guards setViewListener so the touch and layout listeners are registered only once until
     * removeViewListener clears it.
     */
    private boolean viewListenerSet;

    /**
     * Measurements kept in onStateSaved when the row leaves the screen, unless it was
     * force-collapsed.
     */
    protected int savedHeight;
    protected int savedVideoContainerHeight;
    protected int savedWidth;
    /**
     * Created lazily in updateView when screen locking is configured; unregistered and nulled on
     * reset, clean and removeViewListener.
     */
    protected ApplicationVisibility applicationVisibility;

    /**
     * True when the device is landscape and the media is taller than wide by the 0.95 ratio test;
     * while set, the row stays collapsed and showAdContainer does nothing.
     */
    protected boolean landscapeCollapse;
    /**
     * Starts at 0, which differs from the portrait and landscape values, so the first layout pass
     * always runs checkOrientationCollapse.
     */
    private int lastOrientation;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public ExpandableAdapterAdContainer(final Context context,
        AdContainerCallbacks container,
        final ViewGroup adapterView,
        MelsadexConfiguration configuration) {
        super(context, container, configuration);
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

        // Only these two view types can host the ad row; any other container fails fast with
        // ClassCastException.
        if (adapterView instanceof ListView || adapterView instanceof RecyclerView) {
            this.adapterView = adapterView;
            this.adPosition = configuration.adPosition;
            // setupAdapter reads adapterView and adPosition, so both fields must be assigned
            // first.
            setupAdapter(adPosition);

            // Detaching the list later triggers onViewDetachedFromWindow, which releases the
            // content and cleans the container.
            this.adapterView.addOnAttachStateChangeListener(this);
        } else {
            throw new ClassCastException("The view given to Melsadex SDK is not an compatible view for this format");
        }

        // Routes layout passes of the ad view's tree to onLayoutChanged once setViewListener
        // registers it.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onLayoutChanged();
            }
        };
    }

    @Override public String getViewType() {
        // Anything that is not a RecyclerView is reported as ListView, since the constructor
        // accepts only these two.
        return adapterView instanceof RecyclerView ? "RecyclerView" : "ListView";
    }

    /**
     * Installs a Melsadex adapter on the list. An adapter that already extends
     * MelsadexRecyclerViewAdapter is used as is. Any other adapter is wrapped, and a missing adapter
     * throws NullPointerException.
     */
    private void setupAdapter(final int position) {
        // The list's own adapter is replaced by the wrapper, so the list now serves the ad row
        // through it.
        if (adapterView instanceof ListView) {
            BaseAdapter baseAdapter;
            try {
                // A non-BaseAdapter fails this cast; the error is logged and rethrown so
                // construction fails.
                baseAdapter = (BaseAdapter) ((ListView) adapterView).getAdapter();
            } catch (ClassCastException e) {
                ConsoleLog.e(TAG, "The ListView adapter is not compatible with the Melsadex SDK. " +
                    "Please contact help@vendor.example");
                throw e;
            }

            if (baseAdapter == null) {
                throw new NullPointerException("The ListView does not have an adapter");
            }

            MelsadexListViewAdapter listViewAdapter = new MelsadexListViewAdapter(this.context, baseAdapter, (ListView) adapterView);
            melsadexAdapter = listViewAdapter;
            ((ListView) adapterView).setAdapter(listViewAdapter);
        } else if (adapterView instanceof RecyclerView) {

            RecyclerView.Adapter recyclerViewAdapter = ((RecyclerView) adapterView).getAdapter();

            if (recyclerViewAdapter instanceof MelsadexRecyclerViewAdapter) {
                try {
                    melsadexAdapter = (MelsadexRecyclerViewAdapter) recyclerViewAdapter;
                } catch (ClassCastException e) {
                    ConsoleLog.e(TAG, "You need to extends your RecyclerView.Adapter " +
                        "from MelsadexRecyclerViewAdapter or BaseRecyclerViewAdapter");
                    throw e;
                }
            } else {
                if (recyclerViewAdapter == null) {
                    throw new NullPointerException("The RecyclerView does not have an adapter");
                }

                melsadexAdapter = new DecoratedRecyclerViewAdapter(this, recyclerViewAdapter);
                ((RecyclerView) adapterView).setAdapter((RecyclerView.Adapter) melsadexAdapter);
            }
            // Grid layouts get a span lookup built from the grid, its current lookup and the ad
            // position.
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) adapterView).getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;

                GridLayoutManager.SpanSizeLookup originalLookup = gridLayoutManager.getSpanSizeLookup();
                MelsadexSpanSizeLookup newLookup = new MelsadexSpanSizeLookup(gridLayoutManager, originalLookup, adPosition);
                gridLayoutManager.setSpanSizeLookup(newLookup);
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                throw new IllegalArgumentException(
                    "The StaggeredGridLayoutManager is not compatible with the Melsadex SDK. "
                        + "Please contact help@vendor.example");
            }
        }

        // Only adapters deriving from BaseRecyclerViewAdapter report moves of the ad row back to
        // this container.
        if (melsadexAdapter instanceof BaseRecyclerViewAdapter) {
            ((BaseRecyclerViewAdapter) melsadexAdapter).setAdMovedListener(this);
        }
        // Every path that does not throw ends here, so the adapter always knows its container and
        // row index.
        melsadexAdapter.setAdContainer(this);
        melsadexAdapter.setAdPosition(position);
    }

    @Override public void setAdContent(final AdContent adContent) {
        super.setAdContent(adContent);

        // Only when a row view is bound; otherwise onViewAttached calls updateView later.
        if (adContentView != null) {
            // For ListView rows the view is configured here from the content's data, the
            // configured max height and the media file's ratio.
            if (adapterView instanceof ListView && getAdContent() != null) {
                adContentView.configure(getAdContent().getAdContentData());
                adContentView.setMaxHeight(configuration.maxHeight);
                adContentView.setRatio(getAdContent().getAdContentData().getMediaFile());
            }
            updateView();
            melsadexAdapter.setAdInserted(true);
            // A non-null layout listener means one is already set, so it is registered only once.
            if (adContentView.getLayoutListener() == null) {
                adContentView.setLayoutListener(this, false);
            }
        }
    }

    @Override public void updateView() {
        if (adContentView == null) {
            ConsoleLog.d(TAG, "setView null layout mState:" + containerState);
            return;
        }

        ConsoleLog.d(TAG, "setView");

        // Closable content (or none) only gets a size update; other content is reconfigured,
        // resized and attached to the view.
        if (getAdContent() == null || getAdContent().isClosable()) {
            updateAdSize();
        } else {
            if (adContentView != null) {
                // update Closable and dimensions/ratio settings state
                boolean closable = getAdContent().isRepeatable();
                adContentView.configure(getAdContent().getAdContentData());
                adContentView.setMaxHeight(configuration.maxHeight);
                adContentView.setRatio(getAdContent().getAdContentData().getMediaFile());
                // The sound button is shown only for video content that reports itself repeatable.
                if (closable && getAdContent() instanceof VideoAdContent) {
                    ((VideoAdContent) getAdContent()).showSoundButton();
                }
            }

            updateAdSize();
            getAdContent().attachView(adContentView);
        }
        updateVisibility();

        // Countdown and controls are registered here only while fully open; otherwise onOpen
        // registers them when the expand ends.
        if (containerState == STATE_OPEN) {
            registerControls();
        }

        // Created once; later calls keep the existing watcher until reset, clean or
        // removeViewListener nulls it.
        if (applicationVisibility == null && configuration.screenLockingReceiver) {
            applicationVisibility = new ApplicationVisibility(context, new ApplicationVisibility.VisibilityListener() {
                @Override public void onVisible() {
                    updateVisibility();
                }

                @Override public void onHidden() {
                    if (getAdContent() != null) {
                        getAdContent().onStart();
                    }
                }
            });
        }
    }

    @Override public void showAdContainer() {
        // No-op without content, when already open or opening, or while force-collapsed in
        // landscape.
        if (getAdContent() == null || containerState == STATE_OPEN || containerState == STATE_OPENING || landscapeCollapse) {
            return;
        }

        final AdContent adContent = getAdContent();

        ConsoleLog.d(TAG, "showAdContainer");

        // With no bound row view, or the row off screen, the container jumps straight to open
        // without animation; onViewAttached then shows the row expanded because the state is
        // STATE_OPEN.
        if (adContentView == null || !melsadexAdapter.isAdVisible()) {
            containerState = STATE_OPEN;
            melsadexAdapter.setAdInserted(true);
            adContent.notifyWillExpand();
            onOpen();
            return;
        }

        // Controls stay hidden during the expand animation and are shown again in onOpen.
        containerState = STATE_OPENING;
        melsadexAdapter.setAdInserted(true);
        adContentView.setControlVisibility(View.INVISIBLE);
        // Listeners are registered now so layout passes during the animation reach
        // onLayoutChanged.
        setViewListener();

        adContentView.expand(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                adContent.notifyWillExpand();
            }

            @Override public void onAnimationEnd(Animation animation) {
                // The row may have been unbound mid-animation; onStateSaved has then already moved
                // STATE_OPENING to STATE_OPEN.
                if (adContentView == null) {
                    return;
                }
                onOpen();
            }

            @Override public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override public void closeAdContainer() {
        // Without a bound row view nothing is closed and the state stays as it is.
        if (adContentView == null) {
            return;
        }

        melsadexAdapter.setAdInserted(false);
        containerState = STATE_CLOSING;

        // A force-collapsed row is already collapsed, so the collapse callbacks run at once
        // without animation.
        if (landscapeCollapse) {
            if (getAdContent() != null) {
                getAdContent().notifyWillCollapse();
            }
            if (applicationVisibility != null) {
                applicationVisibility.unregister();
            }
            onClosed();
        } else {
            // Collapse notifications fire when the animation starts; onClosed runs when it ends.
            adContentView.collapse(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {
                    ConsoleLog.d(TAG, "closeAdContainer start");
                    if (getAdContent() != null) {
                        getAdContent().notifyWillCollapse();
                    }
                    if (applicationVisibility != null) {
                        applicationVisibility.unregister();
                    }
                }

                @Override public void onAnimationEnd(Animation animation) {
                    ConsoleLog.d(TAG, "closeAdContainer end");
                    onClosed();
                }

                @Override public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    private void onOpen() {

        // State is set before the null check so a row unbound during the animation still comes
        // back expanded on reattach.
        containerState = STATE_OPEN;
        if (adContentView == null) {
            return;
        }
        registerControls();

        ConsoleLog.d(TAG, "onOpen");

        updateAdSize();
        updateVisibility();
        adContentView.setControlVisibility(View.VISIBLE);
        if (getAdContent() != null) {
            // notifyDidExpand is sent last, after controls, size and visibility are settled.
            getAdContent().notifyDidExpand();
        }
    }

    private void onClosed() {

        // A show started while the collapse animation ran wins; the late collapse end must not
        // overwrite STATE_OPENING.
        if (containerState == STATE_OPENING) {
            return;
        }
        containerState = STATE_CLOSE;
        if (adContentView != null) {
            adContentView.setCollapsed();
        }

        if (getAdContent() != null) {
            ConsoleLog.d(TAG, "getAdContent.adContainerDidClose");
            // A finished close is reported to the content through onVideoComplete.
            getAdContent().onVideoComplete();
        }
    }

    private void checkOrientationCollapse() {
        // Display content never force-collapses; only other content with a media file is checked.
        if (getAdContent() == null || getAdContent() instanceof DisplayAdContent) {
            return;
        }
        try {
            boolean isLandscape = false;
            Configuration configuration = context.getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isLandscape = true;
            }
            MediaFile mediaFile = getAdContent().getAdContentData().getMediaFile();
            // Taller-than-wide media such as 720 by 1280 collapses while in landscape; 1280 by 720
            // media never does.
            if (mediaFile.width / mediaFile.height < 0.95f) {
                landscapeCollapse = isLandscape;
            } else {
                landscapeCollapse = false;
            }
        } catch (NullPointerException ex) {
            ConsoleLog.w(TAG, "Unable to get ratio from adContent");
        }
    }

    @Override public void resetAdContainer() {

        if (adContentId != null) {
            ConsoleLog.d(TAG, "#" + Integer.toString(adContentId) + " resetAdContainer");
        }

        // Listeners go first, so layout callbacks stop before the view and content are reset.
        removeViewListener();
        if (adContentView != null) {
            adContentView.resetViews(false);
            adContentView.setCollapsed();
        }

        if (getAdContent() != null) {
            getAdContent().stopCountdown();
            releaseAdContent();
        }

        ConsoleLog.d(TAG, "resetAdContainer to STATE_CLOSE");
        containerState = STATE_CLOSE;

        if (applicationVisibility != null) {
            applicationVisibility.unregister();
            applicationVisibility = null;
        }
        // Cleared so the next attach or slot update reports onSlotReached again.
        slotReached = false;
    }

    @Override @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1) public void cleanAdContainer() {
        super.cleanAdContainer();

        if (adContentId != null) {
            ConsoleLog.d(TAG, "#" + Integer.toString(adContentId) + " cleanAdContainer");
        } else {
            ConsoleLog.d(TAG, "# null adContentId");
        }

        removeViewListener();

        // clear references
        if (applicationVisibility != null) {
            applicationVisibility.unregister();
            applicationVisibility = null;
        }

        // Any exception from removeView is swallowed; the row view is detached from whatever
        // parent it has just below.
        if (adapterView != null) {
            adapterView.removeOnAttachStateChangeListener(this);
            try {
                if (adContentView != null) {
                    adapterView.removeView(adContentView);
                }
            } catch (Exception e) {
            }
            adapterView = null;
        }

        if (adContentView != null) {
            adContentView.cleanView();
            if (adContentView.getParent() != null) {
                ((ViewGroup) adContentView.getParent()).removeView(adContentView);
            }
            adContentView = null;
        }

        ConsoleLog.d(TAG, "cleanAdContainer to STATE_CLOSE");
        containerState = STATE_CLOSE;

        // The adapter is cleaned and both delegated notifications are sent so the list refreshes
        // before the reference is dropped.
        if (melsadexAdapter != null) {
            melsadexAdapter.clean();
            melsadexAdapter.notifyDataSetChangedDelegated();
            melsadexAdapter.notifyDataSetInvalidatedDelegated();
            melsadexAdapter = null;
        }

        // Content is paused before release here, whereas reset stops its countdown.
        if (getAdContent() != null) {
            getAdContent().onVideoPaused();
            releaseAdContent();
        }
    }

    protected void scrollParallaxAd() {
        // Only display content whose media type is "parallax" scrolls; every other case returns.
        if (getAdContent() == null ||
            !(getAdContent() instanceof DisplayAdContent) ||
            adContentView == null ||
            adapterView == null ||
            getAdContent() == null ||
            !getAdContent().getAdContentData().getMediaFile().type.equals("parallax")) {
            return;
        }

        // The list's vertical screen position, index 1, drives the parallax offset.
        adapterView.getLocationOnScreen(location);

        adContentView.scrollVisibleOccurred(location[1]);
    }

    public void onLayoutChanged() {

        // Closable content is ignored entirely.
        if (getAdContent() != null && !getAdContent().isClosable()) {
            // Previous flag kept to detect a change made by the orientation check below.
            boolean landscape = landscapeCollapse;
            final int currentOrientation = context.getResources().getConfiguration().orientation;
            // The orientation check runs only when the orientation differs from the previous pass.
            if (lastOrientation != currentOrientation) {
                lastOrientation = currentOrientation;
                checkOrientationCollapse();
            }

            if (adContentView != null) {
                adContentView.forcedCollapse = landscapeCollapse;
                // While force-collapsed, size and visibility updates are skipped.
                if (landscapeCollapse) {
                    adContentView.setCollapsed();
                    return;
                }
            }

            // Resizes when open, or when the collapse flag just changed, for example rotating back
            // to portrait so the row regains its size.
            if (containerState == STATE_OPEN || landscape != landscapeCollapse) {
                if (adContentView != null) {
                    updateAdSize();
                }
            }
            updateVisibility();
        }
    }

    @Override public void onPlayerChange(boolean playerReady) {
        ConsoleLog.d(TAG, "onPlayerChange surfaceAvailable: " + playerReady);
        updateVisibility();
    }

    public boolean isAdViewable() {
        return checkAdVisibility(0, false);
    }

    public boolean checkAdVisibility(int visibilityPercent, boolean adInView) {

        // Any missing piece of the view or content reports not viewable.
        if (getAdContent() == null ||
            getAdContent().getAdContentData() == null ||
            adContentView == null ||
            mediaParentView == null ||
            adContentView.getMediaContainer() == null) {
            return false;
        }

        // Animating or force-collapsed rows never count as viewable.
        if (containerState == STATE_OPENING ||
            containerState == STATE_CLOSING ||
            landscapeCollapse) {
            return false;
        }

        if (melsadexAdapter != null && !melsadexAdapter.isAdVisible()) {
            return false;
        }

        // Closed rows, or a media parent at most 1 px tall, use getAdVisiblePercent and report ad
        // state 0; open rows report their visible percent, so with a threshold of 50 an open row
        // 60% on screen returns true.
        if (containerState == STATE_CLOSE || mediaParentView.getHeight() <= 1) {
            visibilityPercent = VisibilityChecker.getAdVisiblePercent(adContentView);
            getAdContent().setAdState(0);
        } else {
            visibilityPercent = VisibilityChecker.getVisiblePercent(adContentView);
            getAdContent().setAdState(visibilityPercent);
        }

        return visibilityPercent >= getAdContent().getAdContentData().getContentValues().getThreshold();
    }

    protected boolean isAdFullyVisible() {
        if (getAdContent() == null ||
            adContentView == null ||
            adContentView.getMediaContainer() == null) {
            return false;
        }

        if (containerState == STATE_OPENING ||
            containerState == STATE_CLOSING ||
            landscapeCollapse) {
            return false;
        }

        if (melsadexAdapter != null && !melsadexAdapter.isAdVisible()) {
            return false;
        }

        int fullVisibilityPercent = 0;

        if (containerState == STATE_CLOSE) {
            fullVisibilityPercent = VisibilityChecker.getAdVisiblePercent(adContentView);
        } else {
            fullVisibilityPercent = VisibilityChecker.getVisiblePercent(adContentView);
        }

        // Returns true once at least 1 percent is visible: 1 gives true, 0 gives false.
        return fullVisibilityPercent >= 1;
    }

    @Override public void openFullscreen() {
        Intent fullscreenIntent = new Intent(context, FullscreenActivity.class);

        fullscreenIntent.putExtra(FullscreenActivity.EXTRA_FULLSCREEN_TYPE, 3);
        // Only the content id travels in the extras.
        fullscreenIntent.putExtra("adcontent_id", adContentId);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        fullscreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(fullscreenIntent);
    }

    @Override public void updateSlotState() {
        // Reports 0 first, then 1 when the slot exists or -1 when it does not.
        callbacks.onSlotAvailability(0);
        // The slot exists when the adapter has at least adPosition items; adPosition 5 needs 5 or
        // more.
        slotAvailable = melsadexAdapter != null && melsadexAdapter.getItemCount() >= adPosition;
        if (slotAvailable) {
            callbacks.onSlotAvailability(1);
            // onSlotReached fires once per bound view; with no view or not attached, slotReached
            // resets so it can fire again.
            if (adContentView != null && viewAttached) {
                if (!slotReached) {
                    slotReached = true;
                    callbacks.onSlotReached();
                }
            } else {
                slotReached = false;
            }
        } else {
            callbacks.onSlotAvailability(-1);
        }
    }

    @Override public void onViewAttachedToWindow(final View view) {
    }

    @Override
    public void onViewDetachedFromWindow(final View view) {
        // Detaching the list itself releases the content and tears down the whole container;
        // without content nothing happens.
        if (getAdContent() != null) {
            getAdContent().release();
            cleanAdContainer();
        }
    }

    public void setViewListener() {
        if (adContentView == null) {
            return;
        }

        if (viewListenerSet) {
            ConsoleLog.d(TAG, "ViewListener already set");
            return;
        }

        ConsoleLog.d(TAG, "setViewListener");
        adContentView.setTouchListener(adapterView, this);
        ViewTreeObserver vto = adContentView.getViewTreeObserver();

        // Removing before adding keeps the layout listener registered at most once on this
        // observer.
        if (vto.isAlive()) {
            vto.removeOnGlobalLayoutListener(layoutListener);
            vto.addOnGlobalLayoutListener(layoutListener);
        }
        viewListenerSet = true;
    }

    protected void removeViewListener() {

        if (!viewListenerSet) {
            return;
        }

        ConsoleLog.d(TAG, "removeViewListener");
        // Also drops the screen-lock watcher; updateView recreates it when configured.
        if (applicationVisibility != null) {
            applicationVisibility.unregister();
            applicationVisibility = null;
        }

        if (adContentView != null) {
            ViewTreeObserver vto = adContentView.getViewTreeObserver();
            vto.removeOnGlobalLayoutListener(layoutListener);
        }
        viewListenerSet = false;
    }

    @Override public void onError(final MelsadexError melsadexError) {
        // NoSlotAvailable becomes slot availability -1; other errors are forwarded only while
        // content is set.
        if (melsadexError.equals(MelsadexError.NoSlotAvailable)) {
            callbacks.onSlotAvailability(-1);
        } else if (getAdContent() != null) {
                callbacks.onContainerError(melsadexError);
        }
    }

    @Override public void onVideoReady() {
        updateVisibility();
    }

    @Override public void onAdStart() {
        updateAdSize();
    }

    @Override public void onAdPause() {
    }

    @Override public void onAdEnd() {
    }

    protected void updateAdSize() {
        if (adContentView == null) {
            return;
        }

        // Force-collapse overrides every state, including running animations.
        if (adContentView.forcedCollapse || landscapeCollapse) {
            adContentView.setCollapsed();
            return;
        }

        // size is left untouched while an animation is running
        if (containerState == STATE_OPENING || containerState == STATE_CLOSING) {
            return;
        }

        if (containerState == STATE_OPEN) {
            adContentView.updateSize(adapterView);
            adContentView.setExpanded();
        } else {
            // Closed rows are resized only when a ratio is known, then kept collapsed.
            if (adContentView.getRatio() != null) {
                adContentView.updateSize(adapterView);
            }
            adContentView.setCollapsed();
        }
    }

    protected void updateVisibility() {
        // Parallax scrolling runs before the guards below, so it also happens for closable
        // content.
        if (isAdFullyVisible()) {
            scrollParallaxAd();
        }

        if (getAdContent() == null || getAdContent().isClosable()
            || adContentView == null || containerState == STATE_CLOSING || containerState == STATE_OPENING) {
            return;
        }

        // Orientation is rechecked before isAdViewable, which returns false while force-collapsed.
        checkOrientationCollapse();
        notifyVisibilityChanged(isAdViewable(), false);
    }

    protected void registerControls() {
        ConsoleLog.i(TAG, "registerControls");

        // The close button is found by resource name; when present and content is set, the content
        // drives its countdown view with this container as listener.
        DetachedCountdownView detachedCountdownView = (CloseButtonView) adContentView.findViewById(
            MelsadexRes.getResId(context, "id", "melsadex_close_button"));

        if (detachedCountdownView != null && getAdContent() != null) {
            ConsoleLog.i(TAG, "registerSkipTextView");
            getAdContent().startCountdownView(detachedCountdownView.getCountDownView(), this);
        }
        adContentView.setControlVisibility(View.VISIBLE);

        // Expects a bound adContentView; updateView and onOpen check it before calling.
        setViewListener();
    }

    @Override public void onViewAttached(final View view) {
        // The first bind since reset reports onSlotReached.
        if (!slotReached) {
            slotReached = true;
            callbacks.onSlotReached();
        }

        viewAttached = true;

        // save the new AdContentView
        adContentView = (AdapterAdContentView) view;
        // Set before updateView, whose visibility check returns false without it.
        mediaParentView = (View) adContentView.getMediaContainer().getParent();
        adContentView.setVisibility(View.VISIBLE);
        adContentView.setContainerView(adapterView);

        String message = "viewAttached";
        updateView();

        // Without content or while force-collapsed the row shows collapsed but still listens for
        // layout, so a later rotation can lift the collapse.
        if (getAdContent() == null || landscapeCollapse) {
            message += " setCollapsed";
            adContentView.setCollapsed();
            setViewListener();
            ConsoleLog.d(TAG, message);
            return;
        }
        // Closable content skips the listeners and the state sync.
        if (getAdContent().isClosable()) {
            return;
        }

        setViewListener();

        // handle Container state
        switch (containerState) {
            case STATE_OPEN:
                message += " STATE_OPEN";

                ConsoleLog.d(TAG,
                    "setHeight : mSavedHeight: " + savedHeight +
                        " mSavedVideoContainerHeight:" + savedVideoContainerHeight);

                adContentView.setExpanded();
                break;
            case STATE_OPENING:
                message += " STATE_OPENING";

                containerState = STATE_OPEN;

                message += " to STATE_OPEN";
                break;
            case STATE_CLOSING:
                message += " STATE_CLOSING";

                containerState = STATE_CLOSE;

                message += " to STATE_CLOSE";

                if (getAdContent() != null) {
                    getAdContent().onVideoComplete();
                }
                message += " call adContainerDidClose";

                break;
            case STATE_CLOSE:
                message += " STATE_CLOSE";
                break;
        }

        ConsoleLog.d(TAG, message);
    }

    @Override public void onStateSaved(Bundle bundle) {
        String message = "viewDetached";
        ConsoleLog.d(TAG, message);

        // Nothing is saved when no row is bound.
        if (!viewAttached) {
            return;
        }
        // Force-collapsed rows do not overwrite the saved sizes.
        if (adContentView != null && !adContentView.forcedCollapse) {
            savedHeight = adContentView.getOptimalHeight();
            savedVideoContainerHeight = adContentView.getMediaContainerOptimalHeight();
            savedWidth = adContentView.getWidth();
        }

        // Must run while adContentView still refers to the view whose observer holds the layout
        // listener.
        removeViewListener();

        // clear references
        adContentView = null;
        mediaParentView = null;
        viewAttached = false;

        // handle Container state
        switch (containerState) {
            case STATE_OPEN:
                message += " STATE_OPEN";
                break;
            case STATE_OPENING:
                message += " STATE_OPENING";
                containerState = STATE_OPEN;
                message += " to STATE_OPEN";
                // An interrupted expand ends open but is reported not visible, since the row has
                // left the screen.
                notifyVisibilityChanged(false, true);
                break;
            case STATE_CLOSING:
                message += " STATE_CLOSING";
                containerState = STATE_CLOSE;
                if (getAdContent() != null) {
                    getAdContent().onVideoComplete();
                }
                message += " to STATE_CLOSE";
                break;
            case STATE_CLOSE:
                message += " STATE_CLOSE";
                break;
        }

        ConsoleLog.d(TAG, message);
    }

    @Override public void onContainerUpdate() {
        // During animations only the parallax offset is refreshed; otherwise full visibility is
        // rechecked.
        if (containerState == STATE_OPENING || containerState == STATE_CLOSING) {
            scrollParallaxAd();
        } else {
            updateVisibility();
        }
    }

    @Override public void showSkipButton() {
        if (adContentView != null) {
            adContentView.displaySkipButton(true);
        }
    }

    @Override public void onAdClosed() {
        // not used in this context
    }
}
