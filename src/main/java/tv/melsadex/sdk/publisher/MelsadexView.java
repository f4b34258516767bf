/*
 * An ad content view whose collapsed or expanded state is driven by two stored heights.
 * optimalHeight is the view's own height when expanded, and mediaContainerOptimalHeight is passed
 * for the inner media container. Touch listener hooks are no-ops here. Saved state carries a
 * restore flag; when that flag is false, the saved current height is dropped, so a restore does
 * not bring back the earlier size.
 */
package tv.melsadex.sdk.publisher;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.adContainer.layout.touch.TouchEventListener;
import tv.melsadex.sdk.adContent.views.AnimatedAdContentView;

public class MelsadexView extends AnimatedAdContentView {

    protected Display display;
    private boolean viewRestore;

    protected MelsadexView() {
        super(null);
    }

    /**
     * Fills display from the window service; init() must run before anything reads display.
     */
    private void initDisplay() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
    }

    @Override
    public void init() {
        this.initDisplay();
    }

    @Override
    public FrameLayout getMediaContainer() {
        return super.getMediaContainer();
    }

    @Override
    public Float getRatio() {
        return super.getRatio();
    }

    @Override
    public void updateSize(View view) {
        ConsoleLog.d("MelsadexView", "updateSize");
        super.updateSize(view);
    }

    @Override
    public void setHeight(int height, int videoheight) {
        super.setHeight(height, videoheight);
    }

    /**
     * Same value that setExpanded applies as the view height.
     */
    public int getContainerOptimalHeight() {
        return this.optimalHeight;
    }

    /**
     * Sets the optimal height of the container.
     *
     * @param optimalHeight The optimal height
     */
    public void setContainerOptimalHeight(int optimalHeight) {
        this.optimalHeight = optimalHeight;
    }

    /**
     * @return The optimal height for the internal media container.
     */
    @Override
    public int getMediaContainerOptimalHeight() {
        return this.mediaContainerOptimalHeight;
    }

    /**
     * The optimal height for the internal video container.
     *
     * @param mediaContainerOptimalHeight The optimal height
     */
    public void setVideoContainerOptimalHeight(int mediaContainerOptimalHeight) {
        // Despite its name, sets the media container height returned by
        // getMediaContainerOptimalHeight, which both setCollapsed and setExpanded pass on.
        this.mediaContainerOptimalHeight = mediaContainerOptimalHeight;
    }

    /**
     * Empty, so no touch listener is ever set on or removed from this view.
     */
    @Override
    public void removeTouchListener() {
    }

    @Override
    public void setTouchListener(ViewGroup adContainer, TouchEventListener callback) {
    }

    public void setViewRestore(boolean restore) {
        this.viewRestore = restore;
    }

    /**
     * Hides the view, lets the screen sleep and shrinks the view to height 1 while the media
     * container keeps its optimal height.
     */
    @Override
    public void setCollapsed() {
        this.setVisibility(INVISIBLE);
        this.setKeepScreenOn(false);
        super.setHeight(1, this.mediaContainerOptimalHeight);
    }

    /**
     * Reverses setCollapsed, restoring optimalHeight and keeping the screen on during display.
     */
    @Override
    public void setExpanded() {
        this.setVisibility(VISIBLE);
        this.setKeepScreenOn(true);
        super.setHeight(this.optimalHeight, this.mediaContainerOptimalHeight);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);

        // Only a Bundle state carries the flag; a Bundle without the key yields false.
        if (state instanceof Bundle) {
            // Reads the flag from the saved state argument.
            this.viewRestore = ((Bundle) state).getBoolean("restorableView");
        }
    }

    /**
     * Stores the restore flag under "restorableView". When it is false, removes "currentHeight" so
     * the view does not reapply its former height on restore.
     */
    @Override
    protected Bundle getSaveInstanteStateBundle() {
        Bundle saveInstanteStateBundle = super.getSaveInstanteStateBundle();

        saveInstanteStateBundle.putBoolean("restorableView", this.viewRestore);

        if (this.viewRestore == false) {
            saveInstanteStateBundle.remove("currentHeight");
        }

        return saveInstanteStateBundle;
    }
}
