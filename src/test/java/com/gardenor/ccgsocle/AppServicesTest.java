/*
 * Robolectric tests that drive the app's activities and services against a shared stub server.
 * setUp fetches the localities for theater code P9022 through the API cache, idling the main
 * looper until they arrive, and makes that theater current. Deep-link checks empty the
 * started-activity queue, launch UriHandlerActivity with a VIEW intent and read what it started.
 * Other tests read the consent extra of the built ad request, and poll the stub server's log and
 * the started activities during the splash.
 */
package com.gardenor.ccgsocle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.bratadex.model.ApiRequestParams;
import com.bratadex.model.interfaces.INetwork;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.NoFill;
import com.google.gson.JsonElement;
import com.gardenor.analytics.TagManager;
import com.gardenor.ccgsocle.activities.authentication.LoginActivity;
import com.gardenor.ccgsocle.activities.base.UriHandlerActivity;
import com.gardenor.ccgsocle.activities.home.BaseSplashActivity;
import com.gardenor.ccgsocle.activities.home.MainHomeActivity;
import com.gardenor.ccgsocle.activities.home.SplashActivity;
import com.gardenor.ccgsocle.activities.movie.MovieActivity;
import com.gardenor.ccgsocle.activities.webview.ReservationWebViewActivity;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.services.SplashDelegateService;
import com.gardenor.ccgsocle.utils.BumbleAdManager;
import com.gardenor.ccgsocle.utils.BundleManager;
import com.gardenor.ccgsocle.views.bottombar.BaseBottomBar;
import com.gardenor.local_sdk.api.classic.ApiObservableCache;
import com.gardenor.stubserver.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.didomi.sdk.Didomi;

/**
 * The parts that run inside the app's screens: deep links, the consent reaching the ad requests,
 * the analytics hits and the interstitial of the splash.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesStandIn.class)
public class AppServicesTest {

    /**
     * One server shared by every test in the class.
     */
    private static StubServer sServer;
    private Application mApp;

    /**
     * Before the application, which loads the API classes, is created.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StubServer.shared();
    }

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // The cinema chosen, as the cinema choice leaves it.
        AtomicReference<INetwork> network = new AtomicReference<>();
        // The result arrives asynchronously, so the reference is polled below.
        ApiObservableCache.INSTANCE.localities(new ApiRequestParams.Builder().theaterCode("P9022").build(), true)
                .subscribe(network::set);
        // Idles the main looper in 50 ms steps for at most 20 seconds. If nothing arrives,
        // network.get() is null and the next lines throw.
        long end = System.currentTimeMillis() + 20_000;
        while (network.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        LocalityManager localities = LocalityManager.get();
        localities.setLocalityList(network.get().getLocalities());
        // Looks the theater up with type "theater" and makes it current for every test.
        localities.updateCurrentLocality(localities.getLocalityWithCode("P9022", "theater"));
    }

    @Test
    public void eachDeepLinkPathOpensItsScreen() {
        // Each call gives the link, the expected activity, and the expected bottom bar tab, or
        // null for screens without one.
        assertOpens("moncine://open/theater", MainHomeActivity.class, BaseBottomBar.MY_CINEMA);
        assertOpens("moncine://open/tickets", MainHomeActivity.class, BaseBottomBar.TICKETS);
        assertOpens("ccg://open/list/events", MainHomeActivity.class, BaseBottomBar.EVENTS);
        assertOpens("pubmoncine://open/movielist/comingsoon", MainHomeActivity.class, BaseBottomBar.COMING_SOON);
        assertOpens("moncine://open/movielist/nowshowing", MainHomeActivity.class, BaseBottomBar.ON_DISPLAY);
        assertOpens("moncine://open/movie?internalCode=M101&acCode=261001", MovieActivity.class, null);
        assertOpens("moncine://open/myaccount/login", LoginActivity.class, null);
        assertOpens("https://moncine.mvtx.me/StartTicketing?showtime=1", ReservationWebViewActivity.class, null);
        // An unknown path is expected to fall back to the home screen on the ON_DISPLAY tab.
        assertOpens("moncine://open/nothing-known", MainHomeActivity.class, BaseBottomBar.ON_DISPLAY);
    }

    @Test
    public void aTicketingLinkLoadsItsPageInTheBookingScreen() {
        // Each getNextStartedActivity call removes one intent, so the empty loop clears the queue.
        while (shadowOf(mApp).getNextStartedActivity() != null) {
            // Forgets what was started until now.
        }
        String link = "https://moncine.mvtx.me/StartTicketing?showtime=1";
        Robolectric.buildActivity(UriHandlerActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        WebView web = Robolectric.buildActivity(ReservationWebViewActivity.class, shadowOf(mApp).getNextStartedActivity())
                .setup().get().findViewById(R.id.webview);
        // The booking screen is expected to load the link with app=android appended to its query.
        assertEquals(link + "&app=android", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aListLinkWithoutItsListOpensNothing() {
        while (shadowOf(mApp).getNextStartedActivity() != null) {
            // Forgets what was started until now.
        }
        for (String link : new String[] {"ccg://open/list", "moncine://open/movielist"}) {
            Robolectric.buildActivity(UriHandlerActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
            // Each link lacks its list segment, and the handler must start nothing.
            assertNull(link, shadowOf(mApp).getNextStartedActivity());
        }
    }

    @Test
    public void theAdRequestsAreNonPersonalisedWithoutTheGoogleConsent() {
        Didomi.getInstance().setUserDisagreeToAll();
        // "npa" set to "1" in the AdMob adapter's extras asks for non-personalised ads.
        Bundle refused = BumbleAdManager.Companion.generateDfpAdRequest("header").build().getNetworkExtrasBundle(AdMobAdapter.class);
        assertEquals("1", refused.getString("npa"));

        Didomi.getInstance().setVendorStatus(BumbleAdManager.VENDOR_GOOGLE, true);
        Bundle given = BumbleAdManager.Companion.generateDfpAdRequest("header").build().getNetworkExtrasBundle(AdMobAdapter.class);
        // With consent the extras bundle may be absent altogether, hence the null test before
        // reading npa.
        assertNull(given == null ? null : given.getString("npa"));
        // Resets consent so later tests start from refusal.
        Didomi.getInstance().setUserDisagreeToAll();
    }

    /** The "Open" tag goes once a process (BaseSplashActivity.sOpenTagSent), so one test runs the splash. */
    @Test
    public void theSplashSendsTheOpenTagAsksForItsInterstitialAndGoesOn() {
        // Sends analytics hits to the stub server's log; before marks where this test's hits
        // begin.
        TagManager.setDebugServerHost(sServer.getLogUrl());
        int before = sServer.getLogHits().size();
        // Grants the permission up front, so the splash finds it already given.
        shadowOf(mApp).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);

        // Robolectric does not run bound services itself: the splash gets the real one.
        SplashDelegateService service = Robolectric.setupService(SplashDelegateService.class);
        // Binding the service's component name returns this instance's binder.
        shadowOf(mApp).setComponentNameAndServiceForBindService(
                new ComponentName(mApp, SplashDelegateService.class), service.onBind(null));
        Robolectric.buildActivity(SplashActivity.class,
                mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName())).setup();

        List<String> hits = new ArrayList<>();
        Intent next = null;
        long end = System.currentTimeMillis() + 20_000;
        // Polls until both a started activity and an Open hit are seen, or 20 seconds pass. The
        // hit list is rebuilt from the log each round, because new hits can arrive.
        while ((next == null || hits.stream().noneMatch(hit -> hit.contains("Open"))) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            hits.clear();
            for (JsonElement hit : sServer.getLogHits().subList(before, sServer.getLogHits().size())) {
                hits.add(hit.toString());
            }
            // The first intent found is kept, since every call removes one from the queue.
            next = next != null ? next : shadowOf(mApp).getNextStartedActivity();
        }
        assertTrue(hits.toString(), hits.stream().anyMatch(hit -> hit.contains("Open")));
        // The interstitial is asked for with its unit; on the stand-in's no fill the splash goes on.
        assertTrue(ShadowLog.getLogsForTag(NoFill.TAG).stream().anyMatch(log -> log.msg.equals(
                "AdManagerInterstitialAd.load for '" + BaseSplashActivity.INTERSTITIAL_AD_UNIT_ID + "': no fill")));
        assertEquals(MainHomeActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Enters the link as the system hands it to the app, then reads what the app started last. */
    private void assertOpens(String link, Class<?> screen, String tab) {
        while (shadowOf(mApp).getNextStartedActivity() != null) {
            // Forgets what was started until now.
        }
        // The home screen the handler may start under the target is not read, because the last
        // activity started is returned first.
        Robolectric.buildActivity(UriHandlerActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        // The last one started (above the home screen it may put under it) comes first.
        Intent opened = shadowOf(mApp).getNextStartedActivity();
        assertEquals(link, screen.getName(), opened.getComponent().getClassName());
        if (tab != null) {
            assertEquals(link, tab, new BundleManager().from(opened).extractBottomBarTab());
        }
    }
}
