/*
 * Robolectric tests of the analytics TagManager, sending tags and checking what reaches
 * StubServer's log endpoint. Before each test the server is started once, TagManager is
 * initialised with the application, the release GA tracker is added, and the debug log host is
 * pointed at the server. Each test snapshots the hit count, tags, then polls until the new hits
 * arrive and reads their JSON. Because the server's hit list keeps growing across tests, every
 * check looks only at hits after the snapshot.
 */
package com.gardenor.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.gardenor.analytics.logging.LogForwardUtil;
import com.gardenor.analytics.logging.Logging;
import com.gardenor.analytics.logging.R;
import com.gardenor.ccgsocle.BuildConfig;
import com.gardenor.stubserver.StubServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * TagManager as the app starts it (the startup initializers discover the components named in the
 * manifest, then BaseMainApplication calls init and adds its tracker), with the debug log hits
 * forwarded to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TagManagerTest {

    /**
     * Static and started only once, so every test of the class shares one server and its growing
     * list of hits.
     */
    private static StubServer sServer;

    @Before
    public void setUp() throws Exception {
        if (sServer == null) {
            sServer = StubServer.start();
        }
        Application app = RuntimeEnvironment.getApplication();
        // Runs before each test, so the tracker added next and the host set after it apply to that
        // test's tags.
        TagManager.init(app, true);
        TagManager.INSTANCE.addGATrackerId(BuildConfig.GA_ID_RELEASE);
        // Set last, so each tag made in the test body is forwarded to this server's log address.
        TagManager.setDebugServerHost(sServer.getLogUrl());
    }

    @Test
    public void screenAndEventTagsReachTheServer() throws Exception {
        // Counting from this snapshot ignores the hits that earlier tests left on the shared
        // server.
        int before = sServer.getLogHits().size();
        TagManager.ga().screen("My_Account").tag();
        TagManager.ga().event("Account", "Connect").label("My_Mail_Connect").tag();

        // Two new hits are awaited; message() looks each one up by its type, so the order of
        // screen and event hits is not assumed.
        List<JsonElement> hits = waitForHits(before, 2);
        JsonObject screen = message(hits, "screenview");
        assertEquals("My_Account", screen.get("screen").getAsString());
        JsonObject event = message(hits, "event");
        assertEquals("Account", event.get("category").getAsString());
        assertEquals("Connect", event.get("action").getAsString());
        assertEquals("My_Mail_Connect", event.get("label").getAsString());
        assertEquals("GA", hits.get(0).getAsJsonObject().get("type").getAsString());
    }

    @Test
    public void gameAnalyticsEventIsLoggedWithItsIdentifiersJoined() throws Exception {
        int before = sServer.getLogHits().size();
        // The two identifiers are joined with a colon, "level" and "boss" giving "level:boss".
        TagManager.game().design("level", "boss").tag();

        JsonObject hit = waitForHits(before, 1).get(0).getAsJsonObject();
        assertEquals("GameAnalytics", hit.get("type").getAsString());
        assertEquals("level:boss", hit.getAsJsonObject("message").get("event").getAsString());
    }

    @Test
    public void tagForAnUnknownTrackerIsLoggedThenRefused() throws Exception {
        int before = sServer.getLogHits().size();
        // The tag for a tracker id that was never added throws, but its hit is still logged first,
        // as the next line checks.
        assertThrows(IllegalArgumentException.class, () -> TagManager.ga("UA-00000000-0").screen("Home").tag());
        assertEquals("Home", message(waitForHits(before, 1), "screenview").get("screen").getAsString());
    }

    @Test
    public void anAddressThatDoesNotParseGivesWayToTheDefaultOne() {
        // An address that does not parse leaves the host at the default address held in the
        // logging string resource.
        TagManager.setDebugServerHost("not an address");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.analytics_logging_address_server),
                LogForwardUtil.getHost(Logging.INSTANCE));
    }

    private static JsonObject message(List<JsonElement> hits, String type) {
        for (JsonElement hit : hits) {
            JsonObject message = hit.getAsJsonObject().getAsJsonObject("message");
            // Returns the first hit whose message has that type, and fails listing all hits when
            // none has it.
            if (type.equals(message.get("type").getAsString())) {
                return message;
            }
        }
        throw new AssertionError("No " + type + " hit in " + hits);
    }

    /** The hits received after the first {@code before}, once there are {@code count} of them. */
    private static List<JsonElement> waitForHits(int before, int count) throws InterruptedException {
        // Polls at most 100 times 50 ms, about 5 s, and stops early once the expected hits have
        // arrived.
        for (int i = 0; i < 100 && sServer.getLogHits().size() < before + count; i++) {
            Thread.sleep(50);
        }
        List<JsonElement> hits = sServer.getLogHits();
        assertTrue("hits received: " + hits, hits.size() >= before + count);
        // May hold more than count hits when extra ones came in; callers look them up by type or
        // take the first.
        return hits.subList(before, hits.size());
    }
}
