/*
 * Stand-in for the app's API server: a small HTTP server (JDK HttpServer + Gson) that answers the
 * app's calls from in-memory state. Tests start it in-process; main() runs it standalone.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Routes "<host>api/", "api/v2/" and "api/v3/" requests by the path after the base (case kept),
 * serves "/files/..." and the pages in files/ (help, agreement). Handlers run one at a time on a single thread.
 */
public class StubServer {

    /** Answers one request. */
    public interface Handler {
        Res handle(Req r) throws Exception;
    }

    /** Answers one request of a logged-in user (uid/token checked first). */
    public interface AuthedHandler {
        Res handle(Req r, User u) throws Exception;
    }

    private static final String[] BASES = {"/api/v3/", "/api/v2/", "/api/"};

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> areas = new ConcurrentHashMap<>();
    private final Map<String, Upload> stored = new ConcurrentHashMap<>();
    private final AtomicInteger nextFileId = new AtomicInteger(1);
    private final ThreadLocal<Req> current = new ThreadLocal<>();
    private HttpServer http;
    private ExecutorService executor;

    private StubServer() {
        register(new AccountApi(this));
        register(new BookApi(this));
        register(new HomeApi(this));
        register(new TikuApi(this));
        register(new ListsApi(this));
        register(new ClassApi(this));
        register(new AnswerApi(this));
        register(new NoticeApi(this));
        register(new SignApi(this));
        register(new ExerciseApi(this));
        register(new SpaceApi(this));
        register(new ResourceApi(this));
        register(new CollectApi(this));
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext("/", s::serve);
        s.http.start();
        log("listening on " + s.url());
        return s;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println(s.url());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Registers a handler for a path after the base, e.g. "login/loginByPwd". */
    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    /** Like route, but replies -6 unless uid/token belong to a logged-in session. */
    public void authed(String path, AuthedHandler h) {
        route(path, r -> {
            User u = api(AccountApi.class).userOf(r);
            if (u == null) {
                return Res.fail(-6, "登录已过期，请重新登录");
            }
            return h.handle(r, u);
        });
    }

    /** Keeps an API area so other areas can reach it through api(). */
    private void register(Object area) {
        areas.put(area.getClass(), area);
    }

    public <T> T api(Class<T> type) {
        return type.cast(areas.get(type));
    }

    /** Keeps an uploaded file in memory; returns its absolute URL under files/up/. */
    public String store(Upload u) {
        String name = u.filename == null ? "file" : u.filename.substring(u.filename.lastIndexOf('/') + 1);
        name = name.replaceAll("[^A-Za-z0-9._-]", "_");
        String key = "up/" + nextFileId.getAndIncrement() + "/" + name;
        stored.put(key, u);
        return hostUrl() + "files/" + key;
    }

    /** Reads data/<name>.json (folder: system property "stubserver.data", else stubs/server/data). */
    public JsonObject data(String name) throws IOException {
        try (Reader in = Files.newBufferedReader(new File(dataDir(), name + ".json").toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    public static void log(String line) {
        System.out.println("[stubserver] " + line);
    }

    /** The server URL as the client addressed it (Host header of the current request), else url(). */
    String hostUrl() {
        Req r = current.get();
        return r != null && r.host != null ? "http://" + r.host + "/" : url();
    }

    private static File dataDir() {
        return new File(System.getProperty("stubserver.data", "stubs/server/data"));
    }

    private static File filesDir() {
        return new File(dataDir().getAbsoluteFile().getParentFile(), "files");
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
            } else if (!path.startsWith("/api/")) {
                serveFile(ex, path.substring(1));
            } else {
                String route = routeOf(path);
                Handler h = route == null ? null : routes.get(route);
                Res res;
                if (h == null) {
                    res = Res.fail(404, "no such API: " + path);
                    res.status = 404;
                } else {
                    Req r = new Req(ex, route);
                    current.set(r);
                    try {
                        res = h.handle(r);
                    } catch (Exception e) {
                        e.printStackTrace();
                        res = Res.fail(500, e.getMessage() != null ? e.getMessage() : e.toString());
                        res.status = 500;
                    } finally {
                        current.remove();
                    }
                }
                log(ex.getRequestMethod() + " " + path + " -> " + res.code);
                send(ex, res.status, "application/json; charset=utf-8", res.toJson().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Res res = Res.fail(500, String.valueOf(e));
            send(ex, 500, "application/json; charset=utf-8", res.toJson().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The path after the API base, one doubled slash collapsed; null when no base matches. */
    private static String routeOf(String path) {
        for (String base : BASES) {
            if (path.startsWith(base)) {
                String rest = path.substring(base.length());
                return rest.startsWith("/") ? rest.substring(1) : rest;
            }
        }
        return null;
    }

    private void serveFile(HttpExchange ex, String rel) throws IOException {
        Upload up = stored.get(rel);
        if (up != null) {
            send(ex, 200, up.contentType != null ? up.contentType : contentType(rel), up.bytes);
            return;
        }
        File f = new File(filesDir(), rel);
        if (rel.contains("..") || !f.isFile()) {
            log(ex.getRequestMethod() + " /files/" + rel + " -> 404");
            send(ex, 404, "application/json; charset=utf-8",
                    Res.fail(404, "no such file: " + rel).toJson().getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, contentType(rel), Files.readAllBytes(f.toPath()));
    }

    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        String[] pairs = {
                "html", "text/html; charset=utf-8", "htm", "text/html; charset=utf-8",
                "txt", "text/plain; charset=utf-8", "json", "application/json; charset=utf-8",
                "css", "text/css", "js", "application/javascript",
                "jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png", "gif", "image/gif",
                "mp3", "audio/mpeg", "mp4", "video/mp4", "pdf", "application/pdf",
                "apk", "application/vnd.android.package-archive", "zip", "application/zip",
                "doc", "application/msword", "xls", "application/vnd.ms-excel",
                "ppt", "application/vnd.ms-powerpoint",
                "docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"};
        for (int i = 0; i < pairs.length; i += 2) {
            TYPES.put(pairs[i], pairs[i + 1]);
        }
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        return TYPES.getOrDefault(ext, "application/octet-stream");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
