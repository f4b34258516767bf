package com.gardenor.core.recycler.decorations;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the header of the section being scrolled over the top of a vertical list, pushed up by
 * the next header when it arrives. Headers are the rows whose view type is the adapter's pinned
 * view type.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Implemented by adapters whose headers can be pinned.
     */
    public interface PinnedSectionAdapter {
        /**
         * @return the view type of the rows to pin
         */
        int getPinnedViewType();
    }

    /**
     * Reused across draws; it is only drawn on the canvas, never added to the list.
     */
    private RecyclerView.ViewHolder mPinnedHolder;

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Only adapters naming a pinned type get a header; an empty list draws nothing.
        if (!(adapter instanceof PinnedSectionAdapter) || parent.getChildCount() == 0) {
            return;
        }
        int pinnedViewType = ((PinnedSectionAdapter) adapter).getPinnedViewType();
        View firstChild = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(firstChild);
        // The first child can have no adapter position, as while it is being removed.
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // Rows above the first header leave nothing pinned.
        int headerPosition = findHeaderPosition(adapter, pinnedViewType, firstPosition);
        if (headerPosition == RecyclerView.NO_POSITION) {
            return;
        }
        View header = getPinnedView(adapter, parent, headerPosition);

        // The next header on screen pushes the pinned one up as it reaches it.
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && position > headerPosition
                    && adapter.getItemViewType(position) == pinnedViewType) {
                if (child.getTop() < header.getHeight()) {
                    // Example: a 100 px header and the next header's top at 60 gives offset -40,
                    // so 40 px are cut off at the top.
                    offset = child.getTop() - header.getHeight();
                }
                // Only the first header below the pinned one can push it.
                break;
            }
        }

        canvas.save();
        // The x shift matches the width measured without the list padding.
        canvas.translate(parent.getPaddingLeft(), offset);
        header.draw(canvas);
        canvas.restore();
    }

    /**
     * @return the closest header at or before the given position, or NO_POSITION
     */
    private static int findHeaderPosition(RecyclerView.Adapter<?> adapter, int pinnedViewType, int fromPosition) {
        for (int position = fromPosition; position >= 0; position--) {
            if (adapter.getItemViewType(position) == pinnedViewType) {
                return position;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Binds the header row into a holder kept for drawing, measured to the list width. It is bound
     * again on each draw, so changes of the header's data show at once.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private View getPinnedView(RecyclerView.Adapter adapter, RecyclerView parent, int position) {
        int viewType = adapter.getItemViewType(position);
        // Header rows share one view type, so the holder is normally created once.
        if (mPinnedHolder == null || mPinnedHolder.getItemViewType() != viewType) {
            mPinnedHolder = adapter.createViewHolder(parent, viewType);
        }
        adapter.bindViewHolder(mPinnedHolder, position);
        View view = mPinnedHolder.itemView;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // A fixed height in the layout params is used as is; any other height is measured from the
        // content.
        int heightSpec = params != null && params.height > 0
                ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }
}
