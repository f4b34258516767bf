/*
 * Adds height animation to an ad content view so it can open from a 1-pixel strip to its full
 * height and close again, reading the animation durations from the ad data. configure converts
 * those durations from seconds to milliseconds, and expand and collapse then build an Animation
 * that writes the layout height on each frame and is started from the main looper. setExpanded and
 * setCollapsed apply the same two end states at once without animating. onLayoutChange and
 * setRatio recompute the size through updateSize, which subclasses redirect to their own scroll
 * container. The height is never set below 1, so 1 serves as the collapsed height throughout.
 */
package tv.melsadex.sdk.adContent.views;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import tv.melsadex.adserver.adData.AdContentData;
import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.utils.MelsadexRes;

/**
 * BaseMelsadexVideoView whose can be collapsed or expanded with an animation state is animated
 * to fluidly change the layout adjusting its height.
 */
public abstract class AnimatedAdContentView extends AdContentView {

    /**
     * Orientation seen at the last onLayoutChange; it starts at 0 and only changes when the
     * orientation differs.
     */
    private int lastOrientation;

    /**
     * Durations are in milliseconds; an expand of 1 ms is effectively instant until configure
     * supplies other values.
     */
    protected int expandDuration = 1;
    protected int collapseDuration = 500;

    /**
     * Set once setViewHierarchy has attached the layout and cleared again by cleanView;
     * isViewHierarchySetted reports it.
     */
    protected boolean viewHierarchySetted = false;
    /**
     * Visibility used whenever the view is hidden or collapsed; INVISIBLE still lets the view take
     * part in layout, unlike GONE.
     */
    protected int collapsedVisibility = View.INVISIBLE;

    public AnimatedAdContentView(final Context context) {
        this(context, null);
    }

    public AnimatedAdContentView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedAdContentView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void configure(final AdContentData adContentData) {
        super.configure(adContentData);
        // Each level of the ad data is checked, so if any is missing the current durations are
        // kept.
        if (adContentData != null && adContentData.getContentValues() != null && adContentData.getContentValues().getAnimationValues() != null) {
            // The animation values are seconds as floats, multiplied by 1000 and truncated: 0.75
            // becomes 750 ms. Negative results are ignored by the setter.
            setExpandDuration((int) (adContentData.getContentValues().getAnimationValues().mExpand * 1000));
            setCollapseDuration((int) (adContentData.getContentValues().getAnimationValues().mCollapse * 1000));
        }
    }

    //Set layout
    //-------------------

    public void setViewHierarchy() {
        this.setVisibility(collapsedVisibility);
        this.setKeepScreenOn(true);
        // With a non-null root, LayoutInflater attaches the layout to this view and returns the
        // root, so mainLayout is this view itself.
        final ViewGroup mainLayout = (ViewGroup) LayoutInflater.from(
                getContext()).inflate(
                MelsadexRes.getResId(getContext(), "layout", "melsadex_ad_view"), this);
        // The media container is the child that expand and collapse show and hide.
        mediaContainer = mainLayout.findViewById(
                MelsadexRes.getResId(getContext(), "id", "melsadex_VideoContainerFrameLayout"));
        setControlViews(mainLayout);
        requestLayout();
        viewHierarchySetted = true;
    }

    @Override
    public void setFullScreenViewHierarchy() {
        ConsoleLog.e("AnimatedNativeVideoLay", "setFullScreenViewHierarchy is not implemented for this layout");
    }

    @Override
    public void onLayoutChange() {
        super.onLayoutChange();
        // Only a real orientation change goes on to re-evaluate the forced collapse.
        if (lastOrientation == getOrientation()) {
            return;
        }
        lastOrientation = getOrientation();
        boolean isLandscape = lastOrientation == Configuration.ORIENTATION_LANDSCAPE;

        // lastOrientation has already been updated, so a later call in the same orientation
        // returns early even if the ratio has since been set.
        if (ratio == null) {
            return;
        }
        // A ratio under 0.95 forces collapse only in landscape. For example, 0.5 in landscape sets
        // forcedCollapse to true, while 0.5 in portrait, or any ratio of 0.95 or more, clears it.
        if (ratio < 0.95f)
            forcedCollapse = isLandscape;
        else
            forcedCollapse = false;

        updateSize(null);
    }

    /**
     * Set the viewSizes collapsed
     */
    public void setCollapsed() {
        this.setVisibility(collapsedVisibility);
        this.setKeepScreenOn(false);
        // Uses height 1, matching the floor the animations clamp to. The media container keeps its
        // optimal height so it is ready when the view expands again.
        super.setHeight(1, mediaContainerOptimalHeight);
    }

    /**
     * Set the view size expanded
     */
    public void setExpanded() {
        this.setKeepScreenOn(true);
        this.setVisibility(VISIBLE);
        super.setHeight(optimalHeight, mediaContainerOptimalHeight);
    }

    /**
     * Animate the view from height 1 to height optimalHeight, showing the video player
     *
     * @param animationListener used to controll animation events
     */
    public void expand(Animation.AnimationListener animationListener) {
        // The view must be visible before animating, or the growing height would not be drawn.
        this.setVisibility(VISIBLE);
        // A deferred container stays invisible until the first animation frame; this base class
        // never defers, but subclasses may override the hook.
        final boolean isDeferred = isVideoContainerDeferred();
        if (isDeferred) {
            mediaContainer.setVisibility(View.INVISIBLE);
        } else {
            mediaContainer.setVisibility(View.VISIBLE);
        }

        final Animation animation = new Animation() {
            int animatedHeight = 1;

            @Override
            protected void applyTransformation(final float interpolatedTime, final Transformation t) {
                // Height grows linearly with interpolated time: with optimalHeight 600, t = 0.25
                // gives 150. At t = 0 the result is 0, which is clamped to 1.
                animatedHeight = (int) (optimalHeight * interpolatedTime);
                if (animatedHeight <= 0) {
                    animatedHeight = 1;
                }
                // Writing the layout height and requesting a layout resizes the view rather than
                // scaling it; willChangeBounds returning true tells the framework the bounds
                // change.
                getLayoutParams().height = animatedHeight;
                // isShown is false while the container is invisible, so a deferred container
                // becomes visible on the first frame that runs.
                if (isDeferred && !mediaContainer.isShown()) {
                    mediaContainer.setVisibility(View.VISIBLE);
                }
                requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(expandDuration);
        animation.setAnimationListener(animationListener);
        // Posting to the main looper makes startAnimation run on the UI thread after the current
        // message, whichever thread called expand.
        final Handler handler = new Handler(getContext().getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                startAnimation(animation);
            }
        });

        // The root is invalidated so the visibility changes above are redrawn.
        final View rootView = getRootView();
        if (rootView != null) {
            rootView.invalidate();
        }
    }

    /**
     * Collapsed the view back removing the player
     *
     * @param animationListener used to controll animation events
     */
    public void collapse(Animation.AnimationListener animationListener) {
        // Controls are hidden before the height starts shrinking.
        setControlVisibility(INVISIBLE);
        final Animation animation = new Animation() {
            int animatedHeight = 1;

            @Override
            protected void applyTransformation(final float interpolatedTime, final Transformation t) {
                // This mirrors expand: with optimalHeight 600, t = 0.25 gives 600 − 150 = 450, and
                // t = 1 gives 0, which is clamped to 1.
                animatedHeight = optimalHeight - (int) (optimalHeight * interpolatedTime);
                if (animatedHeight <= 0) {
                    animatedHeight = 1;
                }
                // On the last frame the 1-pixel height is stored and the media container hidden.
                // Earlier frames also request a layout.
                if (interpolatedTime == 1f) {
                    getLayoutParams().height = animatedHeight;
                    if (mediaContainer != null) {
                        mediaContainer.setVisibility(View.INVISIBLE);
                    }
                } else {
                    getLayoutParams().height = animatedHeight;
                    requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(collapseDuration);
        animation.setAnimationListener(animationListener);
        final Handler handler = new Handler(getContext().getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                startAnimation(animation);
            }
        });
    }

    @Override
    public void updateSize(final View scrollableView) {
        super.updateSize(scrollableView);
    }

    @Override
    public void setRatio(float ratio) {
        super.setRatio(ratio);
        updateSize(null);
        // The new size is applied at once only when no animation is running and the view is open,
        // since a height of 1 means collapsed.
        if (getAnimation() == null && getHeight() > 1) {
            setHeight(optimalHeight, mediaContainerOptimalHeight);
        }
    }

    public boolean isSizeValid() {
        // A media container height of 0 is accepted, but the overall optimal height must be
        // positive.
        return mediaContainerOptimalHeight >= 0 && optimalHeight > 0;
    }

    public boolean isViewHierarchySetted() {
        return this.viewHierarchySetted;
    }

    //Lifecycle
    //-------------------
    private int lastWidth;

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // Only width changes pass, so height changes made by the animations do not re-trigger
        // this. Each new width notifies onAdStart.
        if (lastWidth == getWidth()) {
            return;
        }
        lastWidth = getWidth();
        if (layoutListener != null) {
            layoutListener.onAdStart();
        }
    }

    @Override
    public void resetViews(final boolean isErrorState) {
        super.resetViews(isErrorState);
        // The listener is replaced so that when clearAnimation ends a started animation, the end
        // callback collapses the view instead of reaching the caller's listener.
        if (getAnimation() != null) {
            getAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(final Animation animation) {
                }

                @Override
                public void onAnimationEnd(final Animation animation) {
                    setCollapsed();
                }

                @Override
                public void onAnimationRepeat(final Animation animation) {
                }
            });
            clearAnimation();
        }
    }

    @Override
    public void cleanView() {
        super.cleanView();
        this.viewHierarchySetted = false;
    }

    //Expand / Collapse durations.
    //------------------------

    /**
     * Set the expand animation duration. Setting 0 provokes a durtion of 1
     *
     * @param expandDuration expand animation duration
     */
    private void setExpandDuration(final int expandDuration) {
        // Negative values keep the previous duration and 0 becomes 1 ms: −1 leaves it unchanged, 0
        // gives 1 and 300 gives 300.
        if (expandDuration < 0) {
            return;
        }
        this.expandDuration = expandDuration;
        this.expandDuration = (expandDuration == 0 ? 1 : expandDuration);
    }

    public int getExpandDuration() {
        return expandDuration;
    }

    /**
     * Set the collapse animation duration. Setting 0 provokes a durtion of 1
     *
     * @param collapseDuration collapse animation duration
     */
    private void setCollapseDuration(final int collapseDuration) {
        if (collapseDuration < 0) {
            return;
        }
        this.collapseDuration = collapseDuration;
        this.collapseDuration = (collapseDuration == 0 ? 1 : collapseDuration);
    }

    public int getCollapseDuration() {
        return collapseDuration;
    }

    /**
     * Hook letting subclasses keep the media container hidden until expansion has begun.
     */
    protected boolean isVideoContainerDeferred() {
        return false;
    }
}
