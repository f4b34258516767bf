/*
 * Loads a real in-read ad from a local ad server under Robolectric and follows its end-screen
 * buttons into the activities they start. Each test first calls showTheInReadAdPlayedToItsEnd,
 * which builds an article view and registers the served video's duration. It then pumps the main
 * looper through waitFor until the listener reports success or failure. Robolectric only records
 * started intents, so each test reads the next one and builds that activity itself. The server is
 * started once for the class and shared by both tests.
 */
package tv.melsadex.sdk.adContainer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.gardenor.core.ads.melsadex.EasyMelsadexAdListener;
import com.gardenor.core.ads.melsadex.EasyMelsadexInReadDelegate;
import com.gardenor.stubserver.MelsadexAdServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

import tv.melsadex.adserver.playservices.AsynchronousParameterManager;
import tv.melsadex.sdk.adContent.views.SimpleAdContentView;
import tv.melsadex.utils.MelsadexError;

/**
 * The in-read ad from the stand-in ad server, played to its end screen: its replay shows it
 * fullscreen, its link opens the advertiser's page in the browser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FullscreenActivityTest {

    /**
     * Shared by every test: started before the first test and stopped after the last, and its base
     * URL also keys the media info registered for the player.
     */
    private static MelsadexAdServer sServer;

    /**
     * Set by the listener and polled by waitFor; JUnit makes a new instance per test, so both
     * start false and null.
     */
    private boolean mLoaded;
    private MelsadexError mFailure;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = MelsadexAdServer.start().pointTheSdkHere();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Test
    public void theReplayOfTheInReadAdShowsItFullscreen() {
        ScrollView article = showTheInReadAdPlayedToItsEnd();
        // The article was created with the helper's activity, so its context is that activity.
        Activity activity = (Activity) article.getContext();

        // The ad has played to its end screen; its replay button takes it fullscreen.
        View endScreen = article.findViewById(id(activity, "melsadex_end_screen"));
        assertEquals(View.VISIBLE, endScreen.getVisibility());
        endScreen.findViewById(id(activity, "melsadex_end_screen_replay_btn")).performClick();
        // Robolectric records the click's intent instead of launching it; if nothing was started
        // this is null and the next line fails.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), intent.getComponent().getClassName());

        // setup() runs create, start and resume; the ad view is then found by type under the decor
        // view.
        FullscreenActivity fullscreen = Robolectric.buildActivity(FullscreenActivity.class, intent).setup().get();
        SimpleAdContentView adView = find(fullscreen.getWindow().getDecorView(), SimpleAdContentView.class);
        // A TextureView under the ad view shows the player's surface was attached in fullscreen.
        assertNotNull(find(adView, TextureView.class));
        View close = adView.findViewById(id(fullscreen, "melsadex_close_button_fullScreen"));
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        // isFinishing is true only if the close button's click called finish().
        assertTrue(fullscreen.isFinishing());
    }

    @Test
    public void theEndScreenLinkOpensTheAdvertiserPageWhoseBarGoesOnceLoaded() {
        ScrollView article = showTheInReadAdPlayedToItsEnd();
        Activity activity = (Activity) article.getContext();

        article.findViewById(id(activity, "melsadex_end_screen_call_btn")).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView web = browser.findViewById(id(browser, "melsadex_BrowserWebView"));
        ProgressBar bar = browser.findViewById(id(browser, "melsadex_ActionBarProgress"));
        // Progress is fed straight to the chrome client the activity installed, so no page loads:
        // 40 must keep the bar shown, 100 must hide it.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    /** Puts the in-read ad of the stand-in ad server in an article and waits until it has played. */
    private ScrollView showTheInReadAdPlayedToItsEnd() {
        AsynchronousParameterManager.sAdvertisingId = "ad-id-1";
        // Without this entry ShadowMediaPlayer rejects the URL; MediaInfo gives a 15000 ms
        // duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sServer.getBaseUrl() + "/media/ad-640.mp4"),
                new ShadowMediaPlayer.MediaInfo(15_000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An article: a scroll view holding the text and, in it, the ad's container.
        ScrollView article = new ScrollView(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(activity);
        // WRAP_CONTENT lets the container take the ad's own height inside the article.
        content.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        article.addView(content);
        activity.setContentView(article);
        EasyMelsadexInReadDelegate delegate = new EasyMelsadexInReadDelegate(activity, container, "vast");
        delegate.setListener(new EasyMelsadexAdListener() {
            @Override
            public void onSuccess() {
                mLoaded = true;
            }

            @Override
            public void onFail(MelsadexError e) {
                mFailure = e;
            }
        });
        // Both are called before waiting, as a visible host screen would do.
        delegate.activate();
        delegate.resume();
        waitFor(() -> mLoaded || mFailure != null);
        // Fails with the listener's error if loading ended in onFail.
        assertNull(mFailure);
        return article;
    }

    private static int id(Activity activity, String name) {
        // getIdentifier returns 0 for an unknown name, so findViewById gives null and the caller
        // fails on its next call.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /**
     * Depth-first in child order, checking the root first; returns the first match or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Each round advances the main looper's clock by 100 ms, then sleeps 20 ms of real time so
     * background work can finish. The limit is 10 s of wall time: with at least 20 ms per round
     * that is at most about 500 rounds, up to about 50 s of looper time, more than the 15 s video
     * needs.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
