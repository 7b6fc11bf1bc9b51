// Stand-in for the places autocomplete service used by this app's GooglePlacesAutocompleteAdapter.
package places;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers GET /place/autocomplete/json?input=TEXT with the places of places.txt whose description
 * contains TEXT (case-insensitive): {"status":"OK","predictions":[{"description":"City, State, Country"}]}.
 */
public class PlacesServer {
    private final HttpServer server;
    private final List<String> places = new ArrayList<>();

    private PlacesServer(int port) throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                PlacesServer.class.getResourceAsStream("/places/places.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.trim().isEmpty()) {
                    places.add(line.trim());
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/place/autocomplete/json", this::autocomplete);
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static PlacesServer start(int port) throws IOException {
        return new PlacesServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void autocomplete(HttpExchange exchange) throws IOException {
        String input = "";
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            // Only the input parameter is read; any other, such as the key that Google's Places
            // service requires, is ignored in this stub.
            for (String pair : query.split("&")) {
                if (pair.startsWith("input=")) {
                    input = URLDecoder.decode(pair.substring(6), "UTF-8");
                }
            }
        }
        String needle = input.toLowerCase(Locale.ROOT);
        List<Map<String, String>> predictions = new ArrayList<>();
        for (String place : places) {
            if (place.toLowerCase(Locale.ROOT).contains(needle)) {
                // Each prediction carries only a description, whereas Google's service also sends
                // fields such as place_id.
                Map<String, String> prediction = new LinkedHashMap<>();
                prediction.put("description", place);
                predictions.add(prediction);
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", predictions.isEmpty() ? "ZERO_RESULTS" : "OK");
        reply.put("predictions", predictions);
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        PlacesServer places = start(args.length > 0 ? Integer.parseInt(args[0]) : 8086);
        System.out.println("Places service at http://127.0.0.1:" + places.getPort());
    }
}
