/*
 * Binds ad content to a MelsadexView supplied by the host app and reports slot availability and
 * slot reach through callbacks. Readiness depends on two flags: slotAvailable, set by
 * attachContainer, and hierarchyReady, set by onMelsadexViewReady. The slot is reported by
 * attachContainer when a view already exists, or else by onMelsadexViewReady. setAdContent
 * configures the view only when it already exists, and setAdContentView wires the close button's
 * countdown to the content. The visibility measurement follows controlsVisible, which
 * showAdContainer turns on and collapse, reset and clean turn off.
 */
package tv.melsadex.sdk.adContainer;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.adContainer.activity.FullscreenActivity;
import tv.melsadex.sdk.adContent.AdContent;
import tv.melsadex.sdk.adContent.util.CountdownListener;
import tv.melsadex.sdk.adContent.views.componentView.CloseButtonView;
import tv.melsadex.sdk.publisher.MelsadexConfiguration;
import tv.melsadex.sdk.publisher.MelsadexView;
import tv.melsadex.sdk.util.VisibilityChecker;
import tv.melsadex.utils.MelsadexRes;

/**
 * Container that shows content inside a MelsadexView provided by the host app; closing is left to the
 * application.
 */
public class SimpleAdContainer extends FullAdContainer implements CountdownListener {

    protected MelsadexView melsadexView;
    /**
     * True from attachContainer until reset. While ready is still false, it lets
     * onMelsadexViewReady report the slot.
     */
    private boolean slotAvailable;
    protected boolean controlsVisible;

    /**
     * Set by onMelsadexViewReady and cleared only by initDisplay. Off-screen visibility stays
     * false until it is set, and attachContainer checks slot reach only after it.
     */
    private boolean hierarchyReady;

    public SimpleAdContainer(Context context, AdContainerCallbacks callbacks, MelsadexConfiguration configuration) {
        super(context, callbacks, configuration);
        initDisplay();
    }

    public void initDisplay() {
        // Stores the window manager as well as the display, then resets readiness flags, so
        // calling this again also makes the container wait for a new MelsadexView.
        display = (this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        hierarchyReady = false;
        slotAvailable = false;
    }

    @Override
    public String getContainerType() {
        return "Simple";
    }

    @Override
    public void attachContainer() {
        // Slot readiness is reset and recomputed only if a MelsadexView is already set; otherwise
        // onMelsadexViewReady completes it later.
        slotAvailable = true;
        ready = false;
        slotReached = false;
        if (melsadexView != null) {
            // These are the same two reports onMelsadexViewReady makes: View.VISIBLE, then 1.
            callbacks.onSlotAvailability(View.VISIBLE);
            callbacks.onSlotAvailability(1);
            ready = true;
            if (hierarchyReady) {
                // Slot reach uses the on-screen measure, whose threshold is fixed at 50.
                if (computeVisibility(0, true)) {
                    slotReached = true;
                    callbacks.onSlotReached();
                }
            }
        }
    }

    public void setMelsadexView(MelsadexView view) {
        // The readiness step runs before the identity check, so passing the same view again still
        // marks the hierarchy ready. Passing null clears the reference, but readiness stays
        // marked.
        onMelsadexViewReady();
        if ((melsadexView != null) && (melsadexView == view)) {
            return;
        }

        ConsoleLog.d("SimpleAdContainer", "setView");
        melsadexView = view;

        if (melsadexView != null && !melsadexView.isViewHierarchySetted()) {
            melsadexView.setViewHierarchy();
        }
    }

    @Override
    public void collapseAdContainer() {
        ConsoleLog.i("SimpleAdContainer", "Closing Ad is managed in the application for this settings");
        // Only hides the controls and completes the content; the view itself is left as it is.
        controlsVisible = false;
        if (getAdContent() != null) {
            getAdContent().onVideoComplete();
        }
    }

    @Override
    public void showSkipButton() {
        if (melsadexView != null) {
            melsadexView.displaySkipButton(true);
        }
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdDestroyed() {
    }

    @Override
    public void showAdContainer() {
        ConsoleLog.d("SimpleAdContainer", "showAdContainer");
        if (melsadexView != null) {
            melsadexView.setControlVisibility(View.VISIBLE);
            controlsVisible = true;
        }
        if (getAdContent() != null) {
            getAdContent().notifyWillExpand();
        }
    }

    @Override
    public void setAdContent(AdContent adContent) {
        ConsoleLog.d("SimpleAdContainer", "setAdContent");
        super.setAdContent(adContent);
        // With no view yet, the content is only stored here.
        if (null != melsadexView) {
            setAdContentView();
        }
    }

    @Override
    public void setAdContentView() {
        ConsoleLog.d("SimpleAdContainer", "setAdContentView");

        // Only configure is guarded; the following lines dereference melsadexView and getAdContent
        // unconditionally, so both must be non-null here.
        if (getAdContent() != null) {
            melsadexView.configure(getAdContent().getAdContentData());
        }
        // The close button is found by resource name. When present, its countdown view is shown
        // and driven by the content, with this container as the countdown listener.
        CloseButtonView closeButtonView = melsadexView.findViewById(MelsadexRes.getResId(context, "id", "melsadex_close_button"));
        melsadexView.setRatio(getAdContent().getAdContentData().getMediaFile());
        getAdContent().attachView(melsadexView);

        if ((closeButtonView != null) && (getAdContent() != null)) {
            ConsoleLog.i("SimpleAdContainer", "registerSkipTextView");
            closeButtonView.getCountDownView().setVisibility(View.VISIBLE);
            getAdContent().startCountdownView(closeButtonView.getCountDownView(), this);
        }

        updateVisibility(isVisible(), false);
    }

    @Override
    public void resetAdContainer() {
        // Clears the slot and readiness flags, so a later attachContainer reports the slot again;
        // hierarchyReady and the view reference are kept.
        if (adContentId != null) {
            ConsoleLog.d("SimpleAdContainer", "#" + Integer.toString(adContentId) + " resetAdContainer");
        }
        controlsVisible = false;

        if (melsadexView != null) {
            melsadexView.resetViews(false);
        }
        if (getAdContent() != null) {
            getAdContent().stopCountdown();
            removeAdContent();
        }
        slotReached = false;
        slotAvailable = false;
        ready = false;
    }

    @Override
    public void clean() {
        // The parent's clean runs before the controls flag and the content are cleared here.
        super.clean();
        if (adContentId != null) {
            ConsoleLog.d("SimpleAdContainer", "#" + Integer.toString(adContentId) + " cleanAdContainer");
        } else {
            ConsoleLog.d("SimpleAdContainer", "# null adContentId");
        }
        controlsVisible = false;

        if (getAdContent() != null) {
            getAdContent().onVideoPaused();
            removeAdContent();
        }
    }

    @Override
    public void onSurfaceAvailabilityChange(boolean surfaceAvailable) {

    }

    public boolean isVisible() {
        return computeVisibility(0, false);
    }

    public boolean computeVisibility(final int visibility, final boolean onScreen) {
        if (onScreen) {
            // On screen with a view: the height is guessed once from 16:9, and the threshold is
            // fixed at 50 whatever the content's own threshold is.
            if ((melsadexView != null)) {
                if (containerHeight == 0) {
                    // For example, a view 1080 wide gives 1080 / 1.7777778 = 607.5, truncated to
                    // 607.
                    containerHeight = (int) (melsadexView.getWidth() / 1.7777778f);
                }
                if (getAdContent() != null) {
                    getAdContent().setAdState(0);
                }
                return !(VisibilityChecker.getAdVisibility(melsadexView) < 50);
            }
        }

        // Reached in the onScreen case only when melsadexView is null, where it then returns false
        // because the hierarchy check or content check fails first only if those are unset.
        if ((getAdContent() == null) || (getAdContent().isClosable()) || (!hierarchyReady)) {
            return false;
        }

        int newViewVisibility;

        // With controls hidden, the ad area is measured and the state set to 0. With controls
        // shown, the whole view is measured and that value becomes the state. The result is
        // compared with the content's threshold, so 60 against a threshold of 50 is visible.
        if (!controlsVisible) {
            newViewVisibility = VisibilityChecker.getAdVisibility(melsadexView);
            getAdContent().setAdState(0);
        } else {
            newViewVisibility = VisibilityChecker.getViewVisibility(melsadexView);
            getAdContent().setAdState(newViewVisibility);
        }

        return !(newViewVisibility < getAdContent().getAdContentData().getContentValues().getThreshold());
    }

    @Override
    public void openFullscreen() {
        // The content's onStart is notified before the activity starts, and the extras carry
        // fullscreen type 3 along with the content id.
        if (getAdContent() != null) {
            getAdContent().onStart();
        }
        Intent fullscreenIntent = new Intent(context, FullscreenActivity.class);
        fullscreenIntent.putExtra(FullscreenActivity.EXTRA_FULLSCREEN_TYPE, 3);
        fullscreenIntent.putExtra("adcontent_id", adContentId);
        fullscreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(fullscreenIntent);
    }


    public void onMelsadexViewReady() {
        // Reports the slot only after attachContainer has run and before anything else has marked
        // ready; hierarchyReady is set on every call.
        if (!ready && slotAvailable) {
            ready = true;
            callbacks.onSlotAvailability(View.VISIBLE);
            callbacks.onSlotAvailability(1);
        }
        this.hierarchyReady = true;
    }

}
