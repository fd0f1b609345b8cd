// A stand-in for the company's back-office sync server, for tests and local runs: the HTTP side.
// Answers the phone's calls to <anything>/mobile.php?r=<route> on 127.0.0.1 only, keeps login
// sessions in a cookie, and serves the app update. The data work is in SyncStore.
//
// Run from the repository root (port 8080 unless given; -Dexec.args would also reach the pom's aapt
// execution when test-compile runs in the same command, so the port goes in -Dexec.arguments):
//   mvn -q test-compile exec:java -Dexec.mainClass=stub.SyncServer -Dexec.classpathScope=test -Dexec.arguments=8080
package stub;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import stub.SyncStore.Refusal;
import stub.SyncStore.User;

public final class SyncServer {

    public static final Path DEFAULT_SEED = Paths.get("stubs", "seed.sql");

    private static final String SESSION_COOKIE = "SYNCSESSID";
    private static final String UPDATE_PATH = "/update/stock-update.apk";
    private static final String ROUTE_PREFIX = "mobileStockSync/";

    private final SyncStore store;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, User> sessions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private volatile int updateVersionCode = 1;
    private volatile byte[] updateFile = new byte[0];
    private volatile byte[] uploadedDatabase;
    private volatile boolean verbose;

    private SyncServer(int port, Path seed) throws IOException {
        try {
            store = new SyncStore(seed);
        } catch (SQLException e) {
            throw new IOException("Cannot load the seed " + seed + ": " + e.getMessage(), e);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0: a free port) with the seed stubs/seed.sql. */
    public static SyncServer start(int port) throws IOException {
        return start(port, DEFAULT_SEED);
    }

    public static SyncServer start(int port, Path seed) throws IOException {
        return new SyncServer(port, seed);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The sync URL to give the phone. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/mobile.php";
    }

    /** What getUpdateVersionCode announces, and the file served at its updateURL. */
    public void setUpdate(int versionCode, byte[] file) {
        updateVersionCode = versionCode;
        updateFile = file.clone();
    }

    /** The last database file the phone uploaded (Upload Database), or null. */
    public byte[] uploadedDatabase() {
        byte[] file = uploadedDatabase;
        return file == null ? null : file.clone();
    }

    /** The server's database, to check or change its state in tests. */
    public Connection connection() {
        return store.connection();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        try {
            store.close();
        } catch (SQLException e) {
            // already closed
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        SyncServer server = start(port, args.length > 1 ? Paths.get(args[1]) : DEFAULT_SEED);
        server.verbose = true;
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Sync server stand-in listening on " + server.url() + " (Ctrl-C stops it)");
        new CountDownLatch(1).await();
    }

    /** 32 lower-case hex digits, as the phone's user table holds passwords. */
    static String md5(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        String route = "";
        int code = 200;
        try {
            String path = exchange.getRequestURI().getPath();
            route = parameters(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8).getOrDefault("r", "");
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.equals(UPDATE_PATH)) {
                send(exchange, code, "application/vnd.android.package-archive", updateFile);
            } else if (!path.endsWith("/mobile.php")) {
                send(exchange, code = 404, error("No such page: " + path));
            } else if (route.equals(ROUTE_PREFIX + "getUpdateVersionCode")) {
                send(exchange, code, updateVersion(exchange));
            } else if (!exchange.getRequestMethod().equals("POST")) {
                send(exchange, code = 405, error("POST required."));
            } else if (route.equals("user/login/mobileLogin")) {
                send(exchange, code, login(exchange, form(exchange, body)));
            } else if (route.equals("user/logout/mobileLogout")) {
                session(exchange).ifPresent(sessions::remove);
                exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=deleted; Path=/; Max-Age=0");
                send(exchange, code, new JSONObject().put("STATUS", "OK"));
            } else {
                User user = session(exchange).map(sessions::get).orElse(null);
                if (route.equals(ROUTE_PREFIX + "doUploadFileToServer")) {
                    // the phone reads only the HTTP status of this call
                    code = user == null ? 403 : body.length == 0 ? 400 : 200;
                    if (code == 200) {
                        uploadedDatabase = body;
                    }
                    send(exchange, code, code == 200
                            ? SyncStore.status(SyncStore.STATUS_DONE).put("MESSAGE", "Database received, " + body.length + " bytes.")
                            : error(user == null ? "Please login first." : "Empty upload."));
                } else if (user == null) {
                    send(exchange, code, error("Please login first."));
                } else {
                    JSONObject answer = dispatch(route, user, json(form(exchange, body)));
                    if (answer == null) {
                        send(exchange, code = 404, error("Unknown route: " + route));
                    } else {
                        send(exchange, code, answer);
                    }
                }
            }
        } catch (Refusal e) {
            send(exchange, code, error(e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, code = 500, error(e.toString()));
        } finally {
            exchange.close();
        }
        if (verbose) {
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + code);
        }
    }

    /** The answer to a logged-in call, or null for an unknown route. */
    private JSONObject dispatch(String route, User user, JSONObject request) throws Exception {
        switch (route) {
            case ROUTE_PREFIX + "getMobileDbSchema": return store.schema();
            case ROUTE_PREFIX + "checkRequirement": return store.checkRequirement(request);
            case ROUTE_PREFIX + "createMobileProfile": return store.createMobileProfile(user, request);
            case "mobileProfile/deleteMobileProfile": return store.deleteMobileProfile(user, request);
            case ROUTE_PREFIX + "startSyncAll": return store.startSync(user, request, false);
            case ROUTE_PREFIX + "startSyncItem": return store.startSync(user, request, true);
            case ROUTE_PREFIX + "getMobileDownload": return store.download(user, request, false);
            case ROUTE_PREFIX + "getMobileDownloadItemImage": return store.download(user, request, true);
            case ROUTE_PREFIX + "deleteMobileDownload": return store.deleteMobileDownload(user, request);
            case ROUTE_PREFIX + "getMobileUploadv2": return store.upload(user, request);
            case ROUTE_PREFIX + "downloadDocumentToDelete": return store.documentsToDelete(user, request);
            case ROUTE_PREFIX + "deleteServerMobileSync": return store.deleteServerMobileSync(user, request);
            case ROUTE_PREFIX + "uploadDocNo": return store.uploadDocNo(user, request);
            case ROUTE_PREFIX + "downloadEnforcedDocNo": return store.downloadEnforcedDocNo(user, request);
            case ROUTE_PREFIX + "resetEnforcedDocNo": return store.resetEnforcedDocNo(user, request);
            default: return null;
        }
    }

    private JSONObject login(HttpExchange exchange, Map<String, String> form) throws SQLException, JSONException {
        String username = form.getOrDefault("UserLogin[username]", "").trim();
        String password = form.getOrDefault("UserLogin[password]", "");
        if (username.isEmpty() || password.isEmpty()) {
            return error("Username and password are required.");
        }
        User user = store.login(username, password);
        if (user == null) {
            return error("Incorrect username or password.");
        }
        byte[] id = new byte[16];
        random.nextBytes(id);
        String session = HexFormat.of().formatHex(id);
        sessions.put(session, user);
        exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + session + "; Path=/; HttpOnly");
        return new JSONObject().put("STATUS", "OK").put("MESSAGE", "Welcome " + user.username() + ".");
    }

    private JSONObject updateVersion(HttpExchange exchange) throws JSONException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null || host.isBlank()) {
            host = "127.0.0.1:" + port();
        }
        return new JSONObject().put("versionCode", updateVersionCode).put("updateURL", "http://" + host + UPDATE_PATH);
    }

    private Optional<String> session(HttpExchange exchange) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String cookie : header.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(SESSION_COOKIE) && sessions.containsKey(pair[1])) {
                    return Optional.of(pair[1]);
                }
            }
        }
        return Optional.empty();
    }

    private static Map<String, String> form(HttpExchange exchange, byte[] body) {
        Charset charset = StandardCharsets.UTF_8;
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().contains("charset=")) {
            try {
                charset = Charset.forName(type.substring(type.toLowerCase().indexOf("charset=") + 8).split(";")[0].trim());
            } catch (IllegalArgumentException e) {
                // keep UTF-8
            }
        }
        return parameters(new String(body, StandardCharsets.ISO_8859_1), charset);
    }

    private static Map<String, String> parameters(String encoded, Charset charset) {
        Map<String, String> result = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return result;
        }
        for (String pair : encoded.split("&")) {
            String[] parts = pair.split("=", 2);
            result.put(URLDecoder.decode(parts[0], charset), parts.length > 1 ? URLDecoder.decode(parts[1], charset) : "");
        }
        return result;
    }

    private static JSONObject json(Map<String, String> form) throws Refusal {
        try {
            return new JSONObject(form.getOrDefault("json", "{}"));
        } catch (JSONException e) {
            throw new Refusal("Malformed json: " + e.getMessage());
        }
    }

    private static JSONObject error(String message) {
        return new JSONObject(Map.of("STATUS", SyncStore.STATUS_ERROR, "MESSAGE", String.valueOf(message)));
    }

    private static void send(HttpExchange exchange, int code, JSONObject answer) throws IOException {
        send(exchange, code, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
    }
}
