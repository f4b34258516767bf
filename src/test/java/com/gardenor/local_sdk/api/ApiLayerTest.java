/*
 * Runs the API layer under Robolectric against one StubServer shared by all tests, after setUp has
 * initialised date formatting, the user manager and SdkApi and waited for the token broadcast.
 * Each test takes an rx Observable from ApiObservableCache or ApiObservable and blocks in await,
 * which pumps the main looper until a value or an error arrives. The tests check what the
 * responses contain, and how a login or an expired token changes the shared state. Login results
 * are counted from local broadcasts, and every wait gives up after 20 seconds.
 */
package com.gardenor.local_sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bratadex.model.ApiRequestParams;
import com.bratadex.model.interfaces.IApiResultEventList;
import com.bratadex.model.interfaces.IApiResultTheaterShowtimeList;
import com.bratadex.model.interfaces.IEvent;
import com.bratadex.model.interfaces.ILocality;
import com.bratadex.model.interfaces.IMovie;
import com.bratadex.model.interfaces.INetwork;
import com.bratadex.model.interfaces.ISchedule;
import com.bratadex.model.interfaces.IShowtime;
import com.bratadex.model.interfaces.IUser;
import com.gardenor.ccgsocle.BuildConfig;
import com.gardenor.ccgsocle.PlayServicesStandIn;
import com.gardenor.ccgsocle.data.UserManager;
import com.gardenor.local_sdk.api.base.SdkApi;
import com.gardenor.local_sdk.api.classic.ApiObservable;
import com.gardenor.local_sdk.api.classic.ApiObservableCache;
import com.gardenor.local_sdk.api.classic.ccg.CCGApi;
import com.gardenor.local_sdk.model.object.User;
import com.gardenor.local_sdk.utils.ModelDateUtil;
import com.gardenor.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import rx.Observable;

/**
 * The app's API layer, set up as BaseMainApplication sets it up, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = PlayServicesStandIn.class)
public class ApiLayerTest {

    /**
     * Static because JUnit builds a new test instance for each test, so the one server must
     * outlive them all.
     */
    private static StubServer sServer;

    private Application mApp;

    @Before
    public void setUp() throws Exception {
        // Only the first setUp fetches the server; every later test reuses it.
        if (sServer == null) {
            sServer = StubServer.shared();
        }
        mApp = RuntimeEnvironment.getApplication();
        ModelDateUtil.INSTANCE.init(Locale.getDefault());
        UserManager.INSTANCE.init(mApp);
        // SdkApi.init receives UserManager.INSTANCE, so the user manager is initialised on the
        // line before it.
        SdkApi.INSTANCE.init(mApp, BuildConfig.SITE_ID, BuildConfig.APPLICATION_ID, UserManager.INSTANCE);
        // tokenReady is polled while the main looper runs, so the token request finishes before
        // any test makes a call.
        waitFor(SdkApi.INSTANCE::tokenReady);
        // The anonymous token asked for just now comes before a login, which it would undo.
        List<Intent> sent = shadowOf(mApp).getBroadcastIntents();
        // The scan holds the list's lock so it never iterates while the list is being appended to,
        // and the wait ends once a token_received_action broadcast is recorded.
        waitFor(() -> {
            synchronized (sent) {
                return sent.stream().anyMatch(intent -> "token_received_action".equals(intent.getAction()));
            }
        });
    }

    @Test
    public void localitiesOfTheTheaterCodeIncludeIt() {
        INetwork network = await(ApiObservableCache.INSTANCE.localities(
                new ApiRequestParams.Builder().theaterCode("P9022").build(), true));

        Set<String> codes = new HashSet<>();
        for (ILocality locality : network.getLocalities()) {
            codes.add(locality.getCode());
        }
        // The set's contents are the failure message, so a missing P9022 shows which codes came
        // back instead.
        assertTrue(codes.toString(), codes.contains("P9022"));
    }

    @Test
    public void showtimesAreThoseOfTheTheaterAndTheDate() {
        // Now plus 86,400,000 ms (24 × 3600 × 1000, made long by the 1000L factor), formatted with
        // the same format the request uses so that dates can be compared as text.
        Date tomorrow = new Date(System.currentTimeMillis() + 24 * 3600 * 1000L);
        String date = ModelDateUtil.INSTANCE.getFormatToPerformCall().format(tomorrow);

        IApiResultTheaterShowtimeList result = await(ApiObservableCache.INSTANCE.getShowtimeList(
                new ApiRequestParams.Builder().theaterCode("P9022").date(date).build(), true));

        List<IShowtime> showtimes = new ArrayList<>();
        // Every showtime of every schedule of every movie is collected, so the date check below
        // covers the whole feed.
        for (IMovie movie : result.getFeed().getMovies()) {
            for (ISchedule schedule : movie.getSchedules()) {
                showtimes.addAll(schedule.getShowtimeByDates());
            }
        }
        // Checked first so that the loop below cannot pass on an empty list.
        assertFalse(showtimes.isEmpty());
        for (IShowtime showtime : showtimes) {
            assertEquals(date, ModelDateUtil.INSTANCE.getFormatToPerformCall().format(showtime.getShowTimeDate()));
        }
    }

    @Test
    public void specialOffersAreApartFromTheOtherEvents() {
        // The builder is reused: events is built before specialOffer(true) is set, so only the
        // second request carries it, with the same theater, limit 50 and page 1.
        ApiRequestParams.Builder params = new ApiRequestParams.Builder().theaterCode("P9022").limit(50).page(1);
        IApiResultEventList events = await(ApiObservableCache.INSTANCE.getEvents(params.build(), true));
        IApiResultEventList offers = await(ApiObservableCache.INSTANCE.getSpecialOffers(
                params.specialOffer(true).build(), true));

        Set<Long> eventCodes = new HashSet<>();
        for (IEvent event : events.getFeed().getEvents()) {
            eventCodes.add(event.getCode());
        }
        // Both lists must hold items, otherwise the no-overlap check below passes trivially.
        assertFalse(eventCodes.isEmpty());
        assertFalse(offers.getFeed().getEvents().isEmpty());
        for (IEvent offer : offers.getFeed().getEvents()) {
            // Offers and events must not share a code; the offer's title becomes the failure
            // message.
            assertFalse(offer.getTitle(), eventCodes.contains(offer.getCode()));
        }
    }

    @Test
    public void aNewAccountLogsInAndAWrongPasswordIsRefused() {
        // nanoTime gives a different address on each run, so createUser does not meet an account
        // left by an earlier run.
        String email = "viewer" + System.nanoTime() + "@mail.example";
        ApiRequestParams params = new ApiRequestParams();
        params.user = new User(313, email, "secret-pass", "Ada", "Martin");
        IUser created = await(ApiObservable.INSTANCE.createUser(params));
        assertEquals(email, created.getEmail());

        // Registered before the first login so that both login_action broadcasts are counted, the
        // refused one and the accepted one.
        AtomicInteger loginsDone = listenToLogins();
        UserManager.INSTANCE.connectWithEmail(email, "wrong-pass", 313, false);
        // Waiting on the count, since isLoggedIn is false both before and after a refused login
        // and could not show it has finished.
        waitFor(() -> loginsDone.get() == 1);
        assertFalse(UserManager.INSTANCE.isLoggedIn());

        UserManager.INSTANCE.connectWithEmail(email, "secret-pass", 313, false);
        waitFor(() -> loginsDone.get() == 2);
        assertTrue(UserManager.INSTANCE.isLoggedIn());
        assertEquals(email, UserManager.INSTANCE.getUser().getEmail());
        // Logs out so the login does not carry over into later tests, which share the same
        // singletons.
        UserManager.INSTANCE.logout();
    }

    @Test
    public void anExpiredTokenIsRefreshedByTheAuthenticator() {
        // Kept so the test can show the token was replaced.
        String before = CCGApi.token;
        // After expireTokens the server treats the issued tokens as expired, so the events request
        // can only succeed once a new token has been obtained.
        sServer.expireTokens();

        IApiResultEventList events = await(ApiObservableCache.INSTANCE.getEvents(
                new ApiRequestParams.Builder().theaterCode("P9022").limit(5).page(1).build(), true));

        assertNotNull(events.getFeed());
        assertNotNull(CCGApi.token);
        assertFalse(CCGApi.token.equals(before));
    }

    /**
     * Returns a counter that goes up on each login_action local broadcast, whether the login
     * succeeded or not.
     */
    private AtomicInteger listenToLogins() {
        AtomicInteger count = new AtomicInteger();
        LocalBroadcastManager.getInstance(mApp).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                count.incrementAndGet();
            }
        }, new IntentFilter("login_action"));
        return count;
    }

    /** Subscribes, then runs the main looper until the observable has answered. */
    @SuppressWarnings("unchecked")
    private static <T> T await(Observable<? extends T> observable) {
        // A single slot holds either the value or the Throwable, since onNext and onError both
        // call set; a null value from onNext would keep the wait going until it times out.
        AtomicReference<Object> answer = new AtomicReference<>();
        observable.subscribe(answer::set, answer::set);
        waitFor(() -> answer.get() != null);
        // An error is rethrown as an AssertionError so the test fails with the error as its cause.
        if (answer.get() instanceof Throwable) {
            throw new AssertionError((Throwable) answer.get());
        }
        return (T) answer.get();
    }

    private static void waitFor(BooleanSupplier condition) {
        // The deadline is 20,000 ms of wall time, and the condition is tested before the deadline
        // on each round.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs the tasks queued on the main looper so callbacks posted there are delivered;
            // the 10 ms sleep gives other threads time between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
