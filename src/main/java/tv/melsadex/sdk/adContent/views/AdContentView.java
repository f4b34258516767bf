/*
 * Base layout for an ad that holds a media container and overlay controls, and sizes itself from
 * the media's width-to-height ratio. setControlViews binds the controls first. configure then
 * shows, hides or configures them from the ad data, and setRatio picks the ratio. updateSize
 * followed by setHeight turns that ratio into the values kept in optimalHeight and
 * mediaContainerOptimalHeight. Attach, detach and saved state are reported to a VideoViewCallback,
 * and the sizes and ratio round-trip through a Bundle. cleanView and resetViews release or reset
 * the bindings.
 */
package tv.melsadex.sdk.adContent.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import tv.melsadex.adserver.adData.AdContentData;
import tv.melsadex.adserver.adData.DisplayAdContentData;
import tv.melsadex.adserver.adData.MediaFile;
import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.adContent.display.views.DisplayFrameLayout;
import tv.melsadex.sdk.adContent.video.ui.views.VideoViewInterface;
import tv.melsadex.sdk.adContent.video.ui.views.ViewRestorable;
import tv.melsadex.sdk.adContent.views.componentView.BrandLogoView;
import tv.melsadex.sdk.adContent.views.componentView.CallToActionButtonView;
import tv.melsadex.sdk.adContent.views.componentView.CloseButtonView;
import tv.melsadex.sdk.adContent.views.componentView.CreditsView;
import tv.melsadex.sdk.adContent.views.componentView.EndScreenView;
import tv.melsadex.sdk.adContent.views.componentView.LabelView;
import tv.melsadex.sdk.adContent.views.componentView.SoundButtonView;
import tv.melsadex.sdk.adContent.views.componentView.MelsadexProgressBarView;
import tv.melsadex.sdk.adContent.views.componentView.TimerMelsadexView;
import tv.melsadex.sdk.util.ViewUtils;
import tv.melsadex.utils.DeviceUtility;
import tv.melsadex.utils.MelsadexRes;

public abstract class AdContentView extends RelativeLayout implements VideoViewInterface {
    /**
     * Width seen by the last onLayoutChange; sizing is recomputed only when the current width
     * differs from it.
     */
    private int lastWidth;
    public float mDensity;

    protected VideoViewCallback layoutListener;
    protected FrameLayout mediaContainer;
    public boolean forcedCollapse;
    protected int optimalHeight;
    protected int viewHeight; // parent view height, set in updateSize()
    protected int mediaContainerOptimalHeight;
    /**
     * Media width divided by height, for example 1.7777778 for 16:9; null until setRatio runs, and
     * onLayoutChange skips sizing while it is null.
     */
    protected Float ratio;
    /**
     * Unlike ratio, this is height over width of the bitmap given to addImage;
     * scrollVisibleOccurred uses it to offset the image.
     */
    protected Float imageRatio;
    protected boolean attached;
    protected CloseButtonView closeButton;
    protected SoundButtonView soundButton;
    protected TimerMelsadexView timer;
    protected EndScreenView endScreen;
    protected CallToActionButtonView callToActionButton;
    protected CreditsView credits;
    protected LabelView label;
    protected MelsadexProgressBarView progressBar;
    protected ImageButton playButton;
    protected BrandLogoView brandLogo;
    protected View topGradient;
    protected View bottomGradient;
    protected DisplayFrameLayout displayImageLayout;

    /**
     * Optional caps, where null means no cap: maxHeight bounds the whole optimal height including
     * header and footer, while playerHeight bounds only the media container.
     */
    protected Integer maxHeight;
    protected Integer playerHeight;

    /**
     * Divisor applied to the parent's visible height in updateSize; at 1 the visible height is
     * used as is.
     */
    protected double screenScale = 1;
    /**
     * Scratch state for scrollVisibleOccurred, kept in fields so each scroll event reuses the same
     * array.
     */
    int[] screenLocation = new int[2];
    int visibleTop;
    int imageOffset;

    public AdContentView(Context context) {
        super(context);
        init();
    }

    public AdContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AdContentView(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Density is read once here, so it reflects the resources at construction time.
        mDensity = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setLayoutListener(VideoViewCallback layoutListener, boolean forceCallback) {
        this.layoutListener = layoutListener;
        // If the view is already attached, forceCallback replays onViewAttached for a listener
        // that arrives after onAttachedToWindow has fired.
        if (attached && forceCallback) {
            layoutListener.onViewAttached(this);
        }
    }

    public VideoViewCallback getLayoutListener() {
        return layoutListener;
    }


    /**
     * Display ads hide the video-only controls and configure just the label and close button.
     * Other ads configure each bound control from the content components. Controls that
     * setControlViews did not find are null and are skipped.
     */
    public void configure(AdContentData data) {
        if (data instanceof DisplayAdContentData) {
            if (endScreen != null) {
                endScreen.setVisibility(GONE);
            }

            if (callToActionButton != null) {
                callToActionButton.setVisibility(GONE);
            }

            if (endScreen != null) {
                endScreen.setVisibility(GONE);
            }

            if (label != null) {
                label.configure(data.getContentComponents().getLabel());
            }

            if (soundButton != null) {
                soundButton.setVisibility(GONE);
            }

            if (closeButton != null) {
                closeButton.configure(data.getContentComponents().getCloseButton());
            }

            if (credits != null) {
                credits.setVisibility(GONE);
            }

            if (progressBar != null) {
                progressBar.setVisibility(GONE);
            }

            if (timer != null) {
                timer.setVisibility(GONE);
            }

            if (bottomGradient != null) {
                bottomGradient.setVisibility(GONE);
            }

            if (topGradient != null) {
                topGradient.setVisibility(GONE);
            }

            if (brandLogo != null) {
                brandLogo.setVisibility(GONE);
            }

        } else {
            // The end screen is hidden before the data check, so it stays hidden even when there
            // is nothing to configure from.
            if (endScreen != null) {
                endScreen.setVisibility(GONE);
            }

            if (data == null || data.getContentComponents() == null) {
                return;
            }

            if (callToActionButton != null) {
                callToActionButton.configure(data.getContentComponents().getCallToActionButton());
            }

            if (endScreen != null) {
                endScreen.configure(data.getContentComponents().getEndScreen());
            }

            if (label != null) {
                label.configure(data.getContentComponents().getLabel());
            }

            if (soundButton != null) {
                soundButton.configure(data.getContentComponents().getSoundButton());
            }

            if (closeButton != null) {
                closeButton.configure(data.getContentComponents().getCloseButton());
            }

            if (credits != null) {
                credits.configure(data.getContentComponents().getCredits());
            }

            if (progressBar != null) {
                progressBar.configure(data.getContentComponents().getProgressBar());
            }

            if (timer != null) {
                timer.configure(data.getContentComponents().getTimer());
            }

            // Gradients are hidden when the media file's apiFramework is exactly "VPAID" and shown
            // in every other case, including a missing media file.
            if (bottomGradient != null && data.getMediaFile() != null && data.getMediaFile().apiFramework != null && data.getMediaFile().apiFramework.equals("VPAID")) {
                bottomGradient.setVisibility(GONE);
            } else if (bottomGradient != null) {
                bottomGradient.setVisibility(VISIBLE);
            }

            if (topGradient != null && data.getMediaFile() != null && data.getMediaFile().apiFramework != null && data.getMediaFile().apiFramework.equals("VPAID")) {
                topGradient.setVisibility(GONE);
            } else if (topGradient != null) {
                topGradient.setVisibility(VISIBLE);
            }

            if (brandLogo != null) {
                brandLogo.configure(data.getContentComponents().getBrandLogo());
            }
        }
    }

    public void setControlViews(ViewGroup container) {
        ConsoleLog.d("AdContentView", "setControlViews");
        // Each id is resolved by name at runtime through MelsadexRes. A control absent from the
        // layout stays null, which is why the other methods null-check the fields.
        closeButton = container.findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_close_button"));
        soundButton = container.findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_sound_button"));
        progressBar = container.findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_progressBar"));
        label = container.findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_label"));
        endScreen = container.findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_end_screen"));
        callToActionButton = container.findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_call_to_action_button"));
        timer = container.findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_timer"));
        credits = container.findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_credits"));
        playButton = container.findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_play_ad_button"));
        brandLogo = container.findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_brand_logo_button"));
        // The gradients are looked up in this view's own hierarchy, not in the given container.
        topGradient = findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_top_gradient"));
        bottomGradient = findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_bottom_gradient"));
    }

    public void setControlVisibility(int visibility) {

    }


    public void displaySkipButton(boolean show) {
        // Showing goes through configureClickableButton(false) instead of setting visibility here.
        // Hiding sets the button GONE, which showComponents does not undo.
        CloseButtonView closeButton = this.closeButton;
        if (closeButton == null) {
            return;
        }
        if (show) {
            logWithTag("AdContentView", "Show Skip button");
            closeButton.configureClickableButton(false);
        } else {
            logWithTag("AdContentView", "Hide Skip button");
            closeButton.setVisibility(GONE);
        }
    }

    public void setRatio(MediaFile mediaFile) {
        if (mediaFile == null) {
            // A null media file falls back to 16:9 and returns before forcedCollapse is
            // recomputed, so forcedCollapse keeps its previous value.
            setRatio(1.7777778f);
            return;
        }
        float ratio = 0;
        ratio = mediaFile.getRatio();

        if (ratio == 0) { // fall back to 16:9
            ratio = 1.7777778f;
        }
        // Parallax media ignores its own ratio: the tablet device family gets 2.3333333 and any
        // other family gets 16:9.
        if (mediaFile.type != null && mediaFile.type.equals("parallax")) {
            setRatio(DeviceUtility.getAppDeviceFamily(getContext()).equals("tablet") ? 2.3333333f : 1.7777778f);
        } else {
            setRatio(ratio);
        }
        // In landscape, media with a ratio below 0.95, such as 9:16 at 0.5625, sets
        // forcedCollapse.
        forcedCollapse = false;
        if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE && this.ratio != null && this.ratio < 0.95f) {
            forcedCollapse = true;
        }
    }

    public boolean isReady() {
        return true;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void onLayoutChange() {
        // Only a width change triggers resizing. Because the parent is passed as null, updateSize
        // applies no visible-area clamp here.
        if (lastWidth == getWidth()) {
            return;
        }
        lastWidth = getWidth();
        if (ratio != null) {
            updateSize(null);
        }
    }

    public boolean isAttached() {
        return attached;
    }

    /**
     * Derives the media height from width and ratio, clamps it to the parent's visible area, then
     * to maxHeight and playerHeight, and adds the label and credits height to get optimalHeight.
     * Example: width 1080 and ratio 1.7777778 give a media height of 607; with 100 px of header
     * and footer, optimal is 707. maxHeight 600 then makes media 500 and optimal 600. playerHeight
     * 400 trims both by 100, to 400 and 500.
     */
    public void updateSize(View parentView) {
        optimalHeight = mediaContainerOptimalHeight = (int) (getWidth() / ratio);
        int headerFooterHeight = getHeaderFooterHeight();
        Rect r = new Rect();

        if (parentView != null) {
            viewHeight = parentView.getHeight();
            // A width of 0 gives a height of 0, so the parent's width is used instead.
            if(optimalHeight<=0) {
                optimalHeight = mediaContainerOptimalHeight = (int) ((float) parentView.getWidth() / ratio);
            }
            parentView.getGlobalVisibleRect(r);

            // Media taller than the parent's visible height is cut to that height minus header and
            // footer, so adding them back gives exactly the visible height. For example, visible
            // 500 with 100 of header and footer gives media 400 and optimal 500.
            if (optimalHeight > r.height() / screenScale) {
                optimalHeight = mediaContainerOptimalHeight = (int) (r.height() / screenScale) - headerFooterHeight;
            }
        }

        // Optimal height is rebuilt here from the media height plus header and footer, whichever
        // branch ran above.
        optimalHeight = mediaContainerOptimalHeight + headerFooterHeight;
        if (maxHeight != null && optimalHeight > maxHeight) {
            mediaContainerOptimalHeight = maxHeight - headerFooterHeight;
            optimalHeight = maxHeight;
        }

        // The excess is subtracted from both values, which keeps the header and footer share
        // intact and leaves the media equal to playerHeight.
        if (playerHeight != null && mediaContainerOptimalHeight > playerHeight) {
            optimalHeight -= (mediaContainerOptimalHeight - playerHeight);
            mediaContainerOptimalHeight -= (mediaContainerOptimalHeight - playerHeight);
        }

        updateGradientWidth();
        if (brandLogo != null) {
            brandLogo.updateSize(mediaContainerOptimalHeight);
        }
    }

    protected void updateGradientWidth(){
        if (this.ratio != null && topGradient != null && bottomGradient != null) {
            // Gradients span the media width, which is ratio times media height; for example, 400
            // × 1.7777778 gives 711.
            topGradient.getLayoutParams().width = (int) (ratio * mediaContainerOptimalHeight);
            bottomGradient.getLayoutParams().width = (int) (ratio * mediaContainerOptimalHeight);
        }
    }

    /**
     * Sums the full heights, as ViewUtils measures them, of the label and credits. INVISIBLE views
     * still count; only GONE ones are left out.
     */
    protected int getHeaderFooterHeight() {
        int headerFooterHeight = 0;
        if (label != null && label.getVisibility() != GONE) {
            headerFooterHeight += ViewUtils.getFullHeight(label);
        }
        if (credits != null && credits.getVisibility() != GONE) {
            headerFooterHeight += ViewUtils.getFullHeight(credits);
        }
        return headerFooterHeight;
    }

    public void setHeight(int thisLayoutHeight, int videoContainerHeight) {
        // Acts only when something is off by more than 3 px: this view's height against the
        // requested one, the media container's height, or its width against
        // mediaContainerOptimalHeight times ratio. A missing media container or ratio also counts
        // as off. Otherwise the call does nothing, so small rounding differences cause no new
        // layout.
        if ((thisLayoutHeight > 0 && this.getHeight() == 0 || (Math.abs(thisLayoutHeight - this.getHeight()) > 3))
                || (mediaContainer == null || Math.abs(videoContainerHeight - mediaContainer.getHeight()) > 3
                || ratio == null || Math.abs(mediaContainer.getWidth() - (int) (mediaContainerOptimalHeight * ratio)) > 3)
                ) {

            if (thisLayoutHeight == 0 && videoContainerHeight == 0) {
                ConsoleLog.w("AdContentView", "setHeight will a 0 height value, you should not do this! Aborting method call.");
                return;
            }
            // The display image layout takes the parent height recorded by updateSize, not either
            // value passed in.
            if (displayImageLayout != null && viewHeight > 0) {
                displayImageLayout.getLayoutParams().height = viewHeight;
            }

            // A zero or negative value leaves the matching height untouched, so either size can be
            // updated on its own.
            if (thisLayoutHeight > 0) {
                getLayoutParams().height = thisLayoutHeight;
                setLayoutParams(getLayoutParams());
            }

            if (mediaContainer != null && videoContainerHeight > 0) {
                mediaContainer.getLayoutParams().height = videoContainerHeight;
                if (ratio != null) {
                    // Width comes from mediaContainerOptimalHeight times ratio, not from
                    // videoContainerHeight.
                    mediaContainer.getLayoutParams().width = (int) (mediaContainerOptimalHeight * ratio);
                }
                mediaContainer.setLayoutParams(mediaContainer.getLayoutParams());
            }

            if (endScreen != null) {
                endScreen.setHeight(videoContainerHeight, ratio);
            }

            // The play button is given the media container's height.
            if(playButton!=null) {
                playButton.getLayoutParams().height = videoContainerHeight;
                playButton.setLayoutParams(playButton.getLayoutParams());
            }

            requestLayout();

            String debug = "setHeight > thisHeight:" + thisLayoutHeight
                    + " videoViewHeight:" + videoContainerHeight
                    + " getHeight:" + this.getHeight();
            if (mediaContainer != null) {
                debug += " videoContainerHeight:" + mediaContainer.getHeight();
            }
            ConsoleLog.d("AdContentView", debug);
        }
    }

    public void setMaxHeight(Integer maxHeight) {
        this.maxHeight = maxHeight;
    }

    //ANDROID LIFECYCLE
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        logWithTag("AdContentView", "onAttachedToWindow");
        // attached lets setLayoutListener replay onViewAttached for listeners that are set later.
        attached = true;
        if (layoutListener != null) {
            layoutListener.onViewAttached(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        logWithTag("AdContentView", "onDetachedFromWindow");
        attached = false;
        if (layoutListener != null) {
            // Detaching hands the listener the same bundle of sizes and ratio that
            // onSaveInstanceState returns when ViewRestorable is enabled.
            layoutListener.onStateSaved(getSaveInstanteStateBundle());
        }
    }

    // When ViewRestorable is enabled, the custom bundle replaces the default saved state
    @Override
    @SuppressLint("MissingSuperCall")
    public Parcelable onSaveInstanceState() {
        logWithTag("AdContentView", "onSaveInstanceState");
        if (ViewRestorable.enabled) {
            return getSaveInstanteStateBundle();
        } else {
            return super.onSaveInstanceState();
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        logWithTag("AdContentView", "onRestoreInstanceState");
        // Only a Bundle is unpacked, and the parent state wrapped inside it is then passed to
        // super; any other state goes to super unchanged. A bundle without "ratio" yields 0,
        // because Bundle.getFloat defaults to 0.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;

            int thisHeight = bundle.getInt("currentHeight");
            int videoViewHeight = bundle.getInt("videoContainerHeight");
            ratio = bundle.getFloat("ratio");

            // Assigned before setHeight, which sizes the media width from it.
            mediaContainerOptimalHeight = videoViewHeight;
            setHeight(thisHeight, videoViewHeight);
            state = bundle.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(state);
    }

    protected Bundle getSaveInstanteStateBundle() {
        // Stores the parent state, the current height, the optimal media height (not the measured
        // one) and the ratio; the ratio key is left out when ratio is null.
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putInt("currentHeight", getHeight());
        bundle.putInt("videoContainerHeight", mediaContainerOptimalHeight);
        if (ratio != null) {
            bundle.putFloat("ratio", ratio);
        }
        return bundle;
    }
    //Android lifecycle


    public MarginLayoutParams getMarginLayoutParams() {
        // Throws ClassCastException if the layout params are not MarginLayoutParams.
        return (MarginLayoutParams) getLayoutParams();
    }

    public Float getRatio() {
        return ratio;
    }

    public FrameLayout getMediaContainer() {
        return mediaContainer;
    }

    public void setDisplayImageLayout(DisplayFrameLayout displayImageLayout) {
        this.displayImageLayout = displayImageLayout;
    }

    public DisplayFrameLayout getDisplayImageLayout() {
        return this.displayImageLayout;
    }

    public int getOptimalHeight() {
        return optimalHeight;
    }

    public int getMediaContainerOptimalHeight() {
        return mediaContainerOptimalHeight;
    }

    /**
     * Only INVISIBLE controls are made visible, so GONE ones, such as those hidden by configure,
     * stay gone. This pairs with hideComponents.
     */
    public void showComponents() {
        if (closeButton != null
                && closeButton.getVisibility() == INVISIBLE) {
            this.closeButton.setVisibility(VISIBLE);
        }
        if (soundButton != null
                && soundButton.getVisibility() == INVISIBLE) {
            this.soundButton.setVisibility(VISIBLE);
        }
        if (progressBar != null
                && progressBar.getVisibility() == INVISIBLE) {
            this.progressBar.setVisibility(VISIBLE);
        }
        if(callToActionButton!=null
                && callToActionButton.getVisibility()==INVISIBLE) {
            this.callToActionButton.setVisibility(VISIBLE);
        }
        if( brandLogo != null
                && brandLogo.getVisibility()==INVISIBLE) {
            this.brandLogo.setVisibility(VISIBLE);
        }
    }

    /**
     * Turns every non-GONE control INVISIBLE so that showComponents restores exactly those. All
     * five controls must have been bound by setControlViews.
     */
    public void hideComponents(){
        if(closeButton.getVisibility()!=GONE){
            this.closeButton.setVisibility(INVISIBLE);
        }
        if(soundButton.getVisibility()!=GONE){
            this.soundButton.setVisibility(INVISIBLE);
        }
        if(progressBar.getVisibility()!=GONE){
            this.progressBar.setVisibility(INVISIBLE);
        }
        if(callToActionButton.getVisibility()!=GONE){
            this.callToActionButton.setVisibility(INVISIBLE);
        }
        if(brandLogo.getVisibility() !=GONE) {
            this.brandLogo.setVisibility(INVISIBLE);
        }
    }

    /**
     * Detaches click listeners, drops the control and listener references, recycles the display
     * background, stops any animation, empties the media container and removes this view from its
     * parent. Controls must be bound again before the view is reused.
     */
    public void cleanView() {
        if(soundButton !=null ){
            soundButton.setOnClickListener(null);
        }
        if(closeButton !=null ){
            closeButton.setOnClickListener(null);
        }
        if(callToActionButton !=null ){
            callToActionButton.setOnClickListener(null);
        }
        if(credits !=null ){
            credits.setOnClickListener(null);
        }
        if(endScreen !=null ){
            endScreen.setReplayClickListener(null);
            endScreen.setCallClickListener(null);
        }
        if(playButton !=null ){
            playButton.setOnClickListener(null);
        }
        if(brandLogo !=null) {
            brandLogo.setOnClickListener(null);
        }
        closeButton = null;
        soundButton = null;
        timer = null;
        endScreen = null;
        callToActionButton = null;
        credits = null;
        label = null;
        progressBar = null;
        playButton = null;
        brandLogo = null;
        layoutListener = null;


        if(displayImageLayout !=null ){
            displayImageLayout.recycleBackground();
        }
        displayImageLayout = null;
        if(getAnimation() !=null) {
            getAnimation().setAnimationListener(null);
            clearAnimation();
        }
        if(mediaContainer !=null){
            // UnsupportedOperationException is ignored because some ViewGroups, such as
            // AdapterView, throw it from removeAllViews and removeView.
            try{
            mediaContainer.removeAllViews();
            } catch (UnsupportedOperationException e){
                // ignored
            }
            mediaContainer = null;
        }
        try {
            if(getParent() !=null) {
                ((ViewGroup) getParent()).removeView(this);
            }
        } catch (UnsupportedOperationException ignored) {

        }
    }

    /**
     * Hides the skip button and recycles the display image. With forAdapter, the layout listener
     * and the media container's children are kept; otherwise both are cleared. Each control is
     * then reset, which requires all of them to be bound.
     */
    public void resetViews(boolean forAdapter) {
        displaySkipButton(false);
        DisplayFrameLayout display = this.displayImageLayout;
        if(display !=null ){
            display.recycleBackground();
        }
        displayImageLayout = null;
        if(!forAdapter){
            layoutListener = null;
            if(mediaContainer !=null ){
                mediaContainer.removeAllViews();
            }
        }
        closeButton.resetView();
        soundButton.resetView();
        callToActionButton.resetView();
        endScreen.resetView();
        progressBar.resetView();
        brandLogo.resetView(forAdapter);
    }


    public int getOrientation() {
        return getContext().getResources().getConfiguration().orientation;
    }

    protected void logWithTag(String tag, String message) {
        // Prefixes the concrete class name, so subclasses share a tag but remain distinguishable
        // in the log.
        ConsoleLog.d(tag, getClass().getName() + " " + message);
    }

    public void showEndScreen(int style) {
        // The style is applied first. The video controls are then hidden, and the end screen fades
        // from transparent to opaque over EndScreenView.sAnimDuration.
        endScreen.setStyleMode(style);
        callToActionButton.setVisibility(GONE);
        soundButton.setVisibility(GONE);
        brandLogo.setVisibility(GONE);
        progressBar.setVisibility(GONE);

        endScreen.setVisibility(VISIBLE);
        Animation fadeAnimation = new AlphaAnimation(0, 1);
        fadeAnimation.setDuration(EndScreenView.sAnimDuration);
        endScreen.startAnimation(fadeAnimation);
    }

    public boolean endScreenIsVisible() {
        return endScreen.getVisibility() == VISIBLE;
    }

    // Component getters
    public CloseButtonView getCloseButton() {
        return closeButton;
    }

    public SoundButtonView getSoundButton() {
        return soundButton;
    }

    public TimerMelsadexView getTimer() {
        return timer;
    }

    public EndScreenView getEndScreen() {
        return endScreen;
    }

    public CallToActionButtonView getCallToActionButton() {
        return callToActionButton;
    }

    public CreditsView getCredits() {
        return credits;
    }

    public LabelView getLabel() {
        return label;
    }

    public MelsadexProgressBarView getProgressBar() {
        return progressBar;
    }

    public ImageButton getPlaybutton() {
        return playButton;
    }

    public BrandLogoView getBrandLogo() {
        return brandLogo;
    }

    public String getSizeValues() {
        String debug = AdContentView.class.getSimpleName()
                + " mOptimalHeight:" + optimalHeight
                + " mMediaContainerOptimalHeight:" + mediaContainerOptimalHeight
                + " getWidth:" + getWidth()
                + " getHeight : " + getHeight();
        return debug;
    }

    public void setPlayerHeight(Integer playerHeight) {
        this.playerHeight = playerHeight;
    }

    /**
     * Moves the display image with scrolling. visibleTop is this view's screen y minus the scroll
     * view's top, plus the height of a visible label. imageOffset centres the taller image over
     * viewHeight. Example: width 1000, imageRatio 1.5 and viewHeight 1000 give an offset of 250;
     * with visibleTop 300 the image top becomes -550. imageRatio must already be set by addImage.
     */
    public void scrollVisibleOccurred(int scrollViewTop) {
        getLocationOnScreen(screenLocation);
        visibleTop = screenLocation[1] - scrollViewTop;
        if(label!=null && label.getVisibility() == View.VISIBLE) visibleTop += (int)label.getHeight();
        if(displayImageLayout!=null && viewHeight>0) {
            imageOffset = (int)(getWidth() * imageRatio - viewHeight) / 2;
            // An image shorter than the view gets an offset of zero rather than a negative one.
            if(imageOffset<0) imageOffset = 0;
            displayImageLayout.setTop( -(visibleTop+ imageOffset));
        }
    }

    public void addImage(Bitmap bitmap) {
        // Height over width, so a 1000 × 1500 bitmap gives 1.5. displayImageLayout must already
        // have been set through setDisplayImageLayout.
        imageRatio = (float) (bitmap.getHeight())/bitmap.getWidth();
        DisplayFrameLayout displayFrameLayout = this.displayImageLayout;
        displayFrameLayout.setBackground(bitmap);
    }
}
