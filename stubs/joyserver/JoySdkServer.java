// Stand-in for the JoySDK's servers, which cannot be had here: the default channel's account,
// order and order-query servers (https, paths /login/sdk, /pay/order, /pay/query/order) and the
// auth, init-config and call-report servers (http, paths /auth, /init, /access/submit). It answers
// from what it is sent. Orders stay unpaid and users adult, with no under-age or holiday rule,
// unless a test's own call says otherwise. The SDK's config asset and the JVM settings in the pom
// (hosts file, trust store) point the app at it on this machine; the system property
// joy.server.keystore names its certificate's key store.
package joyserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class JoySdkServer {
    private static JoySdkServer running;
    private final Map<String, Integer> uids = new ConcurrentHashMap<>();
    private final Map<Integer, String> usernames = new ConcurrentHashMap<>();
    private final AtomicInteger nextUid = new AtomicInteger(100000);
    private final AtomicInteger nextOrder = new AtomicInteger(1);
    private final Set<String> orders = ConcurrentHashMap.newKeySet();
    private final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
    private final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    private volatile Boolean adult = true;
    private volatile int underAgeLogin;
    private volatile int isHoliday;

    /** Starts the servers once for the process, or returns the running ones. */
    public static synchronized JoySdkServer start() throws Exception {
        if (running == null) {
            running = new JoySdkServer();
            running.listen();
        }
        return running;
    }

    private void listen() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        http.createContext("/auth", handler(this::auth));
        http.createContext("/init", handler(this::initConfig));
        http.createContext("/access/submit", handler(this::report));
        http.start();

        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("joy.server.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/login/sdk", handler(this::login));
        https.createContext("/pay/order", handler(this::order));
        https.createContext("/pay/query/order", handler(this::queryOrder));
        https.start();
    }

    private interface Answer {
        JSONObject answer(Map<String, String> form) throws JSONException;
    }

    private static HttpHandler handler(Answer answer) {
        return exchange -> {
            byte[] body;
            try {
                body = answer.answer(readForm(exchange)).toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                body = new byte[0];
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        };
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static JSONObject failure(String msg) throws JSONException {
        return new JSONObject().put("result", "0").put("msg", msg);
    }

    private JSONObject login(Map<String, String> form) throws JSONException {
        String username = form.getOrDefault("username", "");
        if (username.isEmpty() || form.getOrDefault("password", "").isEmpty()) {
            return failure("account and password are required");
        }
        int uid = uids.computeIfAbsent(username, name -> nextUid.incrementAndGet());
        usernames.put(uid, username);
        return new JSONObject().put("result", "1").put("data", new JSONObject()
                .put("uid", String.valueOf(uid)).put("access_token", UUID.randomUUID().toString()).put("username", username));
    }

    private JSONObject order(Map<String, String> form) throws JSONException {
        if (form.getOrDefault("userID", "").isEmpty() || form.getOrDefault("productID", "").isEmpty()) {
            return failure("user and product are required");
        }
        String orderId = form.get("appID") + "-" + nextOrder.getAndIncrement();
        orders.add(orderId);
        return new JSONObject().put("result", "1").put("data", new JSONObject().put("orderId", orderId));
    }

    private JSONObject queryOrder(Map<String, String> form) throws JSONException {
        String orderId = form.getOrDefault("orderID", "");
        if (!orders.contains(orderId)) {
            return failure("no order " + orderId);
        }
        return paidOrders.contains(orderId)
                ? new JSONObject().put("result", "1").put("msg", "paid")
                : new JSONObject().put("result", "2").put("msg", "unpaid");
    }

    private JSONObject auth(Map<String, String> form) throws JSONException {
        JSONObject extension = new JSONObject(form.getOrDefault("extension", "{}"));
        int uid = extension.optInt("uid");
        String username = usernames.get(uid);
        if (!"getToken".equals(form.get("action")) || username == null || extension.optString("token").isEmpty()) {
            return new JSONObject().put("result", 0).put("msg", "unknown login");
        }
        return new JSONObject().put("result", 1).put("data", new JSONObject()
                .put("sdkUid", "joy" + uid).put("uid", uid).put("username", username)
                .put("is_adult", adult == null ? null : adult ? "1" : "0").put("token", UUID.randomUUID().toString())
                .put("extension", extension.toString()));
    }

    private JSONObject initConfig(Map<String, String> form) throws JSONException {
        return new JSONObject().put("data", new JSONObject().put("underAgeLogin", underAgeLogin).put("isHoliday", isHoliday));
    }

    private JSONObject report(Map<String, String> form) throws JSONException {
        reports.add(form);
        return new JSONObject().put("result", 1);
    }

    /** A test marks the order paid, as the user paying it would. */
    public void markPaid(String orderId) {
        paidOrders.add(orderId);
    }

    /** A test sets whether the auth server reports the users as adults, or leaves that out (null). */
    public void setAdult(Boolean adult) {
        this.adult = adult;
    }

    /** A test sets the init config's under-age and holiday rules. */
    public void setInitConfig(boolean underAgeLogin, boolean isHoliday) {
        this.underAgeLogin = underAgeLogin ? 1 : 0;
        this.isHoliday = isHoliday ? 1 : 0;
    }

    /** The calls reported so far, each as posted. */
    public List<Map<String, String>> reports() {
        return reports;
    }
}
