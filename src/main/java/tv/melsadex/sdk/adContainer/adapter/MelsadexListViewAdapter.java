/*
 * The ListView version: a BaseAdapter that wraps another BaseAdapter and puts one ad row at
 * adPosition. Later positions are shifted back by one before each delegated call. The ad row is a
 * single AdapterAdContentView, inflated in the constructor and reused for every getView at the ad
 * position. It stays collapsed to one pixel until setAdInserted(true). Observers are registered on
 * the wrapped adapter and notifications go to it, and SectionIndexer calls are forwarded when the
 * wrapped adapter supports them.
 */
package tv.melsadex.sdk.adContainer.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.adContainer.ExpandableAdapterAdContainer;
import tv.melsadex.sdk.adContent.views.AdContentView;
import tv.melsadex.sdk.adContent.views.AdapterAdContentView;
import tv.melsadex.utils.MelsadexRes;

public class MelsadexListViewAdapter extends BaseAdapter implements SectionIndexer, MelsadexAdapter {

    private static final String TAG = "MelsadexInReadAdapter";

    private Context context;
    private LayoutInflater layoutInflater;
    private ListView listView;
    private boolean adInserted;
    private ExpandableAdapterAdContainer adContainer;
    private AdapterAdContentView adContentView;

    @Override
    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    @Override
    public void setAdContainer(ExpandableAdapterAdContainer adContainer) {
        this.adContainer = adContainer;
    }

    /**
     * A plain int that defaults to 0, so the ad row is at position 0 until setAdPosition is
     * called.
     */
    private int adPosition;

    private final BaseAdapter baseAdapter;

    public MelsadexListViewAdapter(Context context, BaseAdapter baseAdapter, ListView listView) {
        this.context = context;
        this.baseAdapter = baseAdapter;
        this.listView = listView;
        this.layoutInflater = LayoutInflater.from(context);
        this.adInserted = false;
        // Inflated with no parent, so layout params come from onBindListViewNativeVideoLayout.
        this.adContentView = (AdapterAdContentView) layoutInflater.inflate(
                MelsadexRes.getResId(this.context, "layout",
                        "melsadex_ad_view_adapter"), null);
        if (this.adContentView != null) {
            this.adContentView.setId(
                    MelsadexRes.getResId(this.context, "id", "melsadex_NativeVideoLayout"));
        }
        // At this point adInserted is false and adContainer is still null. The view starts
        // collapsed, and getView binds it again with the current container.
        onBindListViewNativeVideoLayout(adContentView);

    }

    @Override
    public boolean areAllItemsEnabled() {
        return baseAdapter.areAllItemsEnabled();
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public int getCount() {
        // Same rule as the RecyclerView adapter. With 4 host rows, adPosition 4 gives 5 items,
        // while adPosition 5 adds no ad row.
        if (adPosition > baseAdapter.getCount()) {
            return baseAdapter.getCount();
        }
        return baseAdapter.getCount() + 1;
    }

    @Override
    public Object getItem(int i) {
        if (i == adPosition) {
            // The ad row has no host item, so the boxed Integer -1 is returned in its place.
            return -1;
        } else if (i > adPosition) {
            return baseAdapter.getItem(i - 1);
        } else {
            return baseAdapter.getItem(i);
        }
    }

    @Override
    public long getItemId(int i) {
        if (i > adPosition) {
            return baseAdapter.getItemId(i - 1);
        } else if (i == adPosition) {
            return i;
        } else {
            return baseAdapter.getItemId(i);
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return baseAdapter.getDropDownView(position, convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        // The ad row gets the extra type that getViewTypeCount adds; later rows are shifted up.
        if (position == adPosition) {
            // The wrapped adapter uses types 0 to n-1, so n is the extra type that
            // getViewTypeCount accounts for.
            return baseAdapter.getViewTypeCount();
        }
        if (position > adPosition) {
            position--;
        }
        return baseAdapter.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == adPosition) {

            if (adContentView == null) {
                adContentView = (AdapterAdContentView) layoutInflater.inflate(
                        MelsadexRes.getResId(context, "layout", "melsadex_ad_view_adapter"), null);
                adContentView.setId(MelsadexRes.getResId(context, "id", "melsadex_NativeVideoLayout"));
            }
            // Binding every time applies the current adInserted and adContainer to the reused
            // view.
            onBindListViewNativeVideoLayout(adContentView);

            return adContentView;
        }

        if (position > adPosition) {
            position--;
        }

        // Once the ad has been inserted but is scrolled out of view, each regular row's getView
        // calls onStateSaved(null) on the container.
        if (adContainer != null && !isAdVisible() && adInserted) {
            adContainer.onStateSaved((Bundle) null);
        }
        // never recycle an ad view for a regular item
        if (convertView instanceof AdContentView) {
            return baseAdapter.getView(position, null, parent);
        }
        return baseAdapter.getView(position, convertView, parent);

    }

    @Override
    public int getViewTypeCount() {
        return baseAdapter.getViewTypeCount() + 1;
    }

    @Override
    public boolean hasStableIds() {
        return baseAdapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        return baseAdapter.isEmpty();
    }

    @Override
    public boolean isEnabled(int i) {
        // The ad row counts as enabled; later rows are shifted up.
        if (i == adPosition) {
            return true;
        }
        if (i > adPosition) {
            i--;
        }
        return baseAdapter.isEnabled(i);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        // Observers are registered on the wrapped adapter, so it is always notified.
        baseAdapter.notifyDataSetChanged();

    }

    @Override
    public void notifyDataSetChangedDelegated() {
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        // Only the wrapped adapter is invalidated, which is where the observers are.
        baseAdapter.notifyDataSetInvalidated();
    }

    @Override
    public void notifyDataSetInvalidatedDelegated() {
        notifyDataSetInvalidated();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        baseAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        baseAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getPositionForSection(int section) {
        // Returns 0 when the wrapped adapter has no sections, and getSections returns an empty
        // array.
        return baseAdapter instanceof SectionIndexer
                ? ((SectionIndexer) baseAdapter).getPositionForSection(section) : 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return baseAdapter instanceof SectionIndexer
                ? ((SectionIndexer) baseAdapter).getSectionForPosition(position) : 0;
    }

    @Override
    public Object[] getSections() {
        return baseAdapter instanceof SectionIndexer
                ? ((SectionIndexer) baseAdapter).getSections() : new Object[0];
    }

    @Override
    public boolean isAdVisible() {
        int firstVisibleItem = listView.getFirstVisiblePosition();
        int lastVisibleItem = listView.getLastVisiblePosition();
        // Compares the ad index with the ListView's inclusive visible range. With first 2 and last
        // 7, adPosition 5 counts as visible and 8 does not.
        return adPosition >= firstVisibleItem && adPosition <= lastVisibleItem;
    }

    @Override
    public void setAdInserted(boolean adIsInserted) {
        this.adInserted = adIsInserted;
    }

    @SuppressWarnings("deprecation")
    public void onBindListViewNativeVideoLayout(AdapterAdContentView adapterAdContentView) {
        if (!adInserted) {
            ConsoleLog.d(TAG, "Ad Not inserted, setting default height");

            // New AbsListView params are made because the view was inflated without a parent.
            // WRAP_CONTENT is then replaced by a one-pixel height.
            android.widget.AbsListView.LayoutParams layoutParams =
                    new android.widget.AbsListView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

            layoutParams.height = 1;

            adapterAdContentView.setLayoutParams(layoutParams);

            adapterAdContentView.requestLayout();
        } else {
            ConsoleLog.d(TAG, "Ad inserted");
        }

        adapterAdContentView.setLayoutListener(adContainer, true);
    }

    @Override
    public void clean() {

    }
}
