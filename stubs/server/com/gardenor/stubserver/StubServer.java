/*
 * Stand-in for the app's three APIs and its token endpoint, which can't be had here: one small HTTP
 * server on the loopback address that answers them from the data file next to this class
 * (data.json, read from the class path), computing each answer from the request. Paths, all
 * relative to getBaseUrl():
 *
 *   /gardenor/api/1/           PLATFORM_PREFIX    platform API: account/checkIn, cotecine/sites, cotecine/showtimes/{code}
 *   /ccg/api/                  CINEMA_PREFIX      cinema-network API: accounts, cards, orders, events, coming soon, dates
 *   /ccg/token-authentication  TOKEN_PATH         token of the cinema-network API
 *   /allocine/api/             MOVIE_DATA_PREFIX  movie-data API: query/movie, query/videoList, query/movieList, theater
 *   /log                       LOG_PATH           analytics hits: POST keeps them, GET lists them
 *   /ticket/appmob-merci       TICKET_PREFIX      ticket JSON at the end of a booking (?showtimeId=&seats=); with
 *                                                 the &booking= of a booking page posted with an account's
 *                                                 token_apiccg, the order is also kept in that account
 *   /site/                     SITE_PREFIX        small HTML pages standing for the theaters' web site: a booking
 *                                                 page links to its ticket ("pay"), a cancellation page to its
 *                                                 confirmation=1 ("confirm"), which takes the order out of its
 *                                                 account; a path ending in .pdf gets a one-page PDF
 *   /media/                    MEDIA_PREFIX       posters, pictograms and barcodes (a 1x1 PNG)
 *
 * The movies' video files ({videoBase}/media/videos/... in the data file) are served over HTTPS by a
 * second server on its own loopback port (getVideoBaseUrl()), with the self-signed certificate of
 * media-server.p12, which pointTheAppHere() makes the trusted one: each file the data names is a
 * short silent WAV, as the player library's stand-in ad server sends.
 *
 * The platform and cinema-network calls need "Authorization: Bearer <token>" with a token this
 * server issued (else 401), so the app's authenticators run; expireTokens() forgets them all.
 * Accounts, cards, orders and analytics hits are kept in memory only.
 */
package com.gardenor.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    public static final String PLATFORM_PREFIX = "/gardenor/api/1/";
    public static final String CINEMA_PREFIX = "/ccg/api/";
    public static final String TOKEN_PATH = "/ccg/token-authentication";
    public static final String MOVIE_DATA_PREFIX = "/allocine/api/";
    public static final String LOG_PATH = "/log";
    public static final String TICKET_PREFIX = "/ticket/";
    public static final String SITE_PREFIX = "/site/";
    public static final String MEDIA_PREFIX = "/media/";

    /** The placeholder credentials CCGApi sends for the anonymous token. */
    public static final String ANONYMOUS_USERNAME = "USERNAME_PLACEHOLDER";
    public static final String ANONYMOUS_PASSWORD = "PASSWORD_PLACEHOLDER";
    /** Signup refuses shorter passwords with 400 (the app shows "password not valid"). */
    public static final int MIN_PASSWORD_LENGTH = 6;

    private static final String DATA_RESOURCE = "data.json";
    /** The fields of an order (model Order) that the API keeps. */
    private static final List<String> ORDER_FIELDS = List.of("ccgId", "key", "orderCode", "seatsCount", "price",
            "barcodeLabel", "orderHtmlContent", "messageHtmlContent", "barcodeUrl", "cancelUrl", "walletUrl",
            "showtimeExtendedData", "logos");
    /** The video server's key and self-signed certificate, the latter also as a trusted entry. */
    private static final String KEYSTORE_RESOURCE = "media-server.p12";
    private static final String KEYSTORE_PASSWORD = "stubserver";
    /** Schedule entries without "days" play on each of the next seven days (offsets 0 to 6). */
    private static final int DEFAULT_DAYS = 7;
    // The patterns the models parse with (ModelDateUtil).
    private static final String SHOWTIME_DATE = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String ZONED_DATE = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static final String EVENT_DATE = "d MMMM yyyy";
    private static final String CARD_DATE = "yyyyMMdd";
    private static final String EMAIL = "[^@\\s]+@[^@\\s]+";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final HttpServer mServer;
    private final HttpsServer mVideoServer;
    private final String mVideoBaseUrl;
    private final ExecutorService mExecutor;
    private final String mBaseUrl;
    private final JsonObject mData;
    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom mRandom = new SecureRandom();

    private final Set<String> mPlatformTokens = ConcurrentHashMap.newKeySet();
    /** Cinema-network token to account id; 0 is the anonymous token. */
    private final Map<String, Integer> mCinemaTokens = new ConcurrentHashMap<>();
    // Guarded by this.
    private final Map<Integer, Account> mAccounts = new LinkedHashMap<>();
    private final List<JsonElement> mLogHits = new ArrayList<>();
    private final List<String> mRequests = new ArrayList<>();
    /** Booking key of a booking page posted with an account's token, to that account's id. */
    private final Map<String, Integer> mBookings = new HashMap<>();
    private int mNextAccountId = 1;
    private int mNextCardId = 1;
    private long mNextOrderId = 700001;

    // region start, stop and what tests call

    /** Starts a server on a free loopback port. */
    public static StubServer start() throws IOException {
        return start(0);
    }

    private static StubServer sShared;

    /**
     * The one server of a test run, started on first use with the app pointed at it: the app
     * reads its servers' URLs once, when their classes load.
     */
    public static synchronized StubServer shared() throws IOException {
        if (sShared == null) {
            sShared = start().pointTheAppHere();
        }
        return sShared;
    }

    /** Starts a server on the given loopback port (0 for a free one). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /** Starts a server and prints its base URL; an optional argument gives the port. */
    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).getBaseUrl());
    }

    private StubServer(int port) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        mServer = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        mBaseUrl = "http://" + loopback.getHostAddress() + ":" + mServer.getAddress().getPort() + "/";
        mVideoServer = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        mVideoServer.setHttpsConfigurator(new HttpsConfigurator(videoSslContext()));
        mVideoBaseUrl = "https://" + loopback.getHostAddress() + ":" + mVideoServer.getAddress().getPort() + "/";
        mData = loadData(mBaseUrl.substring(0, mBaseUrl.length() - 1), mVideoBaseUrl.substring(0, mVideoBaseUrl.length() - 1));
        mExecutor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        mServer.start();
        mVideoServer.setExecutor(mExecutor);
        mVideoServer.createContext("/", this::video);
        mVideoServer.start();
    }

    public void stop() {
        mServer.stop(0);
        mVideoServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** "http://127.0.0.1:port/", with the trailing slash. */
    public String getBaseUrl() {
        return mBaseUrl;
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /** "https://127.0.0.1:port/" of the video server, with the trailing slash. */
    public String getVideoBaseUrl() {
        return mVideoBaseUrl;
    }

    /** Stands for the platform API base (GardenorApiBuilder). */
    public String getPlatformBaseUrl() {
        return url(PLATFORM_PREFIX);
    }

    /** Stands for the cinema-network API base (CCGApiBuilder). */
    public String getCinemaBaseUrl() {
        return url(CINEMA_PREFIX);
    }

    /** Stands for CCGApi.TOKEN_URL. */
    public String getTokenUrl() {
        return url(TOKEN_PATH);
    }

    /** Stands for the movie-data API base (AllocineApiBuilder). */
    public String getMovieDataBaseUrl() {
        return url(MOVIE_DATA_PREFIX);
    }

    /** Where analytics hits may be forwarded. */
    public String getLogUrl() {
        return url(LOG_PATH);
    }

    /** The URL a booking ends on: its body is the Ticket JSON of that showtime. */
    public String getTicketUrl(long showtimeId, int seats) {
        return url(TICKET_PREFIX) + "appmob-merci?showtimeId=" + showtimeId + "&seats=" + seats;
    }

    /**
     * Points the app at this server: the system properties that the app's API builders and
     * CCGApi read for their base URLs and token URL. Set before those classes load. The JVM's
     * trust store becomes the video server's certificate, read when the first HTTPS connection is
     * made.
     */
    public StubServer pointTheAppHere() throws IOException {
        Path trustStore = Files.createTempFile("stub-server", ".p12");
        trustStore.toFile().deleteOnExit();
        try (InputStream in = StubServer.class.getResourceAsStream(KEYSTORE_RESOURCE)) {
            Files.copy(in, trustStore, StandardCopyOption.REPLACE_EXISTING);
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", KEYSTORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("gardenor.platformApiUrl", getPlatformBaseUrl());
        System.setProperty("gardenor.cinemaApiUrl", getCinemaBaseUrl());
        System.setProperty("gardenor.tokenUrl", getTokenUrl());
        System.setProperty("gardenor.movieDataApiUrl", getMovieDataBaseUrl());
        return this;
    }

    /** Forgets every token issued so far: the next call with one of them gets 401. */
    public void expireTokens() {
        mPlatformTokens.clear();
        mCinemaTokens.clear();
    }

    /** Creates an account as POST accounts would (site 313), and returns its id. */
    public synchronized int addAccount(String email, String password, String firstname, String lastname) {
        return createAccount(obj("email", email, "password", password, "firstname", firstname,
                "lastname", lastname, "site_id", 313)).id;
    }

    /** Analytics hits received on LOG_PATH, one element per hit. */
    public synchronized List<JsonElement> getLogHits() {
        return new ArrayList<>(mLogHits);
    }

    /** Every request received, as "METHOD /path?query", oldest first. */
    public synchronized List<String> getRequests() {
        return new ArrayList<>(mRequests);
    }

    // endregion
    // region HTTP plumbing

    /** An HTTP error answer: the status and the message of the {"error":{code,$}} body. */
    private static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: method, decoded path, query parameters, body and headers. */
    private static final class Call {
        final HttpExchange exchange;
        final String method;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final String body;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }

        private static String decode(String text) {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        }

        /** A field of the form posted as the body, or null. */
        String formParam(String name) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && decode(pair.substring(0, eq)).equals(name)) {
                    return decode(pair.substring(eq + 1));
                }
            }
            return null;
        }

        String param(String name) {
            return query.get(name);
        }

        int intParam(String name, int fallback) {
            String value = param(name);
            try {
                return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw new HttpError(400, "Bad number for " + name + ": " + value);
            }
        }

        /** Null when the parameter is absent. */
        Boolean boolParam(String name) {
            String value = param(name);
            return value == null || value.isEmpty() ? null : Boolean.valueOf(value);
        }

        JsonObject json() {
            JsonElement element;
            try {
                element = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
            } catch (RuntimeException e) {
                throw new HttpError(400, "Bad JSON body");
            }
            if (!element.isJsonObject()) {
                throw new HttpError(400, "A JSON object is expected");
            }
            return element.getAsJsonObject();
        }

        void require(String expected) {
            if (!method.equalsIgnoreCase(expected)) {
                throw new HttpError(405, method + " not allowed on " + path);
            }
        }

        /** Every "Bearer" token sent (the platform interceptor may add a second header). */
        List<String> bearerTokens() {
            List<String> tokens = new ArrayList<>();
            for (String header : exchange.getRequestHeaders().getOrDefault("Authorization", List.of())) {
                if (header.regionMatches(true, 0, "Bearer ", 0, 7)) {
                    tokens.add(header.substring(7).trim());
                }
            }
            return tokens;
        }

        /** The locale of Accept-Language, else the JVM's (the app formats with Locale.getDefault()). */
        Locale locale() {
            String header = exchange.getRequestHeaders().getFirst("Accept-Language");
            return header == null || header.isBlank() ? Locale.getDefault()
                    : Locale.forLanguageTag(header.split(",")[0].split(";")[0].trim());
        }
    }

    /** A response to send. */
    private static final class Answer {
        final int status;
        final String type;
        final byte[] body;

        Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Answer answer;
            try {
                Call call = new Call(exchange);
                String query = exchange.getRequestURI().getRawQuery();
                synchronized (this) {
                    mRequests.add(call.method + " " + call.path + (query == null ? "" : "?" + query));
                }
                answer = route(call);
            } catch (HttpError e) {
                if (e.status == 401) {
                    exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer");
                }
                answer = json(e.status, obj("error", obj("code", e.status, "$", e.getMessage())));
            } catch (RuntimeException e) {
                answer = json(500, obj("error", obj("code", 500, "$", String.valueOf(e))));
            }
            exchange.getResponseHeaders().set("Content-Type", answer.type);
            exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer.body);
            }
        } finally {
            exchange.close();
        }
    }

    /** The video server: a file that the data names is a 2 s silent WAV, any other path 404. */
    private void video(HttpExchange exchange) throws IOException {
        try {
            String url = mVideoBaseUrl + exchange.getRequestURI().getPath().substring(1);
            boolean named = false;
            for (JsonElement movie : mData.getAsJsonArray("movies")) {
                for (JsonElement video : movie.getAsJsonObject().getAsJsonArray("videos")) {
                    for (JsonElement file : video.getAsJsonObject().getAsJsonArray("files")) {
                        named |= url.equals(str(file.getAsJsonObject(), "url"));
                    }
                }
            }
            byte[] body = named ? AdServer.wav(2) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "audio/wav");
            exchange.sendResponseHeaders(named ? 200 : 404, named ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    /** The video server's key and certificate. */
    private static SSLContext videoSslContext() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream(KEYSTORE_RESOURCE)) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private Answer route(Call call) {
        String path = call.path;
        if (path.startsWith(PLATFORM_PREFIX)) {
            return platform(call, path.substring(PLATFORM_PREFIX.length()));
        }
        if (path.equals(TOKEN_PATH)) {
            return cinemaToken(call);
        }
        if (path.startsWith(CINEMA_PREFIX)) {
            return cinema(call, path.substring(CINEMA_PREFIX.length()));
        }
        if (path.startsWith(MOVIE_DATA_PREFIX)) {
            return movieData(call, path.substring(MOVIE_DATA_PREFIX.length()));
        }
        if (path.equals(LOG_PATH) || path.startsWith(LOG_PATH + "/")) {
            return log(call);
        }
        if (path.startsWith(TICKET_PREFIX) && path.contains("appmob-merci")) {
            return ticket(call);
        }
        if (path.startsWith(SITE_PREFIX)) {
            return sitePage(call, path.substring(SITE_PREFIX.length()));
        }
        if (path.startsWith(MEDIA_PREFIX) && (path.endsWith(".png") || path.endsWith(".jpg"))) {
            return new Answer(200, "image/png", PNG);
        }
        throw new HttpError(404, "No such path: " + path);
    }

    private Answer json(int status, JsonElement body) {
        return new Answer(status, "application/json; charset=utf-8", mGson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private Answer ok(JsonElement body) {
        return json(200, body);
    }

    private String url(String path) {
        return mBaseUrl + path.substring(1);
    }

    private String newToken() {
        byte[] bytes = new byte[24];
        mRandom.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    // endregion
    // region platform API and tokens

    private Answer platform(Call call, String rest) {
        if (rest.equals("account/checkIn")) {
            call.require("POST");
            if (str(call.json(), "applicationKey").isEmpty()) {
                throw new HttpError(401, "An application key is needed");
            }
            String token = newToken();
            mPlatformTokens.add(token);
            return ok(obj("token", token));
        }
        if (call.bearerTokens().stream().noneMatch(mPlatformTokens::contains)) {
            throw new HttpError(401, "Missing or expired token");
        }
        String[] seg = rest.split("/");
        if (rest.equals("cotecine/sites")) {
            call.require("GET");
            return ok(sites(call));
        }
        if (seg.length == 3 && seg[0].equals("cotecine") && seg[1].equals("showtimes")) {
            call.require("GET");
            return ok(obj("feed", showtimes(theater(seg[2]), call.param("date"))));
        }
        throw new HttpError(404, "No such platform call: " + rest);
    }

    /** POST token-authentication: the placeholder credentials give the anonymous token, an account's email and password its own. */
    private Answer cinemaToken(Call call) {
        call.require("POST");
        JsonObject credentials = call.json();
        String password = str(credentials, "password");
        Integer accountId = null;
        if (ANONYMOUS_USERNAME.equals(str(credentials, "username")) && ANONYMOUS_PASSWORD.equals(password)) {
            accountId = 0;
        } else {
            Account account = findAccount(str(credentials, "email"));
            if (account != null && account.password.equals(password)) {
                accountId = account.id;
            }
        }
        if (accountId == null) {
            throw new HttpError(401, "Wrong email or password");
        }
        String token = newToken();
        mCinemaTokens.put(token, accountId);
        return ok(obj("expiresIn", "15m", "ttl", 900, "token", token));
    }

    /** The network of the theater named by code (or of the network named): its agglomerations, then the other theaters; limit caps the count. */
    private JsonObject sites(Call call) {
        String code = call.param("code");
        String network = call.param("network");
        if (!isBlank(code) && findTheater(code) == null) {
            throw new HttpError(404, "Unknown theater " + code);
        }
        if (!isBlank(network) && !network.equalsIgnoreCase(str(mData, "network"))) {
            throw new HttpError(404, "Unknown network " + network);
        }
        int limit = call.intParam("limit", 0);
        List<JsonElement> agglomerations = new ArrayList<>();
        List<JsonElement> theaters = new ArrayList<>();
        Set<String> grouped = new TreeSet<>();
        for (JsonElement element : mData.getAsJsonArray("agglomerations")) {
            JsonObject agglomeration = element.getAsJsonObject();
            List<JsonElement> members = new ArrayList<>();
            for (JsonElement member : agglomeration.getAsJsonArray("theaters")) {
                grouped.add(member.getAsString());
                members.add(theaterJson(theater(member.getAsString())));
            }
            agglomerations.add(obj("code", str(agglomeration, "code"), "name", str(agglomeration, "name"), "theaters", array(members)));
        }
        for (JsonElement element : mData.getAsJsonArray("theaters")) {
            if (!grouped.contains(str(element.getAsJsonObject(), "code"))) {
                theaters.add(theaterJson(element.getAsJsonObject()));
            }
        }
        if (limit > 0) {
            agglomerations = page(agglomerations, limit, 1);
            theaters = theaters.subList(0, Math.min(theaters.size(), limit - agglomerations.size()));
        }
        return paging(obj("agglomerations", array(agglomerations), "theaters", array(theaters)),
                agglomerations.size() + theaters.size(), limit, 1);
    }

    // endregion
    // region showtimes

    /** One showtime computed from a schedule entry of the data file. */
    private static final class Slot {
        int theaterIndex;
        int movieIndex;
        int entryIndex;
        int timeIndex;
        JsonObject theater;
        JsonObject movie;
        JsonObject entry;
        LocalDate date;
        LocalTime time;

        /** Stable id: the day, then theater, movie, schedule entry and time, two digits each. */
        long id() {
            return (((date.toEpochDay() * 100 + theaterIndex) * 100 + movieIndex) * 100 + entryIndex) * 100 + timeIndex;
        }

        LocalDateTime start() {
            return LocalDateTime.of(date, time);
        }
    }

    /** Showtimes of a theater, for one movie or all, on one date or on every date (date null), by start. */
    private List<Slot> slots(JsonObject theater, LocalDate date, JsonObject onlyMovie) {
        List<Slot> slots = new ArrayList<>();
        String code = str(theater, "code");
        int theaterIndex = theaterIndex(code);
        JsonArray movies = mData.getAsJsonArray("movies");
        for (int m = 0; m < movies.size(); m++) {
            JsonObject movie = movies.get(m).getAsJsonObject();
            JsonArray entries = movie.getAsJsonArray("schedules");
            for (int e = 0; (onlyMovie == null || onlyMovie == movie) && e < entries.size(); e++) {
                JsonObject entry = entries.get(e).getAsJsonObject();
                if (!contains(entry.getAsJsonArray("theaters"), code)) {
                    continue;
                }
                for (int day : days(entry)) {
                    LocalDate slotDate = LocalDate.now().plusDays(day);
                    JsonArray times = entry.getAsJsonArray("times");
                    for (int t = 0; (date == null || date.equals(slotDate)) && t < times.size(); t++) {
                        Slot slot = new Slot();
                        slot.theaterIndex = theaterIndex;
                        slot.movieIndex = m;
                        slot.entryIndex = e;
                        slot.timeIndex = t;
                        slot.theater = theater;
                        slot.movie = movie;
                        slot.entry = entry;
                        slot.date = slotDate;
                        slot.time = LocalTime.parse(times.get(t).getAsString());
                        slots.add(slot);
                    }
                }
            }
        }
        slots.sort(Comparator.comparing(Slot::start));
        return slots;
    }

    /** The showtime of an id made by Slot.id(), or null. */
    private Slot findSlot(long id) {
        JsonArray theaters = mData.getAsJsonArray("theaters");
        int theaterIndex = (int) (id / 1_000_000 % 100);
        if (id < 0 || theaterIndex >= theaters.size()) {
            return null;
        }
        for (Slot slot : slots(theaters.get(theaterIndex).getAsJsonObject(), LocalDate.ofEpochDay(id / 100_000_000), null)) {
            if (slot.id() == id) {
                return slot;
            }
        }
        return null;
    }

    private static List<Integer> days(JsonObject entry) {
        List<Integer> days = new ArrayList<>();
        if (entry.has("days")) {
            entry.getAsJsonArray("days").forEach(day -> days.add(day.getAsInt()));
        } else {
            for (int day = 0; day < DEFAULT_DAYS; day++) {
                days.add(day);
            }
        }
        return days;
    }

    /** GET cotecine/showtimes/{code}?date=: the movies showing there that date (every coming date without one), with their schedules. */
    private JsonObject showtimes(JsonObject theater, String date) {
        LocalDate day;
        try {
            day = isBlank(date) ? null : LocalDate.parse(date);
        } catch (RuntimeException e) {
            throw new HttpError(400, "Bad date " + date + ", yyyy-MM-dd expected");
        }
        Map<JsonObject, List<Slot>> byMovie = new LinkedHashMap<>();
        List<Slot> slots = slots(theater, day, null);
        slots.sort(Comparator.comparingInt((Slot slot) -> slot.movieIndex).thenComparing(Slot::start));
        slots.forEach(slot -> byMovie.computeIfAbsent(slot.movie, key -> new ArrayList<>()).add(slot));
        List<JsonElement> movies = new ArrayList<>();
        byMovie.forEach((movie, movieSlots) -> movies.add(movieJson(movie, schedules(movieSlots))));
        return paging(obj("movies", array(movies)), movies.size(), 0, 1);
    }

    /** Groups a movie's showtimes into Schedule objects: one per schedule entry and week (from Wednesday). */
    private JsonArray schedules(List<Slot> slots) {
        Map<String, JsonObject> schedules = new LinkedHashMap<>();
        for (Slot slot : slots) {
            LocalDate weekStart = slot.date.with(TemporalAdjusters.previousOrSame(DayOfWeek.WEDNESDAY));
            String id = str(slot.movie, "id") + "-" + str(slot.theater, "code") + "-" + slot.entryIndex + "-" + weekStart;
            schedules.computeIfAbsent(id, key -> obj("id", key, "weekStartDate", weekStart.toString(),
                    "version", str(slot.entry, "version"),
                    "theater", obj("fullname", str(slot.theater, "fullName"), "allocineCineId", str(slot.theater, "code")),
                    "showtimesByDate", new JsonArray()))
                    .getAsJsonArray("showtimesByDate").add(showtimeJson(slot));
        }
        return array(new ArrayList<>(schedules.values()));
    }

    private JsonObject showtimeJson(Slot slot) {
        boolean bookable = slot.theater.get("openToSales").getAsInt() == 1 && slot.start().isAfter(LocalDateTime.now());
        return obj("id", slot.id(),
                "startDateTime", format(SHOWTIME_DATE, Locale.ROOT, slot.start()),
                "label", format("HH'h'mm", Locale.ROOT, slot.start()),
                "amenities", amenities(slot.entry.getAsJsonArray("amenities")),
                "url", url(SITE_PREFIX) + str(slot.theater, "code") + "/reserver/?showtime=" + slot.id(),
                "exhibitorComment", bool(slot.entry, "preview") ? "Avant-première" : "",
                "isBookable", bookable ? 1 : 0);
    }

    /** Movie as the cinema-network and platform APIs give it (model Movie). */
    private JsonObject movieJson(JsonObject movie, JsonArray schedules) {
        return obj("id", str(movie, "id"), "allocineId", movie.get("allocineId").getAsLong(), "acMovieId", graphId(movie),
                "title", str(movie, "title"), "originalTitle", str(movie, "originalTitle"),
                "director", str(movie, "director"), "casting", str(movie, "casting"), "genre", str(movie, "genre"),
                "length", movie.get("length").getAsInt(), "summary", str(movie, "summary"), "warning", str(movie, "warning"),
                "poster", posterUrl(movie),
                "releaseDate", format(SHOWTIME_DATE, Locale.ROOT, releaseDate(movie).atStartOfDay()),
                "movieTags", amenities(movie.getAsJsonArray("movieTags")),
                "schedules", schedules);
    }

    /** Amenity objects {key, attributes{label, picto}} for keys of the data file's "amenities". */
    private JsonArray amenities(JsonArray keys) {
        List<JsonElement> amenities = new ArrayList<>();
        for (JsonElement key : keys == null ? new JsonArray() : keys) {
            JsonObject attributes = mData.getAsJsonObject("amenities").getAsJsonObject(key.getAsString());
            amenities.add(obj("key", key.getAsString(), "attributes", attributes == null ? new JsonObject() : attributes.deepCopy()));
        }
        return array(amenities);
    }

    // endregion
    // region cinema-network API

    private Answer cinema(Call call, String rest) {
        Integer accountId = call.bearerTokens().stream().map(mCinemaTokens::get).filter(id -> id != null).findFirst().orElse(null);
        if (accountId == null) {
            throw new HttpError(401, "Missing or expired token");
        }
        String[] seg = rest.split("/");
        String method = call.param("_method");
        if (seg[0].equals("showtimes") && seg.length == 3 && seg[1].equals("coming-soon")) {
            call.require("GET");
            return ok(obj("feed", comingSoon(theater(seg[2]), call.intParam("limit", 0))));
        }
        if (seg[0].equals("showtimes") && (seg.length == 3 || seg.length == 4) && seg[1].equals("dates")) {
            call.require("GET");
            return ok(obj("feed", availableDates(theater(seg[2]), seg.length == 4 ? movie(seg[3]) : null)));
        }
        if (seg[0].equals("events") && seg.length == 2) {
            call.require("GET");
            return ok(obj("feed", events(call, theater(seg[1]))));
        }
        if (!rest.equals("accounts") && !rest.equals("accounts/order") && !(seg[0].equals("cards") && seg.length == 2)) {
            throw new HttpError(404, "No such cinema-network call: " + rest);
        }
        synchronized (this) {
            if (rest.equals("accounts") && call.method.equals("POST") && method == null) {
                return ok(userJson(createAccount(call.json()), false));
            }
            // Everything else is about the account the token was given for.
            Account account = mAccounts.get(accountId);
            if (account == null) {
                throw new HttpError(403, "This call needs a logged-in account");
            }
            if (rest.equals("accounts") && call.method.equals("GET")) {
                return ok(userFeed(account, !"false".equals(call.param("loyalty"))));
            }
            if (rest.equals("accounts") && call.method.equals("POST") && "PUT".equalsIgnoreCase(method)) {
                JsonObject body = call.json();
                if (body.has("cardNumber")) {
                    addCard(account, body);
                } else {
                    updateAccount(account, body);
                }
                return ok(userFeed(account, true));
            }
            if (rest.equals("accounts/order")) {
                call.require("POST");
                return ok(obj("order", addOrder(account, call.json())));
            }
            if (rest.equals("cards/check")) {
                call.require("POST");
                return ok(checkCard(call.json()));
            }
            if (seg[0].equals("cards")) {
                call.require("POST");
                if (!"DELETE".equalsIgnoreCase(method)) {
                    throw new HttpError(405, "Use _method=DELETE to remove a card");
                }
                return ok(removeCard(account, seg[1]));
            }
        }
        throw new HttpError(405, call.method + " not allowed on " + rest);
    }

    /**
     * Movies released after today at that theater, by release date, at most limit; their preview
     * showtimes as schedules, or without any, one schedule of their release week without a
     * showtimesByDate list (the movie page reads a schedule without dates as one with no list).
     */
    private JsonObject comingSoon(JsonObject theater, int limit) {
        List<JsonObject> movies = new ArrayList<>();
        for (JsonElement element : mData.getAsJsonArray("movies")) {
            JsonObject movie = element.getAsJsonObject();
            if (movie.get("release").getAsInt() > 0 && contains(movie.getAsJsonArray("theaters"), str(theater, "code"))) {
                movies.add(movie);
            }
        }
        movies.sort(Comparator.comparingInt(movie -> movie.get("release").getAsInt()));
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject movie : page(movies, limit, 1)) {
            JsonArray schedules = schedules(slots(theater, null, movie));
            if (schedules.size() == 0) {
                LocalDate weekStart = releaseDate(movie).with(TemporalAdjusters.previousOrSame(DayOfWeek.WEDNESDAY));
                schedules.add(obj("id", str(movie, "id") + "-" + str(theater, "code") + "-release-" + weekStart,
                        "weekStartDate", weekStart.toString(), "version", "VF",
                        "theater", obj("fullname", str(theater, "fullName"), "allocineCineId", str(theater, "code"))));
            }
            out.add(movieJson(movie, schedules));
        }
        return paging(obj("movies", array(out)), movies.size(), limit, 1);
    }

    /** Dates with at least one showtime at that theater (of that movie when given). */
    private JsonObject availableDates(JsonObject theater, JsonObject movie) {
        Set<LocalDate> dates = new TreeSet<>();
        slots(theater, null, movie).forEach(slot -> dates.add(slot.date));
        List<JsonElement> out = new ArrayList<>();
        dates.forEach(date -> out.add(obj("startDate", date.toString())));
        return paging(obj("showtimesAvailableDates", array(out)), out.size(), 0, 1);
    }

    /**
     * Events of that theater not over yet. specialOffer=true gives the special offers only, and
     * otherwise they are left out; premium and news, when sent, keep the events whose flag has
     * that value. orderBy startDate|title|order (default), orderDir asc|desc; limit and page.
     */
    private JsonObject events(Call call, JsonObject theater) {
        Boolean premium = call.boolParam("premium");
        Boolean news = call.boolParam("news");
        boolean specialOffer = Boolean.TRUE.equals(call.boolParam("specialOffer"));
        List<JsonObject> events = new ArrayList<>();
        for (JsonElement element : mData.getAsJsonArray("events")) {
            JsonObject event = element.getAsJsonObject();
            if (contains(event.getAsJsonArray("theaters"), str(theater, "code"))
                    && event.get("endInDays").getAsInt() >= 0
                    && bool(event, "specialOffer") == specialOffer
                    && (premium == null || bool(event, "premium") == premium)
                    && (news == null || bool(event, "news") == news)) {
                events.add(event);
            }
        }
        Comparator<JsonObject> order;
        String orderBy = call.param("orderBy");
        if ("startDate".equalsIgnoreCase(orderBy)) {
            order = Comparator.comparingInt(event -> event.get("startInDays").getAsInt());
        } else if ("title".equalsIgnoreCase(orderBy)) {
            order = Comparator.comparing(event -> str(event, "title"));
        } else {
            order = Comparator.<JsonObject>comparingInt(event -> event.get("order").getAsInt())
                    .thenComparingInt(event -> event.get("startInDays").getAsInt());
        }
        events.sort("desc".equalsIgnoreCase(call.param("orderDir")) ? order.reversed() : order);
        int limit = call.intParam("limit", 0);
        int page = Math.max(1, call.intParam("page", 1));
        List<JsonElement> out = new ArrayList<>();
        page(events, limit, page).forEach(event -> out.add(eventJson(event, theater, call.locale())));
        return paging(obj("events", array(out)), events.size(), limit, page);
    }

    private JsonObject eventJson(JsonObject event, JsonObject theater, Locale locale) {
        String code = str(theater, "code");
        long id = event.get("id").getAsLong();
        JsonObject link;
        if (event.has("movie")) {
            JsonObject movie = movie(str(event, "movie"));
            link = obj("linkType", "movie", "url", url(SITE_PREFIX) + code + "/film/" + str(movie, "id") + "/",
                    "movie", movieJson(movie, new JsonArray()));
        } else {
            link = obj("linkType", "url", "url", url(SITE_PREFIX) + code + "/evenement/" + id + "/");
        }
        return obj("id", id, "title", str(event, "title"), "type", str(event, "type"),
                "subtitle", str(event, "subtitle"), "description", str(event, "description"),
                "poster", url(MEDIA_PREFIX) + "events/" + id + ".png",
                "startDate", format(EVENT_DATE, locale, LocalDate.now().plusDays(event.get("startInDays").getAsInt()).atStartOfDay()),
                "endDate", format(EVENT_DATE, locale, LocalDate.now().plusDays(event.get("endInDays").getAsInt()).atStartOfDay()),
                "link", link, "site", siteJson(theater.get("id").getAsInt()),
                "view", str(event, "view"), "order", event.get("order").getAsLong());
    }

    // endregion
    // region accounts, cards and orders (callers hold the lock)

    /** An account kept in memory. */
    private static final class Account {
        int id;
        String email;
        String password;
        String firstname;
        String lastname;
        int siteId;
        boolean showtimeStartNotice;
        boolean movieReleaseNotice;
        boolean specialEventNotice;
        final List<JsonObject> cards = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>();
    }

    private synchronized Account findAccount(String email) {
        for (Account account : mAccounts.values()) {
            if (account.email.equalsIgnoreCase(email.trim())) {
                return account;
            }
        }
        return null;
    }

    /** POST accounts: 422 without a valid email, 400 for a short password, 409 when the email is taken. */
    private Account createAccount(JsonObject user) {
        String email = str(user, "email").trim();
        String password = str(user, "password");
        if (!email.matches(EMAIL)) {
            throw new HttpError(422, "Invalid email");
        }
        if (password.length() < MIN_PASSWORD_LENGTH) {
            throw new HttpError(400, "Password too short");
        }
        if (findAccount(email) != null) {
            throw new HttpError(409, "Email already used");
        }
        Account account = new Account();
        account.id = mNextAccountId++;
        account.email = email;
        account.password = password;
        account.firstname = str(user, "firstname");
        account.lastname = str(user, "lastname");
        account.siteId = user.has("site_id") ? user.get("site_id").getAsInt() : 0;
        account.showtimeStartNotice = bool(user, "showtimeStartNotice");
        account.movieReleaseNotice = bool(user, "movieReleaseNotice");
        account.specialEventNotice = bool(user, "specialEventNotice");
        mAccounts.put(account.id, account);
        return account;
    }

    /** POST accounts?_method=PUT with a User: changes the fields sent (a blank password keeps the old one). */
    private void updateAccount(Account account, JsonObject user) {
        String email = str(user, "email").trim();
        if (!email.isEmpty() && !email.equalsIgnoreCase(account.email)) {
            if (!email.matches(EMAIL)) {
                throw new HttpError(422, "Invalid email");
            }
            if (findAccount(email) != null) {
                throw new HttpError(409, "Email already used");
            }
            account.email = email;
        }
        String password = str(user, "password");
        if (!password.isEmpty()) {
            if (password.length() < MIN_PASSWORD_LENGTH) {
                throw new HttpError(400, "Password too short");
            }
            account.password = password;
        }
        account.firstname = user.has("firstname") ? str(user, "firstname") : account.firstname;
        account.lastname = user.has("lastname") ? str(user, "lastname") : account.lastname;
        if (user.has("site_id") && user.get("site_id").getAsInt() > 0) {
            account.siteId = user.get("site_id").getAsInt();
        }
        account.showtimeStartNotice = user.has("showtimeStartNotice") ? bool(user, "showtimeStartNotice") : account.showtimeStartNotice;
        account.movieReleaseNotice = user.has("movieReleaseNotice") ? bool(user, "movieReleaseNotice") : account.movieReleaseNotice;
        account.specialEventNotice = user.has("specialEventNotice") ? bool(user, "specialEventNotice") : account.specialEventNotice;
    }

    /** POST accounts?_method=PUT with a PostCard; with validate=true the number and code must be a card of the data file. */
    private void addCard(Account account, JsonObject postCard) {
        String number = str(postCard, "cardNumber").replace(" ", "");
        if (number.isEmpty()) {
            throw new HttpError(400, "A card number is needed");
        }
        if (account.cards.stream().anyMatch(card -> str(card, "number").equals(number))) {
            throw new HttpError(409, "Card already added");
        }
        JsonObject known = loyaltyCard(number);
        if (bool(postCard, "validate")) {
            checkCode(known, str(postCard, "cardCode"));
        }
        String title = str(postCard, "cardTitle");
        String type = str(postCard, "cardType");
        account.cards.add(obj("id", mNextCardId++, "number", number, "code", str(postCard, "cardCode"),
                "title", !title.isEmpty() ? title : known != null ? str(known, "title") : "Carte",
                "type", !type.isEmpty() ? type : known != null ? str(known, "type") : "rechargeable"));
    }

    /** POST cards/check: the card of the data file with that number and code, its seats and end of validity. */
    private JsonObject checkCard(JsonObject cardInfo) {
        String number = str(cardInfo, "cardNumber").replace(" ", "");
        JsonObject known = loyaltyCard(number);
        checkCode(known, str(cardInfo, "cardCode"));
        int seats = known.get("seats").getAsInt();
        String title = str(cardInfo, "cardTitle");
        String end = format(CARD_DATE, Locale.ROOT, LocalDate.now().plusDays(known.get("validDays").getAsInt()).atStartOfDay());
        JsonObject info = obj("cardType", str(known, "type"), "cardTitle", title.isEmpty() ? str(known, "title") : title,
                "cardNumber", number, "cardCode", str(known, "code"), "availableSeatsCount", seats,
                "DateFinValidite", end, "NbPlacesRestantes", seats);
        return obj("cardInfo", info, "feed", info.deepCopy());
    }

    private static void checkCode(JsonObject knownCard, String code) {
        if (knownCard == null) {
            throw new HttpError(404, "Unknown card");
        }
        if (!str(knownCard, "code").equals(code)) {
            throw new HttpError(400, "Wrong card code");
        }
    }

    /** POST cards/{id}?_method=DELETE. */
    private JsonObject removeCard(Account account, String id) {
        if (!account.cards.removeIf(card -> String.valueOf(card.get("id").getAsInt()).equals(id))) {
            throw new HttpError(404, "No card " + id + " in this account");
        }
        JsonObject delete = obj("account", userJson(account, true));
        return obj("delete", delete, "feed", delete.deepCopy());
    }

    /**
     * POST accounts/order: keeps the order's fields of the API (replacing an order with the same
     * ccgId), giving it a ccgId when it has none; the answer is {"order": {"order": ...}}.
     */
    private JsonObject addOrder(Account account, JsonObject posted) {
        if (!posted.has("ccgId") && !posted.has("showtimeExtendedData")) {
            throw new HttpError(400, "Not an order");
        }
        JsonObject order = new JsonObject();
        for (String field : ORDER_FIELDS) {
            if (posted.has(field)) {
                order.add(field, posted.get(field));
            }
        }
        if (isBlank(str(order, "ccgId"))) {
            order.addProperty("ccgId", String.valueOf(mNextOrderId++));
        }
        String ccgId = str(order, "ccgId");
        account.orders.removeIf(kept -> str(kept, "ccgId").equals(ccgId));
        account.orders.add(order);
        return obj("order", order.deepCopy());
    }

    private JsonObject userFeed(Account account, boolean loyalty) {
        return obj("feed", obj("account", userJson(account, loyalty)));
    }

    /** User as the API gives it (model User), without the password; userpoints are 10 a seat of the kept orders. */
    private JsonObject userJson(Account account, boolean loyalty) {
        int seats = account.orders.stream().mapToInt(order -> order.has("seatsCount") ? order.get("seatsCount").getAsInt() : 0).sum();
        return obj("id", account.id, "email", account.email, "firstname", account.firstname, "lastname", account.lastname,
                "site_id", account.siteId, "site", account.siteId > 0 ? siteJson(account.siteId) : null,
                "loyalty", !account.cards.isEmpty(),
                "cards", array(new ArrayList<>(account.cards)).deepCopy(),
                "orders", array(new ArrayList<>(account.orders)).deepCopy(),
                "userpoints", loyalty ? obj("points", seats * 10, "timestamp", format(ZONED_DATE, Locale.ROOT, LocalDateTime.now())) : null,
                "showtimeStartNotice", account.showtimeStartNotice,
                "movieReleaseNotice", account.movieReleaseNotice,
                "specialEventNotice", account.specialEventNotice);
    }

    /** Site {id, name}: the theater of that site id. */
    private JsonObject siteJson(int siteId) {
        String name = "";
        for (JsonElement element : mData.getAsJsonArray("theaters")) {
            if (element.getAsJsonObject().get("id").getAsInt() == siteId) {
                name = str(element.getAsJsonObject(), "fullName");
            }
        }
        return obj("id", siteId, "name", name);
    }

    private JsonObject loyaltyCard(String number) {
        for (JsonElement element : mData.getAsJsonArray("loyaltyCards")) {
            if (str(element.getAsJsonObject(), "number").equals(number)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    // endregion
    // region movie-data API (its key comes as a query parameter and is not checked)

    private Answer movieData(Call call, String rest) {
        call.require("GET");
        switch (rest) {
            case "query/movie":
                return ok(obj("movie", acMovieJson(movie(call.param("movieInternalId")))));
            case "query/videoList":
                return ok(videoList(movie(call.param("movieId"))));
            case "query/movieList":
                return ok(movieList(call.param("filter"), call.intParam("count", 0)));
            case "theater":
                return ok(obj("theater", theaterJson(theater(call.param("code")))));
            default:
                throw new HttpError(404, "No such movie-data call: " + rest);
        }
    }

    /** Movie as the movie-data API gives it (model ACMovie). */
    private JsonObject acMovieJson(JsonObject movie) {
        int length = movie.get("length").getAsInt();
        long number = movie.get("allocineId").getAsLong();
        JsonArray videos = movie.getAsJsonArray("videos");
        List<JsonElement> credits = new ArrayList<>();
        for (String name : str(movie, "director").split(",\\s*")) {
            credits.add(obj("node", obj("person", person(name), "position", obj("name", "DIRECTOR"))));
        }
        List<JsonElement> cast = new ArrayList<>();
        for (String name : str(movie, "casting").replaceFirst("^Voix : ", "").split(",\\s*")) {
            if (name.contains(" ")) {
                cast.add(obj("node", obj("actor", person(name), "role", "")));
            }
        }
        List<JsonElement> acVideos = new ArrayList<>();
        videos.forEach(video -> acVideos.add(videoJson(video.getAsJsonObject(), movie)));
        String trailer = videos.size() == 0 ? null
                : videos.get(0).getAsJsonObject().getAsJsonArray("files").get(0).getAsJsonObject().get("url").getAsString();
        return obj("id", graphId(movie), "internalId", number,
                "title", str(movie, "title"), "originalTitle", str(movie, "originalTitle"), "warning", str(movie, "warning"),
                "runtime", "PT" + length / 60 + "H" + length % 60 + "M0S",
                "movieCertificate", obj("certificate", movie.get("certificate").deepCopy()),
                "poster", obj("path", "/posters/" + number + ".png", "href", posterUrl(movie), "url", posterUrl(movie)),
                "trailer", trailer == null ? null : obj("code", number * 10 + 1, "href", trailer),
                "stats", obj("userRating", movie.get("userRating").getAsDouble(), "pressRating", movie.get("pressRating").getAsDouble()),
                "synopsis", str(movie, "summary"),
                "productionYear", movie.get("productionYear").getAsInt(),
                "releases", array(List.of(obj("name", "Sortie en salles", "releaseDate", obj("date", releaseDate(movie).toString())))),
                "genres", movie.getAsJsonArray("genres").deepCopy(),
                "credits", obj("edges", array(credits)),
                "cast", obj("backlink", obj("label", "Tout voir", "url", url(SITE_PREFIX) + "film/" + str(movie, "id") + "/casting/"),
                        "edges", array(cast)),
                "videos", array(acVideos));
    }

    /** GET query/videoList?movieId= (movie-data id or number): the movie's videos and their files (renditions). */
    private JsonObject videoList(JsonObject movie) {
        List<JsonElement> edges = new ArrayList<>();
        movie.getAsJsonArray("videos").forEach(video -> edges.add(obj("node", videoJson(video.getAsJsonObject(), movie))));
        JsonObject list = obj("backlink", obj("label", "Tout voir", "url", url(SITE_PREFIX) + "film/" + str(movie, "id") + "/videos/"),
                "edges", array(edges));
        return paging(obj("videoList", list), edges.size(), 0, 1);
    }

    /** A video of the data file as both movie-data shapes read it: title, duration, language, snapshot and files. */
    private JsonObject videoJson(JsonObject video, JsonObject movie) {
        List<JsonElement> files = new ArrayList<>();
        for (JsonElement element : video.getAsJsonArray("files")) {
            JsonObject file = element.getAsJsonObject().deepCopy();
            boolean high = "HIGH".equals(str(file, "quality"));
            file.addProperty("width", high ? 1280 : 640);
            file.addProperty("height", high ? 720 : 360);
            files.add(file);
        }
        return obj("title", str(video, "title"), "duration", str(video, "duration"), "language", str(video, "language"),
                "snapshot", obj("url", url(MEDIA_PREFIX) + "snapshots/" + movie.get("allocineId").getAsLong() + ".png"),
                "files", array(files));
    }

    /** GET query/movieList: filter comingsoon (released after today) or nowshowing, by release date, at most count. */
    private JsonObject movieList(String filter, int count) {
        List<JsonObject> movies = new ArrayList<>();
        for (JsonElement element : mData.getAsJsonArray("movies")) {
            boolean released = element.getAsJsonObject().get("release").getAsInt() <= 0;
            if ("comingsoon".equalsIgnoreCase(filter) ? !released : !"nowshowing".equalsIgnoreCase(filter) || released) {
                movies.add(element.getAsJsonObject());
            }
        }
        movies.sort(Comparator.comparingInt(movie -> movie.get("release").getAsInt()));
        List<JsonElement> edges = new ArrayList<>();
        page(movies, count, 1).forEach(movie -> edges.add(obj("node", acMovieJson(movie))));
        return paging(obj("movieList", obj("edges", array(edges))), movies.size(), count, 1);
    }

    private static JsonObject person(String name) {
        int space = name.indexOf(' ');
        return obj("firstName", space < 0 ? "" : name.substring(0, space), "lastName", name.substring(space + 1));
    }

    // endregion
    // region ticket, web pages, analytics log

    /** GET /ticket/appmob-merci?showtimeId=&seats=: the Ticket JSON of a booking of that showtime. */
    private Answer ticket(Call call) {
        call.require("GET");
        String id = call.param("showtimeId");
        Slot slot = id != null && id.matches("\\d{1,18}") ? findSlot(Long.parseLong(id)) : null;
        if (slot == null) {
            throw new HttpError(404, "No showtime " + id);
        }
        int seats = Math.max(1, Math.min(10, call.intParam("seats", 2)));
        long orderId;
        synchronized (this) {
            orderId = mNextOrderId++;
        }
        String code = str(slot.theater, "code");
        String reservation = "R" + Long.toString(orderId, 36).toUpperCase(Locale.ROOT);
        boolean glasses = slot.entry.has("amenities") && contains(slot.entry.getAsJsonArray("amenities"), "3D");
        double price = theaterJson(slot.theater).getAsJsonArray("fare").get(0).getAsJsonObject().get("price").getAsDouble();
        List<String> chairs = new ArrayList<>();
        for (int seat = 0; seat < seats; seat++) {
            chairs.add("F" + (10 + seat));
        }
        int length = slot.movie.get("length").getAsInt();
        String when = format(SHOWTIME_DATE, Locale.ROOT, slot.start());
        JsonObject ticket = obj("commande_id", orderId, "cle", newToken().substring(0, 12),
                "film", str(slot.movie, "title"), "film_id", slot.movie.get("allocineId").getAsLong(),
                "debut", slot.start().atZone(ZoneId.systemDefault()).toEpochSecond(),
                "duree", String.format(Locale.ROOT, "%02dh%02d", length / 60, length % 60),
                "version", str(slot.entry, "version"), "reservation_numero", reservation, "nb_place", seats,
                "montant", Math.round(price * seats * 100) / 100.0,
                "codebarre", url(MEDIA_PREFIX) + "barcodes/" + orderId + ".png", "codebarre_legende", reservation,
                "affiche", posterUrl(slot.movie), "logos", new JsonArray(),
                "ticket_client_html", "<p>" + str(slot.movie, "title") + " - " + str(slot.theater, "fullName") + " - " + when
                        + " - " + seats + " place(s)</p>",
                "annulation", url(SITE_PREFIX) + code + "/annulation/?commande=" + orderId,
                "walletUrl", obj("google", url(SITE_PREFIX) + code + "/wallet/google/" + orderId,
                        "samsung", url(SITE_PREFIX) + code + "/wallet/samsung/" + orderId),
                "cinema", str(slot.theater, "fullName"), "showtimeId", slot.id(), "lunettes", glasses ? seats : 0,
                "tarifs_a_justifier", new JsonArray(),
                "barcodes", array(List.of(obj("title", "BILLET", "format", "qrcode", "message", reservation, "altText", reservation))),
                "fauteuils", String.join(", ", chairs));
        synchronized (this) {
            Account account = mAccounts.get(mBookings.getOrDefault(call.param("booking"), 0));
            if (account != null) {
                account.orders.add(orderJson(ticket, slot));
            }
        }
        return ok(ticket);
    }

    /** The order an account keeps for a booking (model Order), from its ticket. */
    private static JsonObject orderJson(JsonObject ticket, Slot slot) {
        JsonObject showtime = obj("id", slot.id(), "startTimestamp", ticket.get("debut").getAsLong() * 1000,
                "length", str(ticket, "duree"), "version", str(ticket, "version"),
                "movie", obj("id", ticket.get("film_id").getAsLong(), "title", str(ticket, "film"), "poster", str(ticket, "affiche")),
                "theater", obj("fullname", str(slot.theater, "fullName"), "allocineCineId", str(slot.theater, "code")),
                "seats", str(ticket, "fauteuils"), "glasses", ticket.get("lunettes").getAsInt(),
                "barcodes", ticket.get("barcodes").deepCopy(), "ratesToJustify", new JsonArray());
        return obj("ccgId", String.valueOf(ticket.get("commande_id").getAsLong()), "key", str(ticket, "cle"),
                "orderCode", str(ticket, "reservation_numero"), "seatsCount", ticket.get("nb_place").getAsInt(),
                "price", ticket.get("montant").getAsDouble(), "barcodeLabel", str(ticket, "codebarre_legende"),
                "orderHtmlContent", str(ticket, "ticket_client_html"), "messageHtmlContent", "",
                "barcodeUrl", str(ticket, "codebarre"), "cancelUrl", str(ticket, "annulation"),
                "walletUrl", ticket.get("walletUrl").deepCopy(), "logos", new JsonArray(), "showtimeExtendedData", showtime);
    }

    /** Any page of a theater's site: a small HTML page; a booking page links to the ticket URL. */
    private Answer sitePage(Call call, String rest) {
        if (rest.endsWith(".pdf")) {
            return new Answer(200, "application/pdf", pdf(rest));
        }
        JsonObject theater = findTheater(rest.contains("/") ? rest.substring(0, rest.indexOf('/')) : rest);
        String name = theater == null ? "Cinéma" : str(theater, "fullName");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(name).append("</title></head><body><h1>").append(name).append("</h1><p>/").append(rest).append("</p>");
        String showtime = call.param("showtime");
        if (rest.contains("reserver") && showtime != null) {
            // Posted with the token of an account, the booking goes to that account.
            String token = call.formParam("token_apiccg");
            Integer accountId = token == null ? null : mCinemaTokens.get(token);
            String booking = "";
            if (accountId != null && accountId > 0) {
                booking = newToken();
                synchronized (this) {
                    mBookings.put(booking, accountId);
                }
                booking = "&amp;booking=" + booking;
            }
            html.append("<a id=\"pay\" href=\"").append(url(TICKET_PREFIX)).append("appmob-merci?showtimeId=")
                    .append(showtime.replaceAll("[^0-9]", "")).append("&amp;seats=2").append(booking).append("\">Payer</a>");
        }
        String order = call.param("commande");
        if (rest.contains("annulation") && order != null) {
            if ("1".equals(call.param("confirmation"))) {
                synchronized (this) {
                    mAccounts.values().forEach(account -> account.orders.removeIf(kept -> str(kept, "ccgId").equals(order)));
                }
                html.append("<p>Commande ").append(order.replaceAll("[^0-9]", "")).append(" annulée</p>");
            } else {
                html.append("<a id=\"confirm\" href=\"").append(url(SITE_PREFIX)).append(rest).append("?commande=")
                        .append(order.replaceAll("[^0-9]", "")).append("&amp;confirmation=1\">Annuler</a>");
            }
        }
        html.append("</body></html>");
        return new Answer(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A one-page PDF document whose page shows the path asked for. */
    private static byte[] pdf(String path) {
        String text = path.replaceAll("[^A-Za-z0-9/._-]", "");
        String content = "BT /F1 12 Tf 20 100 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 200] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** POST keeps the hits (a JSON array of hits, or one hit); GET lists them all. */
    private Answer log(Call call) {
        if (call.method.equals("GET")) {
            return ok(array(getLogHits()));
        }
        call.require("POST");
        JsonElement body;
        try {
            body = JsonParser.parseString(call.body);
        } catch (RuntimeException e) {
            throw new HttpError(400, "Bad JSON body");
        }
        synchronized (this) {
            if (body.isJsonArray()) {
                body.getAsJsonArray().forEach(mLogHits::add);
            } else if (!body.isJsonNull()) {
                mLogHits.add(body);
            }
        }
        return ok(new JsonObject());
    }

    // endregion
    // region data helpers

    private static JsonObject loadData(String base, String videoBase) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream(DATA_RESOURCE)) {
            if (in == null) {
                throw new IOException(DATA_RESOURCE + " is not on the class path next to StubServer");
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base).replace("{videoBase}", videoBase);
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }

    private JsonObject findTheater(String code) {
        for (JsonElement element : mData.getAsJsonArray("theaters")) {
            if (code != null && str(element.getAsJsonObject(), "code").equalsIgnoreCase(code.trim())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The theater of that code, or 404. */
    private JsonObject theater(String code) {
        JsonObject theater = findTheater(code);
        if (theater == null) {
            throw new HttpError(404, "Unknown theater " + code);
        }
        return theater;
    }

    private int theaterIndex(String code) {
        JsonArray theaters = mData.getAsJsonArray("theaters");
        for (int i = 0; i < theaters.size(); i++) {
            if (str(theaters.get(i).getAsJsonObject(), "code").equals(code)) {
                return i;
            }
        }
        return -1;
    }

    /** The movie of that id, number (allocineId) or movie-data id, or 404. */
    private JsonObject movie(String id) {
        for (JsonElement element : mData.getAsJsonArray("movies")) {
            JsonObject movie = element.getAsJsonObject();
            if (id != null && (id.equals(str(movie, "id")) || id.equals(str(movie, "allocineId")) || id.equals(graphId(movie)))) {
                return movie;
            }
        }
        throw new HttpError(404, "Unknown movie " + id);
    }

    /** Theater as the APIs give it (model Theater); the data file's shared fares when it has none. */
    private JsonObject theaterJson(JsonObject theater) {
        JsonObject out = theater.deepCopy();
        if (!out.has("fare")) {
            out.add("fare", mData.getAsJsonArray("fares").deepCopy());
        }
        return out;
    }

    /** The movie-data id: base64 of "Movie:<allocineId>". */
    private static String graphId(JsonObject movie) {
        return Base64.getEncoder().encodeToString(("Movie:" + movie.get("allocineId").getAsLong()).getBytes(StandardCharsets.UTF_8));
    }

    private String posterUrl(JsonObject movie) {
        return url(MEDIA_PREFIX) + "posters/" + movie.get("allocineId").getAsLong() + ".png";
    }

    private static LocalDate releaseDate(JsonObject movie) {
        return LocalDate.now().plusDays(movie.get("release").getAsInt());
    }

    /** Adds the paging fields of Feed, under both of their names, and returns the feed. */
    private static JsonObject paging(JsonObject feed, int total, int limit, int page) {
        int perPage = limit > 0 ? limit : total;
        feed.addProperty("updated", OffsetDateTime.now().withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        feed.addProperty("count", perPage);
        feed.addProperty("itemsPerPage", perPage);
        feed.addProperty("page", page);
        feed.addProperty("currentPage", page);
        feed.addProperty("totalResults", total);
        feed.addProperty("resultsCount", total);
        return feed;
    }

    private static <T> List<T> page(List<T> all, int limit, int page) {
        if (limit <= 0) {
            return all;
        }
        int from = Math.min(all.size(), (page - 1) * limit);
        return all.subList(from, Math.min(all.size(), from + limit));
    }

    /** Formats as the app parses: SimpleDateFormat with the same pattern, in the JVM's time zone. */
    private static String format(String pattern, Locale locale, LocalDateTime time) {
        return new SimpleDateFormat(pattern, locale).format(Date.from(time.atZone(ZoneId.systemDefault()).toInstant()));
    }

    /** A JSON object from name, value pairs; a null value leaves the name out. */
    private static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof JsonElement) {
                object.add((String) pairs[i], (JsonElement) value);
            } else if (value instanceof Number) {
                object.add((String) pairs[i], new JsonPrimitive((Number) value));
            } else if (value instanceof Boolean) {
                object.add((String) pairs[i], new JsonPrimitive((Boolean) value));
            } else if (value != null) {
                object.add((String) pairs[i], new JsonPrimitive(value.toString()));
            }
        }
        return object;
    }

    private static JsonArray array(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    /** True when the list is absent (meaning every theater) or holds the value. */
    private static boolean contains(JsonArray values, String value) {
        if (values == null) {
            return true;
        }
        for (JsonElement element : values) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static boolean bool(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    private static boolean isBlank(String text) {
        return text == null || text.isBlank();
    }

    // endregion
}
