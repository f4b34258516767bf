/*
 * Stand-in for the outstream ad SDK's servers (tv.melsadex), which can't be had here: its ad server,
 * its tracking server and its remote config, on one small HTTP server on the loopback address.
 * Paths, relative to getBaseUrl():
 *
 *   /rich/{tag}            ad request (POST form): tag "vast" answers a VAST inline ad, "display"
 *                          a display ad, "vast-lost-media" a VAST ad whose video is not found
 *                          (404), any other tag no ad ({"ads": []})
 *   /track, /event/{name}  funnel tracking and the ads' own tracking (impression, start...): kept
 *   /media/{file}          the ads' media files (HEAD and GET answer 200): a name ending in
 *                          {width}x{height}.png is a blank PNG image of that size
 *   /remote_config.json    the remote config (feature flags; remote log off)
 *   /log                   remote log posts: kept
 *
 * pointTheSdkHere() sets the system properties the SDK reads for these URLs.
 */
package com.gardenor.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class MelsadexAdServer {

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final String mBaseUrl;
    private final List<Map<String, String>> mAdRequests = Collections.synchronizedList(new ArrayList<>());
    private final List<String> mTracking = Collections.synchronizedList(new ArrayList<>());

    /** Starts a server on a free loopback port. */
    public static MelsadexAdServer start() throws IOException {
        return new MelsadexAdServer();
    }

    private MelsadexAdServer() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        mServer = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        mBaseUrl = "http://" + loopback.getHostAddress() + ":" + mServer.getAddress().getPort();
        mExecutor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "melsadex-stub-server");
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

    /** "http://127.0.0.1:port", without a trailing slash (the SDK adds the paths). */
    public String getBaseUrl() {
        return mBaseUrl;
    }

    /** Points the SDK's ad server, tracking and remote config URLs here. */
    public MelsadexAdServer pointTheSdkHere() {
        System.setProperty("melsadex.adServerUrl", mBaseUrl);
        System.setProperty("melsadex.trackingUrl", mBaseUrl);
        System.setProperty("melsadex.remoteConfigUrl", mBaseUrl + "/remote_config.json");
        return this;
    }

    /** The form of each ad request received, with "path" added. */
    public List<Map<String, String>> adRequests() {
        synchronized (mAdRequests) {
            return new ArrayList<>(mAdRequests);
        }
    }

    /** Each tracking call received: path and query, such as "/event/impression?ad=vast". */
    public List<String> tracking() {
        synchronized (mTracking) {
            return new ArrayList<>(mTracking);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            if (path.startsWith("/rich/")) {
                Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                form.put("path", path);
                mAdRequests.add(form);
                answer(exchange, 200, "application/json", adResponse(path.substring("/rich/".length())));
            } else if (path.equals("/track") || path.startsWith("/event/") || path.equals("/log")) {
                mTracking.add(query == null ? path : path + "?" + URLDecoder.decode(query, "UTF-8"));
                answer(exchange, 200, "text/plain", "");
            } else if (path.startsWith("/media/")) {
                Matcher size = Pattern.compile("(\\d+)x(\\d+)\\.png$").matcher(path);
                answer(exchange, 200, path.endsWith(".png") ? "image/png" : "video/mp4",
                        size.find() ? png(Integer.parseInt(size.group(1)), Integer.parseInt(size.group(2))) : new byte[0]);
            } else if (path.equals("/remote_config.json")) {
                answer(exchange, 200, "application/json",
                        "{\"featureAndroid\": {\"VPAID\": {\"*\": false}}, \"remoteLog\": {\"url\": \"" + mBaseUrl + "/log\", \"enabled\": false}}");
            } else {
                answer(exchange, 404, "text/plain", "not found");
            }
        } finally {
            exchange.close();
        }
    }

    /** One ad for "vast" and "display", none for any other tag. */
    private String adResponse(String tag) {
        String settings = "{\"values\": {\"threshold\": 50, \"placementFormat\": \"inread\"},"
                + " \"behaviors\": {\"launch\": \"auto\", \"soundStart\": {\"type\": \"mute\", \"countdown\": 0}},"
                + " \"components\": {\"label\": {\"display\": true, \"text\": \"Advertising\"}}}";
        String content;
        String type;
        if (tag.startsWith("vast")) {
            String media = tag.equals("vast-lost-media") ? "/lost/ad-640.mp4" : "/media/ad-640.mp4";
            type = "VastXml";
            content = "<VAST version=\"3.0\"><Ad id=\"1\"><InLine><AdSystem>stub</AdSystem><AdTitle>Stub ad</AdTitle>"
                    + "<Impression><![CDATA[" + mBaseUrl + "/event/impression?ad=vast]]></Impression>"
                    + "<Error><![CDATA[" + mBaseUrl + "/event/error?ad=vast&code=[ERRORCODE]]]></Error>"
                    + "<Creatives><Creative><Linear skipoffset=\"00:00:05\"><Duration>00:00:15</Duration>"
                    + "<TrackingEvents>"
                    + "<Tracking event=\"start\"><![CDATA[" + mBaseUrl + "/event/start?ad=vast]]></Tracking>"
                    + "<Tracking event=\"complete\"><![CDATA[" + mBaseUrl + "/event/complete?ad=vast]]></Tracking>"
                    + "<Tracking event=\"progress\" offset=\"00:00:10\"><![CDATA[" + mBaseUrl + "/event/progress?ad=vast&at=10]]></Tracking>"
                    + "</TrackingEvents>"
                    + "<VideoClicks><ClickThrough><![CDATA[" + mBaseUrl + "/site/advertiser]]></ClickThrough>"
                    + "<ClickTracking><![CDATA[" + mBaseUrl + "/event/click?ad=vast]]></ClickTracking></VideoClicks>"
                    + "<MediaFiles>"
                    + "<MediaFile id=\"m1\" delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\"><![CDATA[" + mBaseUrl + media + "]]></MediaFile>"
                    + "<MediaFile id=\"m2\" delivery=\"progressive\" type=\"video/x-flv\" width=\"1280\" height=\"720\"><![CDATA[" + mBaseUrl + "/media/ad.flv]]></MediaFile>"
                    + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
        } else if (tag.equals("display")) {
            type = "DisplayXml";
            content = "<Display><Ad><Creatives><Creative type=\"classic\">"
                    + "<Asset id=\"a1\" width=\"300\" height=\"250\"><![CDATA[" + mBaseUrl + "/media/banner-300x250.png]]></Asset>"
                    + "</Creative></Creatives>"
                    + "<ClickThrough><![CDATA[" + mBaseUrl + "/site/advertiser]]></ClickThrough>"
                    + "<TrackingEvents>"
                    + "<Tracking event=\"impression\"><![CDATA[" + mBaseUrl + "/event/impression?ad=display]]></Tracking>"
                    + "<Tracking event=\"click\"><![CDATA[" + mBaseUrl + "/event/click?ad=display]]></Tracking>"
                    + "</TrackingEvents></Ad></Display>";
        } else {
            return "{\"ads\": []}";
        }
        return "{\"ads\": [{\"type\": \"" + type + "\", \"content\": \"" + content.replace("\"", "\\\"")
                + "\", \"settings\": " + settings + "}]}";
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** A blank PNG image of that size. */
    private static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private static void answer(HttpExchange exchange, int code, String contentType, String body) throws IOException {
        answer(exchange, code, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, int code, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(code, head || bytes.length == 0 ? -1 : bytes.length);
        if (!head && bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
