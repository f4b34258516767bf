/*
 * Shows a single horizontal row of movies, each drawn as a vertical movie card with side spacing
 * between items. It never fetches data itself: request does nothing, and rows arrive only through
 * update, which clears any current rows and passes the given movies straight to onPageLoaded.
 * Every cell uses the same layout, and no empty-state layout is supplied.
 */
package com.gardenor.ccgsocle.views.listing.tocome;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.bratadex.model.interfaces.IMovie;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.base.BindingViewHolder;
import com.gardenor.ccgsocle.mvvm.listing.base.SmartBindingListingContainerView;
import com.gardenor.ccgsocle.mvvm.listing.movie.VerticalMovieVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.ccgsocle.views.listing.base.itemdecorations.SpaceItemDecoration;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.local_sdk.model.object.Movie;

import java.util.List;

public class MostWaitedHorizontalListingContainerView extends SmartBindingListingContainerView {

    public MostWaitedHorizontalListingContainerView(Context context) {
        super(context);
    }

    public MostWaitedHorizontalListingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MostWaitedHorizontalListingContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Labels the recycler for accessibility services as the most-waited movies list.
        getRecyclerView().setContentDescription(context.getString(R.string.content_description_most_waited_movies));
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        final int spaceItemMovie = getResources().getDimensionPixelSize(R.dimen.common_padding_side);
        // Spacing between items uses the common side padding as its pixel size.
        return new SpaceItemDecoration(spaceItemMovie, true, true);
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return Movie.class;
    }

    @Override
    public int getRecyclerOrientation() {
        return RecyclerView.HORIZONTAL;
    }

    @Override
    public int getNbColumns() {
        return 1;
    }

    public void update(List<IMovie> comingSoonMovies) {
        // Existing rows are cleared first so that the new list replaces them rather than being
        // added to them.
        clearAll();
        onPageLoaded(comingSoonMovies);
    }

    @Override
    protected void request(boolean forceRequest) {

    }

    @Override
    protected BaseViewModel getRealViewModel(BindingViewHolder holder, DataContainer item, int position) {
        // Every row is treated as an IMovie, since update is the only place rows are added.
        return new VerticalMovieVM((IMovie) item.getData());
    }

    @Override
    protected int getAdapterCellViewLayoutId(int viewType) {
        return R.layout.item_vertical_movie;
    }

    @Override
    protected int getAdapterEmptyViewId() {
        // Zero means no empty-state layout id is given.
        return 0;
    }
}
