/*
 * Backend stand-in (stubs/server): an HTTP server on 127.0.0.1 for the app's POSTs of form fields (the JSON request bean in "data"),
 * answered by Backend from stubs/server/data.json: {"code":200,"msg":"...","data":...}, 1002 = not logged in.
 * In-process: BackendServer.start(0), port(), stop(). Alone: java -cp <classes>:gson-2.8.5.jar com.quasanex.stub.server.BackendServer [port] [data]
 */
package com.quasanex.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });

    private BackendServer(int port, String dataFile) throws IOException {
        Backend backend = Backend.load(new File(dataFile));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", ex -> serve(backend, ex));
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with stubs/server/data.json. */
    public static BackendServer start(int port) throws IOException {
        return start(port, "stubs/server/data.json");
    }

    public static BackendServer start(int port, String dataFile) throws IOException {
        return new BackendServer(port, dataFile);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088, args.length > 1 ? args[1] : "stubs/server/data.json");
        System.out.println("backend stand-in on http://127.0.0.1:" + s.port() + "/");
    }

    private static void serve(Backend backend, HttpExchange ex) throws IOException {
        String out;
        try {
            Map<String, String> fields = new HashMap<>();
            Scanner body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
            for (String form : new String[] {ex.getRequestURI().getRawQuery(), body.hasNext() ? body.next() : null}) {
                if (form == null) continue;
                for (String pair : form.split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (!pair.isEmpty()) fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            JsonElement bean = new JsonParser().parse(fields.getOrDefault("data", "")); // the request bean's fields, under the form's
            if (bean.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : bean.getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) fields.putIfAbsent(e.getKey(), e.getValue().getAsString());
                }
            }
            out = backend.handle(new Backend.ApiRequest(ex.getRequestURI().getPath().replaceAll("^/+|/+$", ""), fields));
        } catch (RuntimeException e) {
            out = Backend.obj("code", 500, "msg", "server error: " + e, "data", null).toString();
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (out.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
