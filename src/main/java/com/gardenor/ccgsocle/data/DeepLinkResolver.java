/*
 * Routes an incoming Uri to the matching app screen. openFromUri tries the app's own schemes
 * first, then the allocine scheme, then web links on the ticketing host, and falls back to the
 * home screen. Own-scheme links are dispatched on their first path segment, with list, movielist
 * and myaccount links read further by helper methods. Many screens are started through a
 * TaskStackBuilder that can put the home screen's on-display tab beneath the target, so Back
 * returns there.
 */
package com.gardenor.ccgsocle.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.TaskStackBuilder;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.authentication.LoginActivity;
import com.gardenor.ccgsocle.activities.cardholder.CardsHolderActivity;
import com.gardenor.ccgsocle.activities.home.MainHomeActivity;
import com.gardenor.ccgsocle.activities.movie.BaseMovieActivity;
import com.gardenor.ccgsocle.activities.showtime.ShowtimeActivity;
import com.gardenor.ccgsocle.activities.webview.DrawerWebViewActivity;
import com.gardenor.ccgsocle.activities.webview.ReservationWebViewActivity;
import com.gardenor.util.application.GardenorApp;
import com.gardenor.util.application.GardenorAppUtil;
import com.gardenor.util.collection.IterUtil;

import java.util.List;

public class DeepLinkResolver {


    /**
     * Deeplink Universal scheme
     */
    public static final String UNIVERSAL_SCHEME = "ccg";

    public static final String QUERY_MEDIA_CODE = "mediaCode";
    public static final String QUERY_THEATRE_ID = "theaters";
    public static final String QUERY_PARAM_INTERNAL_ID = "internalCode";
    public static final String QUERY_PARAM_AC_CODE = "acCode";
    public static final String QUERY_PARAM_DATE = "date";
    public static final String QUERY_SHOWTIME_ID = "showtimeId";
    public static final String TICKETING_HOST = "moncine.mvtx.me";
    public static final String START_TICKETING = "StartTicketing";
    private static final String AC_SCHEME = "allocine";

    // Paths
    private static final String VIDEO = "video";
    private static final String MOVIE = "movie";
    private static final String MOVIE_LIST = "movielist";
    private static final String NOW_SHOWING = "nowshowing";
    private static final String COMING_SOON = "comingsoon";
    private static final String EVENTS = "events";
    private static final String GIFT_SHOP = "fid/catalogue/";
    private static final String TICKETS = "tickets";
    public static final String SHOWTIME = "showtime";
    private static final String THEATER = "theater";
    private static final String MY_ACCOUNT = "myaccount";
    private static final String CARDS = "cards";
    private static final String LOGIN = "login";
    private static final String SHOP = "shop";
    private static final String LIST = "list";
    private static final String APP_ANDROID_URL_SUFFIX = "?app=android";

    // PUB KEY
    public static final String PUB_KEY = "pub";

    // URL PATH FOR OPEN
    public static final String PATH_OPEN = "open";

    private static boolean isValidUri(Uri uri) {
        // A Uri counts only if it is non-null and has a non-empty scheme; this also keeps
        // isSchemeValid from seeing a null scheme.
        return uri != null && !TextUtils.isEmpty(uri.getScheme());
    }

    public static void openFromUri(Context context, Uri uri) {
        // Defaults to building a back stack under the opened screen.
        openFromUri(context, uri, true);
    }

    public static void openFromUri(Context context, Uri uri, boolean addParent) {

        if (isCCGDeeplink(uri)) {
            openCCG(context, uri, addParent);
        } else if (isAllocineDeeplink(uri)) {
            openAllocine(context, uri);
        } else {
            // Short-circuit order matters: openWebUrl runs only when the host matches and the path
            // is non-empty, so its get(0) is always in range. An unhandled web path opens home.
            if (!isValidHost(uri) || !openWebUrl(context, uri)) {
                MainHomeActivity.openMe(context);
            }
        }
    }

    public static boolean isCCGDeeplink(Uri uri) {
        return isValidUri(uri) && isSchemeValid(uri.getScheme());
    }

    public static boolean isValidHost(Uri uri) {
        // Requires at least one path segment, which openWebUrl then reads.
        return uri != null && TICKETING_HOST.equals(uri.getHost()) && !uri.getPathSegments().isEmpty();
    }

    private static boolean isSchemeValid(String scheme) {
        // The scheme is never null here because isCCGDeeplink checks isValidUri first.
        return scheme.equals("moncine") ||//
                scheme.equals("pubmoncine") ||//
                scheme.equals(UNIVERSAL_SCHEME);
    }

    private static boolean openWebUrl(Context context, Uri uri) {
        // Only a first segment of StartTicketing is handled; the whole Uri goes to the reservation
        // web view with the home tab beneath it.
        switch (uri.getPathSegments().get(0)) {
            case START_TICKETING:
                TaskStackBuilder builder = getStackBuilderWithBackStack(context);
                Intent webview = new Intent(context, ReservationWebViewActivity.class);
                webview.setData(uri);
                builder.addNextIntent(webview);
                builder.startActivities();
                return true;
        }
        return false;
    }

    private static void openCCG(Context context, Uri uri, boolean addParent) {

        if (IterUtil.isEmpty(uri.getPathSegments())) {
            MainHomeActivity.openMe(context);
            return;
        }
        // The first path segment picks the screen; unknown segments fall through to home.
        switch (uri.getPathSegments().get(0)) {
            case THEATER:
                MainHomeActivity.openMeWithType(context, "MY_CINEMA");
                break;
            case TICKETS:
                MainHomeActivity.openMeWithType(context, "TICKETS");
                break;
            case SHOWTIME:
                // Falls back to the home screen when the showtime link is incomplete
                if (!openShowtime(context, uri, addParent)) {
                    MainHomeActivity.openMe(context);
                }
                break;
            case MY_ACCOUNT:
                openMyAccount(context, uri, addParent);
                break;
            case LIST:
                openList(context, uri);
                break;
            case MOVIE:
                // With addParent, the on-display home tab is placed beneath the movie so Back
                // lands there. Missing query parameters are passed on as null.
                if (addParent) {
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                    stackBuilder.addNextIntentWithParentStack(
                            MainHomeActivity.getIntentWithTabType(context, "ON_DISPLAY"));
                    stackBuilder
                            .addNextIntent(BaseMovieActivity.getOpenIntentWithIds(context, uri.getQueryParameter(
                                            QUERY_PARAM_INTERNAL_ID), uri.getQueryParameter(QUERY_PARAM_AC_CODE),
                                    uri.getQueryParameter(QUERY_PARAM_DATE)));
                    stackBuilder.startActivities();
                } else {
                    BaseMovieActivity.openMeWithIdsAndDate(context, uri.getQueryParameter(
                                    DeepLinkResolver.QUERY_PARAM_INTERNAL_ID), uri.getQueryParameter(DeepLinkResolver.QUERY_PARAM_AC_CODE),
                            uri.getQueryParameter(DeepLinkResolver.QUERY_PARAM_DATE));
                }
                break;
            // Video links open only the home screen.
            case VIDEO:
                MainHomeActivity.openMe(context);
                break;
            case MOVIE_LIST:
                openMovieList(context, uri);
                break;
            default:
                MainHomeActivity.openMe(context);
        }
    }

    private static void openMyAccount(Context context, Uri uri, boolean addParent) {
        List<String> segments = uri.getPathSegments();

        //myaccount
        if (segments == null || segments.size() == 0) {
            return;
        }

        String segment = segments.get(segments.size() - 1);
        String url;

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Added before the switch, so with addParent true the home screen is started even for an
        // unknown segment.
        if(addParent) {
            stackBuilder.addNextIntentWithParentStack(
                    MainHomeActivity.getIntentWithTabType(context, "ON_DISPLAY"));
        }

        // An unknown segment adds no intent, so with addParent false nothing is started.
        switch (segment) {
            case CARDS:
                // Logged-out users are sent to login instead of the cards screen.
                if (UserManager.INSTANCE.isLoggedIn()) {
                    stackBuilder.addNextIntent(CardsHolderActivity.getOpenIntent(context));
                } else {
                    stackBuilder.addNextIntent(LoginActivity.getOpenIntent(context));
                    break;
                }
                break;
            case SHOP:
                // The shop URL is the current secondary locality's URL followed by the catalogue
                // path and the Android query suffix.
                url = LocalityManager.get().getCurrentSecondaryLocality().getUrl() + GIFT_SHOP + APP_ANDROID_URL_SUFFIX;
                stackBuilder.addNextIntent(DrawerWebViewActivity
                        .getOpenIntent(context, context.getResources().getString(R.string.gifts), Uri.parse(url)));
                break;
            case LOGIN:
                stackBuilder.addNextIntent(LoginActivity.getOpenIntent(context));
                break;
            default:
                break;
        }
        // startActivities is called only when the builder holds at least one intent.
        if (stackBuilder.getIntentCount() > 0) {
            stackBuilder.startActivities();
        }
    }

    private static void openList(Context context, Uri uri) {
        if (uri.getPathSegments().size() < 2) {
            return;
        }
        switch (uri.getPathSegments().get(1)) {
            case EVENTS:
                MainHomeActivity.openMeWithType(context, "EVENTS");
                break;
        }
    }

    private static void openMovieList(Context context, Uri uri) {
        if (uri.getPathSegments().size() < 2) {
            return;
        }
        switch (uri.getPathSegments().get(1)) {
            case NOW_SHOWING:
                String date = uri.getQueryParameter(DeepLinkResolver.QUERY_PARAM_DATE);
                // A non-empty date opens the on-display tab on that date; otherwise the tab opens
                // with no date.
                if (!TextUtils.isEmpty(date)) {
                    MainHomeActivity.openMeWithTypeAndDate(context, "ON_DISPLAY", date);
                }else{
                    MainHomeActivity.openMeWithType(context, "ON_DISPLAY");
                }
                break;
            case COMING_SOON:
                MainHomeActivity.openMeWithType(context, "COMING_SOON");
                break;
        }
    }

    public static boolean isAllocineDeeplink(Uri uri) {
        return isValidUri(uri) && AC_SCHEME.equals(uri.getScheme());
    }

    public static void openAllocine(Context context, Uri uri) {
        // Looks up the allocine app by the package name in resources. When it is known but not
        // installed, the store page opens; otherwise, including when the lookup returns null, the
        // Uri is sent as a VIEW intent.
        GardenorApp app = GardenorAppUtil
                .getGardenorApp(context, context.getString(R.string.package_name_allocine_fr));
        if (app != null && !app.isInstalled(context)) {
            app.launchPlaystore(context);
        } else {
            Intent launchIntent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the intent start from a context that is not an Activity.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(launchIntent);
        }
    }

    public static boolean openShowtime(Context context, Uri uri, boolean fromSelf) {
        TaskStackBuilder stackBuilder;
        // When called from openCCG, this flag is its addParent value and decides whether the home
        // tab sits beneath the showtime screen.
        if (fromSelf) {
            stackBuilder = getStackBuilderWithBackStack(context);
        }else{
            stackBuilder = TaskStackBuilder.create(context);
        }

        String showtimeId = uri.getQueryParameter(QUERY_SHOWTIME_ID);
        String theatreId = uri.getQueryParameter(QUERY_THEATRE_ID);
        String movieId = uri.getQueryParameter(QUERY_PARAM_INTERNAL_ID);

        // The ac code is used only when there is no internal code.
        movieId = movieId == null ? uri.getQueryParameter(QUERY_PARAM_AC_CODE) : movieId;

        // All three ids are required; otherwise nothing is started and false tells the caller to
        // fall back.
        if (showtimeId != null && theatreId != null && movieId != null) {

            stackBuilder.addNextIntent(ShowtimeActivity.Companion.getIntent(context,
                    showtimeId, movieId, theatreId));
            stackBuilder.startActivities();
            return true;
        }
        return false;
    }

    /**
     * Creates a builder whose base is the home screen's on-display tab; callers add their target
     * intent on top.
     */
    private static TaskStackBuilder getStackBuilderWithBackStack(Context context) {
        TaskStackBuilder stackBuilder;
        stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(
                MainHomeActivity.getIntentWithTabType(context, "ON_DISPLAY"));
        return stackBuilder;
    }
}
