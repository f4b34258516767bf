/*
 * Animated ad view placed at the top of a NestedScrollView's content, with a touch controller.
 * attachToScrollView inserts this view either by wrapping the scroll view's content in a vertical
 * LinearLayout or by adding it to a plain container, and it records the scroll view that all later
 * size updates are measured against. Size changes are forwarded to the touch controller.
 */
package tv.melsadex.sdk.adContent.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import tv.melsadex.sdk.adContainer.layout.touch.TouchController;
import tv.melsadex.sdk.adContainer.layout.touch.TouchEventListener;

/**
 * Animated view which can be attached to a {@link NestedScrollView}, with its skip button feature.
 */
public class NestedScrollViewAdContentView extends AnimatedAdContentView {

    protected NestedScrollView scrollView;

    protected TouchController touchController;

    protected int currentOrientation;

    public NestedScrollViewAdContentView(final Context context) {
        super(context);
    }

    /**
     * init from the parent class runs before the view is inserted. The scrollView argument is only
     * used when scrollParent is not itself a NestedScrollView.
     */
    public void attachToScrollView(final ViewGroup scrollParent, NestedScrollView scrollView) {
        super.init();
        if (scrollParent instanceof NestedScrollView) {
            // A NestedScrollView holds a single child, so this view and the existing content are
            // placed together in one vertical wrapper.
            final LinearLayout linearLayout = new LinearLayout(scrollParent.getContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // Added first, so the ad sits above the original content.
            linearLayout.addView(this);
            for (int i = 0; i < scrollParent.getChildCount(); i++) {
                final View child = scrollParent.getChildAt(i);
                scrollParent.removeView(child);
                linearLayout.addView(child);
            }
            scrollParent.removeAllViews();
            scrollParent.addView(linearLayout);
            this.scrollView = (NestedScrollView) scrollParent;
        } else {
            // The container's layout params must already exist; it is set to full width with a
            // height that wraps this view.
            scrollParent.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            scrollParent.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            scrollParent.addView(this);
            scrollParent.requestLayout();
            this.scrollView = scrollView;
        }
    }

    @Override
    public void updateSize(final View scrollableView) {
        // The argument is ignored; sizing always uses the scroll view recorded on attach.
        super.updateSize(scrollView);
    }

    @Override
    public void onLayoutChange() {
        super.onLayoutChange();
        // Tracked separately from the parent's own private orientation field.
        if (currentOrientation == getOrientation()) {
            return;
        }
        currentOrientation = getOrientation();
    }

    @Override
    public void setTouchListener(final ViewGroup contentView, final TouchEventListener touchEventListener) {
        // The first call creates the controller on contentView; later calls only swap its
        // listener.
        if (this.touchController != null) {
            this.touchController.attachListener(touchEventListener);
        } else {
            this.touchController = new TouchController(contentView, touchEventListener);
        }
    }

    @Override
    public void removeTouchListener() {
        if (this.touchController != null) {
            this.touchController.detachListener();
        }
    }

    @Override
    protected void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The parent only acts on width changes, but every size change, including animation
        // frames, is reported to the controller through notifyScrolled.
        if (this.touchController != null) {
            this.touchController.notifyScrolled();
        }
    }

    @Override
    public void resetViews(final boolean isErrorState) {
        super.resetViews(isErrorState);
        // The replaced listener collapses the view when clearAnimation ends a started animation,
        // instead of calling the caller's listener.
        if (getAnimation() != null) {
            getAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setCollapsed();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            clearAnimation();
        }
    }

}
