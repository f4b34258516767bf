/*
 * Shows a theater's fares as a single-column list with no paging and no swipe-to-refresh, in which
 * tapping a fare row expands it. The theater comes from the fragment arguments or, after
 * recreation, from the saved state, and is written back on save. requestPage hands the loaded rows
 * to the base list machinery: all the fares, or one EmptyParcelable placeholder when there are
 * none. The inner Adapter draws fare rows or an empty row and tracks which single row is expanded.
 */
package com.gardenor.ccgsocle.fragments.mytheater;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bratadex.model.interfaces.IFare;
import com.bratadex.model.interfaces.ITheater;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.utils.BundleManager;
import com.gardenor.ccgsocle.utils.parcelables.EmptyParcelable;
import com.gardenor.ccgsocle.views.viewholders.mytheater.FareViewHolder;
import com.gardenor.ccgsocle.views.viewholders.ondisplay.EmptyViewHolder;
import com.gardenor.core.recycler.adapters.EasyAdapter;
import com.gardenor.core.recycler.fragments.EasyRecyclerFragment;
import com.gardenor.core.recycler.views.EasyRecyclerContainerView;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;

public class FaresFragment extends EasyRecyclerFragment<Parcelable> {

    private ITheater mTheater;

    public static FaresFragment getInstance(ITheater theater) {
        FaresFragment fragment = new FaresFragment();
        new BundleManager().attachTheater(theater).into(fragment);
        return fragment;
    }

    @Override
    protected boolean hasSwipeToRefresh() {
        return false;
    }

    @Override
    public int getNbColumns() {
        return 1;
    }

    @Override
    public boolean isPageable() {
        return false;
    }

    @Override
    protected Class<?> getDataClass() {
        return Parcelable.class;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A non-null savedInstanceState means the fragment is being recreated, so the theater is
        // read from the state written by onSaveInstanceState; otherwise it comes from the
        // arguments attached by getInstance.
        BundleManager bundleManager = savedInstanceState != null ? new BundleManager().from(savedInstanceState) : new BundleManager().from(this);
        mTheater = bundleManager.extractTheater();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        new BundleManager().attachTheater(mTheater).into(outState);
    }

    @Override
    public void requestPage(boolean first) {

        // The first flag is not used because the list is not pageable, so every fare is delivered
        // in one page. With no fares, a one-item list holding an EmptyParcelable is delivered
        // instead, and getItemViewType gives TYPE_EMPTY for position 0.
        if (!IterUtil.isEmpty(mTheater.getFares()))
            onPageLoaded(new ArrayList<Parcelable>(mTheater.getFares()));
        else {
            ArrayList<Parcelable> list = new ArrayList<>();
            list.add(new EmptyParcelable());
            onPageLoaded(list);
        }
    }

    @Override
    protected EasyAdapter<?> createAdapter(EasyRecyclerContainerView<Parcelable> parcelableEasyRecyclerContainerView) {
        return new Adapter();
    }

    private class Adapter extends EasyAdapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        private final static int TYPE_FARE = 0;
        private final static int TYPE_EMPTY = 1;

        /**
         * Adapter position of the expanded fare row, or -1 while no row is expanded; each
         * FareViewHolder receives it at bind time.
         */
        private int expandedPosition = -1;

        @Override
        public int getScrollableHeaderCount() {
            return 0;
        }

        @Override
        public boolean isFullLine(int i) {
            return false;
        }

        @Override
        public int getItemViewType(int position) {
            // Rows are typed by the loaded data: IFare items become fare rows, and anything else,
            // such as the EmptyParcelable placeholder, becomes an empty row.
            if (getData().get(position) instanceof IFare)
                return TYPE_FARE;
            return TYPE_EMPTY;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_FARE) {
                View view = inflater.inflate(R.layout.item_fare, parent, false);
                // Only fare rows get this adapter as click listener, so onClick only ever receives
                // fare row views.
                view.setOnClickListener(this);
                return new FareViewHolder(view);
            }
            View view = inflater.inflate(R.layout.item_empty_fare, parent, false);
            return new EmptyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The fare is read from the theater by position rather than from the loaded data;
            // empty rows need no binding.
            if (holder instanceof FareViewHolder) {
                ((FareViewHolder) holder).bind(mTheater.getFares().get(position), position, expandedPosition);
            }
        }

        @Override
        public int getItemCount() {
            // Returns 1 when there are no fares so that the placeholder row still shows.
            return IterUtil.isEmpty(mTheater.getFares()) ? 1 : mTheater.getFares().size();
        }

        @Override
        public void onClick(View view) {
            // Relies on the row view's tag holding its FareViewHolder.
            FareViewHolder holder = (FareViewHolder) view.getTag();

            // Rebinds the previously expanded row so it can collapse, then records and rebinds the
            // tapped row. Example: with row 2 expanded, tapping row 5 refreshes 2, sets
            // expandedPosition to 5 and refreshes 5. Tapping row 5 again leaves it at 5.
            if (expandedPosition >= 0)
                notifyItemChanged(expandedPosition);

            expandedPosition = holder.getAdapterPosition();
            notifyItemChanged(holder.getAdapterPosition());
        }
    }
}
