// Stands in for the app's servers (api.vpnhost.example, log.vpnhost.example and each VPN server's
// https://IP/version and /beest): one HTTPS server on this machine's port 443, answering from the
// data files in stubs/server-data and from the request, with the framing HttpClient decodes.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    /** One request as the server got it: path, query parameters and the decoded body. */
    public static final class Received {
        public final String path;
        public final Map<String, String> params;
        public final String body;

        Received(String path, Map<String, String> params, String body) {
            this.path = path;
            this.params = params;
            this.body = body;
        }
    }

    private static final char[] PASSWORD = "stubpass".toCharArray();
    private static final List<Received> RECEIVED = new CopyOnWriteArrayList<>();
    private static final Map<String, String> OVERRIDES = new ConcurrentHashMap<>();
    private static HttpsServer server;

    private StubServer() {
    }

    /** Starts the server once; later calls do nothing. Keystore: -Dstub.keystore (PKCS12). */
    public static synchronized void start() throws Exception {
        if (server != null) return;
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        // All addresses: the VPN servers are 127.0.0.x, each reached on its own address.
        server = HttpsServer.create(new InetSocketAddress(443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", StubServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** What was sent to paths starting with pathPrefix, oldest first. */
    public static List<Received> received(String pathPrefix) {
        List<Received> list = new ArrayList<>();
        for (Received r : RECEIVED) {
            if (r.path.startsWith(pathPrefix)) list.add(r);
        }
        return list;
    }

    /** Answers path with this JSON (e.g. {"kood":9070,"teade":"limit"}) until reset(). */
    public static void override(String path, String json) {
        OVERRIDES.put(path, json);
    }

    public static void reset() {
        RECEIVED.clear();
        OVERRIDES.clear();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String ts = exchange.getRequestHeaders().getFirst("ts");
        if (ts != null && !body.isEmpty()) {
            body = new String(Base64.getDecoder().decode(body.replace(key(ts), "")), StandardCharsets.UTF_8);
        }
        RECEIVED.add(new Received(path, params, body));
        String json = OVERRIDES.get(path);
        if (json == null) {
            Object andmed = answer(path, params, exchange);
            json = andmed == null ? null : ok(andmed);
        }
        if (json == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        // The reply is Base64(json) with the key Base64(ts) put after its first character.
        String replyTs = String.valueOf(System.currentTimeMillis());
        String data = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
        byte[] reply = (data.charAt(0) + key(replyTs) + data.substring(1)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("ts", replyTs);
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The andmed of the answer for path, or null for an unknown path. */
    private static Object answer(String path, Map<String, String> params, HttpExchange exchange) {
        switch (path) {
            case "/app/konfiguratsioon/trukk/": {
                JSONObject upgrade = data("upgrade.json");
                if (!isOlder(params.get("trukk"), upgrade.getString("versiooni_nimi"))) {
                    upgrade.put("soovitab", 1);
                }
                return upgrade;
            }
            case "/app/konfiguratsioon/teade/":
                return data("announcement.json");
            case "/app/konfiguratsioon/ip/":
                return new JSONObject().fluentPut("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
            case "/app/konfiguratsioon/reklaam/":
                return new JSONObject().fluentPut("reklaam", new JSONArray().fluentAdd(data("ad-waterfall.json")));
            case "/app/konfiguratsioon/seadistused/":
                return new JSONObject().fluentPut("config", data("operating-config.json"));
            case "/app/server/sli/": {
                JSONObject servers = data("servers.json");
                JSONObject countries = new JSONObject();
                for (String tier : new String[]{"vaba", "pro"}) {
                    JSONArray list = new JSONArray();
                    for (Object country : servers.getJSONArray(tier)) {
                        JSONObject c = (JSONObject) country;
                        list.add(new JSONObject().fluentPut("riik_nimi", c.get("riik_nimi")).fluentPut("riik_kood", c.get("riik_kood")));
                    }
                    countries.put(tier, list);
                }
                return countries;
            }
            case "/app/server/scos/": {
                // No sihtmark: the server picks, here every free server.
                String target = params.get("sihtmark");
                return configs(target == null ? "vaba" : null, target);
            }
            case "/version": {
                String ip = exchange.getLocalAddress().getAddress().getHostAddress();
                for (Object config : configs(null, null)) {
                    JSONObject c = (JSONObject) config;
                    if (ip.equals(c.getString("ip"))) {
                        return new JSONObject().fluentPut("ip", ip).fluentPut("linn_nimi", c.get("linn_nimi"));
                    }
                }
                return null;
            }
            case "/lef/":
            case "/app/server/fd/":
            case "/beest":
                return new JSONObject();
            default:
                return null;
        }
    }

    /** The VPN configs of one tier (null: both) or one country code (null: any), each with its riik_kood. */
    private static JSONArray configs(String tier, String countryCode) {
        JSONObject servers = data("servers.json");
        JSONArray configs = new JSONArray();
        for (String t : new String[]{"vaba", "pro"}) {
            if (tier != null && !tier.equals(t)) continue;
            for (Object country : servers.getJSONArray(t)) {
                JSONObject c = (JSONObject) country;
                if (countryCode != null && !countryCode.equals(c.getString("riik_kood"))) continue;
                for (Object config : c.getJSONArray("configs")) {
                    configs.add(((JSONObject) config).fluentPut("riik_kood", c.get("riik_kood")));
                }
            }
        }
        return configs;
    }

    /** True when version a is missing or below b, compared number by number ("1.2" < "1.10"). */
    private static boolean isOlder(String a, String b) {
        if (a == null) return true;
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) return p < q;
        }
        return false;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static String ok(Object andmed) {
        return new JSONObject().fluentPut("kood", 0).fluentPut("teade", "").fluentPut("andmed", andmed).toJSONString();
    }

    private static String key(String ts) {
        return Base64.getEncoder().encodeToString(ts.getBytes(StandardCharsets.UTF_8)).replace("=", "");
    }

    private static JSONObject data(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream(name)) {
            JSONObject data = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
            data.remove("_comment");
            return data;
        } catch (IOException e) {
            throw new IllegalStateException(name, e);
        }
    }

    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query == null) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
