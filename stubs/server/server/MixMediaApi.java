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
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the replacement server (stubs/server): the radio / TV module's API under /api/mixmedia,
 * standing in for the app's media server. Channels (radio or TV, each with a daily schedule), VOD
 * columns with their programmes, and live comments are kept in memory; lists are paged by
 * "offset" and "count"; a failure is an object {"ErrorCode", "ErrorText"}:
 * - GET channels?is_audio=1|0  live channels {id, name, program (on air now), m3u8, logo};
 * - GET program?channel_id=C&zone=Z  channel C's programmes of the day today+Z {id, title, m3u8,
 *   dates, start_time, now_play (1: on air)};
 * - GET columns[?recommend=1]  VOD columns {id, name, indexpic}; programmes?fid=F  column F's
 *   programmes {id, name, indexpic, m3u8};
 * - GET audio_pick  {"live": radio channels, "pick": columns with their first two programmes};
 * - GET comments?cid=C  the comments of channel C, newest first {id, username, content, create_time},
 *   those posted through UserDataApi's comment/add (content_id C, published) before the others;
 * - GET stream/... an HLS playlist of a channel or programme; logo/ID.png a channel's logo.
 */
public class MixMediaApi implements HttpHandler {

    public static class Channel {
        public String id, name;
        public boolean audio;
        /** The daily schedule: start "HH:mm" and title. */
        public final List<String[]> schedule = new ArrayList<>();
        public final List<String[]> comments = new ArrayList<>();
    }

    public static class Column {
        public String id, name;
        public boolean recommended;
        public final List<String> programmes = new ArrayList<>();
    }

    public final List<Channel> channels = new ArrayList<>();
    public final List<Column> columns = new ArrayList<>();
    private int lastCommentId;
    private final ContentApi content;
    private final UserDataApi userData;

    /** Comments that members post through the comment screen (UserDataApi) are listed too. */
    public MixMediaApi(ContentApi content, UserDataApi userData) {
        this.content = content;
        this.userData = userData;
        addChannel("日照新闻广播", true);
        addChannel("日照交通音乐广播", true);
        addChannel("日照新闻综合频道", false);
        addChannel("日照公共频道", false);
        addComment("r1", "海边的风", "早间新闻很及时");
        addComment("r1", "老听众", "主持人声音真好听");
        addColumn("新闻回顾", true, "一周要闻", "日照故事", "民生热线");
        addColumn("音乐时光", true, "经典老歌", "午夜音乐");
        addColumn("戏曲天地", false, "吕剧选段");
    }

    public synchronized Channel addChannel(String name, boolean audio) {
        Channel c = new Channel();
        c.audio = audio;
        c.id = (audio ? "r" : "t") + (channels.stream().filter(x -> x.audio == audio).count() + 1);
        c.name = name;
        String[][] day = {{"00:00", "夜间节目"}, {"06:00", "早间新闻"}, {"09:00", "生活服务"}, {"12:00", "午间新闻"},
                {"18:00", "晚间新闻"}, {"21:00", "音乐之声"}};
        for (String[] p : day) {
            c.schedule.add(p);
        }
        channels.add(c);
        return c;
    }

    public synchronized void addComment(String channelId, String username, String content) {
        channel(channelId).comments.add(0, new String[]{String.valueOf(++lastCommentId), username, content,
                LocalDate.now() + " " + LocalTime.now().withNano(0)});
    }

    public synchronized Column addColumn(String name, boolean recommended, String... programmes) {
        Column c = new Column();
        c.id = "c" + (columns.size() + 1);
        c.name = name;
        c.recommended = recommended;
        c.programmes.addAll(List.of(programmes));
        columns.add(c);
        return c;
    }

    private Channel channel(String id) {
        return channels.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length());
        Map<String, String> p = Http.params(ex);
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + ex.getHttpContext().getPath() + "/";
        synchronized (this) {
            Channel channel = channel(p.getOrDefault("channel_id", p.getOrDefault("cid", "")));
            if (path.equals("/channels")) {
                JsonArray list = new JsonArray();
                for (Channel c : channels) {
                    if (c.audio == "1".equals(p.get("is_audio"))) {
                        list.add(live(c, base));
                    }
                }
                Http.json(ex, page(list, p));
            } else if (path.equals("/program") && channel != null && p.containsKey("zone")) {
                Http.json(ex, schedule(channel, Integer.parseInt(p.get("zone")), base));
            } else if (path.equals("/columns")) {
                JsonArray list = new JsonArray();
                for (Column c : columns) {
                    if (c.recommended || !"1".equals(p.get("recommend"))) {
                        list.add(column(c, base, 0));
                    }
                }
                Http.json(ex, list);
            } else if (path.equals("/programmes") && column(p.get("fid")) != null) {
                Http.json(ex, page(column(column(p.get("fid")), base, Integer.MAX_VALUE).getAsJsonArray("subListBeans"), p));
            } else if (path.equals("/audio_pick")) {
                JsonObject o = new JsonObject();
                JsonArray live = new JsonArray(), pick = new JsonArray();
                channels.stream().filter(c -> c.audio).forEach(c -> live.add(live(c, base)));
                columns.forEach(c -> pick.add(column(c, base, 2)));
                o.add("live", live);
                o.add("pick", pick);
                Http.json(ex, o);
            } else if (path.equals("/comments") && channel != null) {
                JsonArray list = new JsonArray();
                List<String[]> all = new ArrayList<>();
                synchronized (userData) {
                    List<Map<String, String>> own = userData.comments.getOrDefault(channel.id, List.of());
                    for (int i = own.size() - 1; i >= 0; i--) {
                        Map<String, String> c = own.get(i);
                        if ("1".equals(c.get("state"))) {
                            all.add(new String[]{"u" + i, memberName(c.get("member")), c.get("content"), ""});
                        }
                    }
                }
                all.addAll(channel.comments);
                for (String[] c : all) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", c[0]);
                    o.addProperty("username", c[1]);
                    o.addProperty("content", c[2]);
                    o.addProperty("create_time", c[3]);
                    list.add(o);
                }
                Http.json(ex, page(list, p));
            } else if (path.startsWith("/stream/") && path.endsWith(".m3u8")) {
                // Every stream path gets the same playlist, whatever channel, date or programme it
                // names. The playlist holds only a target duration and an end tag, with no media
                // segments, so a player that opens it finds nothing to play, unlike a media
                // server's stream.
                Http.send(ex, 200, "application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXT-X-ENDLIST\n");
            } else if (path.startsWith("/logo/")) {
                logo(ex, path);
            } else {
                Http.error(ex, "not_found", "no such data " + path);
            }
        }
    }

    private String memberName(String id) {
        synchronized (content) {
            return content.members.values().stream().filter(m -> m.id.equals(id)).map(m -> m.name).findFirst().orElse("");
        }
    }

    private Column column(String id) {
        return columns.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null);
    }

    private static JsonArray page(JsonArray list, Map<String, String> p) {
        int offset = Integer.parseInt(p.getOrDefault("offset", "0"));
        int count = Integer.parseInt(p.getOrDefault("count", "20"));
        JsonArray out = new JsonArray();
        for (int i = offset; i < Math.min(list.size(), offset + count); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    /** The index of the programme on air now in a schedule. */
    private static int onAir(Channel c) {
        int now = 0;
        for (int i = 0; i < c.schedule.size(); i++) {
            if (!LocalTime.parse(c.schedule.get(i)[0]).isAfter(LocalTime.now())) {
                now = i;
            }
        }
        return now;
    }

    private static JsonObject live(Channel c, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("name", c.name);
        o.addProperty("program", c.schedule.get(onAir(c))[1]);
        o.addProperty("m3u8", base + "stream/" + c.id + "/live.m3u8");
        o.addProperty("logo", base + "logo/" + c.id + ".png");
        o.addProperty("site_id", "1");
        o.addProperty("origin_id", c.id);
        return o;
    }

    private static JsonArray schedule(Channel c, int zone, String base) {
        LocalDate day = LocalDate.now().plusDays(zone);
        String date = day.format(DateTimeFormatter.BASIC_ISO_DATE);
        JsonArray list = new JsonArray();
        for (int i = 0; i < c.schedule.size(); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id + "_" + date + "_" + i);
            o.addProperty("title", c.schedule.get(i)[1]);
            o.addProperty("m3u8", base + "stream/" + c.id + "/" + date + "/" + i + ".m3u8");
            o.addProperty("dates", day.toString());
            o.addProperty("start_time", c.schedule.get(i)[0]);
            o.addProperty("now_play", zone == 0 && i == onAir(c) ? 1 : 0);
            list.add(o);
        }
        return list;
    }

    /** A column with up to max of its programmes as "subListBeans". */
    private static JsonObject column(Column c, String base, int max) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("name", c.name);
        o.addProperty("indexpic", base + "logo/" + c.id + ".png");
        JsonArray subs = new JsonArray();
        for (int i = 0; i < Math.min(max, c.programmes.size()); i++) {
            JsonObject s = new JsonObject();
            s.addProperty("id", c.id + "_" + (i + 1));
            s.addProperty("name", c.programmes.get(i));
            s.addProperty("indexpic", base + "logo/" + c.id + ".png");
            s.addProperty("m3u8", base + "stream/" + c.id + "/" + (i + 1) + ".m3u8");
            subs.add(s);
        }
        o.add("subListBeans", subs);
        return o;
    }

    /**
     * A channel's or column's logo here is one flat colour at 32x18 pixels, with a hue taken from
     * the low byte of the path's hash. Any /logo/ path gets a picture, even one that names no
     * channel or column.
     */
    private void logo(HttpExchange ex, String path) throws IOException {
        BufferedImage img = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int y = 0; y < 18; y++) {
            for (int x = 0; x < 32; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, out.size());
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out.toByteArray());
        }
    }
}
