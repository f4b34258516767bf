/*
 * Draws a line_divider line under every visible child from mStartAtPosition on, including the last
 * one, in onDrawOver so it sits above the item content. No item offsets are reserved, so each line
 * overlaps whatever lies just below the child's bottom margin.
 */
package com.gardenor.ccgsocle.views.listing.base.itemdecorations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gardenor.ccgsocle.R;

public class OnDisplayDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mLeftMargin;
    private Drawable mDivider;
    private final int mStartAtPosition;

    public OnDisplayDividerItemDecoration(Context context, int leftMargin, int startAtPosition) {
        mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        mLeftMargin = leftMargin;
        mStartAtPosition = startAtPosition;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {

        // mLeftMargin is measured from the RecyclerView's left edge, not from its left padding.
        int left = mLeftMargin;
        // The right end stops at the right padding.
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = parent.getChildAt(i);
            // Every child at or after the start position gets a line. A child whose adapter
            // position is -1 gets none if mStartAtPosition is not negative.
            if (parent.getChildAdapterPosition(view) >= mStartAtPosition) {
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                final int top = view.getBottom() + layoutParams.bottomMargin;
                final int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(canvas);
            }
        }
    }
}
