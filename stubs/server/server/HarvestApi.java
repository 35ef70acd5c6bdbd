package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Part of the replacement server (stubs/server): the content server's harvest (presenter) API
 * under /api/harvest, standing in for its subscription service. Presenters (each a site, id =
 * site_id), their columns and this device's subscriptions are kept in memory:
 * - GET filter_classify_list, filter_area_list  the filter choices [{title, order_field}], a
 *   negative order_field meaning all;
 * - GET filter_harvest?offset&search&sort_id  10 presenters from offset, of classify "search"
 *   and area "sort_id", grouped by classify (title), with is_subscribe;
 * - GET presenter/ID  {"data": presenter};  GET columns?site_id  the presenter's columns;
 * - GET subscribe?site_id, unsubscribe?site_id  {"status":"1","is_subscribe"};
 * - GET pic/ID.png  the presenter's picture. Errors {"ErrorCode","ErrorText"}.
 */
public class HarvestApi implements HttpHandler {
    public static final int PAGE = 10;

    public static class Presenter {
        public String id, name, brief;
        public int classify, area;
        public final List<String> columns = new ArrayList<>();
    }

    /** order_field to title. */
    public final Map<Integer, String> classifies = new LinkedHashMap<>();
    public final Map<Integer, String> areas = new LinkedHashMap<>();
    public final List<Presenter> presenters = new ArrayList<>();
    public final Set<String> subscribed = new LinkedHashSet<>();
    private int nextId = 1;

    public HarvestApi() {
        classifies.put(-1, "全部");
        classifies.put(1, "电视主播");
        classifies.put(2, "广播主播");
        areas.put(-1, "全部地区");
        areas.put(11, "东港区");
        areas.put(12, "岚山区");
        areas.put(13, "莒县");
        addPresenter("小雨", "声音温暖#日照新闻综合频道主持人，主持《日照新闻》", 1, 11).columns.add("日照新闻");
        addPresenter("阿杰", "FM95.2《早安日照》主持人", 2, 12).columns.add("早安日照");
        addPresenter("晓晓", "莒县融媒体中心主播", 1, 13);
    }

    public synchronized Presenter addPresenter(String name, String brief, int classify, int area) {
        Presenter p = new Presenter();
        p.id = String.valueOf(nextId++);
        p.name = name;
        p.brief = brief;
        p.classify = classify;
        p.area = area;
        presenters.add(p);
        return p;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length());
        Map<String, String> q = Http.params(ex);
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/api/harvest/pic/";
        JsonElement reply;
        synchronized (this) {
            Presenter p = find(path.startsWith("/presenter/") ? path.substring(11) : q.get("site_id"));
            if (path.startsWith("/pic/")) {
                picture(ex, path.substring(5));
                return;
            } else if (path.equals("/filter_classify_list") || path.equals("/filter_area_list")) {
                JsonArray list = new JsonArray();
                for (Map.Entry<Integer, String> e : (path.equals("/filter_area_list") ? areas : classifies).entrySet()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("title", e.getValue());
                    o.addProperty("order_field", String.valueOf(e.getKey()));
                    list.add(o);
                }
                reply = list;
            } else if (path.equals("/filter_harvest")) {
                int classify = number(q.get("search")), area = number(q.get("sort_id")), offset = number(q.get("offset"));
                List<Presenter> found = new ArrayList<>();
                for (Presenter each : presenters) {
                    if ((classify < 0 || each.classify == classify) && (area < 0 || each.area == area)) {
                        found.add(each);
                    }
                }
                found.sort((a, b) -> Integer.compare(a.classify, b.classify));
                JsonArray list = new JsonArray();
                for (Presenter each : found.subList(Math.min(Math.max(offset, 0), found.size()), Math.min(Math.max(offset, 0) + PAGE, found.size()))) {
                    list.add(json(each, base));
                }
                reply = list;
            } else if (p == null) {
                reply = error("no_presenter", "主播不存在");
            } else if (path.startsWith("/presenter/")) {
                JsonObject o = new JsonObject();
                o.add("data", json(p, base));
                reply = o;
            } else if (path.equals("/columns")) {
                JsonArray list = new JsonArray();
                for (int i = 0; i < p.columns.size(); i++) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", p.id + "-" + i);
                    o.addProperty("name", p.columns.get(i));
                    // Column pictures are always empty in this stub, so a page that shows them
                    // gets no image.
                    o.addProperty("indexpic", "");
                    list.add(o);
                }
                reply = list;
            } else if (path.equals("/subscribe") || path.equals("/unsubscribe")) {
                boolean subscribe = path.equals("/subscribe");
                if (subscribe ? subscribed.add(p.id) : subscribed.remove(p.id)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("status", "1");
                    o.addProperty("is_subscribe", subscribe ? "1" : "0");
                    reply = o;
                } else {
                    reply = error(subscribe ? "subscribed" : "not_subscribed", subscribe ? "已订阅" : "未订阅");
                }
            } else {
                reply = error("not_found", "no such data " + path);
            }
        }
        Http.json(ex, reply);
    }

    private Presenter find(String id) {
        for (Presenter p : presenters) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private JsonObject json(Presenter p, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("site_id", p.id);
        o.addProperty("title", classifies.get(p.classify));
        o.addProperty("name", p.name);
        o.addProperty("brief", p.brief);
        o.addProperty("sort_id", String.valueOf(p.area));
        o.addProperty("indexpic", base + p.id + ".png");
        o.addProperty("background", base + p.id + ".png");
        o.addProperty("content_url", base.replace("/api/harvest/pic/", "/harvest/") + p.id);
        o.addProperty("is_subscribe", subscribed.contains(p.id) ? "1" : "0");
        return o;
    }

    private static JsonObject error(String code, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorCode", code);
        o.addProperty("ErrorText", text);
        return o;
    }

    /**
     * A presenter's picture here is one flat 64x64 colour, with a hue taken from the name's hash.
     * Any name under /pic/ gets a picture, whether or not a presenter has that id. The "indexpic"
     * and "background" fields built in json() both point at this same picture.
     */
    private static void picture(HttpExchange ex, String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() * 0.13f) % 1f, 0.6f, 0.7f);
        for (int i = 0; i < 64 * 64; i++) {
            img.setRGB(i % 64, i / 64, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, out.size());
        ex.getResponseBody().write(out.toByteArray());
        ex.close();
    }
}
