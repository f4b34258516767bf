/*
 * Requests ads from a local ad server through AdServerClient, set up with the tracking callback,
 * interceptor and placement settings a full ad uses, then checks the parsed ad, the form the
 * server received and the tracking hits it recorded. request builds and configures the client,
 * calls getAd with a listener that stores the success or the failure, and polls the main looper
 * until one of them arrives. Tracking URLs leave through the event tracker, so checks on them poll
 * the server's record too. Two tests work outside the client: the funnel tracker's hits in both
 * call orders, and feature flags read from the remote config.
 */
package tv.melsadex.adserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.gardenor.stubserver.MelsadexAdServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.function.BooleanSupplier;

import tv.melsadex.adserver.adData.AdContentData;
import tv.melsadex.adserver.adData.DisplayAdContentData;
import tv.melsadex.adserver.adData.VastAdContentData;
import tv.melsadex.adserver.playservices.AsynchronousParameterManager;
import tv.melsadex.network.NetworkFactory;
import tv.melsadex.network.NetworkResponse;
import tv.melsadex.sdk.featureFlags.FeatureConfigManager;
import tv.melsadex.teadsevent.EventTracker;
import tv.melsadex.teadsevent.model.Event;
import tv.melsadex.utils.MelsadexError;

/**
 * The SDK's ad request against the stand-in ad server, set up as BaseMelsadexAd sets it up: the
 * request, the JSON and XML parsing, the media check and the tracking.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdServerClientTest {

    /**
     * Shared by all tests: started before the first and stopped after the last.
     */
    private static MelsadexAdServer sServer;

    private Application mApp;
    private AdContentData mLoaded;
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
        mApp = RuntimeEnvironment.getApplication();
        // The advertising id and location the parameter manager would fetch from Play services.
        AsynchronousParameterManager.sAdvertisingId = "ad-id-1";
        AsynchronousParameterManager.sLocation = "48.85,2.35";
    }

    private AdServerClient request(String tag) {
        // Tracking URLs go out through the event tracker, as BaseMelsadexAd.onTrackUrl sends them.
        AdServerClient client = new AdServerClient(mApp, url -> EventTracker.getInstance().sendEvent(mApp, new Event(url)),
                7000, "video/.*(?i)(mp4|webm|matroska)", "", "parallax|classic");
        // The interceptor adds appId to the request parameters, which the test then finds in the
        // server's form.
        client.setInterceptor(params -> params.put("appId", mApp.getPackageName()));
        client.setPlacement(tag, "PlacementAdTypeNativeVideo");
        client.getAd(new AdServerResponseListener() {
            @Override
            public void onSuccess(AdContentData adContentData) {
                mLoaded = adContentData;
            }

            @Override
            public void onFailure(MelsadexError error) {
                mFailure = error;
            }
        });
        // Returns only once the listener has received either result.
        waitFor(() -> mLoaded != null || mFailure != null);
        return client;
    }

    @Test
    public void vastAdIsRequestedParsedAndTracked() {
        request("vast");

        assertNull(mFailure);
        Map<String, String> form = sServer.adRequests().get(sServer.adRequests().size() - 1);
        assertEquals("/rich/vast", form.get("path"));
        assertEquals("vast", form.get("tag"));
        assertEquals(mApp.getPackageName(), form.get("appId"));
        assertTrue(mLoaded instanceof VastAdContentData);
        // The mp4 file is picked; the flv one does not match the video pattern.
        assertEquals(sServer.getBaseUrl() + "/media/ad-640.mp4", mLoaded.getMediaFile().mediaFileURL);
        assertEquals(sServer.getBaseUrl() + "/site/advertiser", mLoaded.getClickThroughUrl());
        // With no close button in the settings, its countdown is raised to the VAST skip offset.
        assertEquals(5, mLoaded.getContentComponents().getCloseButton().getCountdown().intValue());
        assertEquals("mute", mLoaded.getContentBehavior().getSoundStart().mType);

        VastAdContentData vast = (VastAdContentData) mLoaded;
        vast.trackImpression(mApp);
        vast.trackStart(mApp);
        // 10 400 ms of progress is recorded as at=10.
        vast.trackProgressEvent(mApp, 10_400);
        // The progress hit is awaited first; the impression and start hits are then checked
        // directly.
        waitFor(() -> sServer.tracking().contains("/event/progress?ad=vast&at=10"));
        assertTrue(sServer.tracking().contains("/event/impression?ad=vast"));
        assertTrue(sServer.tracking().contains("/event/start?ad=vast"));
    }

    @Test
    public void displayAdPicksItsAssetAndTracksItsImpression() {
        request("display");

        assertTrue(mLoaded instanceof DisplayAdContentData);
        // The chosen display asset is 300 wide and of type classic, one of the types allowed in
        // the constructor.
        assertEquals(300, mLoaded.getMediaFile().width);
        assertEquals("classic", mLoaded.getMediaFile().type);
        ((DisplayAdContentData) mLoaded).trackImpression(mApp);
        waitFor(() -> sServer.tracking().contains("/event/impression?ad=display"));
    }

    @Test
    public void noAdAnswerFailsAsNotFilled() {
        request("none");

        assertNull(mLoaded);
        assertEquals(MelsadexError.NotFilled, mFailure);
    }

    @Test
    public void funnelReportsTheMissingAdOnceTheAdCallIsMade() {
        FunnelTracker funnel = new FunnelTracker(url -> EventTracker.getInstance().sendEvent(mApp, new Event(url)));
        // The error is reported first; the test waits for its hit after trackAdCallSDK has run.
        funnel.trackError(mApp, "p1", MelsadexError.NotFilled);
        funnel.trackAdCallSDK(mApp, "p1");

        // startsWith, because more query fields may follow the placement id.
        waitFor(() -> sServer.tracking().stream().anyMatch(t -> t.startsWith("/track?action=noAd-notFilled&pid=p1")));
        assertTrue(sServer.tracking().stream().anyMatch(t -> t.startsWith("/track?action=adCall&pid=p1")));

        // The other order: the ad call first, then the missing ad.
        FunnelTracker later = new FunnelTracker(url -> EventTracker.getInstance().sendEvent(mApp, new Event(url)));
        later.trackAdCallSDK(mApp, "p2");
        later.trackError(mApp, "p2", MelsadexError.NotFilled);
        waitFor(() -> sServer.tracking().stream().anyMatch(t -> t.startsWith("/track?action=noAd-notFilled&pid=p2")));
    }

    @Test
    public void unreachableVideoFailsWithItsVastErrorCode() {
        // The ad's media cannot be reached, so loading fails with XmlError, and 401 is carried as
        // the additional error.
        request("vast-lost-media");

        assertNull(mLoaded);
        assertEquals(MelsadexError.XmlError, mFailure);
        assertEquals("401", mFailure.getAdditionalError());
        // The ad's error URL is called with the VAST error code in place of [ERRORCODE].
        waitFor(() -> sServer.tracking().contains("/event/error?ad=vast&code=401"));
    }

    @Test
    public void remoteConfigTurnsTheVpaidFeatureOff() throws Exception {
        // The config BaseMelsadexAd fetches at start, read by the feature manager as it reads it.
        NetworkFactory factory = new NetworkFactory();
        // The config URL is read from the melsadex.remoteConfigUrl system property, and the call
        // is made on the test thread.
        NetworkResponse response = factory.createNetworkClient()
                .newCall(factory.createNetworkRequestBuilder().url(System.getProperty("melsadex.remoteConfigUrl")).build())
                .execute();
        // The body text is handed to the feature manager, after which VPAID reads as disabled.
        FeatureConfigManager.getInstance(mApp).updateConfig(response.body().string());

        assertFalse(FeatureConfigManager.getInstance(mApp).isFeatureEnabled("VPAID"));
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs only the main-looper tasks due now without moving the clock, then sleeps 20 ms
            // so network threads can post their answers.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
