/*
 * Stand-in for the app's own backend: the HTTP API behind com.ixneren.dxkt.component.IxnerenApi
 * (hosts m./api./quiz.learnsite.example), served on this machine for runs and tests.
 * Plain JDK com.sun.net.httpserver, no framework. State lives in memory (see Store), seeded from
 * seed.json next to this file. The app reaches it through the system property "ixneren.baseUrl"
 * (read by RetrofitSingleton), which start() callers set to baseUrl().
 */
package ixneren.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Server {

    /** One endpoint: reads the request, returns the object written back as JSON (a byte[] is sent as a file). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /**
     * A parsed request: method, normalised path, and query plus form fields (also the text parts of
     * a multipart body) in one map; the file parts of a multipart body by field name.
     */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> headers;
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Request(String method, String path, Map<String, String> params, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.headers = headers;
        }

        /** The field's value, or "" when it was not sent. */
        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private volatile Store store;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();

    private Server(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
    }

    /**
     * Starts a server on 127.0.0.1 on a free port, with a fresh store read from the seed data and
     * every endpoint registered.
     */
    public static Server start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            Server server = new Server(http, Store.fromSeed());
            server.registerAll();
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    /** Forgets every change: a fresh store from the seed data and every endpoint registered anew. */
    public synchronized void reset() {
        try {
            store = Store.fromSeed();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not reset", e);
        }
        routes.clear();
        registerAll();
    }

    private void registerAll() {
        AccountApi.register(this);
        StartApi.register(this);
        HomeApi.register(this);
        CourseApi.register(this);
        LiveApi.register(this);
        TikuApi.register(this);
        PersonalApi.register(this);
        OrderApi.register(this);
        DiscoveryApi.register(this);
        DownloadApi.register(this);
        CategoryApi.register(this);
        XbkApi.register(this);
    }

    /** Base URL of this server, ending with a slash, for the "ixneren.baseUrl" setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Registers an endpoint; the path is written without leading slash, e.g. "port/passport/login". */
    public void route(String path, Handler handler) {
        routes.put(normalise(path), handler);
    }

    /** The endpoint registered for the path, or null. */
    Handler handler(String path) {
        return routes.get(normalise(path));
    }

    /** Collapses repeated slashes and drops leading/trailing ones ("//v2/x/" -> "v2/x"). */
    static String normalise(String path) {
        String p = path.replaceAll("/+", "/");
        if (p.startsWith("/")) p = p.substring(1);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = normalise(exchange.getRequestURI().getRawPath());
            Handler handler = routes.get(path);
            if (handler == null) {
                write(exchange, 404, error("no such endpoint: " + path));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, java.util.List<String>> h : exchange.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            Request request = new Request(exchange.getRequestMethod(), path, params, headers);
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                parseMultipart(contentType, body, params, request.files);
            }
            Object result = handler.handle(request);
            write(exchange, 200, result);
        } catch (Exception e) {
            write(exchange, 500, error(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("flag", 0);
        m.put("msg", message);
        return m;
    }

    private static void write(HttpExchange exchange, int status, Object result) throws IOException {
        boolean file = result instanceof byte[];
        byte[] bytes = file ? (byte[]) result : (result instanceof String ? (String) result : GSON.toJson(result))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Splits a multipart/form-data body: parts without a filename are fields, the others files. */
    private static void parseMultipart(String contentType, byte[] body, Map<String, String> fields, Map<String, byte[]> files) {
        java.util.regex.Matcher b = java.util.regex.Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!b.find()) return;
        // ISO-8859-1 keeps one char per byte, so file parts come back byte for byte
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split("--" + java.util.regex.Pattern.quote(b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (head.contains("filename=")) {
                files.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                fields.put(new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8),
                        new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }
}
