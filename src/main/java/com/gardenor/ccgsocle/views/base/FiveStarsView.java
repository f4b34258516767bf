/*
 * Draws a rating as five stars side by side and fills each star from the left, in the paint's
 * colour, up to the fractional note. One star bitmap and one paint are static, shared by every
 * instance and created on the first init. onMeasure sizes the view from that bitmap, and onDraw
 * uses it both as the empty star and as the mask for the filled part.
 */
package com.gardenor.ccgsocle.views.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.gardenor.ccgsocle.R;

public class FiveStarsView extends View {

    private static final int NB_STARS = 5;

    private int innerPadding;
    private double note;

    /**
     * Decoded once from the first instance's resources, so every instance measures and draws with
     * that first bitmap.
     */
    private static Bitmap sStarBitmap;
    private static Paint sPaint;
    private static PorterDuffXfermode sPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    public FiveStarsView(Context context) {
        super(context);
        init(context, null);
    }

    public FiveStarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FiveStarsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FiveStarsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if(sStarBitmap == null) {
            sStarBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.stars_list_off);
        }

        if (sPaint == null) {
            sPaint = new Paint();
            sPaint.setAntiAlias(true);
            sPaint.setFilterBitmap(false);

            sPaint.setColor(ContextCompat.getColor(context, R.color.stars_color));
        }

        // The dimension resource is only the default; a value at attribute index 0 in the layout
        // replaces it.
        int innerPadding = context.getResources().getDimensionPixelOffset(R.dimen.common_stars_inner_padding);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FiveStarsView);

             innerPadding = a.getDimensionPixelOffset(0, innerPadding);

            a.recycle();
        }

        setInnerPadding(innerPadding);
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    //region - Setter

    /**
     * Set note to display (between 0 and 5)
     */
    public void setNote(double note) {
        // A note above 5 fills every star and a note at or below 0 fills none. getColoredPercent
        // caps the value only at the top, and onDraw ignores percents at or below zero.
        this.note = note;
        invalidate();
    }

    /**
     * Set inner padding in pixel
     */
    public void setInnerPadding(final int innerPadding) {
        this.innerPadding = innerPadding;
        invalidate();
    }

    //endregion

    //region - View stuff

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five star widths plus the four gaps between them. For example, 20 px stars with 4 px
        // inner padding and no padding give 5*20 + 4*4 = 116 px.
        int desiredWidth = sStarBitmap.getWidth() * NB_STARS + innerPadding * 4 + getPaddingLeft() + getPaddingRight();
        int desiredHeight = sStarBitmap.getHeight() + getPaddingTop() + getPaddingBottom();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        //Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = Math.min(desiredWidth, widthSize);
        } else {
            //Be whatever you want
            width = desiredWidth;
        }

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min(desiredHeight, heightSize);
        } else {
            //Be whatever you want
            height = desiredHeight;
        }

        //MUST CALL THIS
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int star = 0; star < NB_STARS; star++) {
            int dx = getPaddingLeft() + (sStarBitmap.getWidth() + innerPadding) * star;
            // The value can be negative or fractional. With a note of 3.5, stars 0 to 2 get 1,
            // star 3 gets 0.5 and star 4 gets -0.5.
            double percent = getColoredPercent(star);

            // A star that is not fully coloured first gets the plain bitmap as its empty
            // background; a full star skips this draw.
            if(percent < 1) {
                canvas.drawBitmap(sStarBitmap, dx, getPaddingTop(), sPaint);
            }

            if (percent > 0) {
                // The offscreen layer is bounded to this star, so the DST_IN blend below does not
                // touch anything already drawn, including the empty star underneath.
                int sc = canvas.saveLayer(dx, getPaddingTop(), dx + sStarBitmap.getWidth(), getPaddingTop() + sStarBitmap.getHeight(), null, Canvas.ALL_SAVE_FLAG);

                // The filled rectangle covers the left part of the star in proportion to percent;
                // for example, 0.5 of a 20 px star gives 10 px.
                canvas.drawRect(dx, getPaddingTop(), dx + (int) (sStarBitmap.getWidth() * percent), getPaddingTop() + sStarBitmap.getHeight(), sPaint);

                // DST_IN keeps the rectangle only where the star bitmap is opaque, which cuts the
                // fill to the star's shape. The mode is reset right after because the same paint
                // is used for the other draws and by other instances.
                sPaint.setXfermode(sPorterDuffXfermode);
                canvas.drawBitmap(sStarBitmap, dx, getPaddingTop(), sPaint);
                sPaint.setXfermode(null);

                canvas.restoreToCount(sc);
            }
        }
    }
    //endregion

    double getColoredPercent(double index) {
        // Returns the fraction of the star at this index to colour: note minus index, capped at 1
        // but with no lower limit.
        return Math.min(note - index, 1);
    }
}
