// Stand-in for the servers the app talks to: the Magento shop (https://store.example/), the store-settings and
// catalogue APIs of retrofit1.Api (oneshot-api.example, categories-api.example, ...), the push-notification
// service (notifications.push-vendor.example) and Google's geocoder (maps.googleapis.com). One HTTPS server
// answers all of those host names; it dispatches by Host header and path. Data: shop-data.json beside it.
package shopstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Runs one HTTPS server on port 443 that answers the shop, catalogue API, push and maps host
 * names. start() loads the data and has Catalog and Shop register routes through on(), then builds
 * the TLS context from a PKCS12 keystore and starts the server; a port that is already bound
 * counts as started. serve() maps the Host header to a group and strips the Magento prefix up to
 * "V1/". It reads a form or JSON body into a Req and runs the first route whose method, host group
 * and path match, one handler at a time under LOCK. The result goes back as JSON, and a Fail
 * becomes its status code with a {"message"} object. The started flag, paid checkout ids and last
 * codes live in system properties, with codes keyed by the trimmed lower-case e-mail or the digits
 * of a phone number.
 */
public final class ShopServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String STARTED = "shopstub.started";
    private static final String PAID = "shopstub.paid.";
    private static final String CODE = "shopstub.code.";
    private static final Pattern MAGENTO = Pattern.compile("^/+(?:habibahsweets_\\w+/)?rest/(?:habibahsweets_\\w+/)?(V1/.*)$");
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==");
    private static final List<Route> ROUTES = new ArrayList<>();
    private static final Object LOCK = new Object();

    private ShopServer() {
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Shop stand-in server listening on " + System.getProperty("shop.ip", "127.0.0.1") + ":443");
        Thread.currentThread().join();
    }

    /** Starts the server once per JVM (also across class loaders); later calls do nothing. */
    public static synchronized void start() {
        if (System.getProperty(STARTED) != null) {
            return;
        }
        try {
            if (ROUTES.isEmpty()) {
                Catalog.load(System.getProperty("shop.data", "stubs/server/shop-data.json"));
                Catalog.routes();
                Shop.routes();
            }
            char[] password = System.getProperty("shop.password", "habibah-stub").toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12", "SUN");
            try (InputStream in = new FileInputStream(System.getProperty("shop.keystore", "target/shop-server.p12"))) {
                keyStore.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(keyStore, password);
            // Key shares on NIST curves: with Conscrypt installed first, SunJSSE cannot use its X25519 keys.
            if (System.getProperty("jdk.tls.namedGroups") == null) {
                System.setProperty("jdk.tls.namedGroups", "secp256r1,secp384r1");
            }
            SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(kmf.getKeyManagers(), null, null);
            // SunJSSE's static set-up breaks on Conscrypt's EC parameters (Robolectric installs Conscrypt first):
            // run it once with Conscrypt set aside.
            Provider[] providers = Security.getProviders();
            for (Provider p : providers) {
                if (p.getName().toLowerCase(Locale.ROOT).contains("conscrypt")) {
                    Security.removeProvider(p.getName());
                }
            }
            try {
                ssl.createSSLEngine();
            } finally {
                for (int i = 0; i < providers.length; i++) {
                    if (Security.getProvider(providers[i].getName()) == null) {
                        Security.insertProviderAt(providers[i], i + 1);
                    }
                }
            }
            HttpsServer server = HttpsServer.create(new InetSocketAddress(System.getProperty("shop.ip", "127.0.0.1"), 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "shop-server");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", ShopServer::serve);
            // The dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.setProperty(STARTED, "true");
        } catch (BindException e) {
            System.setProperty(STARTED, "true");
        } catch (Exception e) {
            throw new IllegalStateException("shop server failed to start", e);
        }
    }

    /** Test hook: marks a checkout id (from ac/getcheckoutid) as paid; the payment stand-in answers unpaid otherwise. */
    public static void markPaid(String checkoutId) {
        System.setProperty(PAID + checkoutId, "true");
    }

    /** Test hook: the last code (sign-up validation password or forgot-password code) sent to a phone number or e-mail. */
    public static String lastCode(String phoneOrEmail) {
        return System.getProperty(CODE + key(phoneOrEmail));
    }

    static void sendCode(String phone, String email, String code) {
        System.setProperty(CODE + key(phone), code);
        System.setProperty(CODE + key(email), code);
    }

    private static String key(String login) {
        return login.contains("@") ? login.trim().toLowerCase(Locale.ROOT) : login.replaceAll("\\D", "");
    }

    static boolean isPaid(String checkoutId) {
        return checkoutId != null && System.getProperty(PAID + checkoutId) != null;
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        Object handle(Req q) throws Exception;
    }

    private record Route(String method, String host, Pattern path, Handler handler) {
    }

    /** host: store (Magento, paths after ".../V1/"), api (retrofit1.Api hosts), push, maps. */
    static void on(String method, String host, String regex, Handler handler) {
        ROUTES.add(new Route(method, host, Pattern.compile(regex), handler));
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Req {
        final String method;
        final Map<String, String> query;
        final Map<String, String> form;
        final String auth;
        final JsonElement body;
        Matcher m;

        Req(String method, Map<String, String> query, Map<String, String> form, String auth, JsonElement body) {
            this.method = method;
            this.query = query;
            this.form = form;
            this.auth = auth;
            this.body = body;
        }

        String p(int group) {
            return URLDecoder.decode(m.group(group), StandardCharsets.UTF_8);
        }

        String q(String key) {
            String v = query.get(key);
            return v != null ? v : form.getOrDefault(key, "");
        }

        JsonObject json() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        String token() {
            return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
        }

        Shop.Customer customer() {
            Shop.Customer c = Shop.TOKENS.get(token());
            if (c == null) {
                throw new Fail(401, "The consumer isn't authorized to access %resources.");
            }
            return c;
        }

        void admin() {
            if (!Catalog.adminTokens().contains(token()) && !Shop.TOKENS.containsKey(token())) {
                throw new Fail(401, "The consumer isn't authorized to access %resources.");
            }
        }
    }

    private static String hostGroup(String host) {
        host = host == null ? "" : host.toLowerCase(Locale.ROOT).replaceFirst(":\\d+$", "");
        switch (host) {
            case "store.example":
            case "localhost":
                return "store";
            case "notifications.push-vendor.example":
                return "push";
            case "maps.googleapis.com":
                return "maps";
            default:
                return "api";
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        int code = 200;
        Object result;
        try {
            String host = hostGroup(ex.getRequestHeaders().getFirst("Host"));
            String path = ex.getRequestURI().getRawPath();
            // Every path under /pub/media/ on the store host gets the same embedded PNG with
            // status 200, whatever file is named, where a real media server would send the named
            // file or an error.
            if (host.equals("store") && path.startsWith("/pub/media/")) {
                send(ex, 200, "image/png", PNG);
                return;
            }
            Matcher magento = MAGENTO.matcher(path);
            path = host.equals("store") && magento.matches() ? magento.group(1).substring(3) : path.replaceFirst("^/+", "");
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> form = type.contains("x-www-form-urlencoded") ? params(raw) : Map.of();
            JsonElement body = raw.isBlank() || !form.isEmpty() ? null : JsonParser.parseString(raw);
            Req q = new Req(ex.getRequestMethod(), params(ex.getRequestURI().getRawQuery()), form,
                    ex.getRequestHeaders().getFirst("Authorization"), body);
            result = null;
            boolean found = false;
            for (Route r : ROUTES) {
                Matcher m = r.path.matcher(path);
                if (r.method.equals(q.method) && r.host.equals(host) && m.matches()) {
                    q.m = m;
                    found = true;
                    synchronized (LOCK) {
                        result = r.handler.handle(q);
                    }
                    break;
                }
            }
            if (!found) {
                throw new Fail(404, "Request does not match any route.");
            }
        } catch (Fail f) {
            code = f.code;
            result = error(f.getMessage());
        } catch (com.google.gson.JsonParseException | IllegalArgumentException e) {
            code = 400;
            result = error("Invalid request: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            result = error("Internal error: " + e);
        }
        if (Boolean.getBoolean("shop.log")) {
            System.err.println("shop: " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host")
                    + ex.getRequestURI() + " -> " + code);
        }
        JsonElement json = result instanceof JsonElement ? (JsonElement) result
                : result == null ? JsonNull.INSTANCE : GSON.toJsonTree(result);
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    // ---------------------------------------------------------------- JSON helpers

    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    /** Builds an object from key/value pairs; values are Strings, Numbers, Booleans or JsonElements. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : v == null ? JsonNull.INSTANCE : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    static JsonObject child(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(String s) {
        try {
            return s == null || s.isBlank() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0 + 0.0;
    }
}
