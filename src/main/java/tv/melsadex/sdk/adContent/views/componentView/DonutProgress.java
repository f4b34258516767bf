/*
 * Draws a ring arc starting at the top and running clockwise, in proportion to progress over max,
 * with a text centered inside. setProgress raises max to the largest value seen, so the first and
 * largest value fills the ring and later, smaller values shrink it.
 */
package tv.melsadex.sdk.adContent.views.componentView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that empties as a countdown runs, with the seconds left in its middle. The first
 * progress given is the full ring.
 */
public class DonutProgress extends View {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private long mMax;
    private long mProgress;
    private String mText = "";

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        // Sizes are scaled by screen density: a 3 dp stroke and 14 dp text.
        mRingPaint.setStrokeWidth(3 * density);
        mRingPaint.setColor(Color.WHITE);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * density);
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    public void setProgress(long progress) {
        // Max only ever grows: setProgress(10) and then setProgress(4) gives a 40% ring, or 144
        // degrees.
        if (progress > mMax) {
            mMax = progress;
        }
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bounds are inset by the stroke width so the ring is not clipped at the view's edges.
        float inset = mRingPaint.getStrokeWidth();
        mBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // With max 0 (no progress yet, or only zeros), no arc is drawn and there is no division by
        // zero; progress 5 of 10 gives 180 degrees.
        float sweep = mMax > 0 ? 360f * mProgress / mMax : 0f;
        // A start of -90 degrees is twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(mBounds, -90, sweep, false, mRingPaint);
        // Shifting the baseline by half of ascent plus descent centers the text vertically.
        canvas.drawText(mText, getWidth() / 2f, getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }
}
