/*
 * Shows the advertiser's logo bitmap. It is visible only when the settings enable it, an image is
 * set and the ad is not animating. configure, setImage, setAnimating and resetView each update one
 * of these flags and then recompute visibility through updateVisibility.
 */
package tv.melsadex.sdk.adContent.views.componentView;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import tv.melsadex.adserver.adData.setting.components.BrandLogo;

/**
 * The advertiser's logo over the video, sized to a fifth of the media height; hidden while the ad
 * animates.
 */
public class BrandLogoView extends AppCompatImageView {

    private boolean mDisplay;
    private boolean mAnimating;
    private boolean mHasImage;

    public BrandLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void configure(BrandLogo brandLogo) {
        mDisplay = brandLogo != null && brandLogo.isDisplay();
        updateVisibility();
    }

    public boolean isDisplay() {
        return mDisplay;
    }

    public void updateSize(int mediaContainerHeight) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Without layout params (not yet in a layout) or with a non-positive height, the size is
        // left unchanged; for example, a 600 px container gives a 120 px tall logo whose width
        // wraps the image.
        if (params != null && mediaContainerHeight > 0) {
            params.height = mediaContainerHeight / 5;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
        }
    }

    /**
     * @param animate fades the logo in
     */
    public void setImage(Bitmap bitmap, boolean animate) {
        setImageBitmap(bitmap);
        // A null bitmap counts as no image and hides the logo.
        mHasImage = bitmap != null;
        updateVisibility();
        // The fade runs only if the logo ended up visible, for example not while the ad is
        // animating.
        if (animate && getVisibility() == VISIBLE) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(300).start();
        }
    }

    public void setAnimating(boolean animating) {
        mAnimating = animating;
        updateVisibility();
    }

    /**
     * @param forAdapter a list row keeps its image for the next bind
     */
    public void resetView(boolean forAdapter) {
        // A list row keeps its bitmap and image flag; the animation flag and click listener are
        // cleared in both cases.
        if (!forAdapter) {
            setImageDrawable(null);
            mHasImage = false;
        }
        mAnimating = false;
        setOnClickListener(null);
        updateVisibility();
    }

    private void updateVisibility() {
        // GONE rather than INVISIBLE, so a hidden logo takes no layout space.
        setVisibility(mDisplay && mHasImage && !mAnimating ? VISIBLE : GONE);
    }
}
