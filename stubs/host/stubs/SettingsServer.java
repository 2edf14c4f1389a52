// Stands in for the app's remote settings server: answers the settings request (POST, form field
// "data" = package name) and the more-apps list, and serves the more-apps icons, all from data files.
package stubs;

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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsServer {
    private final HttpServer server;
    private final ExecutorService executor;
    private final File settingsFile;
    private final File moreAppsFile;

    private SettingsServer(HttpServer server, ExecutorService executor, File settingsFile, File moreAppsFile) {
        this.server = server;
        this.executor = executor;
        this.settingsFile = settingsFile;
        this.moreAppsFile = moreAppsFile;
    }

    public static SettingsServer start(File settingsFile, File moreAppsFile) throws IOException {
        // Listens only on loopback, on a port the system picks (port 0). Each start gets a new
        // port, so callers must read settingsUrl() or moreAppsUrl() after start() rather than fix
        // an address.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        ExecutorService executor = Executors.newFixedThreadPool(2, runnable -> {
            Thread thread = new Thread(runnable, "settings-server");
            thread.setDaemon(true);
            return thread;
        });
        SettingsServer settings = new SettingsServer(server, executor, settingsFile, moreAppsFile);
        server.createContext("/settings", settings::handleSettings);
        server.createContext("/moreapps", settings::handleMoreApps);
        server.createContext("/img/", settings::handleImage);
        server.setExecutor(executor);
        server.start();
        return settings;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String settingsUrl() {
        return base() + "/settings";
    }

    public String moreAppsUrl() {
        return base() + "/moreapps";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private String base() {
        return "http://127.0.0.1:" + port();
    }

    private void handleSettings(HttpExchange exchange) throws IOException {
        try {
            if (!exchange.getRequestURI().getPath().equals("/settings")) {
                sendText(exchange, 404, "Not found");
                return;
            }
            if (!exchange.getRequestMethod().equals("POST")) {
                sendText(exchange, 405, "Method not allowed");
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String packageName = formField(body, "data");
            JSONObject setting = null;
            if (packageName != null) {
                try {
                    setting = new JSONObject(readText(settingsFile)).optJSONObject(packageName);
                } catch (JSONException e) {
                    throw new IOException("Bad settings file " + settingsFile, e);
                }
            }
            if (setting == null) {
                sendText(exchange, 404, "Unknown package");
                return;
            }
            String json;
            try {
                json = new JSONObject().put("setting", new JSONArray().put(setting)).toString();
            } catch (JSONException e) {
                throw new IOException(e);
            }
            send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void handleMoreApps(HttpExchange exchange) throws IOException {
        try {
            if (!exchange.getRequestURI().getPath().equals("/moreapps")) {
                sendText(exchange, 404, "Not found");
                return;
            }
            if (!exchange.getRequestMethod().equals("GET")) {
                sendText(exchange, 405, "Method not allowed");
                return;
            }
            String json = readText(moreAppsFile).replace("${base}", base());
            send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void handleImage(HttpExchange exchange) throws IOException {
        try {
            if (!exchange.getRequestMethod().equals("GET")) {
                sendText(exchange, 405, "Method not allowed");
                return;
            }
            String name = exchange.getRequestURI().getPath().substring("/img/".length());
            File image = new File(new File(moreAppsFile.getAbsoluteFile().getParentFile(), "img"), name);
            if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.contains("..")
                    || !image.isFile()) {
                sendText(exchange, 404, "Not found");
                return;
            }
            send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
        } finally {
            exchange.close();
        }
    }

    private static String formField(String body, String name) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (URLDecoder.decode(key, StandardCharsets.UTF_8).equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String readText(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void sendText(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
