/*
 * Stand-in for the theme server and the ad servers, which can't be had here. It serves the files
 * under its data folder (stubs/data by default):
 *   GET /themes                   themes.json, the theme shop's list
 *   GET /themes/hash              the MD5 of that list, so a changed list is fetched again
 *   GET /ads?app=A&slot=S         ads/A_S.json, the recommended apps of an app id and slot id
 *   GET /native?placement=P       native/P.json, the native ad of a placement id
 *   GET /images/NAME              images/NAME
 *   GET /click?...                records an ad click
 * Unknown files answer 404. "{server}" in a served text stands for this server's own address.
 * Run: java stubs/server/stubserver/StubServer.java [port [data folder]]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StubServer {
    public static final int DEFAULT_PORT = 8093;

    /** Every request path with its query, in the order the server took them. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private final HttpServer server;
    private final Path data;

    public StubServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        Map<String, String> params = params(query);
        byte[] body = null;
        String type = "application/json";
        if (path.equals("/themes")) {
            body = text("themes.json", exchange);
        } else if (path.equals("/themes/hash")) {
            byte[] themes = text("themes.json", exchange);
            body = themes == null ? null : md5(themes).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        } else if (path.equals("/ads")) {
            body = text("ads/" + params.get("app") + "_" + params.get("slot") + ".json", exchange);
        } else if (path.equals("/native")) {
            body = text("native/" + params.get("placement") + ".json", exchange);
        } else if (path.startsWith("/images/")) {
            body = file("images/" + path.substring("/images/".length()));
            type = "image/png";
        } else if (path.equals("/click")) {
            body = new byte[0];
            type = "text/plain";
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private byte[] file(String name) throws IOException {
        Path file = data.resolve(name);
        return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    private byte[] text(String name, HttpExchange exchange) throws IOException {
        byte[] bytes = file(name);
        if (bytes == null) {
            return null;
        }
        String self = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        return new String(bytes, StandardCharsets.UTF_8).replace("{server}", self).getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/data").toAbsolutePath();
        new StubServer(port, data);
        System.out.println("Stub server on http://localhost:" + port + "/ serving " + data);
    }
}
