/*
 * Stand-in for the app's backend (network.AdReportApi): a small HTTP server on 127.0.0.1 that answers
 * every endpoint from stubs/server/data.json, keeps what it is sent (device registrations and
 * heartbeats, feedback, ad reports) and serves the files the data points at from stubs/server/files.
 * Tests start it in-process (start/stop), read what it kept and make a path fail; main runs it alone.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    public static final int DEFAULT_PORT = 8765;

    private static final Map<String, String> TYPES = Map.of("png", "image/png", "gif", "image/gif",
            "pdf", "application/pdf", "apk", "application/vnd.android.package-archive", "mp4", "video/mp4");

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final File root;
    private final JsonObject data;
    private final Map<String, List<Map<String, String>>> kept = new ConcurrentHashMap<>();
    private final Map<String, String> devices = new ConcurrentHashMap<>();
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();

    /** Starts on 127.0.0.1:port (0 picks a free port), serving the folder named by -Dstub.root or stubs/server. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, new File(System.getProperty("stub.root", "stubs/server")));
    }

    private StubServer(int port, File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String text = new String(Files.readAllBytes(new File(root, "data.json").toPath()), StandardCharsets.UTF_8);
        data = JsonParser.parseString(text.replace("{base}", baseUrl())).getAsJsonObject();
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The served data (version, config, consent, items); tests may change it while running. */
    public JsonObject data() {
        return data;
    }

    /** The parameters of every accepted request to path ("device", "feedback", "report"), oldest first. */
    public List<Map<String, String>> kept(String path) {
        return kept.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** The id answered to a registered device id, or null. */
    public String registeredId(String deviceId) {
        return devices.get(deviceId);
    }

    /** How many requests reached path (including failed ones), e.g. "config" or "files/app.apk". */
    public int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    /** Makes path fail: 500 answers HTTP 500, any other code answers {"code":code,"data":null}; 0 clears. */
    public void fail(String path, int code) {
        if (code == 0) failures.remove(path);
        else failures.put(path, code);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            hits.merge(path, 1, Integer::sum);
            Integer failure = failures.get(path);
            if (failure != null && failure == 500) {
                send(ex, 500, "text/plain", "stub failure".getBytes(StandardCharsets.UTF_8));
            } else if (failure != null) {
                answer(ex, failure, JsonNull.INSTANCE, "服务异常：" + failure);
            } else if (path.startsWith("files/")) {
                file(ex, new File(new File(root, "files"), new File(path).getName()));
            } else {
                Map<String, String> params = params(ex.getRequestURI().getRawQuery());
                if ("POST".equals(ex.getRequestMethod())) {
                    params.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                }
                api(ex, path, params);
            }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path, Map<String, String> params) throws IOException {
        switch (path) {
            case "device": {
                // A new device id gets the next id; later calls (heartbeats) answer the same one.
                String id = devices.computeIfAbsent(params.get("device_id"), k -> String.valueOf(devices.size() + 1));
                kept(path).add(params);
                JsonObject out = new JsonObject();
                out.addProperty("id", id);
                answer(ex, 200, out, "ok");
                break;
            }
            case "feedback":
            case "report":
                kept(path).add(params);
                answer(ex, 200, JsonNull.INSTANCE, "ok");
                break;
            case "config":
            case "version":
                answer(ex, 200, data.has(path) ? data.get(path) : JsonNull.INSTANCE, "ok");
                break;
            case "consent": {
                JsonArray restricted = data.getAsJsonObject("consent").getAsJsonArray("restricted");
                JsonObject out = new JsonObject();
                out.addProperty("restricted", restricted.contains(new JsonPrimitive(String.valueOf(params.get("device_id")))) ? 1 : 0);
                answer(ex, 200, out, "ok");
                break;
            }
            case "list": {
                int page = Integer.parseInt(params.getOrDefault("page", "1"));
                int size = Integer.parseInt(params.getOrDefault("size", "20"));
                List<JsonElement> found = new ArrayList<>();
                for (JsonElement item : data.getAsJsonArray("items")) {
                    if (item.getAsJsonObject().get("category").getAsString().equals(params.get("category_id"))) {
                        found.add(item);
                    }
                }
                JsonArray out = new JsonArray();
                for (int i = (page - 1) * size; i >= 0 && i < Math.min(found.size(), page * size); i++) {
                    out.add(found.get(i));
                }
                answer(ex, 200, out, "ok");
                break;
            }
            case "detail": {
                for (JsonElement item : data.getAsJsonArray("items")) {
                    if (item.getAsJsonObject().get("id").getAsString().equals(params.get("id"))) {
                        answer(ex, 200, item, "ok");
                        return;
                    }
                }
                answer(ex, 404, JsonNull.INSTANCE, "内容不存在");
                break;
            }
            default:
                send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private void file(HttpExchange ex, File file) throws IOException {
        if (!file.isFile()) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String name = file.getName();
        String type = TYPES.getOrDefault(name.substring(name.lastIndexOf('.') + 1), "application/octet-stream");
        send(ex, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void answer(HttpExchange ex, int code, JsonElement data, String message) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.add("data", data);
        out.addProperty("message", message);
        send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Stub server listening on " + server.baseUrl());
    }
}
