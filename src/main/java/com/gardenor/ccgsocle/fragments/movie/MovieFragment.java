/*
 * Loads a movie page with one chained Rx request, then binds the result into a plainly inflated
 * layout, view by view. onCreate reads either a movie or two ids plus a day string from the
 * arguments. onViewCreated and the error view's reload button both call request(). request() finds
 * the base movie, merges it with getFusionnedMovie, then fetches the available days, and calls
 * showMovie only on the final non-error progress model. Building the day tabs in showMovie
 * triggers onDayTabSelected, whose request is held in mShowtimesSubscription so that only the
 * latest day stays subscribed. Alert button and dialog callbacks go to UpcomingMovieDelegate.
 */
package com.gardenor.ccgsocle.fragments.movie;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratadex.model.ApiRequestParams;
import com.bratadex.model.interfaces.IApiResult;
import com.bratadex.model.interfaces.IApiResultShowtimeAvailableDates;
import com.bratadex.model.interfaces.IApiResultTheaterShowtimeList;
import com.bratadex.model.interfaces.IFeedMovie;
import com.bratadex.model.interfaces.IMovie;
import com.bratadex.model.interfaces.IShowtimeAvailableDate;
import com.bratadex.model.ui_models.ProgressUiModel;
import com.google.android.material.tabs.TabLayout;
import com.gardenor.analytics.TagManager;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.analytics.ga.CustomDimGABuilder;
import com.gardenor.ccgsocle.analytics.ga.ScreenGA;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.delegates.UpcomingMovieDelegate;
import com.gardenor.ccgsocle.fragments.base.LoaderBaseFragment;
import com.gardenor.ccgsocle.fragments.dialog.OrientableDialogFragment;
import com.gardenor.ccgsocle.mvvm.listing.ondisplay.TabsVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.movie.BaseMovieFragmentVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.movie.MovieFragmentVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.BaseMovieHeaderVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.MovieACLinkVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.MovieCertificateVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.MovieShowtimeSectionVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.MovieSynopsisVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.details.MovieDetailsWithCastingVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.details.MovieTagsVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.note.MovieNoteVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.note.MovieNotesContainerVM;
import com.gardenor.ccgsocle.utils.BundleManager;
import com.gardenor.ccgsocle.utils.GlideLoader;
import com.gardenor.ccgsocle.utils.animations.TransitionCollection;
import com.gardenor.ccgsocle.utils.subscribe.ProgressUiSubscriber;
import com.gardenor.ccgsocle.views.base.AlertButton;
import com.gardenor.ccgsocle.views.base.ErrorView;
import com.gardenor.ccgsocle.views.base.FiveStarsView;
import com.gardenor.core.transition.helpers.EasyTransitionHelper;
import com.gardenor.local_sdk.api.classic.ApiObservableCache;
import com.gardenor.local_sdk.utils.ModelDateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Movie page: header, details, synopsis, notes, certificate, release alert, showtimes by day at
 * the current theater and the link to the movie-data site. Opened with a full movie (from a
 * listing) or with its two ids and an optional day to select (from a deep link); either way the
 * movie is completed with the movie-data API and the days with showtimes are asked to the cinema
 * network before anything is shown.
 */
public class MovieFragment extends LoaderBaseFragment implements BaseMovieFragmentVM.OnDayTabSelectedListener,
        BaseMovieFragmentVM.OnAlertButtonClickListener, OrientableDialogFragment.OrientableDialogButtonListener {

    /**
     * The movie from the arguments at first (null when opened with ids), then the merged movie
     * once loaded.
     */
    private IMovie mMovie;
    /**
     * Internal id. It is the movieId of the available-days request, the movieCode of the
     * single-movie lookup, and the value compared with getId() of each movie in a day's showtimes,
     * so it must match the ids of the theater feed.
     */
    private String mCCGMovieId;
    /**
     * Used as the merge code only when no base movie exists; left empty together with a null
     * mMovie, it makes request() look the movie up by internal id first. Loading a movie does not
     * update it.
     */
    private String mACMovieCode;
    /**
     * Day whose tab is selected first; null selects the first day.
     */
    private Date mInitialDate;

    /**
     * Null until showMovie runs; onDayTabSelected reads it, which holds because the tabs are only
     * built from showMovie.
     */
    private MovieFragmentVM mViewModel;
    /**
     * Created in createView with mMovie as it was then, so it is null when opened with ids;
     * showMovie hands it the loaded movie later.
     */
    private UpcomingMovieDelegate mUpcomingMovieDelegate;
    /**
     * Request for the selected day, replaced on each selection and unsubscribed in onDestroyView.
     */
    private Subscription mShowtimesSubscription;

    /**
     * Root of the inflated layout; every bind method finds its views from it, so binding must run
     * after createView.
     */
    private View mContent;
    private ImageView mPoster;
    private AlertButton mAlertButton;
    private View mShowtimesSection;
    private TabLayout mTabs;

    /**
     * No day is attached here, so mInitialDate stays null and the first day's tab is selected.
     */
    public static MovieFragment getInstance(IMovie movie) {
        MovieFragment fragment = new MovieFragment();
        new BundleManager().attachMovie(movie).into(fragment);
        return fragment;
    }

    /**
     * @param date day to select first, formatted as in deep links (yyyy-MM-dd); may be null
     */
    public static MovieFragment getInstance(String ccgMovieId, String acMovieCode, String date) {
        // The movie argument stays unset, so onCreate takes both ids from the arguments.
        MovieFragment fragment = new MovieFragment();
        // The day travels as a generic string argument, read back by extractString in onCreate.
        new BundleManager().attachCCGMovieId(ccgMovieId).attachACMovieCode(acMovieCode).attachString(date).into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads back the arguments that one of the getInstance factories attached.
        BundleManager bundleManager = new BundleManager().from(this);
        mMovie = bundleManager.extractMovie();
        // A full movie carries its own ids (its code is the movie-data one, as in the movie deep
        // links); the ids arguments are only set without one.
        if (mMovie != null) {
            mCCGMovieId = mMovie.getId();
            mACMovieCode = mMovie.getCode();
        } else {
            mCCGMovieId = bundleManager.extractCCGMovieId();
            mACMovieCode = bundleManager.extractACMovieCode();
        }

        // Absent or empty leaves mInitialDate null, so the first tab is selected.
        String date = bundleManager.extractString();
        if (!TextUtils.isEmpty(date)) {
            try {
                // Parsed with the deep-link pattern, the same one documented on the ids factory.
                mInitialDate = ModelDateUtil.INSTANCE.getFormatForDeeplink().parse(date);
            } catch (ParseException e) {
                // An unreadable day selects the first one.
                mInitialDate = null;
            }
        }
    }

    @Override
    protected void tagScreen() {
        // The locality dimension is always sent; the movie dimension is only added when it is
        // known.
        CustomDimGABuilder customDimGABuilder = new CustomDimGABuilder()
                .buildLocality(LocalityManager.get().getCurrentLocality());
        // Opened with ids, the movie is not known before the first load.
        if (mMovie != null) {
            customDimGABuilder.buildMovie(mMovie);
        }
        TagManager.ga()
                .screen(ScreenGA.MOVIE_PAGE)
                .customDimens(customDimGABuilder.build())
                .tag();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, inflate returns the layout itself, and container only supplies
        // layout parameters.
        mContent = inflater.inflate(R.layout.fragment_movie, container, false);
        mPoster = mContent.findViewById(R.id.movie_poster);
        mAlertButton = mContent.findViewById(R.id.alert_button);
        mShowtimesSection = mContent.findViewById(R.id.movie_showtimes);
        // The tabs are looked up inside the showtimes section, not from the root.
        mTabs = mShowtimesSection.findViewById(R.id.tabs);

        // Gets the argument movie, which may be null; showMovie updates it through updateCCGMovie.
        mUpcomingMovieDelegate = new UpcomingMovieDelegate(getContext(), mPoster, mAlertButton, mMovie, getChildFragmentManager(), this);

        // Ends the poster transition started by the listing that opened this page.
        EasyTransitionHelper.getBuilder(getActivity()).startTransition(mPoster, TransitionCollection.POSTER);

        return mContent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs for each newly created view, so a recreated view loads everything again.
        request();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending day request so its callback does not update the section of a destroyed
        // view.
        if (mShowtimesSubscription != null) {
            mShowtimesSubscription.unsubscribe();
        }
    }

    @Override
    protected ErrorView.OnErrorButtonReloadClickedListener getOnErrorButtonClicked() {
        return new ErrorView.OnErrorButtonReloadClickedListener() {
            @Override
            public void onErrorButtonReloadClickedListener() {
                // Reruns the whole chain: base movie, merge, then days.
                request();
            }
        };
    }

    /**
     * Loads the movie merged with the movie-data API, then the days it has showtimes at the
     * current theater, and shows the page once both arrived; a failure of either shows the error
     * view, whose button runs this again.
     */
    private void request() {
        // Built once and captured by the closures below; its theater code is also reused for the
        // single-movie lookup.
        final ApiRequestParams datesParams = new ApiRequestParams.Builder()
                .theaterCode(LocalityManager.get().getCurrentSecondaryLocality().getCode())
                .movieId(mCCGMovieId)
                .build();

        // The anonymous classes below need final locals, so the merged movie sits in a one-slot
        // array filled by doOnNext, and the days go into a list filled by map; the subscriber
        // reads both.
        final IMovie[] movie = new IMovie[1];
        final List<IShowtimeAvailableDate> dates = new ArrayList<>();

        // Opened with the internal id alone, the movie and its movie-data code come first from the
        // theater's showtimes.
        Observable<? extends IMovie> baseMovie = Observable.just(mMovie);
        // Three cases. Given a movie, the chain starts from it. Given a null movie and a code,
        // just(null) reaches the merge with a null movie and the code from the arguments. Given
        // only the internal id, the movie and its code come from getSingleMovie.
        if (mMovie == null && TextUtils.isEmpty(mACMovieCode)) {
            final ApiRequestParams singleParams = new ApiRequestParams();
            // In this lookup the internal id is what goes into movieCode.
            singleParams.movieCode = mCCGMovieId;
            singleParams.theaterCode = datesParams.theaterCode;
            baseMovie = ApiObservableCache.INSTANCE.getSingleMovie(singleParams)
                    .map(new Func1<IApiResult<IFeedMovie>, IMovie>() {
                        @Override
                        public IMovie call(IApiResult<IFeedMovie> result) {
                            return result.getFeed().getMovie();
                        }
                    });
        }

        baseMovie
                .flatMap(new Func1<IMovie, Observable<? extends IMovie>>() {
                    @Override
                    public Observable<? extends IMovie> call(IMovie originalMovie) {
                        ApiRequestParams movieParams = new ApiRequestParams();
                        // originalMovie is null only in the just(null) case, where the code from
                        // the arguments is used; otherwise the code comes from the movie itself.
                        movieParams.movieCode = originalMovie != null ? originalMovie.getCode() : mACMovieCode;
                        return ApiObservableCache.INSTANCE.getFusionnedMovie(movieParams, originalMovie);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<IMovie>() {
                    @Override
                    public void call(IMovie fusionnedMovie) {
                        // Stored before the days request, which uses datesParams rather than this
                        // movie, so the merged movie is kept for showMovie.
                        movie[0] = fusionnedMovie;
                    }
                })
                .flatMap(new Func1<IMovie, Observable<? extends IApiResultShowtimeAvailableDates>>() {
                    @Override
                    public Observable<? extends IApiResultShowtimeAvailableDates> call(IMovie fusionnedMovie) {
                        return ApiObservableCache.INSTANCE.showtimeAvailableDatesForMovie(datesParams);
                    }
                })
                .map(new Func1<IApiResultShowtimeAvailableDates, ProgressUiModel>() {
                    @Override
                    public ProgressUiModel call(IApiResultShowtimeAvailableDates result) {
                        // An error result stops progress and flags the error, and it leaves dates
                        // untouched; the subscriber then shows nothing.
                        if (result.isError()) {
                            return new ProgressUiModel(false, true);
                        }
                        // Clearing first keeps a later emission from appending to days already
                        // collected.
                        dates.clear();
                        dates.addAll(result.getFeed().getShowtimesAvailableDates());
                        return new ProgressUiModel(false);
                    }
                })
                .startWith(new ProgressUiModel(true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressUiSubscriber<ProgressUiModel>(this, getContext()) {
                    @Override
                    public void onSuccess(ProgressUiModel uiModel) {
                        // The base subscriber gets every model first, including the progress and
                        // error states.
                        super.onSuccess(uiModel);
                        // Only a finished, non-error model with a merged movie shows the page. For
                        // example, the startWith model (in progress) and an error model both stop
                        // here.
                        if (!uiModel.getInProgress() && !uiModel.isError() && movie[0] != null) {
                            showMovie(movie[0], dates);
                        }
                    }
                });
    }

    private void showMovie(IMovie movie, List<IShowtimeAvailableDate> dates) {
        // Replaces the argument movie, so later uses such as tagScreen see the merged one.
        mMovie = movie;
        // This fragment is passed as both the day-tab and the alert-button listener.
        mViewModel = new MovieFragmentVM(getContext(), movie, this, this);

        bindHeader(mViewModel.getMovieHeaderVM());
        bindSynopsis(mViewModel.getMovieSynopsisVM());
        bindNotes(mViewModel.getMovieNotesContainer());
        bindCertificate(mViewModel.getCertificateVM());
        bindACLink(mViewModel.getACLinkVM());

        TextView exhibitorComment = mContent.findViewById(R.id.exhibitor_comment);
        exhibitorComment.setVisibility(mViewModel.getExhibitorCommentVisibility());
        exhibitorComment.setText(mViewModel.getExhibitorCommentText());

        TextView nextShowtimeDate = mContent.findViewById(R.id.next_showtime_date);
        nextShowtimeDate.setVisibility(mViewModel.getNextShowtimeDateVisibility());
        nextShowtimeDate.setText(mViewModel.getNextShowtimeDateText(getContext()));

        mAlertButton.setOnClickListener(mViewModel.getAlertClickListener());
        // The delegate was created with the argument movie; this gives it the merged one.
        mUpcomingMovieDelegate.updateCCGMovie(movie);
        // The alert button depends on the days found, so it is updated after the days request.
        mUpcomingMovieDelegate.updateAlertButtonVisibilityAfterShowtimeCall(dates);

        // Building the tabs selects a day, which loads its showtimes through onDayTabSelected.
        mViewModel.updateMovieShowtimeSection(mShowtimesSection, dates, mInitialDate);
        bindShowtimeSection(mViewModel.getMovieShowtimeSectionVM());
    }

    private void bindHeader(final BaseMovieHeaderVM headerVM) {
        ((TextView) mContent.findViewById(R.id.movie_title)).setText(headerVM.getTitle());
        // Replaces the argument poster with the header's URL in the same view that the transition
        // targets.
        GlideLoader.load(getContext(), headerVM.getPosterUrl()).into(mPoster);

        View trailerButton = mContent.findViewById(R.id.trailer_button);
        trailerButton.setVisibility(headerVM.getTrailerVisibility());
        // headerVM is final so that this listener can read it on click.
        trailerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerVM.onTrailerButtonClick(v.getContext());
            }
        });

        MovieDetailsWithCastingVM detailsVM = headerVM.getDetailsVM();
        // Each line takes its visibility and text from the details model, and the text is set even
        // when the line is hidden.
        TextView release = mContent.findViewById(R.id.movie_release);
        release.setVisibility(detailsVM.getReleaseTextVisibility());
        release.setText(detailsVM.getReleaseText(getContext()));
        TextView directors = mContent.findViewById(R.id.movie_directors);
        directors.setVisibility(detailsVM.getDirectorsVisibility());
        directors.setText(detailsVM.getDirectorsText(getContext()));
        TextView casting = mContent.findViewById(R.id.movie_casting);
        casting.setVisibility(detailsVM.getMovieCastingVisibility());
        casting.setText(detailsVM.getMovieCastingText(getContext()));
        TextView infos = mContent.findViewById(R.id.movie_infos);
        infos.setVisibility(detailsVM.getMovieInfosVisibility());
        infos.setText(detailsVM.getMovieInfosText(getContext()));

        int tagsVisibility = detailsVM.getMovieTagsVisibility();
        // The container follows the tags visibility; the child views are only filled when it is
        // VISIBLE.
        mContent.findViewById(R.id.movie_tags).setVisibility(tagsVisibility);
        // The tags model only has values when the movie has tags.
        if (tagsVisibility == View.VISIBLE) {
            MovieTagsVM tagsVM = detailsVM.getMovieTagsViewModel();
            ImageView ban = mContent.findViewById(R.id.movie_tag_ban);
            ban.setVisibility(tagsVM.getBanVisibility());
            // The image is loaded even when its view is hidden by the visibility set just before.
            GlideLoader.load(getContext(), tagsVM.getUrlBan()).into(ban);
            ImageView warning = mContent.findViewById(R.id.movie_tag_warning);
            warning.setVisibility(tagsVM.getWarningVisibility());
            GlideLoader.load(getContext(), tagsVM.getUrlWarning()).into(warning);
            TextView warningLabel = mContent.findViewById(R.id.movie_tag_warning_label);
            warningLabel.setVisibility(tagsVM.getWarningVisibility());
            warningLabel.setText(tagsVM.getWarningLabel());
        }
    }

    private void bindSynopsis(MovieSynopsisVM synopsisVM) {
        TextView synopsis = mContent.findViewById(R.id.movie_synopsis);
        synopsis.setVisibility(synopsisVM.getSynopsisVisibility());
        synopsis.setText(synopsisVM.getSynopsis());
    }

    private void bindNotes(MovieNotesContainerVM notesVM) {
        View notes = mContent.findViewById(R.id.movie_notes);
        // Shown only when both the page and the container allow it. For example, the page VISIBLE
        // and the container GONE gives GONE; the page GONE gives GONE whatever the container says.
        notes.setVisibility(mViewModel.getMovieNotesVisibility() == View.VISIBLE ? notesVM.getVisibility() : View.GONE);
        bindNote(notesVM.getPressNoteVM(), R.id.press_note, R.id.press_note_origin, R.id.press_note_stars, R.id.press_note_value);
        bindNote(notesVM.getPublicNoteVM(), R.id.public_note, R.id.public_note_origin, R.id.public_note_stars, R.id.public_note_value);
    }

    /**
     * Shared by the press and public notes; the view ids pick which block is filled.
     */
    private void bindNote(MovieNoteVM noteVM, int containerId, int originId, int starsId, int valueId) {
        mContent.findViewById(containerId).setVisibility(noteVM.getNoteVisibility());
        ((TextView) mContent.findViewById(originId)).setText(noteVM.getOrigin(getContext()));
        // The star count is set through the model's static helper rather than on the view
        // directly.
        MovieNoteVM.setFiveStarsViewNote((FiveStarsView) mContent.findViewById(starsId), noteVM.getNote());
        ((TextView) mContent.findViewById(valueId)).setText(noteVM.getFormattedNote());
    }

    private void bindCertificate(MovieCertificateVM certificateVM) {
        View certificate = mContent.findViewById(R.id.movie_certificate);
        // The same two-level rule as the notes: the page model gates, then the certificate model
        // decides.
        certificate.setVisibility(mViewModel.getCertificateVisibility() == View.VISIBLE ? certificateVM.getVisibility() : View.GONE);
        ((TextView) mContent.findViewById(R.id.movie_certificate_text)).setText(certificateVM.getText());
        ImageView picto = mContent.findViewById(R.id.movie_certificate_picto);
        picto.setImageDrawable(certificateVM.getCertificateImg(getContext()));
        // Gives screen readers a spoken description of the certificate icon.
        picto.setContentDescription(certificateVM.getCertificatVoice(getContext()));
        ImageView ban = mContent.findViewById(R.id.movie_certificate_ban);
        ban.setVisibility(certificateVM.getVisibilityBan());
        // Loaded even when the ban view is hidden by the visibility set just before.
        GlideLoader.load(getContext(), certificateVM.getBanImg()).into(ban);
    }

    private void bindACLink(final MovieACLinkVM acLinkVM) {
        View acLink = mContent.findViewById(R.id.movie_allocine_link);
        // The link's visibility comes from the page model alone.
        acLink.setVisibility(mViewModel.getACLinkVisibility());
        ((TextView) acLink.findViewById(R.id.source_allocine)).setText(acLinkVM.getText(getContext()));
        acLink.findViewById(R.id.more_infos_buttons).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is handed to the link model with the clicked view's context.
                acLinkVM.onClick(v.getContext());
            }
        });
    }

    private void bindShowtimeSection(MovieShowtimeSectionVM sectionVM) {
        // The section's visibility comes from the section model, which updateMovieShowtimeSection
        // has just filled.
        mShowtimesSection.setVisibility(sectionVM.getShowtimeSectionVisibility());
        TabsVM tabsVM = sectionVM.getTabsVM();
        // Passes the tab listener, update flag and initial day from the tabs model.
        TabsVM.setTabs(mTabs, tabsVM.getDates(), tabsVM.getOnTabSelectedListener(), tabsVM.shouldUpdateView(), tabsVM.getInitialDate());
    }

    /**
     * Loads the showtimes of the current theater on that day and shows those of this movie; a
     * day selected before the previous one answered replaces it.
     */
    @Override
    public void onDayTabSelected(final IShowtimeAvailableDate showtimeAvailableDate) {
        // A still pending answer for the previous day is dropped, so it cannot overwrite this
        // day's showtimes.
        if (mShowtimesSubscription != null) {
            mShowtimesSubscription.unsubscribe();
        }
        // Captured so the callbacks update the section model that is current when the day is
        // selected.
        final MovieShowtimeSectionVM sectionVM = mViewModel.getMovieShowtimeSectionVM();
        // Only the theater and day are sent, so the answer lists every movie of that day, and the
        // loop below picks this one.
        ApiRequestParams params = new ApiRequestParams.Builder()
                .theaterCode(LocalityManager.get().getCurrentSecondaryLocality().getCode())
                .date(ModelDateUtil.INSTANCE.getFormatToPerformCall().format(showtimeAvailableDate.getStartDate()))
                .build();

        mShowtimesSubscription = ApiObservableCache.INSTANCE.getShowtimeList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IApiResultTheaterShowtimeList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure clears the section, so the previous day's showtimes do not
                        // stay under the new tab.
                        sectionVM.clearShowtimes();
                    }

                    @Override
                    public void onNext(IApiResultTheaterShowtimeList result) {
                        // Cleared on every answer, error or not, before any refill.
                        sectionVM.clearShowtimes();
                        if (result.isError()) {
                            return;
                        }
                        // The first movie whose id equals mCCGMovieId fills the section and ends
                        // the loop; with no match the section stays empty.
                        for (IMovie movieOfTheDay : result.getFeed().getMovies()) {
                            if (TextUtils.equals(movieOfTheDay.getId(), mCCGMovieId)) {
                                sectionVM.updateShowtimes(movieOfTheDay, showtimeAvailableDate);
                                return;
                            }
                        }
                    }
                });
    }

    @Override
    public void onAlertButtonClick() {
        // The alert click is handled by the delegate.
        mUpcomingMovieDelegate.onAlertButtonClick();
    }

    @Override
    public void onDialogPositiveButtonClicked(DialogInterface dialog) {
        // Confirming the dialog subscribes the movie's alert through the delegate.
        mUpcomingMovieDelegate.updateAlertStatusToSubscribe();
    }

    @Override
    public void onDialogNegativeButtonClicked(DialogInterface dialog) {
        // Declining only closes the dialog; the alert status is left unchanged.
        dialog.dismiss();
    }
}
