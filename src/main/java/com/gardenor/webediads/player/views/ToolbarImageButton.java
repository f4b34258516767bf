/*
 * Toolbar button with a fixed height taken from dimens and vertical padding applied at
 * construction. Each time a drawable is set it resizes itself: the width widens for wide bitmaps
 * and is never narrower than the height. The canColor flag is only stored for callers to read.
 */
package com.gardenor.webediads.player.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;

import com.gardenor.webediads.player.R;

public class ToolbarImageButton extends AppCompatImageButton {

    private boolean mCanColor;

    public ToolbarImageButton(Context context) {
        this(context, null);
    }

    public ToolbarImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolbarImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

        setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public void init() {
        int heightPadding = (int) getResources().getDimension(R.dimen.webediads_player_toolbar_button_padding_top_bottom);
        setPadding(0, heightPadding, 0, heightPadding);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        // Height comes from resources on every call, and any existing layout params are replaced.
        int height = (int) getResources().getDimension(R.dimen.webediads_player_toolbar_button_height);

        int width = height;

        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            // Multiplying before dividing keeps the integer ratio: at height 48, a 200x100 bitmap
            // gives 96, while a 50x100 bitmap gives 24 and Math.max raises it back to 48;
            // non-bitmap drawables stay square.
            width = Math.max(height, height * bitmapDrawable.getBitmap().getWidth() / bitmapDrawable.getBitmap().getHeight());
        }

        // LinearLayout.LayoutParams is always used, so the button is sized for a LinearLayout
        // parent.
        setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    public boolean canColor() {
        return mCanColor;
    }

    public void setCanColor(boolean value) {
        mCanColor = value;
    }
}
