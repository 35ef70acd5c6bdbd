/*
 * Serves fixed, in-memory data, seeded at construction with five columns under module "vod" (the
 * first two featured) and two videos in the first column. Ids are numbered in order of addition,
 * and every video reports 16:9 video that is not audio. Each picture is a plain 96×64 PNG whose
 * colour comes from its id's hash.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the replacement server (stubs/server): the older VOD module's API under /api/vod,
 * standing in for the app's video server. Columns (programmes) and videos are kept in memory,
 * each under a module id:
 * - GET column?id=M  the slide header: the module's featured columns (name, last update, no
 *   module_id: their list opens) and featured videos (title, stream, module_id M);
 * - GET ccolumn?id=M  all the module's columns (id, name, icon, content_update_time);
 * - GET video?id=C  the programmes of column C, as the featured videos are given;
 * - GET pic/ID.png  a column's or video's picture, a PNG in its own colour.
 */
public class VodApi implements HttpHandler {

    public static class Column {
        public String id, module, name;
        public long updated;
        public boolean featured;
    }

    public static class Video {
        public String id, module, column_id, title;
        public long published;
        public boolean featured;
    }

    public final List<Column> columns = new ArrayList<>();
    public final List<Video> videos = new ArrayList<>();

    public VodApi() {
        long now = System.currentTimeMillis() / 1000;
        String[] names = {"日照新闻", "文化日照", "日照旅游", "体育日照", "少儿天地"};
        for (int i = 0; i < names.length; i++) {
            addColumn("vod", names[i], now - i * 86400L, i < 2);
        }
        addVideo("vod", columns.get(0).id, "海滨国家森林公园", now - 3600, true);
        addVideo("vod", columns.get(0).id, "日照港夜景", now - 7200, false);
    }

    public synchronized Column addColumn(String module, String name, long updated, boolean featured) {
        Column c = new Column();
        c.id = "c" + (columns.size() + 1);
        c.module = module;
        c.name = name;
        c.updated = updated;
        c.featured = featured;
        columns.add(c);
        return c;
    }

    public synchronized Video addVideo(String module, String columnId, String title, long published, boolean featured) {
        Video v = new Video();
        v.id = "v" + (videos.size() + 1);
        v.module = module;
        v.column_id = columnId;
        v.title = title;
        v.published = published;
        v.featured = featured;
        videos.add(v);
        return v;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length());
        Map<String, String> p = Http.params(ex);
        String module = p.getOrDefault("id", "");
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + ex.getHttpContext().getPath() + "/pic/";
        JsonArray list = new JsonArray();
        synchronized (this) {
            if (path.startsWith("/pic/")) {
                picture(ex, path.substring(5).replace(".png", ""));
                return;
            } else if (path.equals("/column")) {
                for (Column c : columns) {
                    if (c.module.equals(module) && c.featured) {
                        JsonObject o = column(c, base);
                        o.addProperty("module_id", "");
                        list.add(o);
                    }
                }
                for (Video v : videos) {
                    if (v.module.equals(module) && v.featured) {
                        list.add(video(v, ex, base));
                    }
                }
            } else if (path.equals("/video")) {
                for (Video v : videos) {
                    if (v.column_id.equals(module)) {
                        list.add(video(v, ex, base));
                    }
                }
            } else if (path.equals("/ccolumn")) {
                for (Column c : columns) {
                    if (c.module.equals(module)) {
                        list.add(column(c, base));
                    }
                }
            } else {
                Http.error(ex, "not_found", "no such data " + path);
                return;
            }
        }
        Http.json(ex, list);
    }

    private static JsonObject video(Video v, HttpExchange ex, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("id", v.id);
        o.addProperty("title", v.title);
        o.addProperty("module_id", v.module);
        o.addProperty("column_id", v.column_id);
        o.addProperty("icon", base + v.id + ".png");
        o.addProperty("indexpic", base + v.id + ".png");
        o.addProperty("video", "http://" + ex.getRequestHeaders().getFirst("Host") + "/api/vod/stream/" + v.id + ".m3u8");
        o.addProperty("publish_time", String.valueOf(v.published));
        o.addProperty("is_audio", "0");
        o.addProperty("ratioWidth", "16");
        o.addProperty("ratioHeight", "9");
        return o;
    }

    private static JsonObject column(Column c, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("name", c.name);
        o.addProperty("icon", base + c.id + ".png");
        o.addProperty("content_update_time", String.valueOf(c.updated));
        return o;
    }

    private static void picture(HttpExchange ex, String id) throws IOException {
        BufferedImage img = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((id.hashCode() * 0.13f) % 1f, 0.45f, 0.85f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 96; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, out.size());
        try (OutputStream body = ex.getResponseBody()) {
            body.write(out.toByteArray());
        }
    }
}
