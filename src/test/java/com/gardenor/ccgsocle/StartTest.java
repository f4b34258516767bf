/*
 * Drives the app with Robolectric against StubServer, building each activity the app asks to start
 * and printing the texts it shows. The first test launches from the launcher intent and follows
 * splash, cinema choice and home screen by pulling each next started intent. The second picks a
 * cinema directly, opens the home screen and clicks through its bottom tabs. Tests run by name
 * order because the chosen cinema stays in a singleton across them. Waits go through MainLooper,
 * which steps the paused main looper until a view condition holds.
 */
package com.gardenor.ccgsocle;

import static com.gardenor.ccgsocle.MainLooper.idle;
import static com.gardenor.ccgsocle.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.gardenor.ccgsocle.activities.home.MainHomeActivity;
import com.gardenor.ccgsocle.activities.selector.LocalitySelectorActivity;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.services.SplashDelegateService;
import com.gardenor.ccgsocle.fragments.mytickets.CurrentOrdersFragment;
import com.gardenor.ccgsocle.views.bottombar.BaseBottomBar;
import com.gardenor.ccgsocle.views.bottombar.BottomBar;
import com.gardenor.ccgsocle.views.listing.events.EventsVerticalListingContainerView;
import com.gardenor.ccgsocle.views.listing.ondisplay.OnDisplayVerticalListingContainerView;
import com.gardenor.ccgsocle.views.listing.tocome.MainToComeVerticalListingContainerView;
import com.gardenor.stubserver.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app from its launcher against the stand-in server and follows it screen by screen,
 * printing what each shows: the splash, the cinema choice on a first run, then the home screen.
 * The README's start command runs {@link #aFirstRunGoesFromTheLauncherThroughTheCinemaChoiceToTheHomeScreen()}.
 * The app keeps its chosen cinema in a singleton for the whole run, as in one process, so the
 * first-run test goes first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesStandIn.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

    /**
     * Static, so the one server obtained before the first test serves both tests.
     */
    private static StubServer sServer;

    private Application mApp;

    /**
     * Before the application, which loads the API classes, is created.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        if (sServer == null) {
            sServer = StubServer.shared();
        }
    }

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // Robolectric starts no manifest provider: the platform starts the app's startup provider
        // (the ad SDKs, the rating prompt, WorkManager).
        Robolectric.setupContentProvider(InitializationProvider.class);
        // The user already answered the notification question.
        shadowOf(mApp).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Robolectric does not run bound services itself: the splash gets the real one.
        SplashDelegateService service = Robolectric.setupService(SplashDelegateService.class);
        // A bind to SplashDelegateService then gets this service's binder, as it would on a
        // device.
        shadowOf(mApp).setComponentNameAndServiceForBindService(
                new ComponentName(mApp, SplashDelegateService.class), service.onBind(null));
    }

    @Test
    public void aFirstRunGoesFromTheLauncherThroughTheCinemaChoiceToTheHomeScreen() throws Exception {
        // Resolved from the manifest's launcher entry; null would mean the app declares no
        // launcher activity.
        Intent launcher = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        assertNotNull(launcher);
        Activity splash = start(launcher);
        print(splash);

        // The splash's own start request is awaited, so the selector comes from the app's flow
        // rather than being started directly.
        Activity selector = start(nextStartedActivity());
        assertTrue(selector instanceof LocalitySelectorActivity);
        // The list must have rows before one can be picked.
        RecyclerView list = waitForList(selector);
        print(selector);

        // First run: the user picks the first theater of the list.
        View firstCinema = null;
        // Scans rows in order and takes the first that holds a locality_name view; rows without
        // one are passed over.
        for (int i = 0; firstCinema == null; i++) {
            if (list.getChildAt(i).findViewById(R.id.locality_name) != null) {
                firstCinema = list.getChildAt(i);
            }
        }
        String chosen = ((TextView) firstCinema.findViewById(R.id.locality_name)).getText().toString();
        // The idle lets the click's posted work run, which starts the home activity.
        firstCinema.performClick();
        idle();

        Activity home = start(nextStartedActivity());
        assertTrue(home instanceof MainHomeActivity);
        print(home);
        // The choice must be kept in the LocalityManager singleton and shown as the home toolbar's
        // title.
        assertEquals(chosen, LocalityManager.get().getCurrentLocality().getName());
        assertEquals(chosen, toolbarTitle(home));
    }

    @Test
    public void eachTabOfTheHomeScreenShowsItsContent() throws Exception {
        // Chooses the cinema without the selector's UI, so this test does not depend on the first
        // test having run.
        chooseCinema("P9022");
        Activity home = start(new Intent(mApp, MainHomeActivity.class));
        ViewGroup content = home.findViewById(R.id.home_content_container);
        List<BottomBar> bars = new ArrayList<>();
        // The first BottomBar found depth-first is the one driven.
        findViews(home.getWindow().getDecorView(), BottomBar.class, bars);
        BottomBar bar = bars.get(0);

        // The on-display listing is the home screen's default content, before any tab is clicked.
        assertTrue(content.getChildAt(0) instanceof OnDisplayVerticalListingContainerView);
        waitForList(content);
        print(home);
        // Each tab is clicked in this order; after an idle, its content is checked and printed.
        for (String tab : new String[] {BaseBottomBar.COMING_SOON, BaseBottomBar.EVENTS, BaseBottomBar.TICKETS, BaseBottomBar.MY_CINEMA}) {
            bar.getTabWithType(tab).performClick();
            idle();
            System.out.println("--- tab " + tab);
            if (BaseBottomBar.TICKETS.equals(tab)) {
                // The tickets and my-cinema tabs put a fragment in the container, while the
                // listing tabs put a view as its first child.
                assertTrue(fragmentIn(home) instanceof CurrentOrdersFragment);
                waitForList(content);
            } else if (BaseBottomBar.MY_CINEMA.equals(tab)) {
                assertTrue(fragmentIn(home) instanceof MainHomeActivity.MyTheaterFragment);
                // The pager exists before its data arrives; waiting until it is shown means the
                // theater content has loaded.
                waitFor(() -> home.findViewById(R.id.theater_pager).isShown());
            } else {
                Class<?> list = BaseBottomBar.EVENTS.equals(tab)
                        ? EventsVerticalListingContainerView.class : MainToComeVerticalListingContainerView.class;
                assertTrue(list.isInstance(content.getChildAt(0)));
                waitForList(content);
            }
            print(home);
        }
    }

    // Helpers

    private static Fragment fragmentIn(Activity activity) {
        // The fragment currently attached to the home content container, or null when that
        // container holds a view instead.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.home_content_container);
    }

    private void chooseCinema(String code) throws Exception {
        // Opened as on a first run, with its list awaited, so the localities are loaded before one
        // is looked up by code.
        Activity selector = start(new Intent(mApp, LocalitySelectorActivity.class)
                .putExtra(LocalitySelectorActivity.NO_THEATER_SELECTED_EVER, true));
        waitForList(selector);
        LocalityManager.get().updateCurrentLocality(LocalityManager.get().getLocalityWithCode(code, "theater"));
        // Draining the started intents keeps later nextStartedActivity calls from returning a
        // screen the selector asked for.
        selector.finish();
        while (shadowOf(mApp).getNextStartedActivity() != null) {
            // Forgets what was started until now.
        }
    }

    /**
     * Creates, starts and shows the activity the intent resolves to, as the system would.
     */
    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws Exception {
        // An explicit component is used as is; otherwise the package manager resolves the intent,
        // as for the launcher's.
        ComponentName component = intent.getComponent() != null ? intent.getComponent()
                : intent.resolveActivity(mApp.getPackageManager());
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(component.getClassName());
        // setup() creates, starts, resumes and makes the activity visible in one call.
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // Runs what the activity posted while starting, before the caller inspects it.
        idle();
        return activity;
    }

    private Intent nextStartedActivity() {
        List<Intent> started = new ArrayList<>();
        // Polls until the app has asked to start an activity; only the first request is taken and
        // any later ones stay queued.
        waitFor(() -> {
            Intent intent = shadowOf(mApp).getNextStartedActivity();
            if (intent != null) {
                started.add(intent);
            }
            return !started.isEmpty();
        });
        return started.get(0);
    }

    private RecyclerView waitForList(Activity activity) {
        return waitForList(activity.getWindow().getDecorView());
    }

    /**
     * Cleared on every pass so each check sees the current view tree; the first RecyclerView found
     * must already have a child.
     */
    private RecyclerView waitForList(View root) {
        List<RecyclerView> lists = new ArrayList<>();
        waitFor(() -> {
            lists.clear();
            findViews(root, RecyclerView.class, lists);
            return !lists.isEmpty() && lists.get(0).getChildCount() > 0;
        });
        return lists.get(0);
    }

    // Printing what a screen shows

    private static void print(Activity activity) {
        // A header line with the activity's class name and title, followed by the visible texts.
        System.out.println("=== " + activity.getClass().getSimpleName() + " — " + toolbarTitle(activity));
        printTexts(activity.getWindow().getDecorView(), "  ");
    }

    private static String toolbarTitle(Activity activity) {
        List<Toolbar> toolbars = new ArrayList<>();
        findViews(activity.getWindow().getDecorView(), Toolbar.class, toolbars);
        // The first Toolbar's title if it has one, else the activity title; a null activity title
        // prints as "null".
        if (!toolbars.isEmpty() && toolbars.get(0).getTitle() != null) {
            return toolbars.get(0).getTitle().toString();
        }
        return String.valueOf(activity.getTitle());
    }

    private static void printTexts(View view, String indent) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Each row of a list is printed on one line, its texts joined with " | ".
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> texts = new ArrayList<>();
                collectTexts(list.getChildAt(i), texts);
                if (!texts.isEmpty()) {
                    System.out.println(indent + "- " + String.join(" | ", texts));
                }
            }
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are left out so layout-only labels add no blank lines.
            if (text != null && text.length() > 0) {
                System.out.println(indent + text);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // Hidden views inside a row are left out, as in printTexts.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Depth-first from the view itself, which is included when it matches; subclasses of the type
     * match too.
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
