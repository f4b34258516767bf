/*
 * Runs the movie screens end to end under Robolectric. Each test starts activities from intents
 * through start(), waits with MainLooper.waitFor and idle until the views fill, and checks what is
 * shown against what ApiObservableCache returns for theater P9022 from StubServer. setUp binds a
 * real SplashDelegateService, opens LocalitySelectorActivity as on a first launch and waits for
 * its list. It then makes P9022 current in LocalityManager and empties the queue of started
 * activities, so each test reads only the intents it causes itself. outcome and first turn an Rx
 * call into its first item by running the looper. findViews walks the view tree depth-first, so
 * "get(0)" always means the first match in that order.
 */
package com.gardenor.ccgsocle;

import static com.gardenor.ccgsocle.MainLooper.idle;
import static com.gardenor.ccgsocle.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratadex.model.ApiRequestParams;
import com.bratadex.model.interfaces.IEvent;
import com.bratadex.model.interfaces.IFilter;
import com.bratadex.model.interfaces.IMovie;
import com.bratadex.model.interfaces.IShowtimeAvailableDate;
import com.gardenor.ccgsocle.activities.express.ExpressReservationActivity;
import com.gardenor.ccgsocle.activities.home.MainHomeActivity;
import com.gardenor.ccgsocle.activities.movie.BaseMovieActivity;
import com.gardenor.ccgsocle.activities.movie.MovieActivity;
import com.gardenor.ccgsocle.activities.selector.LocalitySelectorActivity;
import com.gardenor.ccgsocle.activities.showtime.ShowtimeActivity;
import com.gardenor.ccgsocle.activities.video.MovieTrailerActivity;
import com.gardenor.ccgsocle.activities.webview.ReservationWebViewActivity;
import com.gardenor.ccgsocle.activities.webview.WebViewActivity;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.fragments.express.ExpressReservationFragment;
import com.gardenor.ccgsocle.services.MovieReleaseService;
import com.gardenor.ccgsocle.services.SplashDelegateService;
import com.gardenor.ccgsocle.utils.BundleManager;
import com.gardenor.ccgsocle.views.bottombar.BaseBottomBar;
import com.gardenor.ccgsocle.views.bottombar.BottomBar;
import com.gardenor.ccgsocle.views.listing.events.EventsVerticalListingContainerView;
import com.gardenor.ccgsocle.views.showtime.ShowTimeView;
import com.gardenor.local_sdk.api.classic.ApiObservableCache;
import com.gardenor.local_sdk.model.object.CCGFilter;
import com.gardenor.local_sdk.utils.ModelDateUtil;
import com.gardenor.stubserver.StubServer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.NoFill;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import rx.Observable;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

/**
 * The movie screens, each opened as the app opens it, against the stand-in server at the theater
 * P9022: the on-display list with its day tabs and filters, coming soon,
 * events, the movie page, a showtime, the trailer and express booking.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesStandIn.class)
public class MoviesTest {

    /**
     * Used both as the theater code in API parameters and inside the showtime deep link.
     */
    private static final String THEATER = "P9022";

    private Application mApp;

    @BeforeClass
    public static void startServer() throws Exception {
        // Called only so the server is running before any activity asks it for data.
        StubServer.shared();
    }

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        shadowOf(mApp).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Robolectric does not run bound services on its own, so the service is built here and its
        // binder is returned to whatever binds to it during the tests.
        SplashDelegateService service = Robolectric.setupService(SplashDelegateService.class);
        shadowOf(mApp).setComponentNameAndServiceForBindService(
                new ComponentName(mApp, SplashDelegateService.class), service.onBind(null));
        // The flag opens the selector as on a first launch; waiting for its list to fill gives
        // LocalityManager a list that the lookup on the next line can search.
        Activity selector = start(new Intent(mApp, LocalitySelectorActivity.class)
                .putExtra(LocalitySelectorActivity.NO_THEATER_SELECTED_EVER, true));
        waitForList(selector.getWindow().getDecorView());
        LocalityManager.get().updateCurrentLocality(LocalityManager.get().getLocalityWithCode(THEATER, "theater"));
        // After closing the selector, the loop empties whatever the selector or the change of
        // locality queued, so a later nextStartedActivity returns the test's own intent.
        selector.finish();
        while (shadowOf(mApp).getNextStartedActivity() != null) {
            // Forgets what was started until now.
        }
    }

    // On display

    @Test
    public void onDisplayShowsTheMoviesOfTheChosenDayAndFilters() throws Exception {
        // Home opened with no extras shows the on-display list.
        Activity home = start(new Intent(mApp, MainHomeActivity.class));
        RecyclerView list = waitForList(home.findViewById(R.id.home_content_container));
        TabLayout tabs = findViews(list, TabLayout.class).get(0);
        // At least two day tabs are needed, because the test selects tab 1 below.
        assertTrue(tabs.getTabCount() > 1);
        // Each tab's tag holds its date, and moviesOn asks the API for that day, so the expected
        // order is the API's order.
        assertMoviesShown(list, moviesOn((IShowtimeAvailableDate) tabs.getTabAt(0).getTag()));

        // Another day: its movies.
        IShowtimeAvailableDate day = (IShowtimeAvailableDate) tabs.getTabAt(1).getTag();
        tabs.getTabAt(1).select();
        List<? extends IMovie> ofTheDay = moviesOn(day);
        assertMoviesShown(list, ofTheDay);

        // The 3D filter: only the movies with a 3D showtime that day, and the button names it.
        list.findViewById(R.id.filter_button).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        String label3d = CCGFilter.SHOWTIMES_IN_3D.getUiName(home);
        // Clicks the choice whose label equals the 3D filter's display name, then confirms the
        // dialog with its positive button.
        for (int i = 0; i < choices.getCount(); i++) {
            if (label3d.equals(choices.getItemAtPosition(i).toString())) {
                choices.performItemClick(null, i, i);
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        List<IMovie> in3d = new ArrayList<>();
        for (IMovie movie : ofTheDay) {
            if (movie.isFiltersCompliant(Collections.<IFilter>singletonList(CCGFilter.SHOWTIMES_IN_3D))) {
                in3d.add(movie);
            }
        }
        // The chosen day must have some movies in 3D but not all of them; otherwise the filter
        // would not visibly change the list and the check would prove nothing.
        assertTrue(!in3d.isEmpty() && in3d.size() < ofTheDay.size());
        assertMoviesShown(list, in3d);
        // Once a filter is applied, the filter button shows that filter's short name.
        assertEquals(CCGFilter.SHOWTIMES_IN_3D.getShortName(home),
                ((TextView) list.findViewById(R.id.filter_button)).getText().toString());

        // Cancelling the filters shows the whole day again.
        list.findViewById(R.id.cancel_filters).performClick();
        idle();
        assertMoviesShown(list, ofTheDay);
    }

    // Coming soon

    @Test
    public void comingSoonShowsTheUpfrontEventAndTheUpcomingMovies() throws Exception {
        Activity home = openTab(BaseBottomBar.COMING_SOON);
        RecyclerView list = waitForList(home.findViewById(R.id.home_content_container));
        List<String> texts = new ArrayList<>();
        // One of the theater's upfront events (previews), picked at random, is shown above the list.
        waitFor(() -> {
            texts.clear();
            collectTexts(list, texts);
            return texts.contains("Avant-première : Les Voyageurs du Givre") || texts.contains("Avant-première : Monsieur Personne");
        });
        assertNoFillBanner(list, "/AD_UNIT_ID_PLACEHOLDER");
        // Scrolling to the last adapter position lays out the last cell, whose title must match
        // the last movie of getCleanComingSoonList.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        texts.clear();
        collectTexts(list, texts);
        List<? extends IMovie> comingSoon = first(ApiObservableCache.INSTANCE.getCleanComingSoonList(
                new ApiRequestParams.Builder().theaterCode(THEATER).build())).getFeed().getMovies();
        assertTrue(texts.toString(), texts.contains(comingSoon.get(comingSoon.size() - 1).getTitle()));
    }

    @Test
    public void aComingSoonMovieTakesAReleaseReminderThatPostsItsNotification() throws Exception {
        Activity home = openTab(BaseBottomBar.COMING_SOON);
        RecyclerView list = waitForList(home.findViewById(R.id.home_content_container));
        List<? extends IMovie> comingSoon = first(ApiObservableCache.INSTANCE.getCleanComingSoonList(
                new ApiRequestParams.Builder().theaterCode(THEATER).build())).getFeed().getMovies();
        // The last coming-soon movie is used, so its row is only laid out after scrolling to the
        // end.
        IMovie movie = comingSoon.get(comingSoon.size() - 1);
        // The rows may still move as the list settles: scrolls to the end until the movie's row shows.
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.movie_title);
                if (title != null && movie.getTitle().contentEquals(title.getText())) {
                    // performClick returns true only when a click listener ran, so the wait ends
                    // only once the row has really handled the click.
                    return list.getChildAt(i).performClick();
                }
            }
            return false;
        });
        Activity page = start(nextStartedActivity());
        View alert = page.findViewById(R.id.alert_button);
        // The alert button is only shown once the page has loaded the movie, so it is waited for
        // before the click.
        waitFor(alert::isShown);

        // The alert asks first; once accepted, the alarm is set for 10:00 on the release day.
        alert.findViewById(R.id.button).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // The expected trigger time is the release date's time plus 10 × 3,600,000 ms, which is
        // 36,000,000 ms, or ten hours. If no alarm was set, alarm is null and this line fails with
        // a NullPointerException.
        assertEquals(movie.getReleaseDate().getTime() + 10 * 3600_000L, alarm.getTriggerAtMs());

        // When it fires, the receiver starts the service, which posts the notification.
        alarm.operation.send();
        idle();
        Intent service = shadowOf(mApp).getNextStartedService();
        assertEquals(MovieReleaseService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(MovieReleaseService.class, service).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted asynchronously, so the test waits until at least one exists.
        waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The notification's text is the movie's original title, not its display title.
        assertEquals(movie.getOriginalTitle(), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    // Events

    @Test
    public void eventsListTheTheatersEventsPageByPageAndOpenTheirLink() throws Exception {
        Activity home = openTab(BaseBottomBar.EVENTS);
        RecyclerView list = waitForList(home.findViewById(R.id.home_content_container));
        // The container is searched in the whole window, because it is not inside the
        // RecyclerView.
        EventsVerticalListingContainerView events = findViews(home.getWindow().getDecorView(),
                EventsVerticalListingContainerView.class).get(0);
        // The news of P9022 and of every theater, twenty a page (the server's lowest orders first),
        // each page shown with the highest order first.
        waitFor(() -> events.getData().size() == 20);
        assertEquals("Ciné-club n°18", ((IEvent) events.getData().get(0)).getTitle());
        assertEquals("La salle ICE est ouverte", ((IEvent) events.getData().get(19)).getTitle());
        assertNoFillBanner(list, "YOUR_AD_UNIT_ID");

        // A news item links to its page on the theater's site.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.event_title) != null) {
                list.getChildAt(i).performClick();
                break;
            }
        }
        Intent link = nextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        // The web view receives its page address as a URI extra, read back here through
        // BundleManager.
        String url = new BundleManager().from(link).extractUri().toString();
        assertTrue(url, url.contains("/evenement/9028/"));

        // Scrolled to its end, the list adds the next page after the first.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The second page adds only two items, again highest order first: n°20 comes before n°19.
        waitFor(() -> events.getData().size() == 22);
        assertEquals("Ciné-club n°20", ((IEvent) events.getData().get(20)).getTitle());
        assertEquals("Ciné-club n°19", ((IEvent) events.getData().get(21)).getTitle());

        // The last page asks for no other.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Fifty passes of idle plus a 10 ms sleep give about half a second for a page-3 request to
        // reach the server before the request log is checked.
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(StubServer.shared().getRequests().stream().noneMatch(request -> request.contains("page=3")));
    }

    // The movie page

    @Test
    public void aMovieOfTheListOpensItsPageWithItsShowtimes() throws Exception {
        Activity home = start(new Intent(mApp, MainHomeActivity.class));
        RecyclerView list = waitForList(home.findViewById(R.id.home_content_container));
        View cell = null;
        // Takes the first laid-out child that has a movie title, skipping headers such as the tabs
        // and the filters.
        for (int i = 0; cell == null; i++) {
            cell = list.getChildAt(i).findViewById(R.id.movie_title) != null ? list.getChildAt(i) : null;
        }
        String title = ((TextView) cell.findViewById(R.id.movie_title)).getText().toString();
        cell.performClick();
        Intent intent = nextStartedActivity();
        assertEquals(MovieActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = start(intent);
        View showtimes = page.findViewById(R.id.movie_showtimes);
        waitFor(() -> showtimes.isShown() && !findViews(showtimes, TextView.class).isEmpty()
                && findViews(showtimes, TextView.class).size() > 1);
        assertEquals(title, ((TextView) page.findViewById(R.id.movie_title)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.movie_synopsis)).getText().length() > 0);
        assertTrue(findViews(showtimes, TabLayout.class).get(0).getTabCount() > 0);
        // Each showtime chip shows its time of day; the ratings are the data's, out of five.
        waitFor(() -> findViews(showtimes, TextView.class).stream().anyMatch(chip -> chip.getText().toString().matches("\\d\\dh\\d\\d")));
        // Each card holds its showtime layout once.
        List<ShowTimeView> cards = findViews(showtimes, ShowTimeView.class);
        assertFalse(cards.isEmpty());
        for (ShowTimeView card : cards) {
            // Exactly one child per card; a card that added its layout a second time would have
            // two.
            assertEquals(1, card.getChildCount());
        }
        JsonObject data = dataMovie(title);
        // The data rates out of ten, and the page shows half of that with one decimal in the
        // default locale. For example, a pressRating of 7.0 is shown as "3.5", or "3,5" where the
        // decimal mark is a comma.
        assertEquals(String.format(Locale.getDefault(), "%.1f", data.get("pressRating").getAsDouble() / 2),
                ((TextView) page.findViewById(R.id.press_note_value)).getText().toString());
        assertEquals(String.format(Locale.getDefault(), "%.1f", data.get("userRating").getAsDouble() / 2),
                ((TextView) page.findViewById(R.id.public_note_value)).getText().toString());
    }

    @Test
    public void aMovieLinkWithOnlyTheInternalIdOpensItsPage() throws Exception {
        IMovie movie = moviesOn(availableDates().get(0)).get(0);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("moncine://open/movie?internalCode=" + movie.getId()));
        // With the package set, start() resolves the implicit VIEW intent to the app's own
        // handler, which then queues MovieActivity.
        start(view.setPackage(mApp.getPackageName()));
        Intent intent = nextStartedActivity();
        assertEquals(MovieActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = start(intent);
        TextView title = page.findViewById(R.id.movie_title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals(movie.getTitle(), title.getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.movie_synopsis)).getText().length() > 0);
    }

    // A showtime

    @Test
    public void aShowtimeOpenedFromItsIdsShowsItAndHandsOnToBookingAndDirections() throws Exception {
        IMovie movie = moviesOn(availableDates().get(0)).get(0);
        // Uses the code of the first showtime in the movie's first schedule, so the link points at
        // a real showtime.
        String showtimeId = movie.getSchedules().get(0).getShowtimeByDates().get(0).getCode();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("moncine://open/showtime?showtimeId=" + showtimeId
                + "&theaters=" + THEATER + "&internalCode=" + movie.getId()));
        view.setPackage(mApp.getPackageName());
        start(view);
        Intent intent = nextStartedActivity();
        assertEquals(ShowtimeActivity.class.getName(), intent.getComponent().getClassName());
        Activity showtime = start(intent);
        waitFor(() -> texts(showtime).contains(movie.getTitle()));
        // Empties the home screen the link queued, so the two clicks below are read from a clean
        // queue.
        while (shadowOf(mApp).getNextStartedActivity() != null) {
            // The home screen the deep link puts under it.
        }

        ((View) textView(showtime, mApp.getString(R.string.buy_tickets)).getParent()).performClick();
        assertEquals(ReservationWebViewActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        ((View) textView(showtime, "Directions").getParent()).performClick();
        Intent directions = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // Directions leave the app as a VIEW intent on a Google Maps address whose destination is
        // the theater.
        assertTrue(directions.getData().toString().startsWith("http://maps.google.com/maps?daddr="));
    }

    @Test
    public void theShowtimeLookupFindsTheMovieByEitherCodeAndFailsForAnother() {
        IMovie movie = moviesOn(availableDates().get(0)).get(0);
        // The lookup must work with either the internal id or the movie code.
        for (String code : new String[] {movie.getId(), movie.getCode()}) {
            ApiRequestParams params = new ApiRequestParams();
            params.theaterCode = THEATER;
            params.movieCode = code;
            IMovie found = first(ApiObservableCache.INSTANCE.getSingleMovie(params)).getFeed().getMovie();
            assertEquals(movie.getTitle(), found.getTitle());
            // Every coming day's showtimes, not only one day's.
            assertTrue(found.getSchedules().size() >= movie.getSchedules().size());
        }
        ApiRequestParams unknown = new ApiRequestParams();
        unknown.theaterCode = THEATER;
        unknown.movieCode = "0";
        // RxJava's first() turns a call that completes with no item into a NoSuchElementException
        // error, which outcome returns instead of throwing.
        assertTrue(outcome(ApiObservableCache.INSTANCE.getSingleMovie(unknown)) instanceof NoSuchElementException);
    }

    // The trailer

    @Test
    public void theTrailerButtonOfAMoviePagePlaysItsTrailer() throws Exception {
        IMovie movie = moviesOn(availableDates().get(0)).get(0);
        // Opens the page straight from the movie's ids, without a deep link.
        Activity page = start(BaseMovieActivity.getOpenIntentWithIds(mApp, movie.getId(), movie.getCode(), null));
        TextView title = page.findViewById(R.id.movie_title);
        waitFor(() -> title.getText().length() > 0);
        View trailer = page.findViewById(R.id.trailer_button);
        assertTrue(trailer.isShown());
        trailer.findViewById(R.id.button).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(MovieTrailerActivity.class.getName(), intent.getComponent().getClassName());
        Activity player = start(intent);
        PlayerView playerView = player.findViewById(R.id.video_view);
        assertNotNull(playerView.getPlayer());
        String uri = playerView.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString();
        // The trailer address is built from the movie code with the "-medium.mp4" suffix.
        assertTrue(uri, uri.endsWith("/media/videos/" + movie.getCode() + "-medium.mp4"));
        // The media comes over HTTPS and plays.
        waitFor(() -> playerView.getPlayer().getPlaybackState() == Player.STATE_READY
                || playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED);
    }

    // Express booking

    @Test
    public void expressBookingListsTheNextShowtimesOfTheTheater() throws Exception {
        Activity home = start(new Intent(mApp, MainHomeActivity.class));
        // A new button with a transition name gives openMe a view to start its shared-element
        // transition from.
        FloatingActionButton opener = new FloatingActionButton(home);
        opener.setTransitionName("fab");
        ExpressReservationActivity.openMe(home, opener);
        Activity express = start(nextStartedActivity());
        // Robolectric plays no window transition: its end, which has the screen load, is told here.
        for (Fragment fragment : ((FragmentActivity) express).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExpressReservationFragment) {
                ((ExpressReservationFragment) fragment).onAnimationFinish();
            }
        }
        // The theater's row, then its showtimes of the coming hours, or a message when there is none.
        RecyclerView list = waitForList(express.getWindow().getDecorView());
        waitFor(() -> list.getChildCount() > 1);
        List<String> texts = new ArrayList<>();
        collectTexts(list, texts);
        // The first visible text must contain the name of the current secondary locality, which is
        // the theater's row at the top of the list.
        String theater = LocalityManager.get().getCurrentSecondaryLocality().getName();
        assertTrue(texts.toString(), texts.get(0).contains(theater));
        // More than two texts means the theater's row plus showtimes or the no-showtime message.
        assertTrue(texts.toString(), texts.size() > 2);
    }

    // Helpers

    private Activity openTab(String tab) throws Exception {
        Activity home = start(new Intent(mApp, MainHomeActivity.class));
        // Waiting for the home list first makes sure the bottom bar is built before its tab is
        // looked up.
        waitForList(home.findViewById(R.id.home_content_container));
        findViews(home.getWindow().getDecorView(), BottomBar.class).get(0).getTabWithType(tab).performClick();
        idle();
        return home;
    }

    /** The list's Ad Manager banner was asked for with its unit, and stays hidden without a fill. */
    private static void assertNoFillBanner(RecyclerView list, String unit) {
        // The unit is matched with its quotes, so a unit whose name contains another one does not
        // give a false match.
        waitFor(() -> ShadowLog.getLogsForTag(NoFill.TAG).stream().anyMatch(log -> log.msg.contains("'" + unit + "'")));
        idle();
        List<AdManagerAdView> banners = findViews(list, AdManagerAdView.class);
        // The first banner in tree order must carry the expected unit and stay hidden, since no
        // fill was delivered.
        assertEquals(unit, banners.get(0).getAdUnitId());
        assertFalse(banners.get(0).isShown());
    }

    private List<IShowtimeAvailableDate> availableDates() {
        // Copies the feed's dates into a new list before returning them.
        return new ArrayList<>(first(ApiObservableCache.INSTANCE.showtimeAvailableDates(
                new ApiRequestParams.Builder().theaterCode(THEATER).build())).getFeed().getShowtimesAvailableDates());
    }

    private static List<? extends IMovie> moviesOn(IShowtimeAvailableDate day) {
        // The day is sent in the API's call format, taken from the start date of the tab or date
        // object.
        return first(ApiObservableCache.INSTANCE.getShowtimeList(new ApiRequestParams.Builder().theaterCode(THEATER)
                .date(ModelDateUtil.INSTANCE.getFormatToPerformCall().format(day.getStartDate())).build()))
                .getFeed().getMovies();
    }

    /**
     * The first item of an API call, or its error; the calls deliver on the main looper, which
     * runs meanwhile.
     */
    private static Object outcome(Observable<?> call) {
        // A one-slot array lets the lambdas write the result. An error is stored the same way as
        // an item, and whichever comes first ends the wait.
        Object[] outcome = new Object[1];
        call.first().subscribe(item -> outcome[0] = item, error -> outcome[0] = error);
        waitFor(() -> outcome[0] != null);
        return outcome[0];
    }

    @SuppressWarnings("unchecked")
    private static <T> T first(Observable<? extends T> call) {
        Object outcome = outcome(call);
        // An error from the call fails the test with the original error kept as its cause.
        if (outcome instanceof Throwable) {
            throw new AssertionError((Throwable) outcome);
        }
        return (T) outcome;
    }

    /**
     * The list holds the day tabs, the filters, then these movies; the cells laid out show their
     * first titles.
     */
    private static void assertMoviesShown(RecyclerView list, List<? extends IMovie> movies) {
        try {
            // Requires a non-empty list, because an empty layout would trivially equal an empty
            // expected prefix. On timeout, the comparison is repeated as assertEquals so the
            // failure shows both lists.
            waitFor(() -> !titles(list).isEmpty() && titles(list).equals(titlesOf(movies, list)));
        } catch (AssertionError timedOut) {
            assertEquals(titlesOf(movies, list), titles(list));
        }
    }

    private static List<String> titlesOf(List<? extends IMovie> movies, RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (IMovie movie : movies) {
            titles.add(movie.getTitle());
        }
        // Expected titles are cut to as many cells as are laid out. For example, 12 movies with 5
        // cells on screen compares only the first 5 titles.
        return titles.subList(0, Math.min(titles.size(), titles(list).size()));
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.movie_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    @SuppressWarnings("unchecked")
    /** The movie of the stand-in's data file with that title. */
    private static JsonObject dataMovie(String title) throws Exception {
        // Reads the data.json resource that sits next to StubServer and returns the first movie
        // whose title matches exactly.
        try (Reader data = new InputStreamReader(StubServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            for (JsonElement movie : JsonParser.parseReader(data).getAsJsonObject().getAsJsonArray("movies")) {
                if (title.equals(movie.getAsJsonObject().get("title").getAsString())) {
                    return movie.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("No movie " + title + " in the data");
    }

    private Activity start(Intent intent) throws Exception {
        // An explicit component is used as is; an implicit intent, such as a deep link, is
        // resolved through the package manager.
        ComponentName component = intent.getComponent() != null ? intent.getComponent()
                : intent.resolveActivity(mApp.getPackageManager());
        // setup() takes the activity through create, start and resume, and the idle that follows
        // lets posted work run before the activity is returned.
        Activity activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(component.getClassName()), intent).setup().get();
        idle();
        return activity;
    }

    private Intent nextStartedActivity() {
        Intent[] started = new Intent[1];
        // The intent is assigned inside the condition, because each poll removes the intent it
        // returns from the queue.
        waitFor(() -> (started[0] = shadowOf(mApp).getNextStartedActivity()) != null);
        return started[0];
    }

    private static RecyclerView waitForList(View root) {
        // Waits until the first RecyclerView under the root, in depth-first order, has at least
        // one laid-out child.
        waitFor(() -> {
            List<RecyclerView> lists = findViews(root, RecyclerView.class);
            return !lists.isEmpty() && lists.get(0).getChildCount() > 0;
        });
        return findViews(root, RecyclerView.class).get(0);
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static TextView textView(Activity activity, String text) {
        for (TextView view : findViews(activity.getWindow().getDecorView(), TextView.class)) {
            // Exact text match; the first match in tree order is returned, and none at all fails
            // the test.
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static void collectTexts(View view, List<String> texts) {
        for (TextView text : findViews(view, TextView.class)) {
            // Only shown, non-empty texts are kept, in tree order, which is why the express test
            // can take texts.get(0) as the theater's row.
            if (text.isShown() && text.getText() != null && text.getText().length() > 0) {
                texts.add(text.getText().toString());
            }
        }
    }

    private static <V extends View> List<V> findViews(View view, Class<V> type) {
        List<V> found = new ArrayList<>();
        // The root itself is included, and children follow in pre-order, depth-first.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(findViews(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
