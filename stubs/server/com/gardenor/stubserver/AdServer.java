/*
 * Stand-in for the video ad server the player's VAST tags point at: one small HTTP server on the
 * loopback address. Paths, relative to getBaseUrl():
 *
 *   /vast              one VAST 3 document: an ad with one MediaFile (/media/preroll.wav), an
 *                      Impression and Tracking URLs (start, quartiles, complete)
 *   /media/{name}.wav  a WAV file, silent: preroll.wav lasts 3 s, any other name 2 s (the content)
 *   /track/{event}     tracking hits: kept in order of arrival, answered 204
 */
package com.gardenor.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdServer {

    private static final String[] TRACKING_EVENTS = {"start", "firstQuartile", "midpoint", "thirdQuartile", "complete"};
    private static final int SAMPLE_RATE = 8000;

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final String mBaseUrl;
    // Guarded by this.
    private final List<String> mRequests = new ArrayList<>();
    private final List<String> mTrackingHits = new ArrayList<>();

    /** Starts a server on a free loopback port. */
    public static AdServer start() throws IOException {
        return new AdServer();
    }

    private AdServer() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        mServer = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        mBaseUrl = "http://" + loopback.getHostAddress() + ":" + mServer.getAddress().getPort() + "/";
        mExecutor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "ad-server");
            thread.setDaemon(true);
            return thread;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public String getVastUrl() {
        return mBaseUrl + "vast";
    }

    public String getMediaUrl(String name) {
        return mBaseUrl + "media/" + name;
    }

    /** Paths requested so far, in order. */
    public synchronized List<String> getRequests() {
        return new ArrayList<>(mRequests);
    }

    /** Events of the tracking hits received so far ("impression", "start", ...), in order. */
    public synchronized List<String> getTrackingHits() {
        return new ArrayList<>(mTrackingHits);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        synchronized (this) {
            mRequests.add(path);
        }
        if (path.equals("/vast")) {
            exchange.getResponseHeaders().add("Set-Cookie", "wid=stand-in-wid; Path=/");
            send(exchange, "application/xml", vast().getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/media/") && path.endsWith(".wav")) {
            send(exchange, "audio/wav", wav(path.equals("/media/preroll.wav") ? 3 : 2));
        } else if (path.startsWith("/track/")) {
            synchronized (this) {
                mTrackingHits.add(path.substring("/track/".length()));
            }
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    private String vast() {
        StringBuilder tracking = new StringBuilder();
        for (String event : TRACKING_EVENTS) {
            tracking.append("<Tracking event=\"").append(event).append("\"><![CDATA[").append(mBaseUrl).append("track/")
                    .append(event).append("]]></Tracking>");
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<VAST version=\"3.0\"><Ad id=\"preroll-1\"><InLine>"
                + "<AdSystem>stand-in</AdSystem><AdTitle>Preroll</AdTitle>"
                + "<Impression><![CDATA[" + mBaseUrl + "track/impression]]></Impression>"
                + "<Creatives><Creative><Linear><Duration>00:00:03</Duration>"
                + "<TrackingEvents>" + tracking + "</TrackingEvents>"
                + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"audio/wav\"><![CDATA["
                + getMediaUrl("preroll.wav") + "]]></MediaFile></MediaFiles>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>";
    }

    /** A mono 8 kHz A-law WAV of silence (0xD5), the given number of seconds long. */
    static byte[] wav(int seconds) {
        int dataSize = SAMPLE_RATE * seconds;
        ByteBuffer buffer = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataSize).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        buffer.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 6 /* A-law */).putShort((short) 1 /* channels */)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE /* bytes per second */)
                .putShort((short) 1 /* block size */).putShort((short) 8 /* bits per sample */);
        buffer.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataSize);
        while (buffer.hasRemaining()) {
            buffer.put((byte) 0xD5);
        }
        return buffer.array();
    }

    private static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
