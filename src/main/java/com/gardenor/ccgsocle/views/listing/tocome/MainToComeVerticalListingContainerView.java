/*
 * Builds the upcoming-releases page as one vertical list, holding an optional upfront event, an
 * optional most-waited block, and the coming-soon movies grouped under week titles. requestAllData
 * chains three ApiObservableCache calls in sequence, and each step stores its result in a field:
 * the upfront event, then the filtered coming-soon movies, then the most-wanted list, which is
 * built from those movies. When that chain completes, createData assembles the rows into a local
 * list, and the subscriber's onCompleted hands it to onPageLoaded. The adapter hooks then choose a
 * view type from each row's runtime class and map that type to a layout and a view model.
 */
package com.gardenor.ccgsocle.views.listing.tocome;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.bratadex.model.ApiRequestParams;
import com.bratadex.model.interfaces.IApiResultEventList;
import com.bratadex.model.interfaces.IApiResultTheaterShowtimeList;
import com.bratadex.model.interfaces.IEvent;
import com.bratadex.model.interfaces.IFeedEventList;
import com.bratadex.model.interfaces.IFeedTheaterShowtimeList;
import com.bratadex.model.interfaces.ILocality;
import com.bratadex.model.interfaces.IMovie;
import com.bratadex.model.ui_models.ProgressUi;
import com.bratadex.model.ui_models.ProgressUiModel;
import com.bratadex.rx.ProgressUiFunction;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.gardenor.ccgsocle.BaseMainApplication;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.mvvm.base.BindingViewHolder;
import com.gardenor.ccgsocle.mvvm.listing.base.SmartBindingListingContainerView;
import com.gardenor.ccgsocle.mvvm.listing.empty.ToComeEmptyVM;
import com.gardenor.ccgsocle.mvvm.listing.events.UpcomingEventVM;
import com.gardenor.ccgsocle.mvvm.listing.movie.WithPreviewWarningHorizontalMovieVM;
import com.gardenor.ccgsocle.mvvm.listing.tocome.MostWaitedMoviesVM;
import com.gardenor.ccgsocle.mvvm.listing.tocome.TitleVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.ccgsocle.utils.BumbleAdManager;
import com.gardenor.ccgsocle.utils.comparators.WeekStartDateComparator;
import com.gardenor.ccgsocle.utils.parcelables.StringParcelable;
import com.gardenor.ccgsocle.utils.subscribe.ProgressUiSubscriber;
import com.gardenor.core.ads.google.dfp.models.EasyDfpBannerArgs;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.local_sdk.api.classic.ApiObservableCache;
import com.gardenor.local_sdk.model.MostWaitedMoviesWrapperParcelable;
import com.gardenor.local_sdk.model.object.Event;
import com.gardenor.local_sdk.model.object.Movie;
import com.gardenor.local_sdk.utils.ModelDateUtil;
import com.gardenor.util.collection.IterUtil;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Main container listing used for the TO COME MAIN page.
 * Composed of the following different ViewHolders :
 * <ul>
 *     <li>comingSoonMovies</li>
 *     <li>Most waited movies</li>
 *     <li>Upcoming events</li>
 *     <li>A title indicating a new week start</li>
 * </ul>
 */
public class MainToComeVerticalListingContainerView extends SmartBindingListingContainerView {

    /**
     * Adapter view type ids; getAdapterCellViewType produces them, and getAdapterCellViewLayoutId
     * and getRealViewModel branch on them.
     */
    public static final int TYPE_EVENT = 0;
    public static final int TYPE_MOST_WAITED_MOVIES = 1;
    public static final int TYPE_TITLE = 2;
    public static final int TYPE_MOVIE = 3;

    /**
     * Written by the coming-soon step of the request chain, then read by the most-wanted request
     * and by createData, so it must be set before either runs.
     */
    private List<IMovie> comingSoonMovies;

    public MainToComeVerticalListingContainerView(Context context) {
        super(context);
    }

    public MainToComeVerticalListingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainToComeVerticalListingContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean shouldSaveData() {
        // Returning false tells the base class not to keep loaded rows, so this list is rebuilt by
        // requesting again rather than from saved data.
        return false;
    }

    @SuppressWarnings({"unchecked", "Unchecked"})
    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    protected void request(boolean forceRequest) {
        requestAllData(forceRequest);
    }

    /**
     * Without a current locality, nothing is requested and the list is left as it is.
     */
    protected void requestAllData(final boolean forceRefresh) {
        ILocality loc = LocalityManager.get().getCurrentLocality();

        if (loc == null) {
            return;
        }

        // Filled by createData when the chain completes, and only then passed to onPageLoaded from
        // the subscriber's onCompleted; doOnCompleted is placed before the subscriber, so the rows
        // exist before they are shown.
        final ArrayList<Parcelable> cleanData = new ArrayList<>();

        // Upcoming veryFirst comingSoon event params
        ApiRequestParams upcomingEventAndComingSoonEventsParams = new ApiRequestParams();
        upcomingEventAndComingSoonEventsParams.theaterCode = loc.getFormattedCodeForAPI();
        // The locality code limits the events to the current theater selection, and upfrontEvent
        // asks only for upfront events.
        upcomingEventAndComingSoonEventsParams.upfrontEvent = true;

        // Coming soon movies params
        final ApiRequestParams comingSoonMoviesParams = new ApiRequestParams();
        comingSoonMoviesParams.theaterCode =  loc.getFormattedCodeForAPI();

        // Most wanted to see movies params
        final ApiRequestParams mostWantedMoviesParams = new ApiRequestParams();
        // The most-wanted request is not tied to the locality: it asks for coming-soon titles
        // ordered by "want to see", capped at 100.
        mostWantedMoviesParams.filter = "comingsoon";
        mostWantedMoviesParams.orderBy = "wanttosee";
        mostWantedMoviesParams.limit = 100;

        apiCallSubscription = ApiObservableCache.INSTANCE.getUpfrontEvents(upcomingEventAndComingSoonEventsParams, true)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<IApiResultEventList>() {
                    @Override
                    public void call(IApiResultEventList result) {
                        // An empty event feed clears mUpcomingEvent, so an event from an earlier
                        // load is not shown again.
                        if (IterUtil.isEmpty(((IFeedEventList) result.getFeed()).getEvents())) {
                            mUpcomingEvent = null;
                        } else {
                            // Search for the veryFirst upcoming event.
                            mUpcomingEvent = Event.getUpfrontEvent(((IFeedEventList) result.getFeed()).getEvents());
                        }
                    }
                })
                // Get the coming soon movies
                .flatMap(new ProgressUiFunction(false))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<ProgressUi, Observable<? extends IApiResultTheaterShowtimeList>>() {
                    @Override
                    public Observable<? extends IApiResultTheaterShowtimeList> call(ProgressUi progressUi) {
                        // Each flatMap starts the next request only after the previous step has
                        // emitted, which keeps the three calls in strict sequence.
                        return ApiObservableCache.INSTANCE.getCleanComingSoonList(comingSoonMoviesParams);
                    }
                })
                .doOnNext(new Action1<IApiResultTheaterShowtimeList>() {
                    @Override
                    public void call(IApiResultTheaterShowtimeList apiShowtimeResult) {
                        // The raw feed is filtered here, so comingSoonMovies only ever holds
                        // movies whose first schedule is not in the past.
                        comingSoonMovies = removeMoviesWithPastWeekStartDate((List<IMovie>) ((IFeedTheaterShowtimeList) apiShowtimeResult.getFeed()).getMovies());
                    }
                })
                // Get the most wanted to see comingSoon movies
                .flatMap(new ProgressUiFunction(false))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<ProgressUi, Observable<? extends IApiResultTheaterShowtimeList>>() {
                    @Override
                    public Observable<? extends IApiResultTheaterShowtimeList> call(ProgressUi progressUi) {
                        // Receives comingSoonMovies, so it depends on the previous doOnNext having
                        // run.
                        return ApiObservableCache.INSTANCE.getMostWantedMoviesList(mostWantedMoviesParams, comingSoonMovies, true);
                    }
                })
                .doOnNext(new Action1<IApiResultTheaterShowtimeList>() {
                    @Override
                    public void call(IApiResultTheaterShowtimeList apiShowtimeResult) {
                        // The wrapper is kept in a field because getRealViewModel builds the
                        // most-waited cell from this field, not from the row's data.
                        mostWaitedMoviesWrapper = new MostWaitedMoviesWrapperParcelable(((IFeedTheaterShowtimeList) apiShowtimeResult.getFeed()).getMovies());
                    }
                })
                // Merge movies and format them
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        createData(cleanData, comingSoonMovies);
                    }
                })
                // Notify View State Changes
                .flatMap(new ProgressUiFunction(true))
                .startWith(new ProgressUiModel(true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressUiSubscriber<ProgressUi>(this, getContext(), getContext().getString(R.string.request_error_happened_check_connection_upcoming_movies)) {

                    @Override
                    public void onSuccess(ProgressUi result) {
                        super.onSuccess(result);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Only at completion is the assembled list given to the view; calls that
                        // emit ProgressUi on the way only pass through onSuccess.
                        onPageLoaded(cleanData);
                    }

                });
    }

    private IEvent mUpcomingEvent;
    private MostWaitedMoviesWrapperParcelable mostWaitedMoviesWrapper;

    /**
     * Rows are appended in a fixed order: the upfront event, then the most-waited wrapper when it
     * has movies, then the week titles and movies. With no movies at all it returns before adding
     * anything, so the event and most-waited rows are dropped too and onPageLoaded receives an
     * empty list.
     */
    @SuppressWarnings({"unchecked", "Unchecked"})
    public void createData(ArrayList<Parcelable> data, List<IMovie> aMovies) {
        if (IterUtil.isEmpty(aMovies)) {
            return;
        }

        // addWeekSeparatorsToData only compares each movie with the one before it, so movies
        // sharing a week start date must sit next to each other for one title to cover them.
        Collections.sort(aMovies, new WeekStartDateComparator());

        if (mUpcomingEvent != null) {
            data.add(mUpcomingEvent);
        }

        if (mostWaitedMoviesWrapper != null && !IterUtil.isEmpty(mostWaitedMoviesWrapper.getMostWaitedMovies())) {
            data.add(mostWaitedMoviesWrapper);
        }

        addWeekSeparatorsToData(data, aMovies);
    }

    /**
     * Inserts a title row before each run of movies that share a first week start date. For sorted
     * dates A, A, B, the rows are title A, movie, movie, title B, movie.
     */
    protected void addWeekSeparatorsToData(ArrayList<Parcelable> data, List<IMovie> aMovies) {
        final int nbItems = aMovies.size();
        for (int i = 0; i < nbItems; i++) {
            final IMovie movie = aMovies.get(i);
            // A movie with no schedules, or with a null week start date, is added without a title,
            // and it never opens a new group.
            if (movie.getSchedules() != null) {
                Date currentDate = movie.getFirstWeekStartDate();
                // If the current movie weekStartDate is the first in the list or is new, then add a title before it.
                if (currentDate != null && (i == 0 || !currentDate.equals(aMovies.get(i - 1).getFirstWeekStartDate()))) {
                    final DateFormat dateFormat = ModelDateUtil.INSTANCE.getReleaseWeekDateDisplayFormat();
                    // The date is formatted with the release-week display format and placed into
                    // the week label string resource.
                    final String title = getContext().getString(R.string.week_release_label, dateFormat.format(currentDate));
                    data.add(new StringParcelable(title));
                }
                data.add(movie);
            } else {
                data.add(movie);
            }
        }
    }

    /**
     * Keeps a movie only when it has schedules and its first schedule date is now or later, so a
     * film first scheduled yesterday is dropped. The test uses the first schedule date rather than
     * the week start date, and the input list is not modified.
     */
    protected List<IMovie> removeMoviesWithPastWeekStartDate(List<IMovie> aMovies) {
        final Date currentDate = new Date();
        final List<IMovie> moviesWithoutPastWeekStartDate = new ArrayList<IMovie>();
        for (final IMovie movie : aMovies) {
            if (movie.getSchedules() != null && movie.getFirstScheduleDate() != null && !movie.getFirstScheduleDate().before(currentDate)) {
                moviesWithoutPastWeekStartDate.add(movie);
            }
        }

        return moviesWithoutPastWeekStartDate;
    }

    @Override
    protected BaseViewModel getEmptyViewModel() {
        return new ToComeEmptyVM();
    }

    @Override
    protected int getAdapterCellViewLayoutId(int viewType) {
        int layoutId;

        // Any view type other than event, most-waited or title, including values that come from
        // the base class, gets the movie cell layout.
        if (viewType == TYPE_EVENT) {
            layoutId = R.layout.item_upcoming_event;
        } else if (viewType == TYPE_MOST_WAITED_MOVIES) {
            layoutId = R.layout.item_most_waited_movies;
        } else if (viewType == TYPE_TITLE) {
            layoutId = R.layout.item_title;
        } else {
            layoutId = getMovieCellViewLayoutId();
        }

        return layoutId;
    }

    @Override
    protected BaseViewModel getRealViewModel(BindingViewHolder holder, DataContainer item, int position) {
        // The type is worked out again from the item so that each cell's view model matches its
        // layout. Event and movie rows are cast to their concrete Event and Movie classes.
        final int viewType = getAdapterCellViewType(item, position);
        if (viewType == TYPE_EVENT) {
            return new UpcomingEventVM((Event) item.getData());
        } else if (viewType == TYPE_MOST_WAITED_MOVIES) {
            return new MostWaitedMoviesVM(mostWaitedMoviesWrapper);
        } else if (viewType == TYPE_TITLE) {
            return new TitleVM((StringParcelable) item.getData());
        } else {
            return getMovieViewModel(item);
        }
    }

    /**
     * Left protected so that, together with getMovieCellViewLayoutId, the movie cell can be
     * changed in one place. The original index is passed on with the movie.
     */
    protected BaseViewModel getMovieViewModel(DataContainer item) {
        return new WithPreviewWarningHorizontalMovieVM((Movie) item.getData(), item.getOriginalIndex());
    }

    @Override
    protected int getAdapterCellViewType(DataContainer currentItem, int position) {
        // Checks run in order on the data's runtime class; anything that is not an event, wrapper,
        // title or movie falls back to the base class.
        if (currentItem.getData() instanceof Event) {
            return TYPE_EVENT;
        } else if (currentItem.getData() instanceof MostWaitedMoviesWrapperParcelable) {
            return TYPE_MOST_WAITED_MOVIES;
        } else if (currentItem.getData() instanceof StringParcelable) {
            return TYPE_TITLE;
        } else if (currentItem.getData() instanceof IMovie) {
            return TYPE_MOVIE;
        } else {
            return super.getAdapterCellViewType(currentItem, position);
        }
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return Movie.class;
    }

    /**
     * Clears the view first, then forces a fresh request so that new data replaces what was shown.
     */
    public void update() {
        resetView();
        request(true);
    }

    @Override
    public EasyDfpBannerArgs getDfpBannerArgs() {
        return BumbleAdManager.Companion.getDfpBannerArgs("/AD_UNIT_ID_PLACEHOLDER", "header", BaseMainApplication.instance.getCurrentActivity(), null);
    }

    @Override
    public void onBannerLoaded(View adView) {
        super.onBannerLoaded(adView);
        // The loaded view is cast to AdManagerAdView, so the banner set up by getDfpBannerArgs
        // must be of that class.
        BumbleAdManager.Companion.setBannerDefaults(BaseMainApplication.instance.getCurrentActivity(), (AdManagerAdView)adView);
    }

    @Override
    public void onBannerClicked(View adView) {
        super.onBannerClicked(adView);
    }

    @Override
    protected int getAdapterEmptyViewId() {
        return R.layout.item_showtimes_empty;
    }

    protected int getMovieCellViewLayoutId() {
        return R.layout.item_horizontal_movie_with_preview_warning;
    }
}
