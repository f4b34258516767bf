/*
 * A ViewHolder for an expandable item, where clicking a header view shows or hides a second part
 * by animating the whole item's height. Calling bind stores the item and its position as tags on
 * itemView, wires the header click and sets the starting state without animation. A click then
 * calls setIsExpanded, which records the new state, measures both parts and animates between the
 * header height and the header plus hidden height. When the animation ends, a listener restores
 * recycling, re-enables clicks and tells the weakly held listeners, passing the tagged data and
 * position. The click gate is static, so it is shared by every holder of this class.
 */
package com.gardenor.core.recycler.views.viewholders;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardenor.core.recycler.R;
import com.gardenor.util.animation.AnimationUtil;
import com.gardenor.util.collection.IterUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class EasyDropDownViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Resource IDs used as keys for itemView.setTag(int, Object), so the bound item and position
     * can be read back later by the animation listeners, getViewData and getViewPosition.
     */
    public static final int DATA = R.id.easy_drop_down_data;
    public static final int POSITION = R.id.easy_drop_down_position;
    private static final int ANIMATION_DURATION = 300;
    /**
     * Static, so a click on any holder blocks clicks on all holders until one of the end listeners
     * sets it back to true.
     */
    private static boolean canClick = true;
    /**
     * Held through WeakReference so the holder does not keep listeners alive; cleared references
     * are skipped when notifying, not removed from the list.
     */
    private ArrayList<WeakReference<OnItemClickListener<T>>> mOnItemExpandedListeners = new ArrayList<>();
    private WeakReference<CollapsePreviousViewInterface> mCollapsePreviousViewInterface;
    private boolean isExpanded = false;

    public EasyDropDownViewHolder(final View itemView) {
        super(itemView);
    }

    /**
     * A listener is added only if no live reference in the list equals it, so registering the same
     * listener twice gives one callback per event.
     */
    public void addItemClickListener(OnItemClickListener<T> listener) {
        if (!containsListener(listener))
            mOnItemExpandedListeners.add(new WeakReference<>(listener));
    }

    public boolean containsListener(OnItemClickListener<T> listener) {
        for (WeakReference<OnItemClickListener<T>> ref : mOnItemExpandedListeners) {
            if (ref.get() != null && ref.get().equals(listener))
                return true;
        }
        return false;
    }

    public void setOnCollapsePreviousItem(CollapsePreviousViewInterface collapsePreviousViewInterface) {
        mCollapsePreviousViewInterface = new WeakReference<>(collapsePreviousViewInterface);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /**
     * Applies the expanded state directly, with no animation, so a holder that is being reused
     * shows whichever layout the caller passes; the header click listener is set again on every
     * bind.
     */
    public void bind(T data, int position, boolean isExpanded) {
        itemView.setTag(DATA, data);
        itemView.setTag(POSITION, position);

        getItemHeader().setOnClickListener(this);
        updateHeaderViewAndState(isExpanded);

        getItemHiddenPart().setVisibility(isExpanded ? View.VISIBLE : View.GONE);

        bindData(data, position);
    }

    protected abstract void updateViewOnToggle(boolean isExpanded);

    protected abstract View getItemHeader();

    protected abstract View getItemHiddenPart();

    public boolean isExpanded() {
        return isExpanded;
    }

    public void close() {
        setIsExpanded(false);
    }

    public void open() {
        setIsExpanded(true);
    }

    /**
     * Blocks recycling while the height animates. Example: header 48 px and hidden part 120 px
     * gives 48 to 168 on expand and 168 to 48 on collapse, over getAnimationDuration()
     * milliseconds.
     */
    private void setIsExpanded(boolean isExpanded) {
        updateHeaderViewAndState(isExpanded);

        setIsRecyclable(false);

        int viewHeight = getHiddenViewHeight();
        int headerHeight = getViewHeight(getItemHeader());
        // Shown for both directions so the height change reveals or covers it; on collapse it
        // becomes GONE only in closeAnimationListener, after the height has shrunk.
        getItemHiddenPart().setVisibility(View.VISIBLE);
        Animator animator = isExpanded
                ? AnimationUtil.createHeightAnimator(itemView, headerHeight, headerHeight + viewHeight, getAnimationDuration(), expandAnimatorListener, null)
                : AnimationUtil.createHeightAnimator(itemView, headerHeight + viewHeight, headerHeight, getAnimationDuration(), closeAnimationListener, null);

        animator.start();
    }

    /**
     * Runs after the collapse animation: it hides the hidden part, re-opens the shared click gate,
     * turns recycling back on and calls onClose with the data and position stored by bind.
     */
    private Animator.AnimatorListener closeAnimationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            getItemHiddenPart().setVisibility(View.GONE);
            enableClick();

            if (!isRecyclable())
                setIsRecyclable(true);

            if (!IterUtil.isEmpty(mOnItemExpandedListeners)) {
                for (WeakReference<OnItemClickListener<T>> ref : mOnItemExpandedListeners)
                    if (ref.get() != null) ref.get().onClose(itemView, (T) itemView.getTag(DATA), (Integer) itemView.getTag(POSITION));
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    /**
     * The expand counterpart: it keeps the hidden part visible, re-opens clicks, restores
     * recycling and calls onOpen on every listener that is still reachable.
     */
    private Animator.AnimatorListener expandAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            getItemHiddenPart().setVisibility(View.VISIBLE);
            enableClick();

            if (!isRecyclable())
                setIsRecyclable(true);

            if (!IterUtil.isEmpty(mOnItemExpandedListeners)) {
                for (WeakReference<OnItemClickListener<T>> ref : mOnItemExpandedListeners)
                    if (ref.get() != null) ref.get().onOpen(itemView, (T) itemView.getTag(DATA), (Integer) itemView.getTag(POSITION));
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    /**
     * isExpanded is set before any animation starts, so isExpanded() already reports the target
     * state while the item is still moving.
     */
    private void updateHeaderViewAndState(boolean isExpanded) {
        this.isExpanded = isExpanded;
        updateViewOnToggle(isExpanded);
    }

    /**
     * Sets the hidden part to INVISIBLE before measuring it; setIsExpanded then makes it VISIBLE.
     */
    private int getHiddenViewHeight() {
        getItemHiddenPart().setVisibility(View.INVISIBLE);
        return getViewHeight(getItemHiddenPart());
    }

    private int getItemViewWidth() {
        // Uses the laid-out item width, which then fixes the width when measuring a child's
        // height; before layout it falls back to measuring the whole item unconstrained.
        if (itemView.getWidth() > 0)
            return itemView.getWidth();
        itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return itemView.getMeasuredWidth();
    }

    /**
     * Fixes the width to the item's width and leaves the height unspecified, so the result is the
     * view's natural height once its content wraps at that width.
     */
    private int getViewHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(getItemViewWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive while the static gate is closed are dropped, not queued.
        if (canClick) {
            disableClick();

            // Only when opening is the callback asked to collapse another item, so that at most
            // one item is opened through clicks when the callback does that.
            if (!isExpanded) {
                if (mCollapsePreviousViewInterface != null && mCollapsePreviousViewInterface.get() != null)
                    mCollapsePreviousViewInterface.get().collapsePreviousView(this);
            }

            setIsExpanded(!isExpanded);
        }
    }

    public synchronized void enableClick() {
        canClick = true;
    }

    public synchronized void disableClick() {
        canClick = false;
    }

    /**
     * Unboxes the POSITION tag, so calling this before bind throws NullPointerException.
     */
    public int getViewPosition() {
        return (Integer) itemView.getTag(POSITION);
    }

    public T getViewData() {
        return (T) itemView.getTag(DATA);
    }

    protected abstract void bindData(T data, int position);

    /**
     * Subclasses may override this to change the expand and collapse time; the default is 300 ms.
     */
    protected int getAnimationDuration() {
        return ANIMATION_DURATION;
    }

    public interface OnItemClickListener<T> {
        void onOpen(View vi, T data, int position);

        void onClose(View vi, T data, int position);
    }

    public interface CollapsePreviousViewInterface<T> {
        void collapsePreviousView(EasyDropDownViewHolder<T> currentView);
    }
}
