/*
 * Backend stand-in (stubs/server). Not the real backend: a small HTTP server that answers every
 * path the app calls, from the JSON data file it loads at start (stubs/server/data.json) and from
 * the requests it has seen since (claims, stock, favourites, prebooks, shares, messages, logins).
 * Nothing is written back to the data file.
 *
 * Wire format: HTTP POST of form fields (application/x-www-form-urlencoded) to /<path>; the JSON
 * request bean, if any, is the form field "data"; common fields "token" and "appid". Query-string
 * fields are read too (a WebView opens luckyBuy/buy with GET). Every answer is HTTP 200 with
 * {"code":200,"msg":"...","data":...}; code 1002 = not logged in, 404 = unknown path.
 *
 * In-process: BackendServer s = BackendServer.start(0); s.port(); s.stop();
 * Alone:      java -cp <classes>:gson-2.8.5.jar com.quasanex.stub.server.BackendServer [port] [data file]
 */
package com.quasanex.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    public static final int DEFAULT_PORT = 8088;
    public static final String DEFAULT_DATA_FILE = "stubs/server/data.json";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Backend backend;

    private BackendServer(HttpServer http, ExecutorService pool, Backend backend) {
        this.http = http;
        this.pool = pool;
        this.backend = backend;
    }

    /** Starts on 127.0.0.1:{@code port} (0 = any free port) with the default data file. */
    public static BackendServer start(int port) throws IOException {
        return start(port, DEFAULT_DATA_FILE);
    }

    /** Starts on 127.0.0.1:{@code port} (0 = any free port) with the given data file. */
    public static BackendServer start(int port, String dataFile) throws IOException {
        Backend backend = Backend.load(new File(dataFile));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        BackendServer server = new BackendServer(http, pool, backend);
        http.createContext("/", server::serve);
        http.setExecutor(pool);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Args: [port (default 8088)] [data file (default stubs/server/data.json)]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String data = args.length > 1 ? args[1] : DEFAULT_DATA_FILE;
        BackendServer server = start(port, data);
        System.out.println("backend stand-in on http://127.0.0.1:" + server.port() + "/ with " + new File(data).getAbsolutePath());
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        String type;
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) path = path.substring(1);
            while (path.endsWith("/")) path = path.substring(0, path.length() - 1);

            Map<String, String> form = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            if (contentType != null && contentType.toLowerCase().contains("application/json")) {
                form.put("data", body);
            } else {
                parseForm(body, form);
            }
            JsonObject data = null;
            String raw = form.get("data");
            if (raw != null && !raw.trim().isEmpty()) {
                try {
                    JsonElement e = new JsonParser().parse(raw);
                    if (e.isJsonObject()) data = e.getAsJsonObject();
                } catch (RuntimeException ignored) {
                    // not JSON: left as a plain form field
                }
            }
            ApiRequest req = new ApiRequest(path, ex.getRequestMethod(), ex.getRequestHeaders().getFirst("Accept"), form, data);
            Backend.Answer answer = backend.handle(req);
            out = answer.body.getBytes(StandardCharsets.UTF_8);
            type = answer.contentType;
        } catch (RuntimeException e) {
            JsonObject env = new JsonObject();
            env.addProperty("code", 500);
            env.addProperty("msg", "server error: " + e);
            env.add("data", null);
            out = env.toString().getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) buf.write(b, 0, n);
        return buf.toByteArray();
    }
}
