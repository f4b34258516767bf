/*
 * Fills a paged list with two header rows, the day tabs and the amenity filters, followed by one
 * row per movie of the selected day. request asks the API for the theater's days with showtimes,
 * builds fresh day and filter wrappers, then requests the first day's showtimes. showMovies keeps
 * the day's movies, filters them by the selected amenities and hands the rows to onPageLoaded.
 * Choosing a tab requests that day, while a filter change refilters the kept movies without a
 * call. Each row's view type and view model follow from the class of its data.
 */
package com.gardenor.ccgsocle.views.listing.ondisplay;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;

import com.bratadex.model.ApiRequestParams;
import com.bratadex.model.IFilterUI;
import com.bratadex.model.interfaces.IApiResultShowtimeAvailableDates;
import com.bratadex.model.interfaces.IApiResultTheaterShowtimeList;
import com.bratadex.model.interfaces.IFilter;
import com.bratadex.model.interfaces.IMovie;
import com.bratadex.model.interfaces.IShowtimeAvailableDate;
import com.bratadex.model.interfaces.ITheater;
import com.google.android.material.tabs.TabLayout;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.mvvm.base.BindingViewHolder;
import com.gardenor.ccgsocle.mvvm.listing.base.HeaderSmartBindingListingContainerView;
import com.gardenor.ccgsocle.mvvm.listing.movie.WithShowtimesHorizontalMovieVM;
import com.gardenor.ccgsocle.mvvm.listing.ondisplay.AmenitiesFilterVM;
import com.gardenor.ccgsocle.mvvm.listing.ondisplay.BaseAmenitiesFilterVM;
import com.gardenor.ccgsocle.mvvm.listing.ondisplay.TabsVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.ccgsocle.utils.subscribe.SmartSubscriber;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.local_sdk.api.classic.ApiObservableCache;
import com.gardenor.local_sdk.model.FilteringWrapperParcelable;
import com.gardenor.local_sdk.model.container.ShowtimeAvailableDatesWrapper;
import com.gardenor.local_sdk.model.object.FilterUI;
import com.gardenor.local_sdk.model.object.Movie;
import com.gardenor.local_sdk.utils.ModelDateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The movies on display at the current theater: the day tabs, the amenity filters, then the movies
 * of the selected day with their showtimes, kept to those that meet the selected filters.
 */
public abstract class BaseOnDisplayVerticalListingContainerView extends HeaderSmartBindingListingContainerView
        implements TabLayout.OnTabSelectedListener, BaseAmenitiesFilterVM.OnFilterSelectedListener {

    /**
     * View types of the rows. TYPE_MOVIE is also returned by getVariableDataStartPosition: tabs
     * sit at index 0 and filters at 1, so movies start at index 2.
     */
    public static final int TYPE_TABS = 0;
    public static final int TYPE_FILTERS = 1;
    public static final int TYPE_MOVIE = 2;

    /**
     * Both wrappers are rebuilt on every request, but they become rows only when the list is
     * empty.
     */
    private ShowtimeAvailableDatesWrapper mDatesWrapper;
    private FilteringWrapperParcelable mFilteringWrapper;
    /**
     * The day last asked for, compared by reference. It lets the code drop answers for an older
     * day and ignore a tap on the tab already selected.
     */
    private IShowtimeAvailableDate mSelectedDate;
    /**
     * The unfiltered movies of the selected day, kept so a filter change can refilter them without
     * a new call.
     */
    private List<? extends IMovie> mMoviesOfTheDay = new ArrayList<>();
    /**
     * The tabs are built with the first page only; a day or a filter chosen later keeps them.
     */
    private boolean mUpdateTabs;

    public BaseOnDisplayVerticalListingContainerView(Context context) {
        super(context);
    }

    public BaseOnDisplayVerticalListingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseOnDisplayVerticalListingContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @return the filters the current locality offers, each with its row in the filter dialog.
     */
    protected abstract List<FilterUI> generateAvailableFilters();

    @Override
    protected boolean shouldSaveData() {
        return false;
    }

    /**
     * Asks for the days that have showtimes, then for the showtimes of the first one.
     */
    @Override
    protected void request(boolean isReset) {
        // Without a current theater, nothing is requested and the list stays as it was.
        final ITheater theater = LocalityManager.get().getCurrentSecondaryLocality();
        if (theater == null) {
            return;
        }
        ApiRequestParams params = new ApiRequestParams.Builder().theaterCode(theater.getCode()).build();
        apiCallSubscription = ApiObservableCache.INSTANCE.showtimeAvailableDates(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SmartSubscriber<IApiResultShowtimeAvailableDates>(this) {
                    @Override
                    public void success(IApiResultShowtimeAvailableDates result) {
                        List<IShowtimeAvailableDate> dates = new ArrayList<>(result.getFeed().getShowtimesAvailableDates());
                        mDatesWrapper = new ShowtimeAvailableDatesWrapper(dates);
                        mFilteringWrapper = new FilteringWrapperParcelable(new ArrayList<IFilterUI>(generateAvailableFilters()));
                        mUpdateTabs = true;
                        // A theater with no days still shows the header rows, followed by no
                        // movies.
                        if (dates.isEmpty()) {
                            showMovies(new ArrayList<IMovie>());
                        } else {
                            requestShowtimes(dates.get(0));
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                });
    }

    private void requestShowtimes(IShowtimeAvailableDate date) {
        // Set before the call. If another day is chosen before this answer arrives, the reference
        // check in success drops this answer.
        mSelectedDate = date;
        final IShowtimeAvailableDate requestedDate = date;
        ApiRequestParams params = new ApiRequestParams.Builder()
                .theaterCode(LocalityManager.get().getCurrentSecondaryLocality().getCode())
                .date(ModelDateUtil.INSTANCE.getFormatToPerformCall().format(date.getStartDate()))
                .build();
        apiCallSubscription = ApiObservableCache.INSTANCE.getShowtimeList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SmartSubscriber<IApiResultTheaterShowtimeList>(this) {
                    @Override
                    public void success(IApiResultTheaterShowtimeList result) {
                        if (requestedDate != mSelectedDate) {
                            return;
                        }
                        // An error result shows the day with no movies, instead of leaving the
                        // previous day's movies in place.
                        showMovies(result.isError() ? new ArrayList<IMovie>() : result.getFeed().getMovies());
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                });
    }

    private void showMovies(List<? extends IMovie> movies) {
        mMoviesOfTheDay = movies;
        List<IFilter> filters = new ArrayList<>();
        // Only the filter objects of the selected entries are used for matching.
        for (IFilterUI filter : mFilteringWrapper.getSelectedFilters()) {
            filters.add(filter.getFilter());
        }
        List<Parcelable> rows = new ArrayList<>();
        // On an empty list, the two header rows go in first. Otherwise the headers stay and only
        // the rows from index 2 on are removed before the new movies are added.
        if (mData == null || mData.isEmpty()) {
            rows.add(mDatesWrapper);
            rows.add(mFilteringWrapper);
        } else {
            removeDataFrom(getVariableDataStartPosition());
            // From here on, tabs view models get false, so changing the day or a filter keeps the
            // tabs built with the first page.
            mUpdateTabs = false;
        }
        for (IMovie movie : movies) {
            // With no filter selected every movie stays; otherwise isFiltersCompliant decides
            // against all selected filters together.
            if (filters.isEmpty() || movie.isFiltersCompliant(filters)) {
                rows.add(movie);
            }
        }
        onPageLoaded(rows);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab tags hold the day objects from mDatesWrapper. Tapping the day already selected sends
        // no request.
        if (tab.getTag() != mSelectedDate) {
            requestShowtimes((IShowtimeAvailableDate) tab.getTag());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onFilterSelected(List<IFilterUI> newSelection) {
        // Refilters the selected day's kept movies with the current selection from
        // mFilteringWrapper, without calling the API.
        showMovies(mMoviesOfTheDay);
    }

    @Override
    public int getVariableDataStartPosition() {
        return TYPE_MOVIE;
    }

    @Override
    protected int getAdapterCellViewType(DataContainer dataContainer, int position) {
        // The cell type is chosen from the class of the row's data; any other class falls back to
        // the base class.
        if (dataContainer.getData() instanceof ShowtimeAvailableDatesWrapper) {
            return TYPE_TABS;
        } else if (dataContainer.getData() instanceof FilteringWrapperParcelable) {
            return TYPE_FILTERS;
        } else if (dataContainer.getData() instanceof IMovie) {
            return TYPE_MOVIE;
        }
        return super.getAdapterCellViewType(dataContainer, position);
    }

    @Override
    protected int getAdapterCellViewLayoutId(int viewType) {
        if (viewType == TYPE_TABS) {
            return TabsVM.LAYOUT_ID;
        } else if (viewType == TYPE_FILTERS) {
            return BaseAmenitiesFilterVM.LAYOUT_ID;
        }
        return WithShowtimesHorizontalMovieVM.LAYOUT_ID;
    }

    @Override
    protected BaseViewModel getRealViewModel(BindingViewHolder holder, DataContainer dataContainer, int position) {
        Object data = dataContainer.getData();
        if (data instanceof ShowtimeAvailableDatesWrapper) {
            // mSelectedDate is null until a day has been requested, for instance when the theater
            // has no days; the tabs then get no start date.
            return new TabsVM(((ShowtimeAvailableDatesWrapper) data).getAvailableDates(), this, mUpdateTabs,
                    mSelectedDate != null ? mSelectedDate.getStartDate() : null);
        } else if (data instanceof FilteringWrapperParcelable) {
            return new AmenitiesFilterVM((FilteringWrapperParcelable) data,
                    ((FragmentActivity) getContext()).getSupportFragmentManager(), this, false);
        }
        // Movie rows only come from a showtimes answer, which is sent after mSelectedDate is set,
        // so it is non-null here.
        return new WithShowtimesHorizontalMovieVM((IMovie) data, mSelectedDate.getStartDate(), false, true, false,
                dataContainer.getOriginalIndex());
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return Movie.class;
    }

    @Override
    protected int getAdapterEmptyViewId() {
        return R.layout.item_showtimes_empty;
    }

    /**
     * Clears the list and asks for the days and showtimes of the current theater again.
     */
    public void update() {
        // Emptying the list makes the next showMovies add the header rows again, built from the
        // fresh tabs and filters.
        if (mData != null) {
            mData.clear();
        }
        resetPage();
        request(true);
    }
}
