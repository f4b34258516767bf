/*
 * Fetches the AdServer's VAST tag with VASTProcessor.processURL and checks the parsed model: one
 * ad with its id, media URL, impression URL and start tracking URL, and no next ad. Asking for a
 * path the server answers with an error status must throw an IOException.
 */
package org.torroza.sourcekit.vast.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.gardenor.stubserver.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.torroza.sourcekit.vast.model.TRACKING_EVENTS_TYPE;
import org.torroza.sourcekit.vast.model.VASTModel;

import java.io.IOException;
import java.util.Collections;

/**
 * The VAST tag of the stand-in ad server, fetched and parsed as the postroll layer reads it.
 */
public class VASTProcessorTest {

    private AdServer mAdServer;

    @Before
    public void setUp() throws Exception {
        // Started for each test and stopped in tearDown, so the URLs from getBaseUrl belong to
        // this test's server.
        mAdServer = AdServer.start();
    }

    @After
    public void tearDown() {
        mAdServer.stop();
    }

    @Test
    public void readsTheAdOfTheTag() throws Exception {
        VASTModel model = new VASTProcessor().processURL(mAdServer.getVastUrl());

        assertFalse(model.isInterrupted);
        assertEquals(1, model.getCountAd());
        assertEquals("preroll-1", model.getAdId());
        assertEquals(mAdServer.getMediaUrl("preroll.wav"), model.getMediaFiles().get(0).getValue());
        // The tracking URLs are the server's base URL plus track/ and the event name, as the tag
        // lists them.
        assertEquals(Collections.singletonList(mAdServer.getBaseUrl() + "track/impression"), model.getImpressions());
        assertEquals(Collections.singletonList(mAdServer.getBaseUrl() + "track/start"),
                model.getTrackingEvents().get(TRACKING_EVENTS_TYPE.start));
        // The model holds one ad, as getCountAd shows, so nextAd finds none after it and returns
        // false.
        assertFalse(model.nextAd());
    }

    @Test(expected = IOException.class)
    public void aTagAnsweredWithAnErrorStatusThrows() throws Exception {
        new VASTProcessor().processURL(mAdServer.getBaseUrl() + "no-such-tag");
    }
}
