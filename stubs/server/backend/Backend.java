// Stand-in for the SDK backend: makes orders with fresh ids, refuses bad ones and records events.
// Alone: java stubs/server/backend/Backend.java <port>
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Backend {

    /** Each event received, as its name and params, e.g. "overlevel {"score":5}". */
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/event", exchange -> {
            Map<String, String> form = form(exchange);
            events.add(form.get("event") + " " + form.get("params"));
            reply(exchange, "{\"code\":0}");
        });
        server.createContext("/order", exchange -> {
            Map<String, String> form = form(exchange);
            String amount = form.getOrDefault("amount", "");
            if (!amount.matches("\\d+") || Long.parseLong(amount) <= 0) {
                reply(exchange, "{\"code\":4001,\"msg\":\"invalid amount\"}");
            } else if (form.getOrDefault("productName", "").isEmpty()) {
                reply(exchange, "{\"code\":4002,\"msg\":\"empty product name\"}");
            } else {
                reply(exchange, "{\"code\":0,\"orderId\":\"" + UUID.randomUUID() + "\"}");
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] field = pair.split("=", 2);
            form.put(field[0], URLDecoder.decode(field.length > 1 ? field[1] : "", StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        new Backend(Integer.parseInt(args[0]));
    }
}
