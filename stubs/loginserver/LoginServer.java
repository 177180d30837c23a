// Stand-in for the SDK's login server (https://login-server.example:8603/UserPropServ/...): an in-process
// HTTP server on loopback that keeps accounts, users, session tokens and per-user game data in memory.
package loginserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import tools.AesUtil;

public class LoginServer {
    // replies are encrypted the way the client's AppSdk.decode expects (AES/CBC, Base64)
    private static final String KEY = "KEY_PLACEHOLDER2";
    private static final String IV = "0000000000000000";
    private static final long DAY = 24L * 3600 * 1000;
    private static final long COOLING_DAYS = 15;

    private static class User {
        String userId;
        String token;
        List<String[]> accounts = new ArrayList<>(); // {loginType, openId}
        Map<String, String> data = new LinkedHashMap<>();
        long deleteAt; // cancellation applied: deleted at this time unless revoked by a login with rTFlag
    }

    private final Map<String, User> accounts = new HashMap<>(); // "loginType:openId" -> user
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> mailbox = new HashMap<>(); // email -> code sent to it
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 100001;
    private HttpServer server;

    /** Starts on a free loopback port and returns "http://127.0.0.1:PORT". */
    public synchronized String start() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/UserPropServ/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        server.stop(0);
    }

    /** The code last mailed to this address (the user's inbox). */
    public synchronized String mailbox(String email) {
        return mailbox.get(email);
    }

    private void handle(HttpExchange exchange) {
        try {
            String reply;
            synchronized (this) {
                Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JsonObject req = JsonParser.parseString(decode(form.get("ENCODE_DATA"))).getAsJsonObject();
                String path = exchange.getRequestURI().getPath().substring("/UserPropServ".length());
                reply = AesUtil.encrypt(answer(path, req).toString(), KEY, IV);
            }
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } catch (Exception e) {
            try {
                exchange.sendResponseHeaders(400, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(String path, JsonObject req) {
        if (path.equals("/ctrlztn/login/version/v3")) {
            return login(req);
        }
        if (path.equals("/aggreLogin/unionPassword")) {
            String email = str(req, "openId");
            if (email.isEmpty()) {
                return result("1002", "account is empty");
            }
            mailbox.put(email, String.valueOf(100000 + random.nextInt(900000)));
            return result("0", "code sent");
        }
        User user = tokens.get(str(req, "token"));
        if (user == null) {
            return result("-99", "token invalid");
        }
        switch (path) {
            case "/aggreLogin/bind": {
                if (wrongCode(req, str(req, "openId"))) {
                    return result("1004", "code error");
                }
                String key = str(req, "loginType") + ":" + str(req, "openId");
                if (accounts.containsKey(key)) {
                    return result("1003", "account already bound");
                }
                link(user, str(req, "loginType"), str(req, "openId"));
                return userResult(user);
            }
            case "/aggreLogin/updateUnionInfo":
                if (wrongCode(req, str(req, "openId"))) {
                    return result("1004", "code error");
                }
            case "/aggreLogin/removeBind": {
                for (String[] account : new ArrayList<>(user.accounts)) {
                    if (account[0].equals(str(req, "loginType"))) {
                        user.accounts.remove(account);
                        accounts.remove(account[0] + ":" + account[1]);
                    }
                }
                if (path.endsWith("updateUnionInfo")) {
                    link(user, str(req, "loginType"), str(req, "openId"));
                }
                return userResult(user);
            }
            case "/ctrlztn/logout/version/v3":
                tokens.remove(user.token);
                return result("0", "logout");
            case "/ctrlztn/cancel/version/v3":
                tokens.remove(user.token);
                user.deleteAt = System.currentTimeMillis() + COOLING_DAYS * DAY;
                return result("0", "cancellation applied");
            case "/userdata/reportUserData": {
                JsonObject kv = JsonParser.parseString(str(req, "kvmap")).getAsJsonObject();
                for (String key : kv.keySet()) {
                    user.data.put(key, kv.get(key).getAsString());
                }
                return result("0", "saved");
            }
            case "/userdata/getUserData": {
                JsonObject reply = result("0", "ok");
                JsonObject kv = new JsonObject();
                String key = str(req, "dataKey");
                if (user.data.containsKey(key)) {
                    kv.addProperty(key, user.data.get(key));
                }
                reply.add("kvmap", kv);
                return reply;
            }
            default:
                return result("404", "unknown action " + path);
        }
    }

    /** Token login (-1), or account login: a guest without an account is the device. */
    private JsonObject login(JsonObject req) {
        String type = str(req, "loginType");
        User user;
        if ("-1".equals(type)) {
            user = tokens.get(str(req, "token"));
            if (user == null) {
                return result("-99", "token invalid");
            }
        } else {
            String openId = "0".equals(type) && str(req, "openId").isEmpty() ? str(req, "deviceId") : str(req, "openId");
            if (openId.isEmpty()) {
                return result("1002", "account is empty");
            }
            if (wrongCode(req, openId)) {
                return result("1004", "code error");
            }
            user = accounts.get(type + ":" + openId);
            if (user != null && user.deleteAt != 0) {
                long left = user.deleteAt - System.currentTimeMillis();
                if (left <= 0) {
                    for (String[] account : user.accounts) {
                        accounts.remove(account[0] + ":" + account[1]);
                    }
                    user = null;
                } else if (req.has("rTFlag") && req.get("rTFlag").getAsBoolean()) {
                    user.deleteAt = 0;
                } else {
                    // pending deletion: msg carries the days left
                    return result("1005", String.valueOf((left + DAY - 1) / DAY));
                }
            }
            if (user == null) {
                // a pending userId adds the new account to that user (visitor binding a third party)
                User owner = findUser(str(req, "userId"));
                user = owner != null ? owner : new User();
                if (owner == null) {
                    user.userId = String.valueOf(nextUserId++);
                }
                link(user, type, openId);
            }
        }
        tokens.remove(user.token);
        user.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(user.token, user);
        return userResult(user);
    }

    /** An email account (type 2) needs the code last mailed to it. */
    private boolean wrongCode(JsonObject req, String email) {
        return "2".equals(str(req, "loginType")) && !str(req, "code").equals(mailbox.get(email));
    }

    private User findUser(String userId) {
        for (User user : accounts.values()) {
            if (user.userId.equals(userId)) {
                return user;
            }
        }
        return null;
    }

    private void link(User user, String type, String openId) {
        user.accounts.add(new String[]{type, openId});
        accounts.put(type + ":" + openId, user);
    }

    private JsonObject userResult(User user) {
        JsonObject data = new JsonObject();
        data.addProperty("userId", user.userId);
        data.addProperty("token", user.token);
        JsonArray list = new JsonArray();
        boolean visitor = !user.accounts.isEmpty();
        for (String[] account : user.accounts) {
            JsonObject info = new JsonObject();
            info.addProperty("type", account[0]);
            info.addProperty("openId", account[1]);
            list.add(info);
            visitor &= "0".equals(account[0]);
        }
        data.add("accountInfo", list);
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("visitorFlag", visitor);
        data.add("userInfo", userInfo);
        JsonObject reply = result("0", "success");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject result(String code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static String str(JsonObject req, String key) {
        return req.has(key) && !req.get(key).isJsonNull() ? req.get(key).getAsString() : "";
    }

    /** ENCODE_DATA: the client's encode(jniCall("3", json)), Base64 over Base64 of the JSON. */
    private static String decode(String data) {
        Base64.Decoder decoder = Base64.getMimeDecoder();
        return new String(decoder.decode(decoder.decode(data)), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
