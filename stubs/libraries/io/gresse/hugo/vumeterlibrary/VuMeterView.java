// Stand-in for the VuMeter library by Hugo Gresse (not served here): one View with the members this project calls.
package io.gresse.hugo.vumeterlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/** An animated equalizer: a few bars whose heights change while playing, frozen when stopped. */
public class VuMeterView extends View {

    private static final int BLOCK_COUNT = 3;
    private static final int BLOCK_SPACING_DP = 2;
    private static final long FRAME_MS = 80;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] mLevels = {0.5f, 0.8f, 0.3f};
    private final Random mRandom = new Random();
    private boolean mPlaying = true;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < mLevels.length; i++) {
                mLevels[i] = 0.2f + 0.8f * mRandom.nextFloat();
            }
            invalidate();
            if (mPlaying) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public VuMeterView(Context context) {
        this(context, null);
    }

    public VuMeterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VuMeterView(Context context, AttributeSet attrs, int defStyleAttr) {
        // XML attributes are never read here, so the bar count, spacing and speed stay fixed. The
        // library takes them from its own XML attributes.
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.WHITE);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    /** Starts (or keeps) the bars moving; {@code withAnimation} is accepted for the real signature. */
    public void resume(boolean withAnimation) {
        mPlaying = true;
        removeCallbacks(mFrame);
        post(mFrame);
    }

    /** Freezes the bars; {@code withAnimation} is accepted for the real signature. */
    public void stop(boolean withAnimation) {
        mPlaying = false;
        removeCallbacks(mFrame);
        invalidate();
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPlaying) {
            post(mFrame);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mFrame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float spacing = BLOCK_SPACING_DP * getResources().getDisplayMetrics().density;
        float left = getPaddingLeft();
        float bottom = getHeight() - getPaddingBottom();
        float usableHeight = bottom - getPaddingTop();
        float blockWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - spacing * (BLOCK_COUNT - 1)) / BLOCK_COUNT;
        for (int i = 0; i < BLOCK_COUNT; i++) {
            float top = bottom - usableHeight * mLevels[i];
            canvas.drawRect(left, top, left + blockWidth, bottom, mPaint);
            left += blockWidth + spacing;
        }
    }
}
