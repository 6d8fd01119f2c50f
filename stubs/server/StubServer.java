/*
 * STAND-IN: the app's web server, which is not available. It serves, on this machine's loopback,
 * what the app asks of it: a category's themes and greeting cards newer than the last id the app
 * knows, the "more apps" list, and the media files the app downloads (theme pictures and videos,
 * card pictures). Everything is read from the data folder, stubs/server-data/ (system property
 * "server.data" names another): themes.tsv, cards.tsv and apps.tsv (tab-separated, a header line
 * naming the fields, '#' lines are comments) and the files under media/.
 *
 * Start it with `java stubs/server/StubServer.java [port]` from the project folder (port 8089 by
 * default, the app's default api.ApiClient.BASE_URL), or in a test with StubServer.start(0).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    public final HttpServer http;
    public final ExecutorService executor;
    public final File dataDir;

    public StubServer(HttpServer http, ExecutorService executor, File dataDir) {
        this.http = http;
        this.executor = executor;
        this.dataDir = dataDir;
    }

    /**
     * Starts a server on the loopback address; port 0 takes any free port.
     */
    public static StubServer start(int port) throws IOException {
        File dataDir = new File(System.getProperty("server.data", "stubs/server-data"));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool();
        StubServer server = new StubServer(http, executor, dataDir);
        http.createContext("/", server::handle);
        http.setExecutor(executor);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stub server at " + server.url() + " serving " + server.dataDir.getAbsolutePath());
    }

    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "Method not allowed".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api/themes")) {
                sendItems(exchange, "themes.tsv", query);
            } else if (path.equals("/api/cards")) {
                sendItems(exchange, "cards.tsv", query);
            } else if (path.equals("/api/apps")) {
                sendJson(exchange, "{\"apps\":" + toJson(readTable("apps.tsv")) + "}");
            } else if (path.startsWith("/media/")) {
                sendFile(exchange, path.substring(1));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * The rows of a list whose cid is the one asked for and whose id is above last_id, newest
     * (highest id) first, as {"data":[...]}.
     */
    public void sendItems(HttpExchange exchange, String table, Map<String, String> query) throws IOException {
        String cid = query.get("cid");
        long lastId;
        try {
            lastId = Long.parseLong(query.getOrDefault("last_id", "0"));
        } catch (NumberFormatException e) {
            lastId = -1;
        }
        if (cid == null || lastId < 0) {
            send(exchange, 400, "text/plain", "cid and a numeric last_id are needed".getBytes(StandardCharsets.UTF_8));
            return;
        }
        List<Map<String, String>> items = new ArrayList<>();
        for (Map<String, String> row : readTable(table)) {
            if (cid.equals(row.get("cid")) && Long.parseLong(row.get("id")) > lastId) {
                items.add(row);
            }
        }
        items.sort((a, b) -> Long.compare(Long.parseLong(b.get("id")), Long.parseLong(a.get("id"))));
        sendJson(exchange, "{\"data\":" + toJson(items) + "}");
    }

    public void sendFile(HttpExchange exchange, String relativePath) throws IOException {
        File file = new File(dataDir, relativePath);
        boolean inside = file.getCanonicalPath().startsWith(new File(dataDir, "media").getCanonicalPath() + File.separator);
        if (!inside || !file.isFile()) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".mp4") ? "video/mp4"
                : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    /**
     * A tab-separated list: the first line that is not a comment names the fields.
     */
    public List<Map<String, String>> readTable(String name) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        String[] header = null;
        for (String line : Files.readAllLines(new File(dataDir, name).toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] fields = line.split("\t", -1);
            if (header == null) {
                header = fields;
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < header.length; i++) {
                row.put(header[i], i < fields.length ? fields[i] : "");
            }
            rows.add(row);
        }
        return rows;
    }

    public static String toJson(List<Map<String, String>> rows) {
        StringBuilder json = new StringBuilder("[");
        for (Map<String, String> row : rows) {
            if (json.length() > 1) json.append(',');
            json.append('{');
            boolean first = true;
            for (Map.Entry<String, String> field : row.entrySet()) {
                if (!first) json.append(',');
                first = false;
                json.append(quote(field.getKey())).append(':').append(quote(field.getValue()));
            }
            json.append('}');
        }
        return json.append(']').toString();
    }

    public static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }

    public static Map<String, String> query(String rawQuery) {
        Map<String, String> values = new HashMap<>();
        if (rawQuery == null) return values;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    public void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
