/*
 * Shows upcoming showtimes for one theater as a vertical list under a theater-info header.
 * requestData fetches the theater's showtime list from the cached API on an IO thread. It flattens
 * each movie's schedules into express showtimes between now and getLatestUpcomingDate, sorts them,
 * and delivers them on the main thread through a progress-aware subscriber. request is empty, so
 * loading goes through update or requestData. After the first result a Timer fires every minute;
 * it posts to a Handler that renews mDate and calls requestData, and it is cancelled when the view
 * leaves the window.
 */
package com.gardenor.ccgsocle.views.listing.express;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratadex.model.ApiRequestParams;
import com.bratadex.model.interfaces.IApiResultTheaterShowtimeList;
import com.bratadex.model.interfaces.IExpressShowtime;
import com.bratadex.model.interfaces.IFeedTheaterShowtimeList;
import com.bratadex.model.interfaces.ILocality;
import com.bratadex.model.interfaces.IMovie;
import com.bratadex.model.interfaces.ISchedule;
import com.bratadex.model.interfaces.IShowtime;
import com.bratadex.model.interfaces.ITheater;
import com.bratadex.model.ui_models.ApiResultListUiModel;
import com.bratadex.model.ui_models.ProgressUiModel;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.mvvm.base.BindingViewHolder;
import com.gardenor.ccgsocle.mvvm.listing.base.HeaderSmartBindingListingContainerView;
import com.gardenor.ccgsocle.mvvm.listing.express.ExpressMovieShowtimeVM;
import com.gardenor.ccgsocle.mvvm.listing.express.ExpressTheaterInfosVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.ccgsocle.utils.datetime.ExpressShowtimesComparator;
import com.gardenor.ccgsocle.utils.subscribe.ProgressUiSubscriber;
import com.gardenor.ccgsocle.views.listing.base.itemdecorations.ExpressShowtimesItemDecoration;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.local_sdk.api.classic.ApiObservableCache;
import com.gardenor.local_sdk.model.object.ExpressShowtime;
import com.gardenor.util.collection.IterUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BaseExpressShowtimesVerticalListingContainerView extends HeaderSmartBindingListingContainerView {

    /**
     * One minute, used as both the timer's first delay and its period.
     */
    private static final int REFRESH_TIME_IN_MS = 60 * 1000;

    /**
     * Told on each vertical scroll whether the first row's top sits exactly at the express map
     * height.
     */
    public interface OnTopReachListener {
        void onTopReach(boolean isReached);
    }

    /**
     * The header is the single row at position 0 and uses view type 0. Because both constants are
     * 0, getRealViewModel can test the view type against POSITION_HEADER.
     */
    public static final int TYPE_HEADER = 0;
    public static final int POSITION_HEADER = 0;

    /**
     * Theater whose code requestData queries and which createCleanList adds as the header row. It
     * must be set before requestData runs.
     */
    private ITheater mTheaterOfAgglomeration;
    /**
     * Reference time given to each showtime view model. It starts at construction and is renewed
     * on every timer tick.
     */
    private Date mDate = new GregorianCalendar().getTime();
    /**
     * True until the first non-null result. That result goes through onPageLoaded; later ones
     * replace the rows after the header in place.
     */
    boolean firstRequest = true;

    private Timer refreshTimer;
    /**
     * Timer tasks run on a background thread. Posting through this Handler, which is bound to the
     * looper of the thread that built the view, moves the refresh onto that thread.
     */
    private Handler mHandler = new UpdaterHandler(this);
    private OnTopReachListener mOnTopReachListener;

    /**
     * Holds the view weakly, so queued ticks do not keep a discarded view alive. A message
     * arriving after the view is collected is dropped.
     */
    private static class UpdaterHandler extends Handler {
        private final WeakReference<BaseExpressShowtimesVerticalListingContainerView> mTarget;

        UpdaterHandler(final BaseExpressShowtimesVerticalListingContainerView target) {
            super();
            mTarget = new WeakReference<>(target);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            final BaseExpressShowtimesVerticalListingContainerView target = mTarget.get();
            if (target == null) {
                return;
            }
            target.mDate = new Date();
            target.requestData();
        }
    }

    public BaseExpressShowtimesVerticalListingContainerView(Context context) {
        super(context);
    }

    public BaseExpressShowtimesVerticalListingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseExpressShowtimesVerticalListingContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTheaterOfAgglomeration(ITheater theaterOfAgglomeration) {
        this.mTheaterOfAgglomeration = theaterOfAgglomeration;
    }

    @Override
    protected boolean shouldSaveData() {
        return false;
    }

    /**
     * Clears the rows and fetches directly through requestData, because request is left empty.
     */
    public void update() {
        resetView();
        requestData();
    }

    /**
     * Left empty: loading is driven by update, requestData and the refresh timer rather than this
     * hook.
     */
    @Override
    protected void request(boolean isLoadMore) {
    }

    /**
     * Overrides HeaderSmartBindingListingContainerView() to add a tracking for the showtime map
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        // Each scroll passes its vertical delta to updateScrollingState.
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateScrollingState(dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    // Update if the map is visible or not
    private void updateScrollingState(int dy) {
        if (mOnTopReachListener != null) {
            // Assumes a LinearLayoutManager. getChildAt takes a child index while
            // findFirstVisibleItemPosition returns an adapter position. The view is only read when
            // that position is 0, where both mean the first child.
            LinearLayoutManager layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            View firstVisibleView = layoutManager.getChildAt(firstVisibleItemPosition);
            // Horizontal-only scrolls send nothing. With a 200px map height, a first row whose top
            // is at 200px reports true, and one at 180px reports false.
            if (dy != 0) {
                boolean isFirsItemReachedTop = firstVisibleItemPosition == 0 &&
                        (firstVisibleView.getTop() == getResources().getDimensionPixelSize(R.dimen.express_map_height));
                mOnTopReachListener.onTopReach(isFirsItemReachedTop);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the periodic refresh once the view is off screen. Clearing the field lets a later
        // successful load start a new timer.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    public void setOnTopReachListener(OnTopReachListener onTopReachListener) {
        mOnTopReachListener = onTopReachListener;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // The map-height dimension passed here is the same one updateScrollingState compares the
        // first row's top against.
        return new ExpressShowtimesItemDecoration(ContextCompat.getColor(getContext(), R.color.windowBackground),
                getResources().getDimensionPixelSize(R.dimen.common_padding_top_bottom),
                getResources().getDimensionPixelSize(R.dimen.express_map_height));
    }

    public void requestData() {
        ILocality currentLocality = LocalityManager.get().getCurrentLocality();
        if (currentLocality == null) {
            return;
        }

        // Reads the theater's code, so setTheaterOfAgglomeration must have been called first.
        ApiRequestParams params = new ApiRequestParams.Builder().theaterCode(mTheaterOfAgglomeration.getCode()).build();

        // startWith emits a loading model first, so the subscriber shows progress before the
        // result. An error result maps to a model with a null list, which onSuccess skips.
        apiCallSubscription = ApiObservableCache.INSTANCE.getShowtimeList(params)
                .subscribeOn(Schedulers.io()).map(new Func1<IApiResultTheaterShowtimeList, ApiResultListUiModel<IExpressShowtime>>() {
                    @Override
                    public ApiResultListUiModel<IExpressShowtime> call(IApiResultTheaterShowtimeList iApiResultTheaterShowtimeList) {

                        if (iApiResultTheaterShowtimeList.isError()) {
                            return new ApiResultListUiModel<>(new ProgressUiModel(false, true), null);
                        }
                        List<? extends IMovie> movies = ((IFeedTheaterShowtimeList) iApiResultTheaterShowtimeList.getFeed()).getMovies();
                        List<IExpressShowtime> resultList = formatObjectList(movies);
                        return new ApiResultListUiModel<>(new ProgressUiModel(false,false), resultList);
                    }
                }).startWith(new ApiResultListUiModel<IExpressShowtime>(new ProgressUiModel(true, false), null))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressUiSubscriber<ApiResultListUiModel<IExpressShowtime>>(this, getContext()) {

                    @Override
                    public void onSuccess(ApiResultListUiModel<IExpressShowtime> apiResultListUiModel) {
                        super.onSuccess(apiResultListUiModel);
                        List<IExpressShowtime> resultList = apiResultListUiModel.getResultList();
                        if (resultList != null) {
                            // The first result goes through onPageLoaded with mForceReload set.
                            // Later results keep row 0, the header, and swap in the new showtimes
                            // after it.
                            if (firstRequest) {
                                mForceReload = true;
                                onPageLoaded(resultList);
                                firstRequest = false;
                            } else {
                                mForceReload = false;
                                List<Parcelable> newList = new ArrayList<>();
                                newList.add(getData().get(0));
                                newList.addAll(resultList);
                                // Counts the old showtime rows, excluding the header. With 5 old
                                // rows and 5 new ones, 5 rows from position 1 are marked changed;
                                // with 5 old and 7 new, 5 are removed and 7 inserted at position
                                // 1.
                                int dataCount = getData().size() - 1;
                                setData(newList);
                                if (dataCount == resultList.size()) {
                                    getAdapter().notifyItemRangeChanged(getVariableDataStartPosition(), dataCount);
                                } else {
                                    getAdapter().notifyItemRangeRemoved(getVariableDataStartPosition(), dataCount);
                                    getAdapter().notifyItemRangeInserted(getVariableDataStartPosition(), resultList.size());
                                }
                            }

                            // Started once, after the first non-null result. Each minute it sends
                            // a message to mHandler, which renews mDate and calls requestData.
                            if (refreshTimer == null) {
                                refreshTimer = new Timer();
                                refreshTimer.scheduleAtFixedRate(new TimerTask() {
                                    @Override
                                    public void run() {
                                        mHandler.obtainMessage(1).sendToTarget();
                                    }
                                }, REFRESH_TIME_IN_MS, REFRESH_TIME_IN_MS);
                            }
                        }
                    }

                });

    }

    /**
     * Upper bound for the showtimes kept, supplied by subclasses.
     */
    protected abstract Date getLatestUpcomingDate();

    /**
     * Builds one express showtime per showtime that is strictly after now and strictly before
     * getLatestUpcomingDate, skipping null movies and movies without schedules, then sorts the
     * result. At 14:00 with an 18:00 bound, showtimes at 13:30, 15:00 and 18:00 keep only 15:00.
     */
    private List<IExpressShowtime> formatObjectList(List<? extends IMovie> originalList) {
        List<IExpressShowtime> newList = new ArrayList<>();
        Date today = new Date(System.currentTimeMillis());
        Date date = getLatestUpcomingDate();
        for (IMovie movie : originalList) {
            if (movie == null) {
                continue;
            }
            if (!IterUtil.isEmpty(movie.getSchedules())) {
                for (ISchedule schedule : movie.getSchedules()) {
                    for (IShowtime showtime : schedule.getShowtimeByDates()) {
                        Date showtimeDateGMT = showtime.getShowtimeDateInGMT();

                        // Keep only the showtimes between now and the latest upcoming date
                        if (showtimeDateGMT.after(today) && showtimeDateGMT.before(date)) {
                            newList.add(movie.getExpressShowtime(schedule, showtime));
                        }
                    }
                }
            }
        }
        Collections.sort(newList, new ExpressShowtimesComparator());
        return newList;
    }

    @Override
    protected List<Parcelable> createCleanList(List<Parcelable> realList) {
        // Add the Theater Infos ViewModel
        List<Parcelable> parcelableList = new ArrayList<>();
        ILocality theaterCodeLocality = LocalityManager.get().getCurrentLocality();

        // The theater header is added only while no rows are held and a locality exists, so
        // refreshed lists do not get a second header.
        if (IterUtil.isEmpty(mData) && theaterCodeLocality != null) {
            parcelableList.add(mTheaterOfAgglomeration);
        }
        parcelableList.addAll(super.createCleanList(realList));
        return parcelableList;
    }

    @Override
    protected int getAdapterCellViewType(DataContainer dataContainer, int position) {
        // A row is a header when its data is an ILocality; the theater added in createCleanList
        // reaches the header type only through this check.
        if (dataContainer.getData() instanceof ILocality) {
            return TYPE_HEADER;
        }
        return super.getAdapterCellViewType(dataContainer, position);
    }

    @Override
    protected BaseViewModel getRealViewModel(BindingViewHolder bindingViewHolder, DataContainer dataContainer, int viewType) {
        // Header rows get the theater-info model. Every other row is cast to ExpressShowtime and
        // drawn against mDate, the time of the last refresh.
        if (viewType == POSITION_HEADER) {
            return new ExpressTheaterInfosVM((ITheater) dataContainer.getData());
        }
        return new ExpressMovieShowtimeVM((ExpressShowtime) dataContainer.getData(), mDate);
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return ExpressShowtime.class;
    }

    @Override
    protected int getAdapterCellViewLayoutId(int viewType) {
        if (viewType == TYPE_HEADER) {
            return R.layout.item_express_cinema_infos;
        }
        return R.layout.item_express_movie_showtime;
    }

    @Override
    public int getVariableDataStartPosition() {
        return POSITION_HEADER + 1;
    }

    @Override
    protected int getAdapterEmptyViewId() {
        return R.layout.item_express_empty;
    }
}
