// Stand-in for the app's backend (not available here): a small HTTP server on this machine's
// loopback. It serves the app config from data/config.json (${base} replaced by its own address),
// the placeholder images in data/img and the unread message count of data/messages.txt.
// Run from the project folder: java stubs/backend/stubserver/BackendServer.java
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class BackendServer {
    /** The port that the app's base_url setting names. */
    public static final int PORT = 18089;

    public static void main(String[] args) throws IOException {
        start(Path.of("stubs/backend/data"));
        System.out.println("Backend stand-in on http://127.0.0.1:" + PORT);
    }

    public static HttpServer start(Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/api/app/config", exchange -> {
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            send(exchange, 200, Files.readString(data.resolve("config.json")).replace("${base}", base).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/api/user/user_message/get_all_unread", exchange -> {
            long unread = Files.readAllLines(data.resolve("messages.txt")).stream().filter(line -> line.startsWith("unread ")).count();
            send(exchange, 200, ("{\"data\":{\"unread_count_all\":\"" + unread + "\"}}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/img/", exchange -> {
            Path image = data.resolve("img").resolve(Path.of(exchange.getRequestURI().getPath()).getFileName());
            if (Files.isRegularFile(image)) {
                send(exchange, 200, Files.readAllBytes(image));
            } else {
                send(exchange, 404, new byte[0]);
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
