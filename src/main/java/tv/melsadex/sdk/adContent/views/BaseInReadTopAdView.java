/*
 * Hosts its own MelsadexAd inside an animated content view, acting as the entry point for an
 * in-read placement. After XML inflation it builds the view hierarchy; when attached to a window
 * it looks up an ancestor by topViewId to use as the sizing reference, then, if a pid is set,
 * creates the ad through the subclass's createAd and optionally loads it. All later size updates
 * go against that top view, and detaching resets the ad. Both animation durations are held to at
 * least 500 ms.
 */
package tv.melsadex.sdk.adContent.views;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import tv.melsadex.adserver.adData.AdContentData;
import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.adContainer.layout.touch.TouchController;
import tv.melsadex.sdk.adContainer.layout.touch.TouchEventListener;
import tv.melsadex.sdk.publisher.MelsadexAd;
import tv.melsadex.utils.MelsadexRes;

/**
 * Base class for AdContentView which holds its own Melsadex Instance and serves as entry point.
 */
public abstract class BaseInReadTopAdView extends AnimatedAdContentView {

    private static final String TAG = "BaseInReadTopAdView";

    /**
     * Placement id; no ad is created in onAttachedToWindow while it is null or empty.
     */
    private String pid;

    private View topView;
    /**
     * Id of the ancestor to size against; -1 skips the search and falls back to the direct parent.
     */
    private int topViewId;
    private boolean autoLoad;

    protected TouchController touchController;

    protected MelsadexAd melsadexAd;

    protected BaseInReadTopAdView() {
        super(null);
    }

    /**
     * Subclasses build the concrete ad, receiving this view as its display surface.
     */
    protected abstract MelsadexAd createAd(Context context, String pid, BaseInReadTopAdView melsadexVideo);

    @Override
    public void configure(final AdContentData adContentData) {
        super.configure(adContentData);
        // Runs after the parent has applied the ad data, so a configured 0.2 s (200 ms) is raised
        // to 500 ms.
        if (expandDuration < 500) {
            expandDuration = 500;
        }
        if (collapseDuration < 500) {
            collapseDuration = 500;
        }
    }

    /**
     * @return The current initiated melsadexAd added to InReadTopView, null if not more than constructed.
     */
    public MelsadexAd getMelsadexAd() {
        return melsadexAd;
    }

    /**
     * Set a new melsadexAd to be added to InReadTopView, will permit to update the MelsadexAd.
     *
     * @param melsadexAd the new MelsadexAd {@link MelsadexAd}
     */
    public void setMelsadexAd(final MelsadexAd melsadexAd) {
        this.melsadexAd = melsadexAd;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(final String pid) {
        this.pid = pid;
    }

    /**
     * Autoload state of the embedded MelsadexAd.
     */
    public void setAutoLoad(final boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    // Set layout
    // -------------------

    @Override
    public void setViewHierarchy() {
        // GONE, unlike the parent's collapsedVisibility, keeps the view from taking any space
        // until it is shown.
        this.setVisibility(GONE);
        this.setKeepScreenOn(true);
        final ViewGroup mainLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(MelsadexRes.getResId(getContext(), "layout", "melsadex_ad_view"), this);
        if (mainLayout != null) {
            mediaContainer = mainLayout.findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_VideoContainerFrameLayout"));
            setControlViews(mainLayout);
            requestLayout();
            viewHierarchySetted = true;
        }
    }

    // Lifecycle
    // -------------------

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The hierarchy is built once XML inflation finishes, before the view is attached.
        setViewHierarchy();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Returning early leaves both topView and the ad unset.
        if (getParent() == null) {
            ConsoleLog.e(TAG, "No parent View, aborting MelsadexVideo construction");
            return;
        }

        if (this.topViewId != -1) {
            ViewParent parent = getParent();
            // Walks up through View parents until one has topViewId, stopping at the first parent
            // that is null or not a View.
            while (parent != null && parent instanceof View && ((View) parent).getId() != topViewId) {
                parent = parent.getParent();
            }

            if (parent != null && parent instanceof View) {
                this.topView = (View) parent;
            } else {
                ConsoleLog.w(TAG, "Unable to find topView");
            }
        }
        // The direct parent is also used when the search above fails.
        if (this.topView == null) {
            this.topView = (View) getParent();
        }

        if (!TextUtils.isEmpty(pid)) {
            ConsoleLog.i(TAG, "Instantiate MelsadexVideo");
            // A new ad is created on every attach with a pid, replacing the reference to any
            // earlier one.
            this.melsadexAd = createAd(getContext(), pid, this);

            if (autoLoad) {
                ConsoleLog.i(TAG, "Autoloading MelsadexVideo");
                if (melsadexAd != null) {
                    this.melsadexAd.load();
                }
            }
        }
    }

    @Override
    public void updateSize(final View scrollableView) {
        // The argument is ignored; sizing always uses the top view found on attach.
        super.updateSize(topView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.melsadexAd != null) {
            this.melsadexAd.reset();
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The ad end is reported before the view state is saved.
        if (layoutListener != null) {
            layoutListener.onAdEnd();
        }
        return super.onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    public void setTouchListener(final ViewGroup contentView, final TouchEventListener touchEventListener) {
        // The first call creates the controller on contentView; later calls only swap its
        // listener, and contentView is then ignored.
        if (this.touchController != null) {
            this.touchController.attachListener(touchEventListener);
        } else {
            this.touchController = new TouchController(contentView, touchEventListener);
        }
    }

    @Override
    public void removeTouchListener() {
        // The controller itself is kept, so a later setTouchListener reattaches to it.
        if (this.touchController != null) {
            this.touchController.detachListener();
        }
    }

}
