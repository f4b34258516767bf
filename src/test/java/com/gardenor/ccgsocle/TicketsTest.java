/*
 * Drives the app's ticket screens end to end under Robolectric against a shared StubServer: each
 * test starts activities with the intents the app itself builds, then plays the web pages'
 * navigation by calling the WebViewClient callbacks with URLs fetched over HTTP with OkHttp. The
 * start helper records every ActivityController it builds in mStarted, and closeScreens tears them
 * down after each test. nextStartedActivity drains the shadow application's queue of started
 * activities to pick the next intent. setUp picks the cinema, waits for the SDK token and logs out
 * any user left from an earlier test, so each test begins anonymous. await and waitFor turn
 * asynchronous Observable results and UI updates into blocking steps, and the last two tests check
 * OrderList and SynchFailedOrderList directly with orders built by orderStarting.
 */
package com.gardenor.ccgsocle;

import static com.gardenor.ccgsocle.MainLooper.idle;
import static com.gardenor.ccgsocle.MainLooper.waitFor;
import static com.gardenor.ccgsocle.MainLooper.waitForBroadcasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratadex.model.ApiRequestParams;
import com.bratadex.model.IApiResultUser;
import com.bratadex.model.interfaces.IApiResultTheaterShowtimeList;
import com.bratadex.model.interfaces.IMovie;
import com.bratadex.model.interfaces.IOrder;
import com.bratadex.model.interfaces.ISchedule;
import com.bratadex.model.interfaces.IShowtime;
import com.gardenor.ccgsocle.activities.PdfViewerActivity;
import com.gardenor.ccgsocle.activities.home.MainHomeActivity;
import com.gardenor.ccgsocle.activities.mytickets.CurrentOrderDetailsActivity;
import com.gardenor.ccgsocle.activities.mytickets.CurrentOrderStubActivity;
import com.gardenor.ccgsocle.activities.mytickets.GiftCardBoughtActivity;
import com.gardenor.ccgsocle.activities.mytickets.OrderCancelledActivity;
import com.gardenor.ccgsocle.activities.mytickets.OrderSavedActivity;
import com.gardenor.ccgsocle.activities.selector.LocalitySelectorActivity;
import com.gardenor.ccgsocle.activities.webview.AnnulationWebViewActivity;
import com.gardenor.ccgsocle.activities.webview.BuyGiftCardWebViewActivity;
import com.gardenor.ccgsocle.activities.webview.DrawerWebViewActivity;
import com.gardenor.ccgsocle.activities.webview.ReservationWebViewActivity;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.data.NotificationSenderReceiver;
import com.gardenor.ccgsocle.data.OrderList;
import com.gardenor.ccgsocle.data.OrderSynchManager;
import com.gardenor.ccgsocle.data.SynchFailedOrderList;
import com.gardenor.ccgsocle.data.UserManager;
import com.gardenor.ccgsocle.fragments.mytickets.CurrentOrdersFragment;
import com.gardenor.ccgsocle.fragments.mytickets.OldTicketsFragment;
import com.gardenor.ccgsocle.fragments.mytickets.OrderStubFragment;
import com.gardenor.ccgsocle.fragments.mytickets.OrderVersoStubFragment;
import com.gardenor.ccgsocle.services.MovieStartingReminderService;
import com.gardenor.ccgsocle.utils.BundleManager;
import com.gardenor.ccgsocle.utils.DialogUtil;
import com.gardenor.ccgsocle.views.bottombar.BaseBottomBar;
import com.gardenor.core.navigation.views.EasyNavigationView;
import com.gardenor.local_sdk.api.base.SdkApi;
import com.gardenor.local_sdk.api.classic.ApiObservable;
import com.gardenor.local_sdk.api.classic.ApiObservableCache;
import com.gardenor.local_sdk.api.classic.ccg.CCGApi;
import com.gardenor.local_sdk.model.object.Order;
import com.gardenor.local_sdk.model.object.Ticket;
import com.gardenor.local_sdk.model.object.User;
import com.gardenor.local_sdk.utils.ModelDateUtil;
import com.gardenor.stubserver.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;

/**
 * Tickets and the theater's web flows, run as the app opens them against the stand-in server: a
 * booking through the reservation web view, My tickets, a ticket and its stub, cancelling, gift
 * cards, the drawer pages and a PDF, sharing an order and the showtime reminder. The web pages are
 * not loaded by Robolectric's WebView: each flow gets the page URLs it waits for through its
 * WebViewClient.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesStandIn.class)
public class TicketsTest {

    /**
     * Set once by startServer and shared by all tests of the class; orderStarting asks it for
     * ticket URLs.
     */
    private static StubServer sServer;

    /**
     * The Robolectric application, taken again in setUp before each test, so shadows and system
     * services belong to the current run.
     */
    private Application mApp;
    /**
     * Every controller built by start, in start order. JUnit creates a new instance for each test,
     * so this list only ever holds the current test's screens.
     */
    private final List<ActivityController<? extends Activity>> mStarted = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Later runs of this class-level setup keep the server already obtained instead of asking
        // StubServer again.
        if (sServer == null) {
            sServer = StubServer.shared();
        }
    }

    /**
     * Closes the screens the test started, as the platform does when the app opens the home screen
     * again (its intent clears the task): a My tickets list left open would hear the next test's
     * syncs.
     */
    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> screen : mStarted) {
            // Pause, stop, destroy in that order walks each screen back from the resumed state
            // that setup() left it in.
            screen.pause().stop().destroy();
        }
    }

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // Granted for every test up front, since the reminder flow posts a notification.
        shadowOf(mApp).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The cinema is chosen through its selector screen first, because book and orderStarting
        // both query showtimes for this same theater code.
        chooseCinema("P9022");
        // Blocks until SdkApi reports its token ready, so a test's first API call does not run
        // ahead of it.
        waitFor(SdkApi.INSTANCE::tokenReady);
        // Starts at 1 for the token obtained at start. The branch below adds 1 when a logout
        // happens, for example giving 2 after a test that called logIn.
        int anonymousTokens = 1;
        if (UserManager.INSTANCE.isLoggedIn()) {
            UserManager.INSTANCE.logout();
            anonymousTokens++;
        }
        // The start's and the logout's anonymous tokens come before a login, which they would undo.
        waitForBroadcasts("token_received_action", anonymousTokens);
    }

    // Jobs

    @Test
    public void anAnonymousBookingEndsOnOrderSavedAndIsListedInMyTickets() throws Exception {
        // Index 0 takes tomorrow's first showtime. No logIn was made, so the order belongs to the
        // anonymous user.
        IOrder order = book(0);

        assertTrue(order.isOfAnonymousUser());
        // An anonymous order sits in the failed-sync list under the anonymous user until an
        // account takes it, as the next test shows.
        assertTrue(OrderSynchManager.INSTANCE.getSynchFailedOrders()
                .hasOrderForUser(order, User.getAnonymousUserInstance()));
        // Opens home on the tickets tab. orderCell waits for the list to fill, then matches the
        // cell by title and hour.
        View cell = orderCell(start(MainHomeActivity.getIntentWithTabType(mApp, BaseBottomBar.TICKETS)), order);
        assertEquals(order.getOrderShowtime().getOrderMovie().getTitle(), text(cell, R.id.order_title));
    }

    @Test
    public void aLoggedInBookingPostsTheTokenAndIsKeptForTheUserWhoSyncsAnAnonymousOne() throws Exception {
        // Booked before logIn, so it is made with the anonymous token.
        IOrder anonymous = book(0);
        logIn();
        // A different showtime index from the first booking, because orderCell tells cells apart
        // only by movie title and hour.
        IOrder own = book(1);
        // The account holds the order booked with its token.
        refreshUser();

        assertFalse(own.isOfAnonymousUser());
        // The list for the logged-in user holds its own orders and also the anonymous ones kept on
        // the device.
        List<? extends IOrder> current = OrderSynchManager.INSTANCE.getOrderList(UserManager.INSTANCE.getUser()).getCurrentOrders();
        assertTrue(current.contains(own));
        assertTrue(current.contains(anonymous));

        // My tickets offers to add the anonymous order to the account.
        Activity home = start(MainHomeActivity.getIntentWithTabType(mApp, BaseBottomBar.TICKETS));
        View cell = orderCell(home, anonymous);
        View synch = cell.findViewById(R.id.order_synch_button);
        assertEquals(View.VISIBLE, synch.getVisibility());
        // The click opens a confirmation dialog. idle lets it show before its positive button is
        // pressed.
        synch.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // waitFor polls until the anonymous entry for this order is gone, which marks the end of
        // the asynchronous sync.
        waitFor(() -> !OrderSynchManager.INSTANCE.getSynchFailedOrders()
                .hasOrderForUser(anonymous, User.getAnonymousUserInstance()));
        // Asks the server for the account directly, so the check covers the remote side and not
        // only the local list.
        IApiResultUser user = await(ApiObservable.INSTANCE.getUser());
        assertTrue(user.getFeed().getUser().getOrders().contains(anonymous));
        // After a refresh the synced order is the account's own: no sync button.
        refreshUser();
        View synced = orderCell(start(MainHomeActivity.getIntentWithTabType(mApp, BaseBottomBar.TICKETS)), anonymous);
        assertEquals(View.GONE, synced.findViewById(R.id.order_synch_button).getVisibility());
    }

    @Test
    public void aTicketShowsItsCodesAndWalletLinksAndCanBeCancelled() throws Exception {
        // Logged in first, so the booking posts the token and the cancellation later refreshes
        // this user.
        logIn();
        IOrder order = book(0);
        Activity home = start(MainHomeActivity.getIntentWithTabType(mApp, BaseBottomBar.TICKETS));
        // The electronic pass button of the cell opens the order details screen.
        orderCell(home, order).findViewById(R.id.order_electronic_pass_button).performClick();

        // start returns the created activity so its views can be checked; print writes its visible
        // texts to standard output.
        Activity details = start(nextStartedActivity(CurrentOrderDetailsActivity.class));
        print(details);
        // A drawable on the barcode view shows the code was rendered for the order.
        assertNotNull(((ImageView) details.findViewById(R.id.barcode)).getDrawable());
        details.findViewById(R.id.add_google_wallet_button).performClick();
        // null accepts an activity of any class, since the wallet link leaves the app through an
        // implicit view intent.
        Intent wallet = nextStartedActivity(null);
        assertEquals(Intent.ACTION_VIEW, wallet.getAction());
        assertEquals(order.getWalletUrls().getGoogleUrl(), wallet.getDataString());

        // click is used because the cancel control is a RoundedButton whose inner button holds the
        // listener.
        click(details.findViewById(R.id.cancel_order_button));
        Activity cancelling = start(nextStartedActivity(AnnulationWebViewActivity.class));
        WebView web = cancelling.findViewById(R.id.webview);
        // startsWith leaves room for anything the activity appends after the order's cancellation
        // URL.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(order.getCancellationUrl()));
        // The page's confirmation, as the WebView would follow it; the app then refreshes the user.
        String confirmation = link(order.getCancellationUrl(), null, "confirm");
        // The confirm link is requested for real so the server cancels the order. onPageStarted
        // with that same URL is what then moves the app to the cancelled screen.
        new OkHttpClient().newCall(new Request.Builder().url(confirmation).build()).execute().close();
        shadowOf(web).getWebViewClient().onPageStarted(web, confirmation, null);

        Activity cancelled = start(nextStartedActivity(OrderCancelledActivity.class));
        print(cancelled);
        // The user's order list, refreshed after cancelling, no longer holds the order.
        assertFalse(OrderSynchManager.INSTANCE.getOrderList(UserManager.INSTANCE.getUser()).getOrders().contains(order));
        click(cancelled.findViewById(R.id.back_to_home_button_cancel));
        Intent back = nextStartedActivity(MainHomeActivity.class);
        // The back intent carries the tickets tab, so home reopens on My tickets.
        assertEquals(BaseBottomBar.TICKETS, new BundleManager().from(back).extractBottomBarTab());
    }

    @Test
    public void aPastOrderIsListedInOldTicketsAndItsStubTurnsToTheVerso() throws Exception {
        IOrder order = pastOrder();
        // Stores the order locally for the anonymous user, so the fragment can list it without a
        // booking.
        OrderSynchManager.INSTANCE.cacheAsNoUser(order);
        // A bare AppCompatActivity hosts the fragment on its own, away from the home screen's
        // tabs.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, OldTicketsFragment.Companion.getInstance()).commitNow();
        RecyclerView list = waitForList(host.getWindow().getDecorView());
        // The first child can exist before its title view is there; this waits until it is.
        waitFor(() -> list.getChildAt(0).findViewById(R.id.title) != null);
        View cell = list.getChildAt(0);
        assertEquals(order.getOrderShowtime().getOrderMovie().getTitle(), text(cell, R.id.title));
        // A click on a past order's cell opens the same details screen as a current one.
        cell.performClick();
        assertEquals(CurrentOrderDetailsActivity.class.getName(),
                nextStartedActivity(CurrentOrderDetailsActivity.class).getComponent().getClassName());

        // Started directly with the order in its extras, as intentOf builds them.
        FragmentActivity stub = (FragmentActivity) start(new Intent(mApp, CurrentOrderStubActivity.class)
                .putExtras(intentOf(order)));
        // The recto stub is the first fragment shown in main_container.
        assertTrue(stubFragment(stub) instanceof OrderStubFragment);
        assertNotNull(((ImageView) stub.findViewById(R.id.barcode)).getDrawable());
        // The pass button swaps the recto fragment for the verso one, and idle runs that fragment
        // transaction.
        click(stub.findViewById(R.id.electronic_pass_button));
        idle();
        assertTrue(stubFragment(stub) instanceof OrderVersoStubFragment);
    }

    @Test
    public void theReminderOfAnOrderPostsANotificationOpeningMyTickets() throws Exception {
        IOrder order = book(0);
        Activity home = start(MainHomeActivity.getIntentWithTabType(mApp, BaseBottomBar.TICKETS));
        // The reminder button schedules an alarm through AlarmManager.
        orderCell(home, order).findViewById(R.id.order_reminder).performClick();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) mApp.getSystemService(Application.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The alarm fires one hour (3,600,000 ms) before the order's start, so a start at 20:00
        // triggers at 19:00.
        assertEquals(order.getStartDateLng() - 3600_000L, alarm.getTriggerAtMs());
        // The receiver is called directly with the intent saved in the alarm's PendingIntent, as
        // if the alarm had gone off.
        new NotificationSenderReceiver().onReceive(mApp, shadowOf(alarm.operation).getSavedIntent());
        // The receiver answers by starting the reminder service; the shadow records that intent.
        Intent service = shadowOf(mApp).getNextStartedService();
        assertEquals(MovieStartingReminderService.class.getName(), service.getComponent().getClassName());

        // The service handles its intent on its worker thread, where the poster is fetched.
        MovieStartingReminderService reminder = Robolectric.buildIntentService(MovieStartingReminderService.class, service).create().get();
        // onHandleIntent is protected in IntentService, so it is looked up there and made
        // accessible.
        Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        // A separate thread plays the service's worker, leaving the test thread free to poll for
        // the notification.
        new Thread(() -> {
            try {
                handle.invoke(reminder, service);
            } catch (ReflectiveOperationException e) {
                // A reflection failure is wrapped as AssertionError; thrown here, it ends only
                // this thread, not the test thread.
                throw new AssertionError(e);
            }
        }).start();
        NotificationManager notifications = (NotificationManager) mApp.getSystemService(Application.NOTIFICATION_SERVICE);
        // Polls until the service has posted at least one notification.
        waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(order.getOrderShowtime().getOrderMovie().getTitle(),
                notification.extras.getString(Notification.EXTRA_TITLE));
        // The notification's content intent reopens home on the tickets tab.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(BaseBottomBar.TICKETS, new BundleManager().from(opened).extractBottomBarTab());
    }

    @Test
    public void sharingAnOrderByMailAttachesItsQrCodeThroughTheFileProvider() throws Exception {
        IOrder order = book(0);
        // Storage permission is granted before sharing, next to the notification permission from
        // setUp.
        shadowOf(mApp).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo gmail = new ResolveInfo();
        gmail.activityInfo = new ActivityInfo();
        gmail.activityInfo.packageName = "com.google.android.gm";
        gmail.activityInfo.name = "com.google.android.gm.ComposeActivity";
        gmail.activityInfo.applicationInfo = new ApplicationInfo();
        gmail.activityInfo.applicationInfo.packageName = "com.google.android.gm";
        gmail.nonLocalizedLabel = "Gmail";
        // Registers exactly one app for a text/plain ACTION_SEND, so the share dialog lists that
        // single target at position 0.
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), gmail);

        FragmentActivity home = (FragmentActivity) start(MainHomeActivity.getIntentWithTabType(mApp, BaseBottomBar.TICKETS));
        orderCell(home, order).findViewById(R.id.order_share_button).performClick();
        idle();
        // The tickets tab is shown in home_content_container, and the share dialog lives in that
        // fragment's child fragment manager.
        Fragment tickets = home.getSupportFragmentManager().findFragmentById(R.id.home_content_container);
        assertTrue(tickets instanceof CurrentOrdersFragment);
        // The share dialog is the first child fragment of the tickets fragment.
        DialogFragment sharer = (DialogFragment) tickets.getChildFragmentManager().getFragments().get(0);
        RecyclerView targets = sharer.getDialog().findViewById(R.id.easy_recycler);
        // The target's label is the one set on the ResolveInfo above.
        assertEquals("Gmail", text(targets.getChildAt(0), R.id.easy_txt));
        targets.getChildAt(0).performClick();

        // null accepts any class, since the mail intent targets the other app's activity.
        Intent mail = nextStartedActivity(null);
        assertEquals("com.google.android.gm", mail.getComponent().getPackageName());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains(order.getOrderShowtime().getOrderMovie().getTitle()));
        Uri image = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The attachment URI uses the app's FileProvider authority, which is the package name plus
        // ".fileprovider", and the resolver must be able to open it.
        assertEquals(mApp.getPackageName() + ".fileprovider", image.getAuthority());
        assertNotNull(mApp.getContentResolver().openInputStream(image));
    }

    @Test
    public void aGiftCardBoughtInItsWebFlowEndsOnGiftCardBought() throws Exception {
        Activity home = start(new Intent(mApp, MainHomeActivity.class));
        // openMe starts the web view activity from home; nextStartedActivity picks that intent up.
        BuyGiftCardWebViewActivity.Companion.openMe(home);
        Activity buying = start(nextStartedActivity(BuyGiftCardWebViewActivity.class));
        WebView web = buying.findViewById(R.id.webview);
        // The gift card purchase path is the first page the web view loads.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/reserver/achat-de-cartes/"));

        // A finished page whose URL ends with "appmob-merci" is what the client treats as a
        // completed purchase, and it starts GiftCardBoughtActivity.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl() + "appmob-merci");
        Activity bought = start(nextStartedActivity(GiftCardBoughtActivity.class));
        print(bought);
        // The purchase screen finishes itself once the confirmation screen starts.
        assertTrue(buying.isFinishing());
        assertEquals(mApp.getString(R.string.card_bought_confirmation), text(bought.getWindow().getDecorView(), R.id.fontTextView));
    }

    @Test
    public void drawerPagesOpenTheTheaterSiteAndTheLegalPagesAndAPdfLinkOpensTheViewer() throws Exception {
        Activity home = start(new Intent(mApp, MainHomeActivity.class));
        List<EasyNavigationView> drawers = new ArrayList<>();
        // Collects every navigation view in the window; the first one found is the drawer whose
        // menu is used below.
        findViews(home.getWindow().getDecorView(), EasyNavigationView.class, drawers);
        // The base URL of the chosen cinema's site, which the drawer page URLs start with.
        String site = LocalityManager.get().getCurrentSecondaryLocality().getUrl();

        drawers.get(0).getMenu().performIdentifierAction(R.id.faq, 0);
        Intent faq = nextStartedActivity(DrawerWebViewActivity.class);
        // FAQ URL = site + "fid/faq/?app=android".
        assertEquals(site + "fid/faq/?app=android", new BundleManager().from(faq).extractUri().toString());

        drawers.get(0).getMenu().performIdentifierAction(R.id.privacy, 0);
        Intent privacy = nextStartedActivity(DrawerWebViewActivity.class);
        Uri legal = new BundleManager().from(privacy).extractUri();
        // The privacy page is an asset URL. Dropping "/android_asset/" from its path leaves the
        // path inside the APK's assets, which must open, so "/android_asset/x.html" becomes
        // "x.html".
        assertNotNull(mApp.getAssets().open(legal.getPath().substring("/android_asset/".length())));

        Activity page = start(faq);
        assertEquals(mApp.getString(R.string.faq), toolbarTitle(page));
        WebView web = page.findViewById(R.id.webview);
        String pdf = site + "fid/reglement.pdf";
        // true means the client handled the PDF link itself instead of letting the WebView load
        // it, then opened the viewer with a local file path.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pdf));
        Intent viewer = nextStartedActivity(PdfViewerActivity.class);
        File file = new File(new BundleManager().from(viewer).extractString());
        // The first four bytes of the file are the PDF signature, read as ASCII.
        assertEquals("%PDF", new String(Files.readAllBytes(file.toPath()), 0, 4, "US-ASCII"));
    }

    // Rules the jobs rest on

    @Test
    public void anOrderIsCurrentUntilTwoHoursAfterItsStart() throws Exception {
        // 119 and 121 minutes before now fall one minute on each side of the two-hour limit.
        Order started = orderStarting(-119 * 60_000L);
        Order over = orderStarting(-121 * 60_000L);
        // Wrapped in an ArrayList because List.of gives an immutable list.
        OrderList orders = new OrderList(new ArrayList<>(List.of(started, over)));

        assertEquals(Collections.singletonList(started), orders.getCurrentOrders());
        assertEquals(Collections.singletonList(over), orders.getOldOrders());
    }

    @Test
    public void theFailedSyncListKeepsOrdersPerUserAndAddsTheAnonymousOnes() throws Exception {
        // Two users built from JSON with only an id and an email, enough for the list to tell them
        // apart.
        User ada = new Gson().fromJson("{\"id\":1,\"email\":\"ada@mail.example\"}", User.class);
        User bob = new Gson().fromJson("{\"id\":2,\"email\":\"bob@mail.example\"}", User.class);
        Order adas = orderStarting(3600_000L);
        Order anonymous = orderStarting(7200_000L);
        SynchFailedOrderList failed = new SynchFailedOrderList();
        failed.put(ada, adas);
        // A second put of the same order leaves one entry, as the first assertion below shows.
        failed.put(ada, adas);
        failed.put(User.getAnonymousUserInstance(), anonymous);

        // For the first user: their own order, then the anonymous one, in that order.
        assertEquals(List.of(adas, anonymous), failed.getSynchFailedOrdersForUserAndAnonymousUser(ada));
        // The second user has no orders of their own, so only the anonymous order comes back.
        assertEquals(List.of(anonymous), failed.getSynchFailedOrdersForUserAndAnonymousUser(bob));
        // After remove, the failed-sync list no longer has the order for that user.
        failed.remove(ada, adas);
        assertFalse(failed.hasOrderForUser(adas, ada));
    }

    // The booking flow

    /**
     * Books tomorrow's first showtime of the chosen cinema as the app does from a showtime: the
     * booking page, then the page with the ticket, then the order saved screen and its calendar
     * offer. Gives the order kept.
     */
    private IOrder book(int which) throws Exception {
        // Tomorrow = now + 86,400,000 ms; the date is formatted the way the API call expects.
        Date tomorrow = new Date(System.currentTimeMillis() + 24 * 3600 * 1000L);
        IApiResultTheaterShowtimeList result = await(ApiObservableCache.INSTANCE.getShowtimeList(new ApiRequestParams.Builder()
                .theaterCode("P9022").date(ModelDateUtil.INSTANCE.getFormatToPerformCall().format(tomorrow)).build(), true));
        IMovie movie = result.getFeed().getMovies().get(0);
        ISchedule schedule = movie.getSchedules().get(0);
        // which selects a showtime of the first schedule of the first movie; it must be below the
        // schedule's showtime count.
        IShowtime showtime = schedule.getShowtimeByDates().get(which);

        Activity home = start(new Intent(mApp, MainHomeActivity.class));
        // Read before the dialog opens, because only an anonymous user gets the confirmation
        // dialog and a URL load the shadow records.
        boolean loggedIn = UserManager.INSTANCE.isLoggedIn();
        DialogUtil.openShowtimeDialog(home, showtime, schedule, movie);
        if (!loggedIn) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        Activity booking = start(nextStartedActivity(ReservationWebViewActivity.class));
        WebView web = booking.findViewById(R.id.webview);
        // The URL the activity loads for an anonymous user: the reservation URL plus
        // "&app=android".
        String page = showtime.getReservationUrl() + "&app=android";
        // Logged in, the page is posted with the token, which Robolectric's WebView does not record.
        assertEquals(loggedIn ? null : page, shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Starting and finishing the booking page itself starts no activity; the assertNull below
        // checks that.
        client.onPageStarted(web, page, null);
        client.onPageFinished(web, page);
        idle();
        assertNull(shadowOf(mApp).getNextStartedActivity());
        // The page's pay link, as the WebView would follow it.
        String ticketUrl = link(page, loggedIn ? "token_apiccg=" + URLEncoder.encode(CCGApi.token, "UTF-8") : null, "pay");
        client.onPageStarted(web, ticketUrl, null);
        client.onPageFinished(web, ticketUrl);

        Intent saved = nextStartedActivity(OrderSavedActivity.class);
        // The saved screen's intent carries the order, so it is read back through BundleManager.
        IOrder order = new BundleManager().from(saved).extractOrder();
        Activity savedScreen = start(saved);
        // Waits until the sync info text is shown, which the screen does after handling the order.
        waitFor(() -> savedScreen.findViewById(R.id.synch_info_text).isShown());
        print(savedScreen);
        assertTrue(booking.isFinishing());
        assertEquals(mApp.getString(R.string.ticket_bought_successfully), text(savedScreen.getWindow().getDecorView(), R.id.synch_info_text));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent calendar = nextStartedActivity(null);
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals(movie.getTitle(), calendar.getStringExtra(android.provider.CalendarContract.Events.TITLE));

        // Returns the instance held in the user's current list, matched by equals, rather than the
        // one from the extras.
        for (IOrder kept : OrderSynchManager.INSTANCE.getOrderList(UserManager.INSTANCE.getUser()).getCurrentOrders()) {
            if (kept.equals(order)) {
                return kept;
            }
        }
        throw new AssertionError("The order is not kept");
    }

    /** The user as the app refreshes it (GET accounts), which replaces the kept orders. */
    private static void refreshUser() throws Exception {
        UserManager.INSTANCE.setUser(await(ApiObservable.INSTANCE.getUser()).getFeed().getUser());
    }

    /** The href of the page's link with that id, the page posted with the form when there is one. */
    private static String link(String page, String form, String id) throws Exception {
        Request.Builder request = new Request.Builder().url(page);
        if (form != null) {
            // With a form, the request becomes a form-encoded POST; without one, it stays a plain
            // GET of the page.
            request.post(RequestBody.create(form, MediaType.get("application/x-www-form-urlencoded")));
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            // The pattern needs the id attribute right before href, with double quotes, as the
            // server's pages write them.
            Matcher href = Pattern.compile("id=\"" + id + "\" href=\"([^\"]+)\"").matcher(response.body().string());
            assertTrue(href.find());
            // Undoes the HTML escaping of "&" in the href, so query parameters separate correctly.
            return href.group(1).replace("&amp;", "&");
        }
    }

    private void logIn() throws Exception {
        // nanoTime makes a new address on each call, so createUser registers a new account per
        // test.
        String email = "booker" + System.nanoTime() + "@mail.example";
        ApiRequestParams params = new ApiRequestParams();
        params.user = new User(313, email, "secret-pass", "Ada", "Martin");
        await(ApiObservable.INSTANCE.createUser(params));
        // The id and password given here match the ones the account was created with.
        UserManager.INSTANCE.connectWithEmail(email, "secret-pass", 313, false);
        // connectWithEmail runs asynchronously; waitFor holds until the user counts as logged in.
        waitFor(UserManager.INSTANCE::isLoggedIn);
    }

    /** The ticket of a booking of tomorrow's showtime, as if it had started yesterday. */
    private IOrder pastOrder() throws Exception {
        // -86,400,000 ms puts the start one day back, well past the two-hour limit of current
        // orders.
        return orderStarting(-24 * 3600_000L);
    }

    /** An order of a showtime of the stand-in server, moved to start that long from now. */
    private Order orderStarting(long fromNow) throws Exception {
        // Today's showtimes, unlike book, which uses tomorrow's.
        IApiResultTheaterShowtimeList result = await(ApiObservableCache.INSTANCE.getShowtimeList(new ApiRequestParams.Builder()
                .theaterCode("P9022").date(ModelDateUtil.INSTANCE.getFormatToPerformCall().format(new Date())).build(), true));
        IShowtime showtime = result.getFeed().getMovies().get(0).getSchedules().get(0).getShowtimeByDates().get(0);
        // The showtime id is read from the "showtime" query parameter of the reservation URL, then
        // passed with 1 to the server's getTicketUrl.
        String url = sServer.getTicketUrl(Long.parseLong(Uri.parse(showtime.getReservationUrl()).getQueryParameter("showtime")), 1);
        JsonObject json;
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            json = JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
        // "debut" is set in seconds: (now + fromNow) / 1000, so fromNow = -7,140,000 gives a start
        // 119 minutes ago.
        json.addProperty("debut", (System.currentTimeMillis() + fromNow) / 1000);
        // Builds the order from the edited ticket, the same showtime and that schedule's theater.
        return new Order(new Gson().fromJson(json, Ticket.class), showtime, result.getFeed().getMovies().get(0).getSchedules().get(0).getTheater());
    }

    // Helpers

    private View orderCell(Activity home, IOrder order) {
        RecyclerView list = waitForList(home.getWindow().getDecorView());
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i);
            // Rows without an order_title view are skipped; among the rest, the first with the
            // same title and hour wins.
            if (cell.findViewById(R.id.order_title) != null
                    && order.getOrderShowtime().getOrderMovie().getTitle().equals(text(cell, R.id.order_title))
                    && order.getHourStr().equals(text(cell, R.id.order_hour))) {
                return cell;
            }
        }
        throw new AssertionError("No cell for the order");
    }

    /** Clicks a view, or the button inside a RoundedButton, which takes its click listener. */
    private static void click(View view) {
        // A view with no R.id.button inside it is clicked itself.
        View button = view.findViewById(R.id.button);
        (button != null ? button : view).performClick();
    }

    private static Fragment stubFragment(FragmentActivity activity) {
        // main_container holds the recto or verso stub fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private static android.os.Bundle intentOf(IOrder order) {
        Intent intent = new Intent();
        // The same extras the app attaches to an order, so screens read it back through
        // BundleManager.
        new BundleManager().attachOrder(order).into(intent);
        return intent.getExtras();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void chooseCinema(String code) throws Exception {
        Activity selector = start(new Intent(mApp, LocalitySelectorActivity.class)
                .putExtra(LocalitySelectorActivity.NO_THEATER_SELECTED_EVER, true));
        // Waits for the list so localities are loaded before the code is looked up.
        waitForList(selector.getWindow().getDecorView());
        LocalityManager.get().updateCurrentLocality(LocalityManager.get().getLocalityWithCode(code, "theater"));
        selector.finish();
        // Each call removes one recorded intent; the loop ends when the queue is empty, so later
        // lookups only see new starts.
        while (shadowOf(mApp).getNextStartedActivity() != null) {
            // Forgets what was started until now.
        }
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws Exception {
        // An explicit component is used as given; an implicit intent is resolved through the
        // package manager.
        ComponentName component = intent.getComponent() != null ? intent.getComponent()
                : intent.resolveActivity(mApp.getPackageManager());
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(component.getClassName());
        // setup() drives the activity through create, start and resume, so it is visible when
        // returned.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(activityClass, intent).setup();
        mStarted.add(screen);
        // idle runs the main looper's pending tasks posted during startup.
        idle();
        return screen.get();
    }

    /** The next activity started, skipping those of other classes when one is given. */
    private Intent nextStartedActivity(Class<? extends Activity> expected) {
        // Each poll takes one intent off the queue; an intent of another class is dropped, not
        // kept for later calls.
        AtomicReference<Intent> started = new AtomicReference<>();
        waitFor(() -> {
            Intent intent = shadowOf(mApp).getNextStartedActivity();
            if (intent != null && (expected == null || intent.getComponent() != null
                    && expected.getName().equals(intent.getComponent().getClassName()))) {
                started.set(intent);
            }
            return started.get() != null;
        });
        return started.get();
    }

    private static RecyclerView waitForList(View root) {
        // Cleared on each poll, so the search starts fresh as the view tree changes.
        List<RecyclerView> lists = new ArrayList<>();
        waitFor(() -> {
            lists.clear();
            findViews(root, RecyclerView.class, lists);
            // The first RecyclerView in depth-first order must have at least one child; a later,
            // filled list is not considered.
            return !lists.isEmpty() && lists.get(0).getChildCount() > 0;
        });
        return lists.get(0);
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(Observable<? extends T> observable) {
        AtomicReference<Object> answer = new AtomicReference<>();
        // A value and an error go into the same reference, so a later onNext replaces an earlier
        // one.
        observable.subscribe(answer::set, answer::set);
        // A null value, or completion without a value, leaves the reference empty and the wait
        // goes on.
        waitFor(() -> answer.get() != null);
        // An error from the Observable turns into a failed assertion carrying it as the cause.
        if (answer.get() instanceof Throwable) {
            throw new AssertionError((Throwable) answer.get());
        }
        return (T) answer.get();
    }

    private static String toolbarTitle(Activity activity) {
        List<androidx.appcompat.widget.Toolbar> toolbars = new ArrayList<>();
        findViews(activity.getWindow().getDecorView(), androidx.appcompat.widget.Toolbar.class, toolbars);
        // Falls back to the activity title when no Toolbar is found or the first Toolbar has no
        // title.
        return toolbars.isEmpty() || toolbars.get(0).getTitle() == null ? String.valueOf(activity.getTitle())
                : toolbars.get(0).getTitle().toString();
    }

    /** Prints what a screen shows, as StartTest does. */
    private static void print(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName() + " — " + toolbarTitle(activity));
        List<TextView> texts = new ArrayList<>();
        findViews(activity.getWindow().getDecorView(), TextView.class, texts);
        for (TextView text : texts) {
            // Skips hidden views and empty texts.
            if (text.isShown() && text.getText().length() > 0) {
                System.out.println("  " + text.getText());
            }
        }
    }

    /**
     * Depth-first, pre-order walk: a parent is added before its children, so index 0 is the
     * outermost match.
     */
    private static <V extends View> void findViews(View view, Class<V> type, List<V> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findViews(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
