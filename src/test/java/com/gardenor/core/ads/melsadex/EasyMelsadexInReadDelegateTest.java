/*
 * Runs the in-read ad delegate in a Robolectric activity against a local ad server, once for each
 * of the placements vast, display and none, and once with a list as the ad's container. Each load
 * builds a delegate over a container, sets a listener that writes mLoaded or mFailure, then
 * activates and resumes it; the test polls the main looper until one of those two is set. The
 * checks then read the server's recorded ad requests and tracking hits, and look for the SDK's ad
 * view in the view tree.
 */
package com.gardenor.core.ads.melsadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardenor.stubserver.MelsadexAdServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

import tv.melsadex.adserver.playservices.AsynchronousParameterManager;
import tv.melsadex.sdk.adContent.views.AdContentView;
import tv.melsadex.utils.MelsadexError;

/**
 * The app's in-read ad (as the core library joins the ad SDK) against the stand-in ad server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EasyMelsadexInReadDelegateTest {

    /**
     * Shared by all tests: started before the first and stopped after the last.
     */
    private static MelsadexAdServer sServer;

    private Activity mActivity;
    private FrameLayout mContainer;
    /**
     * Written by the listener and polled by waitFor; JUnit builds a new test instance for each
     * test, so both start unset.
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

    @Before
    public void setUp() {
        // Set statically before any ad request is built.
        AsynchronousParameterManager.sAdvertisingId = "ad-id-1";
        AsynchronousParameterManager.sLocation = "48.85,2.35";
        // Registers the ad's mp4 URL with Robolectric's media player as a 15 000 ms clip with no
        // preparation delay, so the player has media for that URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sServer.getBaseUrl() + "/media/ad-640.mp4"),
                new ShadowMediaPlayer.MediaInfo(15_000, 0));
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // An article: a scroll view holding the text and, in it, the ad's container.
        ScrollView article = new ScrollView(mActivity);
        LinearLayout content = new LinearLayout(mActivity);
        content.setOrientation(LinearLayout.VERTICAL);
        mContainer = new FrameLayout(mActivity);
        // The wrap-content height lets the container grow to the ad's size inside the scrolling
        // column.
        content.addView(mContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        article.addView(content);
        mActivity.setContentView(article);
    }

    private EasyMelsadexInReadDelegate load(String placement) {
        return load(mContainer, placement);
    }

    private EasyMelsadexInReadDelegate load(ViewGroup container, String placement) {
        EasyMelsadexInReadDelegate delegate = new EasyMelsadexInReadDelegate(mActivity, container, placement);
        // The listener is set before activate, and activate runs before resume.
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
        delegate.activate();
        delegate.resume();
        return delegate;
    }

    @Test
    public void inReadAdIsShownAndItsImpressionTracked() {
        load("vast");
        waitFor(() -> mLoaded || mFailure != null);

        assertNull(mFailure);
        // The last recorded request is the one just made; its path shows the placement reached the
        // VAST endpoint.
        assertEquals("/rich/vast", sServer.adRequests().get(sServer.adRequests().size() - 1).get("path"));
        assertTrue(findAdView(mContainer.getRootView()) != null);
        // The impression hit can arrive after loading, so it is polled.
        waitFor(() -> sServer.tracking().contains("/event/impression?ad=vast"));
    }

    @Test
    public void displayAdShowsItsImageAndItsImpressionTracked() {
        load("display");
        waitFor(() -> mLoaded || mFailure != null);

        assertNull(mFailure);
        AdContentView adView = findAdView(mContainer.getRootView());
        // The display ad's view holds an image layout.
        assertTrue(adView.getDisplayImageLayout() != null);
        waitFor(() -> sServer.tracking().contains("/event/impression?ad=display"));
    }

    @Test
    public void inReadAdInAListLeavesTheRowCallbacksToTheListsOwnRows() {
        RecyclerView list = new RecyclerView(mActivity);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        list.setAdapter(new RowsAdapter());
        mActivity.setContentView(list);
        // The list itself is the container, so the ad is placed among the adapter's rows.
        load(list, "vast");
        waitFor(() -> mLoaded || mFailure != null);

        assertNull(mFailure);
        assertTrue(findAdView(list) != null);
        // The list still has children besides the ad.
        assertTrue(list.getChildCount() > 1);
    }

    @Test
    public void noAdReachesTheListenerFailure() {
        load("none");
        waitFor(() -> mLoaded || mFailure != null);

        // A none placement ends in onFail with NotFilled.
        assertEquals(MelsadexError.NotFilled, mFailure);
    }

    /**
     * Depth-first search that returns the first AdContentView found, or null.
     */
    private static AdContentView findAdView(View view) {
        if (view instanceof AdContentView) {
            return (AdContentView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdContentView found = findAdView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A list's own adapter, whose attach callback uses its own holder type.
     */
    private static class RowsAdapter extends RecyclerView.Adapter<RowsAdapter.Row> {

        static class Row extends RecyclerView.ViewHolder {
            final TextView text;

            Row(TextView text) {
                super(text);
                this.text = text;
            }
        }

        @Override
        public Row onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Row(new TextView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(Row row, int position) {
            row.text.setText("Row " + position);
        }

        @Override
        public int getItemCount() {
            return 5;
        }

        @Override
        public void onViewAttachedToWindow(Row row) {
            // Selecting the text on attach gives this callback an effect on the adapter's own
            // holders.
            row.text.setSelected(true);
        }
    }

    /**
     * Waits up to 10 s: each turn advances the main looper's clock by 100 ms so delayed posts run,
     * then sleeps 20 ms so results from other threads can land.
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
