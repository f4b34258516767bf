/*
 * Draws line_divider lines between list rows, starting at a given adapter position, and reserves
 * room for them. onDraw paints each line under the children. Lines go below each child from
 * mStartAtPosition up to, but not including, the last item. getItemOffsets gives every item after
 * mStartAtPosition a top gap equal to the drawable's intrinsic height, so each painted line fills
 * the gap above the following row. It also pads the bottom of the last item in longer lists.
 */
package com.gardenor.ccgsocle.views.listing.base.itemdecorations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gardenor.ccgsocle.R;

public class OnDisplayColoredSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mStartAtPosition;
    private Drawable mDivider;
    /**
     * Kept so getItemOffsets can read dimension resources on every call.
     */
    private final Context mContext;

    public OnDisplayColoredSpaceItemDecoration(Context context, int startAtPosition) {
        mContext = context;
        mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        mStartAtPosition = startAtPosition;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {

            final View view = parent.getChildAt(i);
            // If mStartAtPosition is not negative, views with no adapter position (-1) are
            // skipped. The last item is excluded, so no line is drawn below it.
            if (parent.getChildAdapterPosition(view) >= mStartAtPosition && parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {

                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                final int topPos = view.getBottom() + layoutParams.bottomMargin;
                // The line is as tall as the drawable's intrinsic height, matching the top gap
                // reserved in getItemOffsets.
                final int bottomPos = topPos + mDivider.getIntrinsicHeight();

                mDivider.setBounds(0, topPos, parent.getWidth(), bottomPos);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Example with mStartAtPosition = 2: item 3 gets a top gap, and the line drawn under item
        // 2 fills it. Item 2 itself gets no gap.
        if (parent.getChildAdapterPosition(view) > mStartAtPosition) {
            outRect.top = mDivider.getIntrinsicHeight();
        }
        // Extra space below the last item of lists with more than 4 items, to leave room for the fab
        if (parent.getAdapter().getItemCount() > 4 && parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            // Sum of three dimension resources in pixels, looked up again on each call.
            outRect.bottom = mContext.getResources().getDimensionPixelSize(R.dimen.fab_dimensions) + mContext.getResources().getDimensionPixelSize(R.dimen.common_big_padding_top_bottom)
                    + mContext.getResources().getDimensionPixelSize(R.dimen.common_padding_top_bottom);
        }
    }
}
