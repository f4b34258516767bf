/*
 * Subclass of AnimatedAdContentView that is inflated from a layout. After inflation it binds the
 * media container and the controls from its own hierarchy. It sizes itself against a container set
 * through setContainerView rather than the parent passed to updateSize. It keeps one
 * TouchController that later listeners reuse, and cleanView also releases the container and that
 * controller.
 */
package tv.melsadex.sdk.adContent.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import tv.melsadex.sdk.adContainer.layout.touch.TouchController;
import tv.melsadex.sdk.adContainer.layout.touch.TouchEventListener;
import tv.melsadex.utils.MelsadexRes;

public class AdapterAdContentView extends AnimatedAdContentView {

    public AdapterAdContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // init runs again after inflation, reapplying the density and the horizontal gravity.
        super.init();
        setVisibility(View.VISIBLE);
        mediaContainer = findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_VideoContainerFrameLayout"));
        setControlViews(this);
    }

    @Override
    public void resetViews(boolean forAdapter) {
        super.resetViews(forAdapter);
        // drop any pending animation
        if(getAnimation() !=null) {
            getAnimation().setAnimationListener(null);
            clearAnimation();
        }
    }

    @Override
    public void cleanView() {
        super.cleanView();
        containerView = null;
        if(touchController!=null) {
            touchController.clean();
            touchController = null;
        }
    }

    protected ViewGroup containerView;

    public void setContainerView(ViewGroup containerView){
        this.containerView = containerView;
    }

    @Override
    protected boolean isVideoContainerDeferred(){
        return true;
    }

    @Override
    public void updateSize(View parentView){
        // The argument is ignored. If no container has been set, null is passed and no
        // visible-area clamp applies.
        super.updateSize(containerView);
    }

    protected TouchController touchController;

    @Override
    public void setTouchListener(ViewGroup parentView, TouchEventListener listener){
        // An existing controller only swaps its listener, so parentView is used only on the first
        // call.
        if(touchController!=null) touchController.attachListener(listener);
        else touchController = new TouchController(parentView, listener);
    }

    @Override
    public void removeTouchListener(){
        if(touchController!=null) touchController.detachListener();
    }

    @Override
    public void setExpanded(){
        mediaContainer.setVisibility(View.VISIBLE);
        super.setExpanded();
    }
}
