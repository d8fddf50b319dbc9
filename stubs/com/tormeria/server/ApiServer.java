/*
 * Stand-in for the API server (not available): answers every TormeriaService path on 127.0.0.1
 * from state it keeps in memory, checking the request signs as SignInterceptor makes them. Its
 * servers, plans and rewards come from server-data.json. No order is ever paid here.
 */
package com.tormeria.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class ApiServer {
    static final String PREFIX = "/api/v1/";
    static final String PACKAGE = "com.tormeria.vpn";
    static final int BUILD = 39;
    static final long GB = 1024L * 1024 * 1024;

    private final HttpServer http;
    private final String appKey;
    private final JsonObject data;
    private final Gson gson = new Gson();
    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<String, Account> byKey = new HashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final Set<String> rewardedCustomData = new HashSet<>();
    private final Map<String, JsonObject> orders = new HashMap<>();

    /** One anonymous user. */
    static final class Account {
        long id;
        String key;
        String password;
        String email;
        long expiredAt;
        long transfer;
        String planName = "";
        long planMax;
        String inviteCode;
        int inviteCount;
        boolean appliedInvite;
    }

    /** A request that is answered with an error status and message. */
    static final class Refusal extends Exception {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private ApiServer(int port, String appKey) throws IOException {
        this.appKey = appKey;
        try (InputStreamReader reader = new InputStreamReader(
                ApiServer.class.getResourceAsStream("/server-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public static ApiServer start(int port, String appKey) throws IOException {
        ApiServer server = new ApiServer(port, appKey);
        server.http.start();
        server.listenForServers();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("tormeria.port", 8848);
        start(port, System.getProperty("tormeria.appKey", "tormeria-local-key"));
        System.out.println("API server stand-in on http://127.0.0.1:" + port + PREFIX);
    }

    /** Accepts connections on the ports of the listed local servers, so that they can be timed. */
    private void listenForServers() {
        for (JsonElement server : data.getAsJsonArray("servers")) {
            int port = Integer.parseInt(server.getAsJsonObject().get("port").getAsString());
            try {
                ServerSocket socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
                Thread thread = new Thread(() -> {
                    while (true) {
                        try (Socket ignored = socket.accept()) {
                            // Connected: that is all a timing needs.
                        } catch (IOException e) {
                            return;
                        }
                    }
                });
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                System.err.println("server port " + port + " is taken: " + e.getMessage());
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        try {
            String path = exchange.getRequestURI().getPath();
            if (!path.startsWith(PREFIX)) {
                throw new Refusal(404, "Not found");
            }
            List<String[]> query = parse(exchange.getRequestURI().getRawQuery(), false);
            List<String[]> form = new ArrayList<>();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if ("POST".equals(exchange.getRequestMethod()) && type != null && type.startsWith("application/x-www-form-urlencoded")) {
                form = parse(raw, true);
                checkSign(form, Comparator.comparing((String[] pair) -> pair[0]).reversed());
            } else if ("GET".equals(exchange.getRequestMethod())) {
                checkSign(firstOfEachName(query), Comparator.comparing((String[] pair) -> pair[0]));
            }
            Map<String, String> params = new HashMap<>();
            for (String[] pair : query) {
                params.putIfAbsent(pair[0], pair[1]);
            }
            for (String[] pair : form) {
                params.putIfAbsent(pair[0], pair[1]);
            }
            synchronized (this) {
                body = answer(path.substring(PREFIX.length()), params, exchange.getRequestHeaders().getFirst("Authorization"));
            }
        } catch (Refusal refusal) {
            status = refusal.status;
            JsonObject error = new JsonObject();
            error.addProperty("message", refusal.getMessage());
            body = error;
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static List<String[]> parse(String raw, boolean plusIsSpace) {
        List<String[]> pairs = new ArrayList<>();
        if (raw == null || raw.isEmpty()) {
            return pairs;
        }
        for (String part : raw.split("&")) {
            String[] nameValue = part.split("=", 2);
            pairs.add(new String[]{decode(nameValue[0], plusIsSpace), nameValue.length > 1 ? decode(nameValue[1], plusIsSpace) : ""});
        }
        return pairs;
    }

    private static String decode(String text, boolean plusIsSpace) {
        return URLDecoder.decode(plusIsSpace ? text : text.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static List<String[]> firstOfEachName(List<String[]> pairs) {
        Set<String> seen = new TreeSet<>();
        List<String[]> first = new ArrayList<>();
        for (String[] pair : pairs) {
            if (seen.add(pair[0])) {
                first.add(pair);
            }
        }
        return first;
    }

    /** The signed text is the sorted parameters, the time, the package, the build and the key. */
    private void checkSign(List<String[]> pairs, Comparator<String[]> order) throws Refusal {
        String time = null;
        String sign = null;
        List<String[]> signed = new ArrayList<>();
        for (String[] pair : pairs) {
            if (pair[0].equals("_time") && time == null) {
                time = pair[1];
            } else if (pair[0].equals("_sign") && sign == null) {
                sign = pair[1];
            } else {
                signed.add(pair);
            }
        }
        if (time == null || sign == null) {
            throw new Refusal(403, "Missing request sign");
        }
        signed.sort(order);
        StringBuilder text = new StringBuilder();
        for (String[] pair : signed) {
            text.append(pair[0]).append('=').append(pair[1]).append('&');
        }
        text.append("_time=").append(time).append("&_bundle_id=").append(PACKAGE)
                .append("&_build_num=").append(BUILD).append('&').append(appKey);
        if (!sha1(text.toString()).equals(sign)) {
            throw new Refusal(403, "Bad request sign");
        }
    }

    static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String required(Map<String, String> params, String name) throws Refusal {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new Refusal(400, "Missing " + name);
        }
        return value;
    }

    private Account loggedIn(String token) throws Refusal {
        Account account = token == null ? null : byToken.get(token);
        if (account == null) {
            throw new Refusal(403, "Not logged in");
        }
        return account;
    }

    private JsonObject wrap(Object value) {
        JsonObject result = new JsonObject();
        result.add("data", gson.toJsonTree(value));
        return result;
    }

    private Object answer(String path, Map<String, String> params, String token) throws Refusal {
        switch (path) {
            case "auth/anonymousRegister":
                return register(required(params, "password"), required(params, "mac_addr"));
            case "auth/anonymousLogin": {
                Account account = byKey.get(required(params, "key"));
                if (account == null || !account.password.equals(required(params, "password"))) {
                    throw new Refusal(401, "Wrong key or password");
                }
                String newToken = UUID.randomUUID().toString();
                byToken.put(newToken, account);
                JsonObject result = new JsonObject();
                result.addProperty("token", newToken);
                return result;
            }
            case "auth/info":
                return wrap(userJson(loggedIn(token)));
            case "user/plan/fetch":
                loggedIn(token);
                return wrap(data.getAsJsonArray("plans"));
            case "user/inviteCode/apply":
                applyInviteCode(loggedIn(token), required(params, "code"));
                return wrap(true);
            case "user/inviteCode/convert":
                return wrap(convert(loggedIn(token)));
            case "user/inviteCode/fetchAll": {
                Account account = loggedIn(token);
                JsonObject info = new JsonObject();
                info.addProperty("code", account.inviteCode);
                info.addProperty("count", account.inviteCount);
                info.addProperty("url", data.getAsJsonObject("invite").get("url").getAsString() + account.inviteCode);
                return wrap(info);
            }
            case "user/alipay/order/save":
                return wrap(order(loggedIn(token), required(params, "plan_id"), required(params, "cycle")));
            case "user/order/checkStatus": {
                JsonObject order = orders.get(required(params, "trade_no"));
                if (order == null) {
                    throw new Refusal(404, "No such order");
                }
                return wrap(order.get("status").getAsInt());
            }
            case "guest/admob/verify":
                reward(Long.parseLong(required(params, "user_id")), required(params, "custom_data"));
                return wrap(true);
            case "client/getSubscribe":
                return wrap(subscription(loggedIn(required(params, "token"))));
            default:
                throw new Refusal(404, "Not found");
        }
    }

    private JsonObject register(String password, String deviceId) {
        Account account = new Account();
        account.id = ids.incrementAndGet();
        account.key = UUID.randomUUID().toString().replace("-", "");
        account.password = password;
        account.email = account.key.substring(0, 8) + "@anonymous.tormeria";
        account.inviteCode = Long.toString(account.id, 36).toUpperCase() + account.key.substring(0, 4).toUpperCase();
        byKey.put(account.key, account);
        JsonObject result = new JsonObject();
        result.addProperty("key", account.key);
        return result;
    }

    private JsonObject userJson(Account account) {
        JsonObject user = new JsonObject();
        user.addProperty("id", account.id);
        user.addProperty("email", account.email);
        user.addProperty("expired_at", account.expiredAt);
        user.addProperty("transfer_enable", account.transfer);
        user.addProperty("is_expired", account.expiredAt * 1000 < System.currentTimeMillis());
        JsonObject plan = new JsonObject();
        plan.addProperty("name", account.planName);
        plan.addProperty("transfer_enable", account.planMax);
        user.add("plan", plan);
        return user;
    }

    /**
     * Adds time from now or from the current expiry, whichever is later, and the traffic given; the
     * plan's size follows the largest traffic granted.
     */
    private static void extend(Account account, long seconds, long transferGb) {
        account.expiredAt = Math.max(System.currentTimeMillis() / 1000, account.expiredAt) + seconds;
        if (account.planName.isEmpty()) {
            account.planName = "Free";
        }
        account.planMax = Math.max(account.planMax, transferGb);
        account.transfer = Math.max(account.transfer, transferGb * GB);
    }

    private void applyInviteCode(Account account, String code) throws Refusal {
        if (account.appliedInvite) {
            throw new Refusal(400, "An invite code was already applied");
        }
        Account inviter = null;
        for (Account other : byKey.values()) {
            if (other.inviteCode.equalsIgnoreCase(code.trim()) && other != account) {
                inviter = other;
            }
        }
        if (inviter == null) {
            throw new Refusal(400, "Invalid invite code");
        }
        inviter.inviteCount++;
        account.appliedInvite = true;
    }

    private JsonObject convert(Account account) throws Refusal {
        if (account.inviteCount == 0) {
            throw new Refusal(400, "No invites to convert");
        }
        int count = account.inviteCount;
        // Invites buy time only; traffic comes with an ad reward or a plan.
        extend(account, count * data.getAsJsonObject("invite").get("seconds_per_invite").getAsLong(), 0);
        account.inviteCount = 0;
        JsonObject result = new JsonObject();
        result.addProperty("count", count);
        return result;
    }

    private JsonObject order(Account account, String planId, String cycle) throws Refusal {
        for (JsonElement element : data.getAsJsonArray("plans")) {
            JsonObject plan = element.getAsJsonObject();
            if (plan.get("id").getAsString().equals(planId)) {
                JsonElement price = plan.get(cycle);
                if (price == null || price.isJsonNull()) {
                    throw new Refusal(400, "The plan has no " + cycle);
                }
                String tradeNo = "T" + System.currentTimeMillis() + orders.size();
                JsonObject order = new JsonObject();
                order.addProperty("user", account.id);
                order.addProperty("status", 0);
                orders.put(tradeNo, order);
                JsonObject result = new JsonObject();
                result.addProperty("out_trade_no", tradeNo);
                result.addProperty("order_string", "out_trade_no=" + tradeNo + "&total_amount="
                        + price.getAsInt() / 100.0 + "&subject=" + plan.get("name").getAsString());
                return result;
            }
        }
        throw new Refusal(404, "No such plan");
    }

    /** One reward for each watched ad, told apart by its custom data. */
    private void reward(long userId, String customData) throws Refusal {
        Account account = null;
        for (Account other : byKey.values()) {
            if (other.id == userId) {
                account = other;
            }
        }
        if (account == null) {
            throw new Refusal(404, "No such user");
        }
        if (rewardedCustomData.add(customData)) {
            JsonObject reward = data.getAsJsonObject("reward");
            extend(account, reward.get("seconds").getAsLong(), reward.get("transfer_gb").getAsLong());
        }
    }

    private String subscription(Account account) {
        StringBuilder lines = new StringBuilder();
        JsonArray servers = data.getAsJsonArray("servers");
        for (JsonElement server : servers) {
            lines.append("vmess://").append(Base64.getEncoder().encodeToString(
                    server.toString().getBytes(StandardCharsets.UTF_8))).append('\n');
        }
        return Base64.getEncoder().encodeToString(lines.toString().getBytes(StandardCharsets.UTF_8));
    }
}
