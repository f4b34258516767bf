/*
 * Turns touches and scrolling on an ad view into onTap and onScroll calls on a TouchEventListener.
 * The constructor picks the view to watch, swapping a wrap_content WebView for its nearest scroll
 * container. It then builds two scroll adapters and registers one of them through attachListener.
 * onTouch takes effect only once this object is set as a view's touch listener. It reports a tap
 * when a press ends without drifting more than 10 pixels, and reports every move as a scroll.
 * detachListener undoes the registration, and clean must come last.
 */
package tv.melsadex.sdk.adContainer.layout.touch;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import java.lang.ref.WeakReference;

import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.logger.RemoteLog;

public class TouchController implements View.OnTouchListener {

    /**
     * True from ACTION_DOWN until a move drifts more than 10 pixels from the down point; ACTION_UP
     * reports a tap only while it is still true.
     */
    private boolean touching = false;
    /**
     * Position of the last ACTION_DOWN in the touched view's coordinates, the origin for the
     * 10-pixel drift test.
     */
    private float lastX ;
    private float lastY ;
    /**
     * View whose scrolling is observed; the constructor may replace the passed view with an
     * enclosing ScrollView or NestedScrollView, and clean sets it to null.
     */
    private ViewGroup targetView;
    private TouchEventListener listener;
    /**
     * Held as Object and created inside a try, so when View.OnScrollChangeListener is missing at
     * runtime it stays null instead of failing the constructor.
     */
    private Object scrollChangeListener;
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;


    @SuppressLint("NewApi")
    public TouchController(ViewGroup viewGroup, TouchEventListener listener) {

        this.targetView = viewGroup;
        this.listener = listener;

        // Both adapters hold the listener only weakly, so registering them on a view or observer
        // does not keep the listener alive.
        this.scrollChangedListener = new ViewTreeOnScrollChangeListener(listener);

        // A wrap_content WebView does not scroll itself: listen to the enclosing scroll container instead
        if (targetView instanceof WebView && targetView.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT && targetView.getParent() != null) {
            ViewParent parent = targetView.getParent();
            // Walks up the ancestors and stops at the nearest scroll container; with none found,
            // the WebView itself stays the target.
            while (parent != null) {
                if (parent instanceof ScrollView || parent instanceof NestedScrollView) {
                    this.targetView = (ViewGroup) parent;
                    break;
                }
                parent = parent.getParent();
            }
        }

        try {
            scrollChangeListener = new OnScrollChangeMashmallowListener(listener);
            if (viewGroup != null && viewGroup.getContext() != null)
                RemoteLog.getInstance(viewGroup.getContext()).sendEvent("touchControllerBug_0", true);
        }
        catch (NoClassDefFoundError e){
            if (viewGroup != null && viewGroup.getContext() != null)
                RemoteLog.getInstance(viewGroup.getContext()).sendEvent("touchControllerBug_1", true);
        }

        // Runs after the target is resolved, because attachListener registers on targetView.
        attachListener(this.listener);
    }

    @SuppressLint("NewApi")
    public void attachListener(TouchEventListener listener) {
        this.listener = listener;
        // Non-scroll targets are followed through the view tree observer, which reports scrolls
        // anywhere in the tree; scroll containers get their own per-view listener, falling back to
        // the observer when that API is absent at runtime.
        if (!(targetView instanceof ScrollView) && !(targetView instanceof NestedScrollView)) {
            targetView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        }
        else {
            try {
                targetView.setOnScrollChangeListener((View.OnScrollChangeListener)scrollChangeListener);
            }
            catch (NoClassDefFoundError | NoSuchMethodError e) {
                this.targetView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
            }
        }
    }

    public void detachListener() {
        // Both routes are undone because attachListener may have used either one; clearing
        // listener also silences onTouch and notifyScrolled.
        this.targetView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        try {
            this.targetView.setOnScrollChangeListener(null);
        }
        catch (NoClassDefFoundError | NoSuchMethodError e) {
            // The per-view listener API is missing at runtime, so only the view tree observer was used.
        }
        listener = null;
    }

    public void clean() {
        // After this targetView is null, so attachListener and detachListener can no longer be
        // called.
        detachListener();
        scrollChangeListener = null;
        scrollChangedListener = null;
        targetView = null;
        ConsoleLog.d("TouchController", "Clean touchController");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // ACTION_MASK drops the pointer index bits; secondary-pointer events land in default and
        // are ignored.
        switch (event.getAction()&MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
                if (touching) {
                    if (listener != null) {
                        listener.onTap();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a press at (100, 100) moving to (105, 112) drifts 12 on y, above 10, so
                // the later ACTION_UP reports no tap. Every move reports a scroll, whether it
                // drifted or not.
                if (touching && (Math.abs(lastX - event.getX()) > 10 || Math.abs(lastY - event.getY()) > 10)) {
                    touching = false;
                }
                if (listener != null) {
                    listener.onScroll();
                }
                break;
            default:
                break;
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    /**
     * Lets other code report a scroll to the same listener; it does nothing after detachListener.
     */
    public void notifyScrolled() {
        if (listener != null) {
            listener.onScroll();
        }
    }

    private static final class OnScrollChangeMashmallowListener implements View.OnScrollChangeListener {

        private final WeakReference<TouchEventListener> listenerRef;

        OnScrollChangeMashmallowListener(TouchEventListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Returns null once the listener has been collected, and the scroll is then dropped.
            TouchEventListener listener = listenerRef.get();

            if (listener != null) {
                listener.onScroll();
            }
        }
    }

    private static final class ViewTreeOnScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {
        private final WeakReference<TouchEventListener> listenerRef;

        ViewTreeOnScrollChangeListener(TouchEventListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onScrollChanged() {
            TouchEventListener listener = listenerRef.get();

            if (listener != null) {
                listener.onScroll();
            }
        }
    }
}
