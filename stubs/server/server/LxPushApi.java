package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the replacement server (stubs/server): the LX push API under /lxpush/client. Every
 * POST carries a JSON body and the signature headers, checked for the app ids and secrets it is
 * given; devices are kept in memory by cid. GET /lxpush/client/state shows them.
 */
public class LxPushApi implements HttpHandler {

    /** A device known by its cid. */
    public static class Device {
        public String appId;
        public String deviceToken;
        public String brand;
        public String channel;
        public final TreeSet<String> aliases = new TreeSet<>();
        public String badge = "0";
    }

    private final Map<String, String> apps;
    public final Map<String, Device> devices = new LinkedHashMap<>();

    public LxPushApi(Map<String, String> apps) {
        this.apps = apps;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length());
        if ("GET".equals(ex.getRequestMethod()) && path.equals("/state")) {
            Http.json(ex, state());
            return;
        }
        JsonObject body = Http.jsonBody(ex);
        if (!"POST".equals(ex.getRequestMethod())) {
            reply(ex, "405", "method not allowed", null);
        } else if (!signed(ex)) {
            reply(ex, "500", "signature verification failed", null);
        } else {
            synchronized (this) {
                route(ex, path, body);
            }
        }
    }

    private void route(HttpExchange ex, String path, JsonObject body) throws IOException {
        switch (path) {
            case "/cid": {
                String appId = field(body, "app_id");
                String token = field(body, "device_token");
                if (appId == null || token == null) {
                    reply(ex, "400", "app_id and device_token are required", null);
                    return;
                }
                String cid = null;
                for (Map.Entry<String, Device> e : devices.entrySet()) {
                    if (e.getValue().appId.equals(appId) && e.getValue().deviceToken.equals(token)) {
                        cid = e.getKey();
                    }
                }
                if (cid == null) {
                    // A new device gets a random 32-hex-digit cid. Devices, their aliases and
                    // badges live only in this map, so all of them are lost when the server stops,
                    // unlike a push service that keeps its registrations.
                    cid = UUID.randomUUID().toString().replace("-", "");
                    devices.put(cid, new Device());
                }
                Device d = devices.get(cid);
                d.appId = appId;
                d.deviceToken = token;
                d.brand = field(body, "brand");
                d.channel = field(body, "channel");
                reply(ex, "200", "success", cid);
                return;
            }
            case "/alias":
            case "/cancelAlias":
            case "/badge": {
                String key = path.equals("/badge") ? "badge" : "alias";
                Device d = devices.get(field(body, "cid"));
                String value = field(body, key);
                if (d == null) {
                    reply(ex, "404", "unknown cid", null);
                } else if (value == null) {
                    reply(ex, "400", key + " is required", null);
                } else {
                    if (path.equals("/alias")) {
                        d.aliases.add(value);
                    } else if (path.equals("/cancelAlias")) {
                        d.aliases.remove(value);
                    } else {
                        d.badge = value;
                    }
                    reply(ex, "200", "success", value);
                }
                return;
            }
            default:
                reply(ex, "404", "no such api " + path, null);
        }
    }

    private boolean signed(HttpExchange ex) {
        String appId = ex.getRequestHeaders().getFirst("X-API-APP-ID");
        String ts = ex.getRequestHeaders().getFirst("X-API-TIMESTAMP");
        String secret = appId == null ? null : apps.get(appId);
        if (secret == null || ts == null) {
            return false;
        }
        return hex("MD5", null, appId + secret + ts).equals(ex.getRequestHeaders().getFirst("X-API-SIGNATURE"))
                && hex("HmacSHA1", secret, ts).equals(ex.getRequestHeaders().getFirst("push-authorization"));
    }

    private static String hex(String algorithm, String key, String data) {
        try {
            byte[] in = data.getBytes(StandardCharsets.UTF_8);
            byte[] out;
            if (key == null) {
                out = MessageDigest.getInstance(algorithm).digest(in);
            } else {
                Mac mac = Mac.getInstance(algorithm);
                mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), algorithm));
                out = mac.doFinal(in);
            }
            return String.format("%0" + (out.length * 2) + "x", new BigInteger(1, out));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String field(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() && !body.get(key).getAsString().isEmpty()
                ? body.get(key).getAsString() : null;
    }

    private static void reply(HttpExchange ex, String code, String message, String result) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error_message", message);
        o.addProperty("result", result);
        Http.json(ex, o);
    }

    public synchronized JsonObject state() {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, Device> e : devices.entrySet()) {
            Device d = e.getValue();
            JsonObject j = new JsonObject();
            j.addProperty("app_id", d.appId);
            j.addProperty("device_token", d.deviceToken);
            j.addProperty("brand", d.brand);
            j.addProperty("channel", d.channel);
            JsonArray aliases = new JsonArray();
            d.aliases.forEach(aliases::add);
            j.add("aliases", aliases);
            j.addProperty("badge", d.badge);
            o.add(e.getKey(), j);
        }
        return o;
    }
}
