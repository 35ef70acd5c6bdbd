package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Part of the replacement server (stubs/server): what the Flutter pages' channel calls reach,
 * under /api/flutter. In memory:
 * - GET /api/flutter/adc?colid=C  the ad config of column C (module api "adc"):
 *   {"popup":{"title","link","mtype","material":{host,dir,filepath,filename},"param":{"time"}}}
 *   from the ads held (a column without ad gets {});
 * - GET /api/flutter/pic/N.png  the ad's picture (a plain PNG);
 * - /api/flutter/data?key=K  the data store the pages use through getAppFactoryNetData: GET reads
 *   {"key","items":[...],"token"}, POST appends the form's "value", PUT replaces the items by it;
 *   "token" is the X-USER-TOKEN header the request carried;
 * - GET /api/flutter/detail?id=N  a content the pages list (module api "detail"), read aloud by
 *   the app: {"id","title","brief","content"}.
 */
public class FlutterApi implements HttpHandler {
    /** Column id to its popup ad: title, link, mtype, time (countdown seconds). */
    public final Map<String, Map<String, String>> popupAds = new LinkedHashMap<>();
    public final Map<String, List<String>> data = new LinkedHashMap<>();
    /** Content id to its title, brief and content. */
    public final Map<String, String[]> contents = new LinkedHashMap<>();

    public FlutterApi() {
        popupAds.put("1", new LinkedHashMap<>(Map.of("title", "日照文旅节", "link", "qrcode", "mtype", "image", "time", "5")));
        contents.put("1", new String[]{"日照文旅节开幕", "节期一个月", "文旅节今天在万平口开幕，沙滩音乐会每晚举行。"});
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length());
        String host = "http://" + ex.getRequestHeaders().getFirst("Host") + ex.getHttpContext().getPath() + "/";
        if (path.startsWith("/pic/")) {
            byte[] png = png(path.hashCode());
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(png);
            }
            return;
        }
        Map<String, String> p = Http.params(ex);
        JsonObject o = new JsonObject();
        synchronized (this) {
            if (path.equals("/adc")) {
                Map<String, String> ad = popupAds.get(p.getOrDefault("colid", ""));
                if (ad != null) {
                    JsonObject popup = new JsonObject();
                    popup.addProperty("title", ad.get("title"));
                    popup.addProperty("link", ad.get("link"));
                    popup.addProperty("mtype", ad.get("mtype"));
                    JsonObject material = new JsonObject();
                    material.addProperty("host", host);
                    material.addProperty("dir", "pic/");
                    material.addProperty("filepath", "");
                    material.addProperty("filename", p.get("colid") + ".png");
                    popup.add("material", material);
                    JsonObject param = new JsonObject();
                    param.addProperty("time", Integer.parseInt(ad.getOrDefault("time", "0")));
                    popup.add("param", param);
                    o.add("popup", popup);
                }
            } else if (path.equals("/detail") && contents.containsKey(p.get("id"))) {
                String[] c = contents.get(p.get("id"));
                o.addProperty("id", p.get("id"));
                o.addProperty("title", c[0]);
                o.addProperty("brief", c[1]);
                o.addProperty("content", c[2]);
            } else if (path.equals("/data") && p.containsKey("key")) {
                List<String> items = data.computeIfAbsent(p.get("key"), k -> new ArrayList<>());
                if (ex.getRequestMethod().equals("PUT")) {
                    items.clear();
                }
                if (!ex.getRequestMethod().equals("GET") && p.containsKey("value")) {
                    items.add(p.get("value"));
                }
                o.addProperty("key", p.get("key"));
                JsonArray arr = new JsonArray();
                items.forEach(arr::add);
                o.add("items", arr);
                o.addProperty("token", String.valueOf(ex.getRequestHeaders().getFirst("X-USER-TOKEN")));
            } else {
                o.addProperty("ErrorCode", "no_such_api");
                o.addProperty("ErrorText", "无此接口");
            }
        }
        Http.json(ex, o);
    }

    /** A 40x60 PNG of one colour picked from the seed. */
    private static byte[] png(int seed) throws IOException {
        int w = 40, h = 60;
        byte[] raw = new byte[h * (w * 3 + 1)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * (w * 3 + 1) + 1 + x * 3;
                raw[i] = (byte) (0x40 | seed);
                raw[i + 1] = (byte) 0x90;
                raw[i + 2] = (byte) (0xc0 ^ (seed >> 8));
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] d) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (d.length >> 24), (byte) (d.length >> 16), (byte) (d.length >> 8), (byte) d.length});
        out.write(t);
        out.write(d);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(d);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
