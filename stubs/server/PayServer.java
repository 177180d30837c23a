// Stand-in for the pay server (PayServer/publish/querySubStatus.do): an in-process HTTP server on loopback.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tools.AesUtil;

public class PayServer {
    // the same key and iv the client's NetUtil decrypts with
    private static final String KEY = "YOUR_16_BYTE_KEY";
    private static final String IV = "0000000000000000";

    /** productId -> expiry date of the subscriptions set by a test's own call */
    private final Map<String, String> subscriptions = new ConcurrentHashMap<>();
    private HttpServer http;

    /** Starts on a free loopback port and returns its base URL (for volley.host.override). */
    public String start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/PayServer/publish/querySubStatus.do", this::querySubStatus);
        http.start();
        return "http://" + loopback.getHostAddress() + ":" + http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public void setSubscribed(String productId, String expiryDate) {
        subscriptions.put(productId, expiryDate);
    }

    private void querySubStatus(HttpExchange exchange) throws IOException {
        JsonObject request = readRequest(exchange);
        JsonObject answer = new JsonObject();
        JsonElement items = request == null ? null : request.get("spList");
        if (items == null || !items.isJsonArray() || items.getAsJsonArray().isEmpty()
                || !request.has("pkg")) {
            answer.addProperty("code", "1");
            answer.addProperty("msg", "参数错误");
        } else {
            JsonArray list = new JsonArray();
            for (JsonElement item : items.getAsJsonArray()) {
                String productId = item.getAsJsonObject().get("productId").getAsString();
                String expiry = subscriptions.get(productId);
                JsonObject status = new JsonObject();
                status.addProperty("productId", productId);
                status.addProperty("status", expiry == null ? 0 : 1);
                if (expiry != null) {
                    status.addProperty("expiryDate", expiry);
                }
                list.add(status);
            }
            answer.addProperty("code", "0");
            answer.addProperty("msg", "success");
            answer.add("spList", list);
        }
        byte[] body = AesUtil.encrypt(answer.toString(), KEY, IV).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Form body field ENCODE_DATA = Base64(native output), and the native stand-in's output is Base64(json). */
    private static JsonObject readRequest(HttpExchange exchange) throws IOException {
        String form;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            in.transferTo(buffer);
            form = buffer.toString(StandardCharsets.UTF_8);
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && "ENCODE_DATA".equals(pair.substring(0, eq))) {
                String data = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                // MIME decoding also takes the line breaks Android's Base64 may add
                Base64.Decoder decoder = Base64.getMimeDecoder();
                String json = new String(decoder.decode(new String(decoder.decode(data), StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                return JsonParser.parseString(json).getAsJsonObject();
            }
        }
        return null;
    }
}
