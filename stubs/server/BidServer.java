// Stand-in for the S2S bidding server: an in-process loopback HTTP server answering the bid
// requests of the S2S ad adapters from their content, and recording win/loss notices.
package server;

import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class BidServer {
    private final HttpServer server;
    // what the demand side bids per placement; a placement without an entry gets no bid
    private final Map<String, Double> bids = new ConcurrentHashMap<>();
    private final List<String> notices = new CopyOnWriteArrayList<>();
    private final AtomicInteger impressions = new AtomicInteger();

    public BidServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/bidding/s2s", this::bid);
        server.createContext("/bidding/notice", exchange -> {
            notices.add(exchange.getRequestURI().getRawQuery());
            send(exchange, 200, "");
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void setBid(String placementId, double price) {
        bids.put(placementId, price);
    }

    public List<String> getNotices() {
        return new ArrayList<>(notices);
    }

    public void stop() {
        server.stop(0);
    }

    private void bid(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> req = parseForm(body);
        String placementId = req.get("placementId");
        Double price = placementId == null ? null : bids.get(placementId);
        String token = req.get("token");
        // no bid without a buyer token or without demand for the placement
        if (price == null || token == null || token.isEmpty()) {
            send(exchange, 204, "");
            return;
        }
        try {
            String impId = placementId + "-" + impressions.incrementAndGet();
            JSONObject adm = new JSONObject();
            adm.put("placementId", placementId);
            adm.put("creativeId", "cr-" + impId);
            adm.put("title", "Ad " + impId);
            adm.put("body", "Sponsored for app " + req.get("appId") + " in zone " + req.get("zKey"));
            adm.put("cta", "Open");
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/bidding/notice?imp=" + impId;
            JSONObject resp = new JSONObject();
            resp.put("price", price);
            resp.put("payLoad", Base64.encodeToString(adm.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            resp.put("nurl", base + "&result=win&price=${AUCTION_PRICE}");
            resp.put("lurl", base + "&result=loss&price=${AUCTION_PRICE}");
            send(exchange, 200, resp.toString());
        } catch (Exception e) {
            send(exchange, 500, "");
        }
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> map = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, code == 204 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (code != 204) {
                out.write(bytes);
            }
        }
    }
}
