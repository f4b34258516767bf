/*
 * Robolectric tests that drive the app's real activities against the shared StubServer, one
 * account flow per test. setUp picks a cinema, logs out any user left in the UserManager singleton
 * and waits for the anonymous-token broadcasts that entails. The helpers build activities from the
 * intents the app queued on the application shadow, drain that queue before each new step, and
 * hand activity results back by hand with receiveResult, because separately built activities are
 * not linked. Form fields are addressed by their position among IconedEditText views, so
 * reordering a form changes which index a test fills.
 */
package com.gardenor.ccgsocle;

import static com.gardenor.ccgsocle.MainLooper.idle;
import static com.gardenor.ccgsocle.MainLooper.waitFor;
import static com.gardenor.ccgsocle.MainLooper.waitForBroadcasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bratadex.utils.Encryptor;
import com.gardenor.analytics.TagManager;
import com.gardenor.ccgsocle.activities.authentication.LoginActivity;
import com.gardenor.ccgsocle.activities.authentication.SignupActivity;
import com.gardenor.ccgsocle.activities.authentication.ValidationActivity;
import com.gardenor.ccgsocle.activities.cardholder.AddFidelityCardActivity;
import com.gardenor.ccgsocle.activities.cardholder.CardDetailsActivity;
import com.gardenor.ccgsocle.activities.cardholder.CardsHolderActivity;
import com.gardenor.ccgsocle.activities.cardholder.ScanFidelityCardActivity;
import com.gardenor.ccgsocle.activities.drawer.ModifyPersonalInfosActivity;
import com.gardenor.ccgsocle.activities.drawer.PersonalInfosActivity;
import com.gardenor.ccgsocle.activities.home.MainHomeActivity;
import com.gardenor.ccgsocle.activities.selector.LocalitySelectorActivity;
import com.gardenor.ccgsocle.activities.settings.SettingsActivity;
import com.gardenor.ccgsocle.activities.webview.ReloadCardWebViewActivity;
import com.gardenor.ccgsocle.activities.webview.SignInWebViewActivity;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.data.NotificationSenderReceiver;
import com.gardenor.ccgsocle.data.UserManager;
import com.gardenor.ccgsocle.data.UserPreferences;
import com.gardenor.ccgsocle.services.MovieReleaseService;
import com.gardenor.ccgsocle.services.MovieStartingReminderService;
import com.gardenor.ccgsocle.services.SplashDelegateService;
import com.gardenor.ccgsocle.utils.BundleManager;
import com.gardenor.ccgsocle.views.base.IconedEditText;
import com.gardenor.ccgsocle.views.drawer.LoginDrawerHeaderView;
import com.gardenor.ccgsocle.views.drawer.LogoutDrawerHeaderView;
import com.gardenor.core.navigation.views.EasyNavigationView;
import com.gardenor.stubserver.StubServer;
import com.google.gson.JsonElement;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The account jobs as the app opens them (the home screen's drawer, the myaccount deep links),
 * against the stand-in server: sign up, log in and out, personal information, fidelity cards and
 * settings. Each test chooses its cinema and logs in (or out) itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesStandIn.class)
public class AccountTest {

    /**
     * Every account newAccount registers uses this password, and logIn and the login screen test
     * rely on it.
     */
    private static final String PASSWORD = "secret-123";

    /**
     * Shared by every test, so accounts pile up on it; the UUID in each email keeps them from
     * colliding.
     */
    private static StubServer sServer;

    private Application mApp;

    /**
     * The anonymous tokens the app asked for in this test: at its start, then at each logout.
     */
    private int mAnonymousTokens = 1;

    /**
     * JUnit makes a fresh instance per test, so mAnonymousTokens restarts at 1 for each one, while
     * this server stays.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        if (sServer == null) {
            sServer = StubServer.shared();
        }
    }

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // Granted up front so the app's notification code does not run into a missing permission.
        shadowOf(mApp).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The service is set up directly and its binder registered, so the app's bindService call
        // to it gets a connection.
        SplashDelegateService service = Robolectric.setupService(SplashDelegateService.class);
        shadowOf(mApp).setComponentNameAndServiceForBindService(
                new ComponentName(mApp, SplashDelegateService.class), service.onBind(null));
        // The cinema is chosen before the login check, since chooseCinema drains the
        // started-activity queue.
        chooseCinema("P9022");
        // UserManager is a singleton, so a user from an earlier test can still be logged in; each
        // logout requests one more anonymous token.
        if (UserManager.INSTANCE.isLoggedIn()) {
            UserManager.INSTANCE.logout();
            mAnonymousTokens++;
            idle();
        }
        // Waits until as many token_received_action broadcasts as expected have arrived, for
        // example 2 after a leftover logout.
        waitForBroadcasts("token_received_action", mAnonymousTokens);
    }

    // Authentication

    @Test
    public void logInFromTheDeepLinkTellsTheDrawerAndTheApplicationThenLogOut() throws Exception {
        String email = newAccount("Léa", "Durand");
        // Sends the tag manager's hits to the server's log endpoint, where the My_Mail_Connect hit
        // is looked for below.
        TagManager.setDebugServerHost(sServer.getLogUrl());
        Activity home = start(new Intent(mApp, MainHomeActivity.class));
        assertTrue(drawerHeader(home) instanceof LogoutDrawerHeaderView);

        // The deep link has no component; start resolves it through the package manager, and its
        // activity starts LoginActivity.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("moncine://open/myaccount/login")).setPackage(mApp.getPackageName()));
        Activity login = start(startedActivity(LoginActivity.class));
        // On the login form, field 0 is the email and field 1 the password.
        type(login, 0, email);
        type(login, 1, PASSWORD);
        press(login.findViewById(R.id.login_button));
        // Both conditions are waited for, since login completes asynchronously and the screen
        // closes itself afterwards.
        waitFor(() -> UserManager.INSTANCE.isLoggedIn() && login.isFinishing());

        assertEquals("Léa", UserManager.INSTANCE.getUser().getFirstname());
        // The drawer swaps its header asynchronously, so the check polls instead of asserting
        // once.
        waitFor(() -> drawerHeader(home) instanceof LoginDrawerHeaderView);
        waitFor(() -> sServer.getLogHits().stream().anyMatch(hit -> hit.toString().contains("My_Mail_Connect")));

        // Logout, from the personal information screen the drawer opens.
        Activity infos = openFromDrawer(home, R.id.personal_infos, PersonalInfosActivity.class);
        // The logout button sits on the personal information screen opened from the drawer.
        press(infos.findViewById(R.id.logout_button));
        idle();
        assertFalse(UserManager.INSTANCE.isLoggedIn());
        assertFalse(UserManager.INSTANCE.hasStoredCredentials());
        assertTrue(infos.isFinishing());
        assertTrue(drawerHeader(home) instanceof LogoutDrawerHeaderView);
        // Its anonymous token comes before the next test logs in.
        waitForBroadcasts("token_received_action", ++mAnonymousTokens);
    }

    @Test
    public void loginStoresTheCredentialsEncrypted() throws Exception {
        String email = newAccount("Jean", "Petit");
        logIn(email);
        com.bratadex.model.StorableCredentials stored = UserManager.INSTANCE.getStoredCredentials();
        assertEquals(email, stored.getEmail());
        // The stored bytes differ from the plain password yet decrypt back to it with the
        // manager's key.
        assertFalse(PASSWORD.equals(new String(stored.getEncryptedPassword())));
        assertEquals(PASSWORD, Encryptor.decryptUTF8(UserManager.INSTANCE.getEncryptionKey(), stored.getEncryptedPassword()));
    }

    @Test
    public void aWrongPasswordOrABadEmailGivesItsMessage() throws Exception {
        String email = newAccount("Paul", "Morel");
        Activity login = start(LoginActivity.getOpenIntent(mApp));
        View button = login.findViewById(R.id.login_button);
        type(login, 1, PASSWORD);
        // The button stays disabled while the email is empty or not shaped like an email.
        assertFalse(button.isEnabled());    // empty email
        type(login, 0, "not-an-email");
        assertFalse(button.isEnabled());
        type(login, 0, email);
        assertTrue(button.isEnabled());
        type(login, 1, "wrong-password");
        press(button);
        // The error dialog appears after the server replies, so the test polls for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(mApp.getString(R.string.login_error_happened), dialogMessage(ShadowDialog.getLatestDialog()));
        assertFalse(UserManager.INSTANCE.isLoggedIn());

        Activity signup = start(new Intent(mApp, SignupActivity.class));
        // On the sign-up form, field 2 is the email, after the last and first names.
        IconedEditText emailField = fields(signup).get(2);
        type(signup, 2, "bad@");
        // Calls the focus listener with hasFocus false, as if the user left the field, which is
        // when the email gets validated.
        emailField.getEditText().getOnFocusChangeListener().onFocusChange(emailField.getEditText(), false);
        TextView error = emailField.findViewById(R.id.error_text);
        assertEquals(mApp.getString(R.string.email_not_valid), error.getText().toString());
    }

    @Test
    public void signUpCreatesTheAccountWithItsNamesThenLogsIn() throws Exception {
        String email = "new-" + UUID.randomUUID() + "@example.com";
        // A theater without a web sign-in page: the drawer's sign-up button opens the form.
        chooseCinema("P0745");
        // The home screen is started after chooseCinema so its drawer reflects that theater.
        Activity home = start(new Intent(mApp, MainHomeActivity.class));
        press(drawerHeader(home).findViewById(R.id.signup_button));
        Activity signup = start(startedActivity(SignupActivity.class));
        // Fields in form order: last name, first name, email, email confirmation, password,
        // password confirmation.
        String[] values = {"Martin", "Alice", email, email, PASSWORD, PASSWORD};
        for (int i = 0; i < values.length; i++) {
            type(signup, i, values[i]);
        }
        press(signup.findViewById(R.id.validate_button));
        // The validation screen follows the form, which closes once it has started.
        Activity validation = start(startedActivity(ValidationActivity.class));
        assertTrue(signup.isFinishing());
        assertTrue(UserManager.INSTANCE.isLoggedIn());
        assertEquals("Alice", UserManager.INSTANCE.getUser().getFirstname());
        assertEquals("Martin", UserManager.INSTANCE.getUser().getLastname());
        assertTrue(texts(validation).contains(mApp.getString(R.string.account_created)));
    }

    @Test
    public void theDrawerSignUpButtonOpensTheWebSignInPage() throws Exception {
        Activity home = start(new Intent(mApp, MainHomeActivity.class));
        View signup = drawerHeader(home).findViewById(R.id.signup_button);
        // The header button reads as sign-up, and with the default cinema it opens the web page.
        assertEquals(mApp.getString(R.string.signup), ((TextView) signup.findViewById(R.id.text)).getText().toString());
        press(signup);
        Activity page = start(startedActivity(SignInWebViewActivity.class));
        WebView webView = findViews(page.getWindow().getDecorView(), WebView.class).get(0);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The expected URL is the locality's sign-in URL with "app=iphone" turned into
        // "app=android", e.g. "...?app=iphone" becomes "...?app=android".
        assertEquals(LocalityManager.get().getCurrentLocality().getUrlSignIn().replace("app=iphone", "app=android"), url);
    }

    // Personal information

    @Test
    public void personalInformationIsEditedAndComesBackToTheFirstScreen() throws Exception {
        logIn(newAccount("Marc", "Leroy"));
        Activity home = start(new Intent(mApp, MainHomeActivity.class));
        Activity infos = openFromDrawer(home, R.id.personal_infos, PersonalInfosActivity.class);
        assertTrue(texts(infos).contains("Marc"));

        press(infos.findViewById(R.id.modify_button));
        // The modify screen is started for a result, and that intent is kept so the result can be
        // delivered back to it.
        Intent modifyIntent = shadowOf(infos).getNextStartedActivityForResult().intent;
        Activity modify = start(modifyIntent);
        com.gardenor.ccgsocle.views.personalinfos.EditablePersonalInfoView firstname = modify.findViewById(R.id.firstname);
        ((TextView) firstname.findViewById(R.id.edittext)).setText("Marcel");
        press(modify.findViewById(R.id.validate_button));
        waitFor(modify::isFinishing);
        // The update goes out as a request whose path carries the _method=PUT override.
        assertTrue(sServer.getRequests().stream().anyMatch(r -> r.contains("accounts?_method=PUT")));

        // The modify screen's result code and data are passed to the information screen, which
        // then reloads the user.
        shadowOf(infos).receiveResult(modifyIntent, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        idle();
        assertEquals("Marcel", UserManager.INSTANCE.getUser().getFirstname());
        assertTrue(texts(infos).contains("Marcel"));
    }

    // Fidelity cards

    @Test
    public void aCardIsAddedByHandCheckedReloadedAndRemoved() throws Exception {
        logIn(newAccount("Nina", "Roux"));
        Activity home = start(new Intent(mApp, MainHomeActivity.class));
        // The cards deep link lands on the card holder screen through another started activity.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("moncine://open/myaccount/cards")).setPackage(mApp.getPackageName()));
        Activity holder = start(startedActivity(CardsHolderActivity.class));
        // clickText finds the label and clicks its nearest ancestor that has a click listener.
        clickText(holder, "Add a card");
        // The add screen is started for a result, so its intent is kept for receiveResult below.
        Intent addIntent = shadowOf(holder).getNextStartedActivityForResult().intent;
        assertEquals(AddFidelityCardActivity.class.getName(), addIntent.getComponent().getClassName());
        Activity add = start(addIntent);
        // On the add form, field 0 holds the card's name, field 1 its number and field 2 the third
        // value.
        type(add, 0, "Ma carte");
        type(add, 1, "4000123456789");
        type(add, 2, "123456");
        // Cleared again, the number keeps the card from being sent.
        type(add, 1, "");
        // With the number cleared, saving is refused and the add screen stays shown.
        press(add.findViewById(R.id.save_button));
        assertTrue(add.findViewById(R.id.save_button).isShown());
        type(add, 1, "4000123456789");
        press(add.findViewById(R.id.save_button));
        waitFor(add::isFinishing);
        shadowOf(holder).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // The list refreshes after the result, so the test polls for the row.
        waitFor(() -> cardRow(holder) != null);
        // Prints the screen's visible texts to the test output.
        print(holder);
        assertEquals(1, UserManager.INSTANCE.getUser().getCards().size());

        // Details, with the balance the server checks.
        cardRow(holder).performClick();
        Activity details = start(startedActivity(CardDetailsActivity.class));
        // The balance text is filled from the server's card check, so the test waits for it.
        waitFor(() -> texts(details).stream().anyMatch(text -> text.contains("5 seats")));
        assertTrue(sServer.getRequests().stream().anyMatch(r -> r.contains("cards/check")));
        print(details);
        clickText(details, "Reload my card");
        // Robolectric's WebView keeps no trace of postUrl: the page is checked to open with the card.
        Activity reload = start(startedActivity(ReloadCardWebViewActivity.class));
        // The reload screen receives the card through its intent extras, which BundleManager reads
        // back.
        assertEquals("4000123456789", new BundleManager().from(reload).extractCard().getNumber());
        assertEquals(1, findViews(reload.getWindow().getDecorView(), WebView.class).size());

        // A long click, confirmed, removes it.
        cardRow(holder).performLongClick();
        // idle lets the long click show its confirmation dialog before the latest dialog is read.
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row disappears only after the removal round trip, so the test polls.
        waitFor(() -> cardRow(holder) == null);
        assertTrue(UserManager.INSTANCE.getUser().getCards().isEmpty());
    }

    /**
     * The row of the cards list that shows the card 4000123456789, or null.
     */
    private static View cardRow(Activity holder) {
        // Only the first RecyclerView on the screen and its attached rows are searched, and the
        // row itself is returned so it can be clicked.
        RecyclerView list = findViews(holder.getWindow().getDecorView(), RecyclerView.class).get(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            for (TextView text : findViews(list.getChildAt(i), TextView.class)) {
                if (text.getText().toString().contains("4000123456789")) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    @Test
    public void aScannedBarcodeFillsTheCardNumber() throws Exception {
        logIn(newAccount("Hugo", "Blanc"));
        Activity add = start(new Intent(mApp, AddFidelityCardActivity.class));
        // The camera permission is granted before the scan button is clicked, so the scan screen
        // can start.
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA);
        clickText(add, "Scan my card");
        Intent scanIntent = startedActivity(ScanFidelityCardActivity.class);
        Activity scan = start(scanIntent);

        // The camera is a device: the decoded barcode is handed to the capture callback.
        Field managerField = ScanFidelityCardActivity.class.getDeclaredField("captureManager");
        managerField.setAccessible(true);
        Field callbackField = CaptureManager.class.getDeclaredField("callback");
        callbackField.setAccessible(true);
        BarcodeCallback callback = (BarcodeCallback) callbackField.get(managerField.get(scan));
        // A CODE_128 result with no source image is fed to the callback, as if the camera had
        // decoded it.
        callback.barcodeResult(new BarcodeResult(new Result("4000987654321", null, null, BarcodeFormat.CODE_128), null));
        waitFor(scan::isFinishing);

        // The scan result goes back to the add screen, whose number field (index 1) is then
        // filled.
        shadowOf(add).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        idle();
        assertEquals("4000987654321", fields(add).get(1).getText());
    }

    // Settings

    @Test
    public void theSettingsSwitchesAreKeptForTheNotificationReceiver() throws Exception {
        Activity home = start(new Intent(mApp, MainHomeActivity.class));
        Activity settings = openFromDrawer(home, R.id.settings, SettingsActivity.class);
        List<CompoundButton> switches = findViews(settings.getWindow().getDecorView(), CompoundButton.class);
        // Three switches: index 0 drives the showtime reminder and index 1 the movie release
        // alert.
        assertEquals(3, switches.size());
        for (CompoundButton button : switches) {
            // Checking then clicking toggles each switch off, whatever state it started in.
            button.setChecked(true);
            button.performClick();
        }
        idle();
        assertFalse(UserPreferences.INSTANCE.isAlertBeginingShowtime(mApp));
        assertFalse(UserPreferences.INSTANCE.isAlertMovieOut(mApp));
        assertFalse(UserPreferences.INSTANCE.isAlertSpecialEvents(mApp));
        // Drains the services started so far, so the next check only sees what the receiver
        // starts.
        while (shadowOf(mApp).getNextStartedService() != null) {
            // Forgets the services started until now.
        }

        // The movie extra is an empty JSON object; the alert setting alone decides whether a
        // service starts.
        Intent release = new Intent("movie_release_action").putExtra("movie", "{}");
        new NotificationSenderReceiver().onReceive(mApp, release);
        // With the movie-out alert off, the receiver starts no service.
        assertEquals(null, shadowOf(mApp).getNextStartedService());

        // Turns the movie release alert back on, so the same broadcast now starts
        // MovieReleaseService.
        switches.get(1).performClick();
        idle();
        assertTrue(UserPreferences.INSTANCE.isAlertMovieOut(mApp));
        new NotificationSenderReceiver().onReceive(mApp, release);
        assertEquals(MovieReleaseService.class.getName(), shadowOf(mApp).getNextStartedService().getComponent().getClassName());
        new NotificationSenderReceiver().onReceive(mApp, new Intent("showtime_reminder_action").putExtra("order", "{}"));
        // The showtime reminder is still off, so that broadcast starts nothing until switch 0 is
        // clicked.
        assertEquals(null, shadowOf(mApp).getNextStartedService());
        switches.get(0).performClick();
        new NotificationSenderReceiver().onReceive(mApp, new Intent("showtime_reminder_action").putExtra("order", "{}"));
        assertEquals(MovieStartingReminderService.class.getName(), shadowOf(mApp).getNextStartedService().getComponent().getClassName());
    }

    // Helpers

    private String newAccount(String firstname, String lastname) {
        // The first name in lower case plus a random UUID makes each email unique on the shared
        // server.
        String email = firstname.toLowerCase() + "-" + UUID.randomUUID() + "@example.com";
        sServer.addAccount(email, PASSWORD, firstname, lastname);
        return email;
    }

    private void logIn(String email) {
        // Logs in through UserManager directly, skipping the screens, then waits and checks the
        // user's email.
        UserManager.INSTANCE.connectWithEmail(email, PASSWORD, 313, false);
        waitFor(UserManager.INSTANCE::isLoggedIn);
        assertEquals(email, UserManager.INSTANCE.getUser().getEmail());
    }

    private void chooseCinema(String code) throws Exception {
        // The selector is opened as on a first launch and waited on until its list shows a row, so
        // the localities are loaded before the lookup by code.
        Activity selector = start(new Intent(mApp, LocalitySelectorActivity.class)
                .putExtra(LocalitySelectorActivity.NO_THEATER_SELECTED_EVER, true));
        waitForList(selector, 1);
        LocalityManager.get().updateCurrentLocality(LocalityManager.get().getLocalityWithCode(code, "theater"));
        selector.finish();
        // Drains the started-activity queue so later startedActivity calls do not match leftovers
        // from this step.
        while (shadowOf(mApp).getNextStartedActivity() != null) {
            // Forgets what was started until now.
        }
    }

    private static View drawerHeader(Activity home) {
        // The drawer's header at index 0 is either the logged-in or the logged-out view.
        return ((EasyNavigationView) home.findViewById(R.id.easy_navigation_view)).getHeaderView(0);
    }

    private Activity openFromDrawer(Activity home, int itemId, Class<? extends Activity> expected) throws Exception {
        EasyNavigationView navigation = home.findViewById(R.id.easy_navigation_view);
        // performIdentifierAction returns true only when the menu item was handled.
        assertTrue(navigation.getMenu().performIdentifierAction(itemId, 0));
        return start(startedActivity(expected));
    }

    private static List<IconedEditText> fields(Activity activity) {
        return findViews(activity.getWindow().getDecorView(), IconedEditText.class);
    }

    private static void type(Activity activity, int field, String text) {
        // Sets the inner EditText's text, then idles so watchers update the form's state.
        fields(activity).get(field).getEditText().setText(text);
        idle();
    }

    private static void clickText(Activity activity, String text) {
        for (TextView view : findViews(activity.getWindow().getDecorView(), TextView.class)) {
            if (text.contentEquals(view.getText())) {
                View clickable = view;
                // Climbs the view parents until one has a click listener, since labels are often
                // not clickable themselves.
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
     * Clicks a RoundedButton where it listens: on its inner card.
     */
    private static void press(View roundedButton) {
        // The click listener sits on the inner view with id button, not on the outer
        // RoundedButton.
        roundedButton.findViewById(R.id.button).performClick();
        idle();
    }

    private static String dialogMessage(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (TextView view : findViews(activity.getWindow().getDecorView(), TextView.class)) {
            // Only shown views with text are kept, so hidden labels do not satisfy the contains
            // checks.
            if (view.isShown() && view.getText() != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws Exception {
        // An explicit component is used as is; an implicit intent such as a deep link is resolved
        // through the package manager.
        ComponentName component = intent.getComponent() != null ? intent.getComponent()
                : intent.resolveActivity(mApp.getPackageManager());
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(component.getClassName());
        // setup drives the activity through creation and resume, and idle then runs what it
        // posted.
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The first activity of that class started since the last call (on the application or on
     * any activity, as the app starts them).
     */
    private Intent startedActivity(Class<? extends Activity> expected) {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent;
            // Intents are consumed from the queue until a match; those for other classes are
            // thrown away.
            while (found[0] == null && (intent = shadowOf(mApp).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && expected.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private RecyclerView waitForList(Activity activity, int rows) {
        List<RecyclerView> lists = new ArrayList<>();
        waitFor(() -> {
            lists.clear();
            lists.addAll(findViews(activity.getWindow().getDecorView(), RecyclerView.class));
            // Ready once a RecyclerView exists and its first list has at least the asked number of
            // rows.
            return !lists.isEmpty() && lists.get(0).getChildCount() >= rows;
        });
        return lists.get(0);
    }

    private static void print(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName() + ": " + String.join(" | ", texts(activity)));
    }

    private static <V extends View> List<V> findViews(View view, Class<V> type) {
        List<V> found = new ArrayList<>();
        collect(view, type, found);
        return found;
    }

    private static <V extends View> void collect(View view, Class<V> type, List<V> found) {
        // Depth-first, with the root itself included when it is of the type.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
