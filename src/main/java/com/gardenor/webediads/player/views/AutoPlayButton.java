/*
 * Draws a circular countdown ring over a centred play icon. init rasterises the icon drawable once
 * into a bitmap and prepares the paints. setAngle stores the sweep and invalidates the view.
 * onDraw builds the ring in an offscreen bitmap: a full background disc, then a progress wedge,
 * then a cleared centre. It draws the icon on the real canvas and composites the ring bitmap on
 * top, so the icon shows through the cleared centre.
 */
package com.gardenor.webediads.player.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.gardenor.webediads.player.R;

public class AutoPlayButton extends View {

    /**
     * Three density-independent pixels converted to pixels once, using the system display density.
     */
    private final static int THICKNESS = (int) (3 * Resources.getSystem().getDisplayMetrics().density);
    private static int PLAY_ICON = R.drawable.ic_play_arrow_white_24dp;
    private final int SIZE = getResources().getDimensionPixelOffset(R.dimen.webediads_player_autoplay_remaining_icon_size);
    private final int INNER_SIZE = getResources().getDimensionPixelOffset(R.dimen.webediads_player_autoplay_remaining_icon_inner_size);

    private float mAngle;
    private long mStartTime;
    private Paint mProgressPaint;
    private Bitmap mBitmap;
    private Rect mTempRect = new Rect();
    private Paint mBackgroundPaint;
    private RectF mTempRectF = new RectF();
    private Canvas mTempCanvas;
    private Paint mCirclePaint;
    private Paint mDefaultPaint = new Paint();
    private Drawable mPlayIconDrawable;
    private Bitmap mPlayIconBitmap;

    public AutoPlayButton(Context context) {
        this(context, null);
    }

    public AutoPlayButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoPlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mStartTime = System.currentTimeMillis();

        mProgressPaint = new Paint();
        mProgressPaint.setColor(ContextCompat.getColor(getContext(), R.color.webediads_player_auto_play_accent_color));
        mProgressPaint.setAntiAlias(true);
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.webediads_player_autoplay_remaining_progress_color));
        mBackgroundPaint.setAntiAlias(true);

        mCirclePaint = new Paint();
        mCirclePaint.setColor(getResources().getColor(android.R.color.transparent));
        mCirclePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mCirclePaint.setAntiAlias(true);

        mPlayIconDrawable = ContextCompat.getDrawable(getContext(), PLAY_ICON);
        // The icon drawable must report positive intrinsic dimensions, because Bitmap.createBitmap
        // rejects a zero or negative width or height.
        mPlayIconBitmap = Bitmap.createBitmap(mPlayIconDrawable.getIntrinsicWidth(), mPlayIconDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mPlayIconBitmap);
        mPlayIconDrawable.setBounds(0,0, canvas.getWidth(), canvas.getHeight());
        mPlayIconDrawable.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The ring is drawn into its own bitmap so that the CLEAR paint erases only ring pixels,
        // not the icon or whatever is behind the view.
        mBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        mTempCanvas = new Canvas(mBitmap);

        mTempRect.set(0, 0, SIZE, SIZE);
        mTempRect.offset((getWidth() - SIZE) / 2, (getHeight() - SIZE) / 2);

        // The oval extends 4.5 px beyond INNER_SIZE on each side and is centred in the view; for
        // example, width 100 and INNER_SIZE 40 give offset 30 and an oval from 25.5 to 74.5.
        mTempRectF.set(-4.5f, -4.5f, INNER_SIZE + 4.5f, INNER_SIZE + 4.5f);
        mTempRectF.offset((getWidth() - INNER_SIZE) / 2, (getHeight() - INNER_SIZE) / 2);
        // Starting at -90 (top) with a -360 sweep and useCenter set, this fills the whole disc in
        // the background colour.
        mTempCanvas.drawArc(mTempRectF, -90, -360, true, mBackgroundPaint);

        mTempRectF.set(-4.5f, -4.5f, INNER_SIZE + 4.5f, INNER_SIZE + 4.5f);
        mTempRectF.offset((getWidth() - INNER_SIZE) / 2, (getHeight() - INNER_SIZE) / 2);
        // The wedge starts at the top and sweeps clockwise by mAngle; 90 covers the quarter from
        // twelve to three o'clock.
        mTempCanvas.drawArc(mTempRectF, -90, mAngle, true, mProgressPaint);

        // The oval is inset by THICKNESS on every side, so at density 2 (THICKNESS 6) it spans
        // 31.5 to 68.5 and leaves a 6 px ring after clearing.
        mTempRectF.set(-4.5f + THICKNESS, -4.5f + THICKNESS, INNER_SIZE + 4.5f - THICKNESS, INNER_SIZE + 4.5f - THICKNESS);
        mTempRectF.offset((getWidth() - INNER_SIZE) / 2, (getHeight() - INNER_SIZE) / 2);
        // CLEAR sets the covered pixels to fully transparent whatever the paint colour, which
        // hollows the disc into a ring.
        mTempCanvas.drawArc(mTempRectF, 0, 360, true, mCirclePaint);

        // The icon goes onto the real canvas before the ring bitmap, so the ring is composited
        // above it; the centring uses integer division.
        canvas.drawBitmap(mPlayIconBitmap, canvas.getWidth()/2 - mPlayIconDrawable.getIntrinsicWidth() / 2,
                canvas.getHeight()/2 - mPlayIconDrawable.getIntrinsicHeight() / 2,
                mDefaultPaint);
        canvas.drawBitmap(mBitmap, 0, 0, mDefaultPaint);
    }

    public void setAngle(float angle) {
        if (angle > 360 || angle < 0) {
            throw new IllegalArgumentException(String.format("Angle (%f) must be between %d and %d", angle, 0, 360));
        }

        mAngle = angle;

        // Only the redraw is requested here; AutoPlayAnimation additionally calls requestLayout.
        invalidate();
    }
}
