/*
 * Ad content view with no expand or collapse behaviour that can switch to a full-screen layout.
 * setFullScreenViewHierarchy fills the parent, inflates the full-screen layout into this view,
 * finds the media container and binds the controls. cleanView clears the full-screen flag.
 */
package tv.melsadex.sdk.adContent.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.utils.MelsadexRes;

/**
 * Basic AdContentView which is not supposed to be collapsable or expandable.
 */
public class SimpleAdContentView extends AdContentView {

    /**
     * True from the full-screen inflation until cleanView.
     */
    protected boolean fullScreen = false;

    public SimpleAdContentView(final Context context) {
        super(context);
    }

    /**
     * <b>Internal Lib Usage</b>
     * Set the melsadex video layout to fullScreen layout.
     */
    @Override
    public void setFullScreenViewHierarchy() {
        // Always passes true, so the controls bind to this whole view rather than only to the
        // media container.
        inflateFullScreenView(true);
    }

    private void inflateFullScreenView(final boolean keepScreenOn) {
        fullScreen = true;
        final LayoutInflater inflater = LayoutInflater.from(getContext());

        // Full-size params are chosen to match the parent's type; any other parent keeps the
        // view's current params.
        if (getParent() instanceof FrameLayout) {
            this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else if (getParent() instanceof AbsListView) {
            this.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        } else {
            ConsoleLog.d("SimpleNativeVideoLayout", "Setting default LayoutParams for Melsadex View, cloud be that the parent view is not supported");
        }

        this.setVisibility(VISIBLE);
        // The screen is kept on whatever the argument is; the argument only chooses where the
        // controls attach.
        this.setKeepScreenOn(true);

        inflater.inflate(MelsadexRes.getResId(getContext(), "layout", "melsadex_ad_fullscreen_view"), this);
        // Searching this view works because the inflation above attached the layout directly into
        // it.
        mediaContainer = findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_VideoContainerFrameLayout"));

        // Controls attach either to this whole view or only to the media container
        if (keepScreenOn) {
            setControlViews(this);
        } else {
            setControlViews(mediaContainer);
        }
        requestLayout();
    }

    @Override
    public void cleanView() {
        super.cleanView();
        fullScreen = false;
    }
}
