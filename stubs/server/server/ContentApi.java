package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Part of the replacement server (stubs/server): the app's content API under /api, standing in
 * for the app's content server. Members and weather are kept in memory; every reply is computed
 * from them, and a failure is an object {"ErrorCode", "ErrorText"}:
 * - GET /api/member/sign?access_token=T  the member's daily check-in, +5 credits once a day:
 *   {"status":"1","copywriting_credit","credits"};
 * - GET /api/weather?city=C  {"city","weather","temperature"} of a city that has weather;
 * - GET /api/avatar/ID.png  the member's avatar, a PNG in the member's own colour.
 */
public class ContentApi implements HttpHandler {

    /** A member known by its access token. */
    public static class Member {
        public String id;
        public String name;
        public String token;
        public int credits;
        public LocalDate checkedIn;
    }

    public final Map<String, Member> members = new LinkedHashMap<>();
    /** City to {weather, temperature}. */
    public final Map<String, String[]> weather = new LinkedHashMap<>();

    public synchronized Member addMember(String name) {
        Member m = new Member();
        m.id = String.valueOf(members.size() + 1);
        m.name = name;
        m.token = UUID.randomUUID().toString().replace("-", "");
        members.put(m.token, m);
        return m;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length());
        Map<String, String> params = Http.params(ex);
        synchronized (this) {
            if (path.equals("/member/sign")) {
                Member m = members.get(params.get("access_token"));
                if (m == null) {
                    Http.error(ex, "user_not_login", "用户未登录");
                } else if (LocalDate.now().equals(m.checkedIn)) {
                    Http.error(ex, "signed", "今日已签到");
                } else {
                    m.checkedIn = LocalDate.now();
                    m.credits += 5;
                    JsonObject o = new JsonObject();
                    o.addProperty("status", "1");
                    o.addProperty("copywriting_credit", "签到成功，积分+5");
                    o.addProperty("credits", m.credits);
                    Http.json(ex, o);
                }
            } else if (path.equals("/weather") && weather.containsKey(params.get("city"))) {
                JsonObject o = new JsonObject();
                o.addProperty("city", params.get("city"));
                o.addProperty("weather", weather.get(params.get("city"))[0]);
                o.addProperty("temperature", weather.get(params.get("city"))[1]);
                Http.json(ex, o);
            } else if (path.startsWith("/avatar/") && avatarOf(path) != null) {
                byte[] png = avatar(avatarOf(path));
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, png.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(png);
                }
            } else {
                Http.error(ex, "not_found", "no such data " + path);
            }
        }
    }

    private Member avatarOf(String path) {
        for (Member m : members.values()) {
            if (path.equals("/avatar/" + m.id + ".png")) {
                return m;
            }
        }
        return null;
    }

    private static byte[] avatar(Member m) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((m.id.hashCode() * 0.17f) % 1f, 0.5f, 0.8f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
