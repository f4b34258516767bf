/*
 * Drives PlayerFragment inside a FragmentActivity host that implements PlayerInterface, against an
 * AdServer started and stopped around each test. Each test builds a ContentMedia with a VAST tag
 * as its fourth argument for a preroll or as its fifth for a postroll, adds the fragment, calls
 * play, then pumps the shadowed main looper until the host's onPlayerEnd sets mEnded. Results are
 * read from the playback order a Player.Listener records, the requests and tracking hits the
 * server logs, and the step and event strings the host collects.
 */
package com.gardenor.webediads.player.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gardenor.stubserver.AdServer;
import com.gardenor.webediads.player.R;
import com.gardenor.webediads.player.interfaces.PlayerInterface;
import com.gardenor.webediads.player.layers.Layer;
import com.gardenor.webediads.player.models.ContentMedia;
import com.gardenor.webediads.player.models.PlayerEvent;
import com.gardenor.webediads.player.models.StepProcess;
import com.gardenor.webediads.player.models.tags.ga.CustomDimensions;
import com.gardenor.webediads.player.models.tags.ga.CustomMetrics;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The player library as a caller opens it: a content media with a VAST preroll tag, against the
 * stand-in ad server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlayerFragmentTest {

    /**
     * A new server for each test, so the request and tracking lists start empty for each one.
     */
    private AdServer mAdServer;

    @Before
    public void setUp() throws Exception {
        mAdServer = AdServer.start();
    }

    @After
    public void tearDown() {
        // Runs after each test, failed or not, so the server is always stopped.
        mAdServer.stop();
    }

    @Test
    public void playsTheVastPrerollThenTheContent() {
        ContentMedia media = new ContentMedia("Trailer", Collections.singletonList(mAdServer.getMediaUrl("content.wav")),
                "trailer-1", mAdServer.getVastUrl(), null);
        // setup() takes the activity through create, start and resume, so android.R.id.content
        // exists before the fragment is added.
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        PlayerFragment fragment = new PlayerFragment.Builder().setContentMedia(media).build();
        // commitNow attaches the fragment and creates its view at once, which requireView below
        // relies on.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.play();

        // The ExoPlayer is taken from the fragment's StyledPlayerView, found by its id in the
        // library's layout.
        Player player = ((StyledPlayerView) fragment.requireView().findViewById(R.id.webediads_exo_player_video_view)).getPlayer();
        List<String> played = new ArrayList<>();
        player.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Each change is labelled by whether an ad is current, and an ad's label carries
                // its duration from adDurationMs.
                String item = player.isPlayingAd() ? "preroll of " + adDurationMs(player) + " ms" : "content";
                // Only starts of playback count, and a label equal to the last one is skipped, so
                // a pause and resume within the same item adds nothing.
                if (isPlaying && (played.isEmpty() || !played.get(played.size() - 1).equals(item))) {
                    played.add(item);
                }
            }
        });
        waitFor(() -> host.mEnded);

        // Exactly one preroll and then the content, each once and in that order.
        assertEquals(Arrays.asList("preroll of 3000 ms", "content"), played);
        // containsAll leaves order and repeats open: it checks only that the tag and both media
        // files were fetched.
        assertTrue(mAdServer.getRequests().containsAll(Arrays.asList("/vast", "/media/preroll.wav", "/media/content.wav")));
        // Hits can still arrive after the end, so the test waits for three before reading them.
        waitFor(() -> mAdServer.getTrackingHits().size() >= 3);
        // The impression and start hits go out at once, on their own threads; complete comes at the end.
        assertEquals(new HashSet<>(Arrays.asList("impression", "start")), new HashSet<>(mAdServer.getTrackingHits().subList(0, 2)));
        // Only the order of the first two hits is left free; complete must be the third.
        assertEquals("complete", mAdServer.getTrackingHits().get(2));
        // The host's event list holds only the content steps here: the preroll adds none to it.
        assertEquals(Arrays.asList("CONTENT Play", "CONTENT Start"), host.mEvents);
    }

    @Test
    public void playsTheVastPostrollAfterTheContent() {
        HostActivity host = open(new ContentMedia("Trailer", Collections.singletonList(mAdServer.getMediaUrl("content.wav")),
                "trailer-1", null, mAdServer.getVastUrl()));
        waitFor(() -> host.mEnded);

        // Unlike the preroll case, the host also receives the postroll's Play and Start, after
        // those of the content.
        assertEquals(Arrays.asList("CONTENT Play", "CONTENT Start", "POSTROLL Play", "POSTROLL Start"), host.mEvents);
        assertTrue(mAdServer.getRequests().containsAll(Arrays.asList("/vast", "/media/content.wav", "/media/preroll.wav")));
        // Polled, since the tracking hits can come in after the player has ended.
        waitFor(() -> mAdServer.getTrackingHits().containsAll(Arrays.asList("impression", "start", "firstQuartile")));
    }

    @Test
    public void aPostrollTagThatFailsIsReportedAndThePlayerEndsAfterTheContent() {
        // A path the server does not serve, so fetching the tag fails.
        String tag = mAdServer.getBaseUrl() + "no-such-tag";
        List<Intent> errors = new ArrayList<>();
        // Registered before the player opens so the VAST_ERROR_ACTION broadcast cannot be sent
        // before anyone is listening.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                errors.add(intent);
            }
        }, new IntentFilter(Layer.VAST_ERROR_ACTION));

        HostActivity host = open(new ContentMedia("Trailer", Collections.singletonList(mAdServer.getMediaUrl("content.wav")),
                "trailer-1", null, tag));
        waitFor(() -> host.mEnded);

        // One error broadcast whose VAST_URL is the failing tag, content events only, and no
        // tracking hit because no ad played.
        assertEquals(1, errors.size());
        assertEquals(tag, errors.get(0).getStringExtra(Layer.VAST_URL));
        assertEquals(Arrays.asList("CONTENT Play", "CONTENT Start"), host.mEvents);
        assertTrue(mAdServer.getTrackingHits().isEmpty());
    }

    /**
     * The same steps as the first test without its listener; the caller waits on the returned
     * host.
     */
    private static HostActivity open(ContentMedia media) {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        PlayerFragment fragment = new PlayerFragment.Builder().setContentMedia(media).build();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.play();
        return host;
    }

    /** The duration of the ad being played: the stand-in's preroll media lasts 1 s, its content 2 s. */
    private static long adDurationMs(Player player) {
        // The period at the current index gives the current ad's duration in microseconds, which
        // /1000 turns into milliseconds, for example 3,000,000 µs into 3000 ms.
        Timeline.Period period = player.getCurrentTimeline().getPeriod(player.getCurrentPeriodIndex(), new Timeline.Period());
        return period.getAdDurationUs(player.getCurrentAdGroupIndex(), player.getCurrentAdIndexInAdGroup()) / 1000;
    }

    private static void waitFor(BooleanSupplier condition) {
        // 30,000 ms of wall time, and the condition is checked before that deadline on each round.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The player's clock is the shadowed one: each round lets 50 ms of playback pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The short sleep gives the player's threads and the server's threads time between
                // rounds.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A host as the library asks for: an activity implementing PlayerInterface. */
    public static class HostActivity extends FragmentActivity implements PlayerInterface {

        /**
         * mEvents keeps "step event" strings in call order; mEnded is set by onPlayerEnd and
         * polled by waitFor.
         */
        final List<String> mEvents = new ArrayList<>();
        boolean mEnded;

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            // The theme is set before super.onCreate, so the fragment's views are inflated with an
            // AppCompat theme.
            setTheme(R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
        }

        @Nullable
        @Override
        public Fragment getAdditionalLayout(@NonNull StepProcess stepProcess) {
            // Returning null adds no extra layout for any step.
            return null;
        }

        @Override
        public void onPlayerEvent(@NonNull StepProcess stepProcess, @NonNull PlayerEvent playerEvent, @Nullable Bundle eventData) {
            // Stored as, for example, "CONTENT Play", the step and the event joined by a space,
            // which is the form the assertions compare against.
            mEvents.add(stepProcess + " " + playerEvent);
        }

        @Override
        public void onDebug(@Nullable String message, @Nullable String type) {
        }

        @Override
        public void onExtraDataNeeded(@NonNull String idBrick) {
        }

        @Override
        public void onPlayerEnd() {
            mEnded = true;
        }

        @Override
        public void onCloseButtonClicked() {
        }

        @Override
        public void onMainContentVideoError(int errorCode, int extra) {
        }

        @Override
        public void onCancelLoading() {
        }

        @Override
        public void onTaggingGoogleAnalytics(@Nullable CustomDimensions customDimensions, @Nullable CustomMetrics customMetrics,
                                             @NonNull String prefixHit, @NonNull String gardenorAdKey, @Nullable String idBrick) {
        }

        @Nullable
        @Override
        public String getAdvertisingId() {
            // The host supplies no advertising id, and isAdvertisingOptOut below returns no choice
            // either.
            return null;
        }

        @Nullable
        @Override
        public Boolean isAdvertisingOptOut() {
            return null;
        }
    }
}
