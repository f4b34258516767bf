/*
 * Hosts an ad in an in-read view that starts collapsed and grows or shrinks through animations,
 * reporting slot availability, errors and visibility to the callbacks it was given. The flags
 * expanded and animating track the animation state, and the layout and visibility updates skip
 * their work while an animation runs. The flag listening makes setViewListener and
 * removeViewListeners add and remove the global-layout and app-visibility listeners at most once
 * each. setAdContent attaches content to the view; after that, refreshLayout runs on every layout
 * pass and updateVisibility reports what is on screen. resetAdContainer, onStateSaved and clean
 * each tear down the listeners and the content, and clean also releases the view.
 */
package tv.melsadex.sdk.adContainer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;

import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.adContainer.activity.FullscreenActivity;
import tv.melsadex.sdk.adContent.AdContent;
import tv.melsadex.sdk.adContent.video.ui.views.VideoViewInterface;
import tv.melsadex.sdk.adContent.views.AnimatedAdContentView;
import tv.melsadex.sdk.adContent.views.BaseInReadTopAdView;
import tv.melsadex.sdk.publisher.MelsadexConfiguration;
import tv.melsadex.sdk.util.ApplicationVisibility;
import tv.melsadex.sdk.util.VisibilityChecker;
import tv.melsadex.utils.MelsadexError;

public class InReadTopAdContainer extends AdContainer implements VideoViewInterface.VideoViewCallback {

    public static final String TAG = InReadTopAdContainer.class.getSimpleName();

    /**
     * expanded turns true only at the end of the expand animation and false at the end of collapse
     * or on reset. animating stays true from animation start to animation end. viewAttached is set
     * by onViewAttached and cleared by onStateSaved.
     */
    private boolean expanded, animating, viewAttached;
    protected AnimatedAdContentView adContentView;
    private ApplicationVisibility applicationVisibility;
    /**
     * Guards setViewListener and removeViewListeners so that repeated calls do not register or
     * remove the same listeners twice.
     */
    private boolean listening;
    private Parcelable savedState;
    /**
     * Set when fullscreen opens, when the app is hidden or when an ad ends. The next
     * updateVisibility passes it along and then clears it, so it affects exactly one update.
     */
    private boolean fullscreenShown;

    /**
     * A single listener instance is kept so that removeViewListeners can remove the very same
     * object from the ViewTreeObserver.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * The view is put into its collapsed state and ready is set true at once, so the first
     * setViewListener call reports the slot and refreshes the layout.
     */
    public InReadTopAdContainer(Context context, AdContainerCallbacks callbacks, BaseInReadTopAdView adContentView, MelsadexConfiguration configuration) {
        super(context, callbacks, configuration);
        this.display = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        this.adContentView = adContentView;
        adContentView.setCollapsed();
        ready = true;
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                refreshLayout();
            }
        };
    }

    @Override
    public String getContainerType() {
        return "inReadTop";
    }

    @Override
    public void setAdContent(AdContent adContent) {
        // An expanded container is reset first, so the old content's countdown stops and the
        // listeners are removed before the new content replaces it.
        if (expanded) {
            resetAdContainer();
        }
        super.setAdContent(adContent);
        if (viewAttached) {
            attachContainer();
        }
        // Sizing needs the content data: the maximum height comes from the configuration and the
        // ratio from the media file. With null content, configuration and sizing are skipped.
        if (getAdContent() != null) {
            adContentView.configure(getAdContent().getAdContentData());
            adContentView.setMaxHeight(configuration.maxHeight);
            adContentView.setRatio(getAdContent().getAdContentData().getMediaFile());
            getAdContent().setClickable(true);
        }
        setAdContentView();
        adContentView.setLayoutListener(this, true);
        updateVisibility(true, false);
    }

    @Override
    public void setViewListener() {
        // Repeat calls return here, so the layout listener is never added twice.
        if (listening) {
            return;
        }
        callbacks.onSlotAvailability(View.VISIBLE);
        ConsoleLog.d(TAG, "setContainerListener #" + adContentId);

        // The app-visibility listener exists only when screenLockingReceiver is configured. On
        // hide it calls the content's onStart and sets fullscreenShown, so the next visibility
        // update carries that flag.
        if (configuration.screenLockingReceiver) {
            applicationVisibility = new ApplicationVisibility(context, new ApplicationVisibility.VisibilityListener() {
                @Override
                public void onVisible() {
                    updateVisibility();
                }

                @Override
                public void onHidden() {
                    if (getAdContent() != null) {
                        getAdContent().onStart();
                        fullscreenShown = true;
                    }
                }
            });
        }

        // Adding a listener to an observer that is no longer alive throws IllegalStateException,
        // hence the isAlive check.
        ViewTreeObserver adVto = adContentView.getViewTreeObserver();
        if (adVto.isAlive()) {
            adVto.addOnGlobalLayoutListener(layoutListener);
        }
        listening = true;

        // ready is set in the constructor and cleared only by clean.
        if (ready) {
            callbacks.onSlotAvailability(1);
            refreshLayout();
        }
    }

    /**
     * Undoes setViewListener by removing the touch listener, the app-visibility registration and
     * the layout listener. When nothing is registered it does nothing, so reset, onStateSaved and
     * clean can all call it.
     */
    protected void removeViewListeners() {
        if (!this.listening) {
            return;
        }

        ConsoleLog.d(TAG, "removeViewListener");

        adContentView.removeTouchListener();
        if (null != applicationVisibility) {
            applicationVisibility.unregister();
        }
        adContentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);

        this.listening = false;
    }

    @Override
    public void collapseAdContainer() {
        // animating is set before the collapse animation starts (showAdContainer sets it in
        // onAnimationStart instead), so layout passes caused by starting the collapse already
        // skip.
        animating = true;
        adContentView.collapse(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (getAdContent() != null) {
                    getAdContent().notifyWillCollapse();
                }
                if (null != applicationVisibility) {
                    applicationVisibility.unregister();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // For the content, the end of the collapse counts as the video completing.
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

    /**
     * Both branches recompute the size from the view and differ only in the final state. Nothing
     * happens during an animation, so the animated size is not overwritten.
     */
    protected void updateLayoutState() {
        if (!animating) {
            if (expanded) {
                adContentView.updateSize(null);
                adContentView.setExpanded();
            } else {
                adContentView.updateSize(null);
                adContentView.setCollapsed();
            }
        }
    }

    @Override
    public void showAdContainer() {
        // expanded becomes true only in onAnimationEnd, so a call made while an expand is running
        // passes this check.
        if (expanded) {
            return;
        }

        ConsoleLog.d(TAG, "showAdContainer");

        adContentView.expand(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (getAdContent() != null) {
                    getAdContent().notifyWillExpand();
                }
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flags change first, because updateLayoutState and updateVisibility both skip
                // while animating. Only then are the controls shown and the content told it has
                // expanded.
                expanded = true;
                animating = false;
                updateLayoutState();
                updateVisibility();
                adContentView.setControlVisibility(View.VISIBLE);
                if (getAdContent() != null) {
                    getAdContent().notifyDidExpand();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void setAdContentView() {
        if (null == adContentView) {
            return;
        }

        ConsoleLog.d(TAG, "setView");

        // A detached view is only logged; attaching the content still goes ahead.
        if (!adContentView.isAttached()) {
            ConsoleLog.i(TAG, "View is not attached");
        }

        if (getAdContent() != null) {
            getAdContent().attachView(adContentView);
        }
        updateLayoutState();
        updateVisibility();
        if (expanded) {
            adContentView.setControlVisibility(View.VISIBLE);
        }
    }

    @Override
    public void resetAdContainer() {
        // Unlike clean, this keeps the view, and listening ends up false, so setViewListener can
        // register the listeners again afterwards.
        removeViewListeners();

        adContentView.resetViews(false);
        adContentView.setCollapsed();
        if (getAdContent() != null) {
            getAdContent().stopCountdown();
            removeAdContent();
        }
        expanded = false;
        animating = false;
        if (null != applicationVisibility) {
            applicationVisibility.unregister();
        }
    }

    public void refreshLayout() {
        // Acts only when expanded or when the view reports an invalid size. A forced collapse
        // takes priority, a running animation stops further changes, and otherwise the state is
        // reapplied when content exists. For example, collapsed with a valid size does nothing,
        // while collapsed with an invalid size and content runs onLayoutChange and then
        // setCollapsed.
        if (expanded || !adContentView.isSizeValid()) {
            adContentView.onLayoutChange();

            if (adContentView.forcedCollapse) {
                adContentView.setCollapsed();
            } else if (animating) {
                return;
            } else if (getAdContent() != null) {
                if (expanded) {
                    adContentView.setExpanded();
                    updateVisibility();
                } else {
                    adContentView.setCollapsed();
                }
            }
        }
    }

    @Override
    public void onSurfaceAvailabilityChange(boolean surfaceAvailable) {
        ConsoleLog.d(TAG, "onPlayerChange surfaceAvailable: " + surfaceAvailable);

        // Losing the surface only clears the flag. Regaining it triggers a visibility update
        // rather than setting the flag here.
        if (!surfaceAvailable) {
            this.surfaceAvailable = false;
        } else {
            updateVisibility();
        }
    }

    public boolean isVisible() {
        return computeVisibility(0, false);
    }

    public boolean computeVisibility(final int visibility, final boolean onScreen) {
        if (onScreen) {
            if (containerHeight == 0 && getAdContent() == null) {
                // Without content, the height is guessed from a 16:9 ratio: a view 640 wide gives
                // 640 / 1.7777778 = 360.
                containerHeight = (int) (adContentView.getWidth() / 1.7777778f);
            } else if (getAdContent() != null && getAdContent().getAdContentData() != null && getAdContent().getAdContentData().getMediaFile() != null) {
                containerHeight = adContentView.getOptimalHeight();
            }

            int threshold = 50;

            if (getAdContent() != null && getAdContent().getAdContentData() != null && getAdContent().getAdContentData().getContentValues() != null) {
                getAdContent().setAdState(0);
                threshold = getAdContent().getAdContentData().getContentValues().getThreshold();
            }
            // Visible when the measured value reaches the threshold: with the default of 50, a
            // value of 50 counts as visible and 49 does not.
            return !(VisibilityChecker.getAdVisibility(adContentView) < threshold);
        } else {
            if ((getAdContent() == null) || (getAdContent().getAdContentData() == null) || (getAdContent().getAdContentData().getContentValues() == null) || (adContentView.getMediaContainer() == null) || animating) {
                return false;
            }

            int newViewVisibility;
            // When collapsed, the ad area is measured and the ad state is reset to 0. When
            // expanded, the whole view is measured and that value also becomes the ad state.
            if (!expanded) {
                newViewVisibility = VisibilityChecker.getAdVisibility(adContentView);
                getAdContent().setAdState(0);
            } else {
                newViewVisibility = VisibilityChecker.getViewVisibility(adContentView);
                getAdContent().setAdState(newViewVisibility);
            }
            return !(newViewVisibility < getAdContent().getAdContentData().getContentValues().getThreshold());
        }
    }

    @Override
    public void openFullscreen() {
        Intent fullscreenIntent = new Intent(context, FullscreenActivity.class);
        fullscreenIntent.putExtra("adcontent_id", adContentId);
        // The new-task flag lets the activity start from a context that is not an Activity; the
        // activity receives only the content id.
        fullscreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(fullscreenIntent);
        fullscreenShown = true;
    }

    protected void updateVisibility() {
        if (adContentView == null) {
            return;
        }
        // Do not update visibility while we are expanding or collapsing
        if ((getAdContent() != null) && !animating && !getAdContent().isClosable()) {
            // The fullscreen flag is used up by this single update.
            updateVisibility(isVisible(), fullscreenShown);
            if (fullscreenShown) {
                fullscreenShown = false;
            }
        }
    }


    @Override
    public void onError(MelsadexError error) {
        // NoSlotAvailable is reported as slot availability -1 even without content. Other errors
        // reach onContainerError only when content is set.
        if (error.equals(MelsadexError.NoSlotAvailable)) {
            callbacks.onSlotAvailability(-1);
        } else if (getAdContent() != null) {
            callbacks.onContainerError(error);
        }
    }

    @Override
    public void onViewAttached(View view) {
        viewAttached = true;
        attachContainer();
    }

    @Override
    public void onStateSaved(Bundle savedInstanceState) {
        // Listeners are removed and the content's onStart is called first. For content that is not
        // closable and not animating, persistentView keeps it alive; otherwise it is completed and
        // the container is reset.
        viewAttached = false;
        savedState = savedInstanceState;
        removeViewListeners();

        if (getAdContent() != null) {
            getAdContent().onStart();
        }

        if ((getAdContent() != null) && !(getAdContent().isClosable()) && !animating) {
            if (configuration.persistentView) {
                ConsoleLog.d(TAG, "persisentDetached");
                animating = false;
                if (null != applicationVisibility) {
                    applicationVisibility.unregister();
                }
            } else {
                getAdContent().onVideoComplete();
                resetAdContainer();
            }
        } else {
            if (null != applicationVisibility) {
                applicationVisibility.unregister();
            }
        }
    }

    @Override
    public void onAdStart() {
        // EMPTY
    }

    @Override
    public void onVideoReady() {
        ConsoleLog.d(TAG, "shouldCheckVisibility");
    }

    @Override
    public void onAdPause() {
        ConsoleLog.d(TAG, "viewReady");
        if (getAdContent() != null) {
            // Clicks are re-enabled only once the container is ready.
            if (ready) {
                getAdContent().setClickable(true);
            }
        }
    }

    @Override
    public void onAdEnd() {
        ConsoleLog.d(TAG, "onSaveInstanceState");
        this.onResume();
        // Sets the flag so the next visibility update carries it.
        this.fullscreenShown = true;
    }

    @Override
    public void onAdClosed() {
        // EMPTY
    }

    @Override
    public void onAdDestroyed() {
        // EMPTY
    }

    // Clean up

    @Override
    public void clean() {
        // Unlike reset, clean releases the view. Among the methods here, only setAdContentView and
        // updateVisibility check adContentView for null afterwards.
        if (adContentId != null) {
            ConsoleLog.d(TAG, "#" + Integer.toString(adContentId) + " cleanAdContainer");
        } else {
            ConsoleLog.d(TAG, "# null adContentId");
        }

        removeViewListeners();
        adContentView.cleanView();
        adContentView = null;
        slotReached = false;
        ready = false;
        expanded = false;
        animating = false;

        if (null != applicationVisibility) {
            applicationVisibility.unregister();
        }

        if (getAdContent() != null) {
            // The content is paused rather than completed before it is removed.
            getAdContent().onVideoPaused();
            removeAdContent();
        }

    }
}
