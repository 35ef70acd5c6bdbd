/*
 * Serves member profiles held in memory, one per member id, created on first use by profile().
 * Plats and avatar pictures need no token; the other paths find the member by access_token in
 * ContentApi's members and answer with a list of one user, whose mobile comes from AccountApi.
 * Update checks the given values before it stores any of them, so a bad sex or birthday leaves the
 * profile as it was. Each avatar upload raises the member's picture count, and only the name with
 * the newest count is served. Handling runs while holding this object's lock.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the replacement server (stubs/server): the member profile part of the app's user API
 * under /api/profile, standing in for the content server's user service. Members are the
 * ContentApi's (by access token) and their phone is the AccountApi's; their profiles, avatars and
 * bound platforms are kept here in memory. A user reply is a list of one user; a failure is
 * {"ErrorCode", "ErrorText"}.
 * - GET  info?access_token                       the profile;
 * - GET  update?access_token&nick_name|sex(1/2)|birthday(y-m-d)|name|identification|unit|
 *        address|brief|workplace                 checks and stores the given values;
 * - POST avatar {access_token, avatar: base64}   stores the picture, served at avatar/ID-N.png;
 * - GET  plats                                   the platforms one can bind [{mark, name}];
 * - GET  bind?access_token&type&openid, unbind?access_token&type   a platform of the member.
 */
public class ProfileApi implements HttpHandler {

    /** A member's profile; sex is kept as its shown text. */
    public static class Profile {
        public String nick_name = "", sex = "", birthday = "", email = "", name = "";
        public String identification = "", address = "", brief = "", workplace = "", unit = "", avatar = "";
        public final Map<String, String> plats = new LinkedHashMap<>();
        public byte[] picture;
        int pictures;
    }

    public static final Map<String, String> PLATS = Map.of("qq", "QQ", "sina", "新浪微博", "weixin", "微信");
    private final ContentApi content;
    private final AccountApi account;
    private final Map<String, Profile> profiles = new HashMap<>();

    public ProfileApi(ContentApi content, AccountApi account) {
        this.content = content;
        this.account = account;
    }

    public synchronized Profile profile(ContentApi.Member m) {
        return profiles.computeIfAbsent(m.id, id -> new Profile());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length());
        boolean post = "POST".equals(ex.getRequestMethod());
        Map<String, String> p = Http.values(ex);
        synchronized (this) {
            if (path.equals("/plats")) {
                JsonArray list = new JsonArray();
                for (String mark : new String[]{"qq", "sina", "weixin"}) {
                    JsonObject o = new JsonObject();
                    o.addProperty("mark", mark);
                    o.addProperty("name", PLATS.get(mark));
                    list.add(o);
                }
                Http.json(ex, list);
                return;
            }
            if (path.startsWith("/avatar/") && !post) {
                picture(ex, path.substring("/avatar/".length()));
                return;
            }
            ContentApi.Member m = content.members.get(p.get("access_token"));
            if (m == null) {
                Http.error(ex, "USER_NOT_LOGIN", "用户未登录");
                return;
            }
            Profile pr = profile(m);
            String failure = null;
            if (path.equals("/update")) {
                failure = update(pr, p);
            } else if (path.equals("/avatar") && post) {
                pr.picture = Base64.getDecoder().decode(p.getOrDefault("avatar", ""));
                pr.avatar = "http://" + ex.getRequestHeaders().getFirst("Host") + ex.getHttpContext().getPath()
                        + "/avatar/" + m.id + "-" + (++pr.pictures) + ".png";
            } else if (path.equals("/bind")) {
                String type = p.getOrDefault("type", "");
                failure = !PLATS.containsKey(type) ? "没有这个平台" : pr.plats.containsKey(type) ? "该平台已绑定"
                        : p.getOrDefault("openid", "").isEmpty() ? "缺少授权信息" : null;
                if (failure == null) {
                    pr.plats.put(type, p.get("openid"));
                }
            } else if (path.equals("/unbind")) {
                failure = pr.plats.remove(p.getOrDefault("type", "")) == null ? "该平台未绑定" : null;
            } else if (!path.equals("/info")) {
                failure = "no such data " + path;
            }
            if (failure != null) {
                Http.error(ex, "0x0100", failure);
            } else {
                JsonArray list = new JsonArray();
                list.add(user(m, pr));
                Http.json(ex, list);
            }
        }
    }

    private static String update(Profile pr, Map<String, String> p) {
        if (p.containsKey("nick_name") && p.get("nick_name").trim().isEmpty()) {
            return "昵称不能为空";
        }
        if (p.containsKey("sex") && !p.get("sex").matches("[12]")) {
            return "性别有误";
        }
        LocalDate birthday = null;
        if (p.containsKey("birthday")) {
            try {
                birthday = LocalDate.parse(p.get("birthday"), DateTimeFormatter.ofPattern("y-M-d"));
            } catch (RuntimeException e) {
                return "日期有误";
            }
            if (birthday.isAfter(LocalDate.now())) {
                return "日期有误";
            }
        }
        if (p.containsKey("identification") && !p.get("identification").matches("\\d{17}[0-9a-zA-Z]")) {
            return "身份证号有误";
        }
        pr.nick_name = p.getOrDefault("nick_name", pr.nick_name);
        pr.sex = p.containsKey("sex") ? ("1".equals(p.get("sex")) ? "男" : "女") : pr.sex;
        pr.birthday = birthday != null ? birthday.toString() : pr.birthday;
        pr.name = p.getOrDefault("name", pr.name);
        pr.identification = p.getOrDefault("identification", pr.identification);
        pr.unit = p.getOrDefault("unit", pr.unit);
        pr.address = p.getOrDefault("address", pr.address);
        pr.brief = p.getOrDefault("brief", pr.brief);
        pr.workplace = p.getOrDefault("workplace", pr.workplace);
        return null;
    }

    private JsonObject user(ContentApi.Member m, Profile pr) {
        String mobile = account.account(m).mobile;
        JsonObject o = new JsonObject();
        o.addProperty("member_id", m.id);
        o.addProperty("member_name", m.name);
        o.addProperty("nick_name", pr.nick_name);
        o.addProperty("avatar", pr.avatar);
        o.addProperty("sex", pr.sex);
        o.addProperty("birthday", pr.birthday);
        o.addProperty("mobile", mobile);
        o.addProperty("is_bind_mobile", mobile.isEmpty() ? "0" : "1");
        o.addProperty("is_bind_email", pr.email.isEmpty() ? "0" : "1");
        o.addProperty("name", pr.name);
        o.addProperty("identification", pr.identification);
        o.addProperty("address", pr.address);
        o.addProperty("brief", pr.brief);
        o.addProperty("workplace", pr.workplace);
        o.addProperty("unit", pr.unit);
        JsonArray plats = new JsonArray();
        pr.plats.forEach((type, openid) -> {
            JsonObject b = new JsonObject();
            b.addProperty("type", type);
            b.addProperty("openid", openid);
            plats.add(b);
        });
        o.add("bindPlats", plats);
        return o;
    }

    private void picture(HttpExchange ex, String file) throws IOException {
        for (Map.Entry<String, Profile> e : profiles.entrySet()) {
            Profile pr = e.getValue();
            if (pr.picture != null && file.equals(e.getKey() + "-" + pr.pictures + ".png")) {
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, pr.picture.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(pr.picture);
                }
                return;
            }
        }
        Http.error(ex, "not_found", "no such picture " + file);
    }
}
