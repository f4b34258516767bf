/*
 * Drives the app under Robolectric through its locality selector, home screen and theater pages,
 * then checks what the locality manager and the saved preferences hold. Most tests set their
 * locality through choose: it opens the selector, waits for its list to fill from the server
 * started once for the class, makes the locality with a given code and type current, and drains
 * the queue of started activities. Screens the app opens are read from the application's
 * started-activity queue with nextStartedActivity and built from that intent with start, so each
 * screen leads to the next in the order the app starts them. View lookups walk the window's whole
 * view tree, and the text checks count only shown views.
 */
package com.gardenor.ccgsocle;

import static com.gardenor.ccgsocle.MainLooper.idle;
import static com.gardenor.ccgsocle.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bratadex.model.ApiRequestParams;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bratadex.model.interfaces.ITheater;
import com.gardenor.ccgsocle.activities.home.MainHomeActivity;
import com.gardenor.ccgsocle.activities.mytheater.FaresActivity;
import com.gardenor.ccgsocle.activities.mytheater.SpecialOffersActivity;
import com.gardenor.ccgsocle.activities.selector.LocalitySelectorActivity;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.data.UserPreferences;
import com.gardenor.ccgsocle.fragments.concession.ConcessionFragment;
import com.gardenor.ccgsocle.fragments.errors.SitesApiErrorDialog;
import com.gardenor.ccgsocle.fragments.webview.TheatreWebViewFragment;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.errors.SiteApiErrorDialogVM;
import com.gardenor.ccgsocle.services.SplashDelegateService;
import com.gardenor.ccgsocle.utils.LocalitySearchHelper;
import com.gardenor.ccgsocle.views.bottombar.BaseBottomBar;
import com.gardenor.ccgsocle.views.bottombar.BottomBar;
import com.gardenor.local_sdk.api.classic.ApiObservableCache;
import com.gardenor.local_sdk.model.object.Theater;
import com.gardenor.stubserver.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Choosing a cinema, My theater, fares, special offers and concessions, as the app opens them,
 * against the stand-in server. Each test chooses its cinema itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesStandIn.class)
public class CinemaTest {

    /**
     * Robolectric's application, fetched again for each test; its shadow holds the granted
     * permission, the service binding and the queue of started activities the helpers read.
     */
    private Application mApp;

    @BeforeClass
    public static void startServer() throws Exception {
        // Called only for its effect; the returned server is not kept, and the tests reach it only
        // through the app's own requests.
        StubServer.shared();
    }

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // Grants the notification permission in the shadow application before any activity starts.
        shadowOf(mApp).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Robolectric does not create bound services itself, so the splash service is built here
        // and its binder is registered for that component; a bindService to it then receives this
        // binder.
        SplashDelegateService service = Robolectric.setupService(SplashDelegateService.class);
        shadowOf(mApp).setComponentNameAndServiceForBindService(
                new ComponentName(mApp, SplashDelegateService.class), service.onBind(null));
    }

    // Jobs

    @Test
    public void aFirstRunChoosesATheaterOfAnAgglomerationAndKeepsIt() throws Exception {
        // openFirstTimeEver only queues a start, so the selector is built from the queued intent.
        Activity selector = openSelectorFirstTime();
        RecyclerView list = waitForList(selector);
        // The header opens a separate group holding the agglomeration's theaters, which must be
        // shown before any of its rows can be clicked.
        selector.findViewById(R.id.agglo_header).performClick();
        idle();
        ViewGroup theaters = selector.findViewById(R.id.theater_of_agglo_id);
        waitFor(() -> theaters.isShown());
        // nameOf reads the label from the loaded localities, so the row is found by the name the
        // server sent.
        rowWithText(theaters, nameOf("P0672")).performClick();
        idle();

        // On a first run, picking a theater starts home; the choice is checked both in the manager
        // and in the saved preferences.
        assertEquals(MainHomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals("P0672", LocalityManager.get().getCurrentLocality().getCode());
        assertEquals("P0672", UserPreferences.INSTANCE.getLocality(mApp).getCode());
    }

    @Test
    public void theToolbarSearchFiltersTheCinemas() throws Exception {
        Activity selector = openSelectorFirstTime();
        RecyclerView list = waitForList(selector);
        // Counted before filtering, so the search must shrink the list while still showing the
        // matching row.
        int all = list.getAdapter().getItemCount();
        // The first toolbar in tree order; its menu holds the search action.
        Toolbar toolbar = findViews(selector.getWindow().getDecorView(), Toolbar.class).get(0);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        // With submit false the query filters as typing does, without a submit.
        search.setQuery(nameOf("P9022"), false);
        idle();
        assertTrue(list.getAdapter().getItemCount() < all);
        assertTrue(rowWithText(list, nameOf("P9022")) != null);
    }

    @Test
    public void myTheaterShowsTheTheaterAndChangesItWithinItsAgglomeration() throws Exception {
        // The agglomeration's first theater, P0671, becomes the secondary locality that My theater
        // shows.
        choose("AGG-VALDARLY", "agglo");
        MainHomeActivity home = openMyTheater();
        waitFor(() -> hasText(home, LocalityManager.get().getCurrentSecondaryLocality().getAddress()));
        assertEquals("P0671", LocalityManager.get().getCurrentSecondaryLocality().getCode());

        // The selector is started for a result; its intent is kept so the result can be handed
        // back to home below.
        home.findViewById(R.id.selector).performClick();
        Intent forResult = nextStartedActivity();
        Activity selector = start(forResult);
        RecyclerView list = waitForList(selector);
        rowWithText(list, nameOf("P0672")).performClick();
        idle();
        // In this mode, picking a row finishes the selector with a result instead of starting
        // home.
        assertTrue(selector.isFinishing());
        // Robolectric does not pass results between activities on its own, so the selector's
        // result code and intent are delivered to home by hand.
        shadowOf(home).receiveResult(forResult, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        idle();

        // Only the secondary locality moves; the current locality stays the agglomeration.
        assertEquals("P0672", LocalityManager.get().getCurrentSecondaryLocality().getCode());
        assertEquals("AGG-VALDARLY", LocalityManager.get().getCurrentLocality().getCode());
        waitFor(() -> hasText(home, LocalityManager.get().getCurrentSecondaryLocality().getAddress()));
    }

    @Test
    public void myTheaterCommonBlockWritesGivesDirectionsAndAlerts() throws Exception {
        choose("P9022", "theater");
        ITheater theater = LocalityManager.get().getCurrentSecondaryLocality();
        MainHomeActivity home = openMyTheater();
        waitFor(() -> hasText(home, theater.getAddress()));

        click(home, "Directions");
        // Only the start of the URL is checked, not the destination that follows it.
        assertTrue(nextStartedActivity().getData().toString().startsWith("http://maps.google.com/maps?daddr="));
        // Contact us ends in a SENDTO intent.
        click(home, home.getString(R.string.contact_us));
        assertEquals(Intent.ACTION_SENDTO, nextStartedActivity().getAction());
        // The alert button's label follows each tap.
        click(home, home.getString(R.string.subscribe_self));
        // The alert is kept in the preferences per theater.
        assertTrue(UserPreferences.INSTANCE.isTheaterOnAlert(mApp, theater));
        click(home, home.getString(R.string.subscribed_self));
        assertFalse(UserPreferences.INSTANCE.isTheaterOnAlert(mApp, theater));
        assertTrue(hasText(home, home.getString(R.string.subscribe_self)));
    }

    @Test
    public void myTheaterAlertsForATheaterWhoseAddressLacksItsPostalCode() throws Exception {
        choose("P9022", "theater");
        Theater theater = (Theater) LocalityManager.get().getCurrentSecondaryLocality();
        // The empty postal code is set on the object the manager returns, before home is opened.
        theater.setPostalCode("");
        MainHomeActivity home = openMyTheater();
        // The screen counts as ready once the theater's fitting text shows.
        waitFor(() -> hasText(home, theater.getFitting()));

        // Subscribing must still store the alert when the postal code is empty.
        click(home, home.getString(R.string.subscribe_self));
        assertTrue(UserPreferences.INSTANCE.isTheaterOnAlert(mApp, theater));
    }

    @Test
    public void specialOffersOpenFromMyTheaterPrices() throws Exception {
        choose("P9022", "theater");
        MainHomeActivity home = openMyTheater();
        // The block can appear after the screen opens, so both its presence and its visibility are
        // polled.
        waitFor(() -> home.findViewById(R.id.special_offers) != null && home.findViewById(R.id.special_offers).isShown());
        // The click goes to the inner button, not to the block.
        home.findViewById(R.id.special_offers).findViewById(R.id.button).performClick();
        Activity offers = start(nextStartedActivity());
        assertTrue(offers instanceof SpecialOffersActivity);
        assertTrue(waitForList(offers).getChildCount() > 0);
    }

    @Test
    public void faresListTheTheaterFares() throws Exception {
        choose("P9022", "theater");
        // Home serves as the context from which openMe starts the fares screen, which is then
        // built from the queued intent.
        Activity home = start(new Intent(mApp, MainHomeActivity.class));
        FaresActivity.openMe(home, LocalityManager.get().getCurrentSecondaryLocality());
        Activity fares = start(nextStartedActivity());
        waitForList(fares);
        assertTrue(hasText(fares, "Plein tarif"));
    }

    @Test
    public void theSitesErrorDialogRetriesAndChoosesACinema() throws Exception {
        // P9022 is chosen before the dialog runs, so the check below shows that the retry sets the
        // locality itself.
        choose("P9022", "theater");
        FragmentActivity selector = (FragmentActivity) openSelectorFirstTime();
        SitesApiErrorDialog.getInstance(selector).show(selector.getSupportFragmentManager(), "error");
        idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) selector.getSupportFragmentManager()
                .findFragmentByTag("error")).getDialog();
        assertTrue(dialog.isShowing());
        // Clicking the positive button starts the retry; its result is read from the view model
        // kept by the selector's ViewModelProvider.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SiteApiErrorDialogVM viewModel = new ViewModelProvider(selector).get(SiteApiErrorDialogVM.class);
        // Any result ends the wait; it must then not be an error, and the dialog must be closed.
        waitFor(() -> viewModel.getRequestUiModelLD().getValue() != null);
        assertFalse(viewModel.getRequestUiModelLD().getValue().isError());
        assertFalse(dialog.isShowing());
        // After the retry the current locality is P0671, no longer the P9022 chosen above.
        assertEquals("P0671", LocalityManager.get().getCurrentLocality().getCode());
    }

    @Test
    public void theTheaterPageLoadsTheTheaterSite() throws Exception {
        choose("P9022", "theater");
        MainHomeActivity home = (MainHomeActivity) start(new Intent(mApp, MainHomeActivity.class));
        String url = LocalityManager.get().getCurrentSecondaryLocality().getUrl();
        TheatreWebViewFragment page = TheatreWebViewFragment.getInstance(Uri.parse(url));
        // The fragment replaces the home content at once, so its view and web view exist when they
        // are read below.
        replaceContent(home, page);
        WebView webView = page.getView().findViewById(R.id.webview);
        // Robolectric's web view shadow records the last URL passed to loadUrl.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Robolectric never calls the client, so page start and page finish are called by hand;
        // the progress bar is shown between them and hidden after.
        client.onPageStarted(webView, url, null);
        assertTrue(page.getView().findViewById(R.id.progressbar).isShown());
        client.onPageFinished(webView, url);
        assertFalse(page.getView().findViewById(R.id.progressbar).isShown());
    }

    @Test
    public void concessionsShowTheirItems() throws Exception {
        choose("P9022", "theater");
        // The concessions name images on outside hosts: Glide reaches none of them here.
        Glide.get(mApp).getRegistry().replace(GlideUrl.class, InputStream.class, new NoNetworkLoader());
        try {
            MainHomeActivity home = (MainHomeActivity) start(new Intent(mApp, MainHomeActivity.class));
            replaceContent(home, ConcessionFragment.Companion.getInstance());
            RecyclerView list = waitForList(home.findViewById(R.id.home_content_container));
            assertEquals(13, list.getAdapter().getItemCount());
        } finally {
            // Tearing Glide down drops the changed registry, so a later test gets a fresh Glide.
            Glide.tearDown();
        }
    }

    // Rules

    @Test
    public void anAgglomerationChosenShowsItsFirstTheaterAndATheaterChosenItself() throws Exception {
        // Choosing an agglomeration saves the agglomeration's code in the preferences while its
        // first theater becomes the secondary locality; choosing a theater sets both to that
        // theater.
        choose("AGG-VALDARLY", "agglo");
        assertEquals("P0671", LocalityManager.get().getCurrentSecondaryLocality().getCode());
        assertEquals("AGG-VALDARLY", UserPreferences.INSTANCE.getLocality(mApp).getCode());
        choose("P0745", "theater");
        assertEquals("P0745", LocalityManager.get().getCurrentSecondaryLocality().getCode());
        assertEquals("P0745", UserPreferences.INSTANCE.getLocality(mApp).getCode());
    }

    @Test
    public void theSavedTheaterIsFoundAgainAtTheNextStart() throws Exception {
        choose("P0672", "theater");
        assertEquals("P0672", UserPreferences.INSTANCE.getLocality(mApp).getCode());
        // The next process starts with a fresh LocalityManager over the saved preferences.
        java.lang.reflect.Field instance = LocalityManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // A static field takes null as its instance, so this clears the singleton and the next
        // LocalityManager.get builds a new one.
        instance.set(null, null);
        // Reruns the application's start-up in the same process.
        mApp.onCreate();
        // Found again in the list the server gives at this start.
        waitFor(() -> LocalityManager.get().getLocalities() != null && LocalityManager.get().getCurrentLocality()
                == LocalityManager.get().getLocalityWithCode("P0672", "theater"));
        assertEquals("P0672", LocalityManager.get().getCurrentLocality().getCode());
    }

    @Test
    public void theSearchMatchesTheaterNamesCitiesAndTheatersOfAgglomerations() throws Exception {
        choose("P9022", "theater");
        List<String> codes = new ArrayList<>();
        // The name is upper-cased, so the match ignores case; it returns only AGG-VALDARLY, the
        // agglomeration holding P0672, and not the theater on its own.
        for (com.bratadex.model.interfaces.ILocality found : LocalitySearchHelper.findLocalityWithText(
                nameOf("P0672").toUpperCase(), new ArrayList<>(LocalityManager.get().getLocalities()))) {
            codes.add(found.getCode());
        }
        assertEquals(List.of("AGG-VALDARLY"), codes);
        assertEquals("P0745", LocalitySearchHelper.findLocalityWithText("lacombe",
                new ArrayList<>(LocalityManager.get().getLocalities())).get(0).getCode());
        // An empty query returns every locality, not none.
        assertEquals(LocalityManager.get().getLocalities().size(),
                LocalitySearchHelper.findLocalityWithText("", new ArrayList<>(LocalityManager.get().getLocalities())).size());
    }

    @Test
    public void theTheaterOfTheApiIsMergedWithTheLocality() throws Exception {
        choose("P0671", "theater");
        ITheater locality = LocalityManager.get().getCurrentSecondaryLocality();
        // toBlocking().first() waits for the first answer, so the merged theater is read on the
        // test thread.
        ITheater merged = ApiObservableCache.INSTANCE.getTheater(
                new ApiRequestParams.Builder().theaterCode("P0671").build(), locality).toBlocking().first().getTheater();
        // Code, address, city and screen count of the merged theater must equal those of the
        // locality passed in.
        assertEquals(locality.getCode(), merged.getCode());
        assertEquals(locality.getAddress(), merged.getAddress());
        assertEquals(locality.getCity(), merged.getCity());
        assertEquals(locality.getScreenCount(), merged.getScreenCount());
    }

    // Helpers

    private Activity openSelectorFirstTime() throws Exception {
        // openFirstTimeEver only queues a start; start builds the selector from the queued intent.
        LocalitySelectorActivity.openFirstTimeEver(mApp);
        return start(nextStartedActivity());
    }

    /**
     * Loads the localities as the selector does, then makes the one with that code current.
     */
    private void choose(String code, String type) throws Exception {
        // The selector is run only until its list fills, which is the point where the localities
        // are loaded into the manager.
        Activity selector = start(new Intent(mApp, LocalitySelectorActivity.class)
                .putExtra(LocalitySelectorActivity.NO_THEATER_SELECTED_EVER, true));
        waitForList(selector);
        // The lookup needs both code and type: agglo for an agglomeration code, theater for a
        // theater code.
        LocalityManager.get().updateCurrentLocality(LocalityManager.get().getLocalityWithCode(code, type));
        // Finishing the selector and emptying the queue keep its starts from being returned by a
        // later nextStartedActivity.
        selector.finish();
        while (shadowOf(mApp).getNextStartedActivity() != null) {
            // Forgets what was started until now.
        }
    }

    /**
     * Opens home, taps the My cinema tab of the first bottom bar, and checks that the content
     * container now holds MyTheaterFragment before returning.
     */
    private MainHomeActivity openMyTheater() throws Exception {
        MainHomeActivity home = (MainHomeActivity) start(new Intent(mApp, MainHomeActivity.class));
        findViews(home.getWindow().getDecorView(), BottomBar.class).get(0)
                .getTabWithType(BaseBottomBar.MY_CINEMA).performClick();
        idle();
        assertTrue(((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentById(R.id.home_content_container) instanceof MainHomeActivity.MyTheaterFragment);
        return home;
    }

    /**
     * Searches the top-level localities first, then the theaters of each agglomeration, so a
     * theater held only inside an agglomeration still resolves; an unknown code fails the test
     * instead of returning null.
     */
    private String nameOf(String code) {
        for (com.bratadex.model.interfaces.ILocality locality : LocalityManager.get().getLocalities()) {
            if (locality.getCode().equals(code)) {
                return locality.getName();
            }
            if (locality instanceof com.bratadex.model.interfaces.IAgglomeration) {
                for (ITheater theater : ((com.bratadex.model.interfaces.IAgglomeration) locality).getTheaters()) {
                    if (theater.getCode().equals(code)) {
                        return theater.getName();
                    }
                }
            }
        }
        throw new AssertionError("no locality " + code);
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws Exception {
        // The intent must name a component, since the class is loaded from that name.
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs the lifecycle through resume and makes the activity visible, so its views
        // exist when it is returned.
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * A start can come after asynchronous work, so the queue is polled.
     */
    private Intent nextStartedActivity() {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the one-slot array keeps the
        // intent taken inside the lambda.
        waitFor(() -> (started[0] = shadowOf(mApp).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Clicks the shown view that shows that text, or the button of the rounded button showing it.
     */
    private static void click(Activity activity, String text) {
        // Only the first shown view whose whole text equals the label is clicked.
        for (TextView view : findViews(activity.getWindow().getDecorView(), TextView.class)) {
            if (view.isShown() && text.equals(view.getText().toString())) {
                View clickable = view;
                // Walks up from the label to the first ancestor with a click listener, for buttons
                // whose label is a child text view.
                while (!clickable.hasOnClickListeners()) {
                    clickable = (View) clickable.getParent();
                }
                clickable.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /**
     * Acts as both factory and loader: build returns this same object.
     */
    private static class NoNetworkLoader implements ModelLoaderFactory<GlideUrl, InputStream>, ModelLoader<GlideUrl, InputStream> {
        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
            return this;
        }

        @Override
        public void teardown() {
        }

        @Override
        public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
            return null;
        }

        /**
         * Answering false means Glide never asks this loader for load data, so a GlideUrl load
         * finds no loader to run and reaches no host.
         */
        @Override
        public boolean handles(GlideUrl url) {
            return false;
        }
    }

    private static void replaceContent(FragmentActivity activity, Fragment fragment) {
        // commitNow applies the replace before it returns, so the fragment's view exists for the
        // caller.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.home_content_container, fragment).commitNow();
        idle();
    }

    private static RecyclerView waitForList(Activity activity) {
        return waitForList(activity.getWindow().getDecorView());
    }

    /**
     * Waits until the first RecyclerView in tree order has at least one child laid out, then looks
     * it up again; on screens with several lists, this is the first list found.
     */
    private static RecyclerView waitForList(View root) {
        waitFor(() -> {
            List<RecyclerView> lists = findViews(root, RecyclerView.class);
            return !lists.isEmpty() && lists.get(0).getChildCount() > 0;
        });
        return findViews(root, RecyclerView.class).get(0);
    }

    /**
     * The shown child of the group (a list row, or a cell inside one) that shows that text.
     */
    private static View rowWithText(ViewGroup group, String text) {
        // Only direct children are checked, with the text matched anywhere inside each; the result
        // is null when no shown child holds it.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).isShown() && hasText(group.getChildAt(i), text)) {
                return group.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean hasText(Activity activity, String text) {
        return hasText(activity.getWindow().getDecorView(), text);
    }

    private static boolean hasText(View view, String text) {
        for (TextView textView : findViews(view, TextView.class)) {
            // Matches part of the text, unlike click, which needs the whole label.
            if (textView.isShown() && textView.getText().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first with each parent before its children, so the list is in tree order.
     */
    private static <V extends View> List<V> findViews(View view, Class<V> type) {
        List<V> found = new ArrayList<>();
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
