/*
 * Puts one ad row into a RecyclerView adapter's list at adPosition. Each adapter callback maps the
 * outer position to a host position and passes it to the abstract on… hooks. Rows after the ad
 * shift back by one, and the ad row gets a ViewHolder of its own. While adPosition is null there
 * is no ad row and every call passes straight through. adInserted decides whether the ad row is
 * collapsed to one pixel when bound, and attaching or detaching the ad row sets adVisible.
 */
package tv.melsadex.sdk.adContainer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.adContainer.AdMovedListener;
import tv.melsadex.sdk.adContainer.ExpandableAdapterAdContainer;
import tv.melsadex.sdk.adContent.views.AdapterAdContentView;
import tv.melsadex.utils.MelsadexRes;

public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder>
            extends RecyclerView.Adapter<VH> implements MelsadexAdapter {

    private static final transient String TAG = BaseRecyclerViewAdapter.class.getSimpleName();

    private ExpandableAdapterAdContainer adContainer;

    private boolean adVisible;

    private boolean adInserted;

    /**
     * A boxed Integer, so null can mean "no ad row". clean() sets it to 0, not null, so after a
     * clean, position 0 is still treated as the ad row.
     */
    private Integer adPosition;

    private AdMovedListener adMovedListener;

    @Override
    public final void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    @Override
    public final void setAdContainer(ExpandableAdapterAdContainer adContainer) {
        this.adContainer = adContainer;
    }

    @Override
    public final boolean isAdVisible() {
        return adVisible;
    }

    @Override
    public final void setAdInserted(boolean adIsInserted) {
        this.adInserted = adIsInserted;
    }

    @SuppressWarnings("deprecation")
    public final void onBindListViewNativeVideoLayout(AdapterAdContentView adapterAdContentView) {
        // Until setAdInserted(true) is called, the ad row is kept in the layout but shrunk to one
        // pixel high. The height is written into the view's existing layout params.
        if (!adInserted) {
            ConsoleLog.d(TAG, "Ad Not inserted, setting default height");

            adapterAdContentView.getLayoutParams().height = 1;

            adapterAdContentView.requestLayout();
        } else {
            ConsoleLog.d(TAG, "Ad inserted");
        }

        // Runs in both branches, so each bind hands the current adContainer to the ad view.
        adapterAdContentView.setLayoutListener(adContainer, true);
    }

    @Override
    public void clean() {
        adPosition = 0;
        adContainer = null;
        adMovedListener = null;
        setAdInserted(false);
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type reserved for the ad item
        if (viewType == 19101991) {
            View adItemView = LayoutInflater.from(parent.getContext())
                        .inflate(MelsadexRes.getResId(parent.getContext(), "layout",
                        "melsadex_ad_view_adapter"), parent, false);

            // The cast is unchecked because the inner ViewHolder is not known to be VH.
            // getItemViewType hands this constant only to the ad position, so this holder only
            // goes back to the ad row.
            @SuppressWarnings("unchecked")
            VH vh = (VH) new ViewHolder(adItemView);
            return vh;
        }
        return onOnCreateViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        if (adPosition == null) {
            onOnBindViewHolder(holder, position);
            return;
        }
        // Example with adPosition 3: outer positions 0 to 2 bind host rows 0 to 2, position 3 is
        // the ad, and position 4 binds host row 3.
        if (position == adPosition) {
            // If the holder at the ad position is not the ad holder, nothing is bound.
            if (holder instanceof BaseRecyclerViewAdapter.ViewHolder) {
                onBindListViewNativeVideoLayout(((ViewHolder)holder).adContentView);
            }
        } else if (position < adPosition) {
            onOnBindViewHolder(holder, position);
        } else {
            onOnBindViewHolder(holder, position - 1);
        }
    }

    @Override
    public final long getItemId(int position) {
        if (adPosition == null) {
            return onGetItemId(position);
        }
        if (position > adPosition) {
            return onGetItemId(position - 1);
        } else if (position == adPosition) {
            // The ad row has no host id, so its outer position is used as the id.
            return position;
        } else {
            return onGetItemId(position);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        if (adPosition == null) {
            return onGetItemViewType(position);
        }
        if (position > adPosition) {
            return onGetItemViewType(position - 1);
        } else if (position == adPosition) {
            // This is the same constant that onCreateViewHolder checks, so the ad row always gets
            // an ad ViewHolder.
            return 19101991;
        } else {
            return onGetItemViewType(position);
        }
    }

    @Override
    public final void onViewAttachedToWindow(VH holder) {
        // The ad row only toggles adVisible; the host callback runs for the host's own rows.
        if (holder instanceof BaseRecyclerViewAdapter.ViewHolder) {
            adVisible = true;
        } else {
            super.onViewAttachedToWindow(holder);
            onOnViewAttachedToWindow(holder);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(VH holder) {
        if (holder instanceof BaseRecyclerViewAdapter.ViewHolder) {
            ((ViewHolder) holder).adContentView.clearAnimation();
            ConsoleLog.d(TAG, "onViewDetachedFromWindow");
            adVisible = false;
        } else {
            super.onViewDetachedFromWindow(holder);
            onOnViewDetachedFromWindow(holder);
        }
    }

    @Override
    public final int getItemCount() {
        // When adPosition is past the host count, no ad row is added. With 5 host rows, adPosition
        // 5 gives 6 items with the ad last, but adPosition 6 gives 5 items.
        if (adPosition == null || adPosition > onGetItemCount()) {
            return onGetItemCount();
        }
        return onGetItemCount() + 1;
    }

    public abstract int onGetItemViewType(int position);

    public abstract int onGetItemCount();

    public abstract long onGetItemId(int position);

    public abstract void onOnBindViewHolder(VH holder, int position) ;

    public abstract void onOnViewDetachedFromWindow(VH holder);

    public abstract void onOnViewAttachedToWindow(VH holder);

    public abstract VH onOnCreateViewHolder(ViewGroup parent, int viewType);

    public final void setAdMovedListener(AdMovedListener listener) {
        adMovedListener = listener;
    }

    /**
     * A non-static inner class. itemView must be an AdapterAdContentView or the cast in the
     * constructor throws.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        AdapterAdContentView adContentView;

        public ViewHolder(View itemView) {
            super(itemView);
            adContentView = ((AdapterAdContentView) itemView);
        }
    }
}
