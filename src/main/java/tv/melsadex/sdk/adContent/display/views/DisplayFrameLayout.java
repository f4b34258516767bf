/*
 * Draws a bitmap as the frame's background, rescaled to the measured width on every measure pass
 * and tiled vertically. setBackground(Bitmap) only stores the source; the drawable is built in
 * onMeasure, so nothing shows until the next layout. When the view leaves the window, the bitmap
 * held by the current background drawable is recycled.
 */
package tv.melsadex.sdk.adContent.display.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;

public class DisplayFrameLayout extends FrameLayout {

    private Bitmap background = null;

    public DisplayFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        scaleBackgroundToWidth(View.MeasureSpec.getSize(widthMeasureSpec));
    }

    public void setBackground(Bitmap nBackground) {
        this.background = nBackground;
    }

    /**
     * Keeps the source aspect ratio: a 200x100 source at width 400 gives ratio 0.5 and height 200,
     * and a view taller than that repeats it downward.
     */
    private void scaleBackgroundToWidth(int width) {
        if (background == null) {
            return;
        }
        if (width <= 0) {
            return;
        }
        try {
            float aspectRatio = (float) background.getHeight() / (float) background.getWidth();
            int newHeight = (int) (width * aspectRatio);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(background, width, newHeight, false);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), scaledBitmap);
            drawable.setTileModeY(Shader.TileMode.REPEAT);
            setBackground(drawable);
        } catch (Exception exception) {

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycleBackground();
    }

    public void recycleBackground() {
        // Force the recycle of background
        if (getBackground() != null && ((BitmapDrawable) getBackground()).getBitmap() != null) {
            ((BitmapDrawable) getBackground()).getBitmap().recycle();
        }
    }
}
