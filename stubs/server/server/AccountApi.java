package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Part of the replacement server (stubs/server): the older user API under /api/account, standing
 * in for the app's member server (phone sign-up, SMS codes, phone binding, profile, avatar). The
 * members are ContentApi's (so check-in and credits are shared); their phones, passwords and
 * avatars, the codes sent (as an SMS gateway would) and the blocked numbers are kept here. A
 * failure is {"ErrorCode", "ErrorText"}:
 * - GET m_sendcode?mobile / m_sendcode_retrieve?mobile  a 6-digit code for a new / a registered
 *   number (codes holds it); a blocked number gets ErrorCode "0x0072";
 * - POST m_register?member_name(the phone)&type&mobile_verifycode, password in the form body  a
 *   new member: [user];
 * - POST m_mobile_rebind_retrieve?member_name&mobile_verifycode, password in the form body  sets a
 *   new password;
 * - GET m_check_mobile_bind?tel  [{"is_bind": "0"|"1"}];
 * - GET m_bind?access_token&verifycode&platform_id / m_mobile_rebind?access_token&verifycode&
 *   old_mobile&new_mobile  binds / changes the member's phone: [user];
 * - GET m_member?access_token  [user] with credits, level (a level per 100 credits), check-in;
 * - POST m_update_avatar (multipart: access_token, avatar)  stores the picture, served at
 *   avatar/ID.jpg; the first upload earns 2 credits: [user];
 * - GET app  the app config whose modules the user centre lists (the app's own, by default);
 * - GET creditsshop  the credits shop page, listing shopItems.
 * Each request's method and url are kept in requests, as a server's access log keeps them.
 */
public class AccountApi implements HttpHandler {

    /** The member's account data beside ContentApi.Member. */
    public static class Account {
        public String mobile = "";
        public String password = "";
        public String type = "";
        public byte[] avatar;
    }

    private final ContentApi content;
    private final Random random = new Random();
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /** The last code sent to each number. */
    public final Map<String, String> codes = new LinkedHashMap<>();
    public final Set<String> blocked = new HashSet<>();
    public final List<String> shopItems = new ArrayList<>(List.of("雨伞 200积分", "保温杯 500积分"));
    public String appConfig;
    public final List<String> requests = new ArrayList<>();

    public AccountApi(ContentApi content) {
        this.content = content;
        try {
            appConfig = Files.readString(Path.of("src/main/assets/app_config.json"));
        } catch (IOException e) {
            appConfig = "{\"modules\":[]}";
        }
    }

    public synchronized Account account(ContentApi.Member m) {
        return accounts.computeIfAbsent(m.id, k -> new Account());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length());
        synchronized (this) {
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            if (path.startsWith("/avatar/")) {
                avatar(ex, path);
                return;
            }
            Map<String, String> p = path.equals("/m_update_avatar") ? new LinkedHashMap<>() : Http.params(ex);
            byte[] picture = path.equals("/m_update_avatar") ? multipart(ex, p) : null;
            ContentApi.Member m = content.members.get(p.get("access_token"));
            String mobile = p.getOrDefault("mobile", p.get("member_name"));
            switch (path) {
                case "/m_sendcode":
                case "/m_sendcode_retrieve":
                    if (blocked.contains(mobile)) {
                        Http.error(ex, "0x0072", "该号码异常");
                    } else if (path.equals("/m_sendcode") == (byMobile(mobile) != null)) {
                        Http.error(ex, "mobile", path.equals("/m_sendcode") ? "该手机号已注册" : "该手机号未注册");
                    } else {
                        codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
                        JsonObject o = new JsonObject();
                        o.addProperty("mobile", mobile);
                        Http.json(ex, o);
                    }
                    break;
                case "/m_register":
                    if (!codeOk(mobile, p.get("mobile_verifycode"))) {
                        Http.error(ex, "verifycode", "验证码错误");
                    } else if (byMobile(mobile) != null) {
                        Http.error(ex, "mobile", "该手机号已注册");
                    } else {
                        ContentApi.Member added = content.addMember(mobile);
                        Account a = account(added);
                        a.mobile = mobile;
                        a.password = p.get("password");
                        a.type = p.getOrDefault("type", "shouji");
                        codes.remove(mobile);
                        user(ex, added, "");
                    }
                    break;
                case "/m_mobile_rebind_retrieve":
                    if (!codeOk(mobile, p.get("mobile_verifycode")) || byMobile(mobile) == null) {
                        Http.error(ex, "verifycode", "验证码错误");
                    } else {
                        account(byMobile(mobile)).password = p.get("password");
                        codes.remove(mobile);
                        JsonObject o = new JsonObject();
                        o.addProperty("status", "1");
                        Http.json(ex, o);
                    }
                    break;
                case "/m_check_mobile_bind":
                    JsonObject bind = new JsonObject();
                    bind.addProperty("is_bind", byMobile(p.get("tel")) == null ? "0" : "1");
                    JsonArray list = new JsonArray();
                    list.add(bind);
                    Http.json(ex, list);
                    break;
                case "/m_bind":
                case "/m_mobile_rebind":
                    String phone = path.equals("/m_bind") ? p.get("platform_id") : p.get("new_mobile");
                    if (m == null) {
                        Http.error(ex, "user_not_login", "用户未登录");
                    } else if (path.equals("/m_mobile_rebind") && !account(m).mobile.equals(p.get("old_mobile"))) {
                        Http.error(ex, "old_mobile", "原手机号不正确");
                    } else if (!codeOk(phone, p.get("verifycode")) || byMobile(phone) != null) {
                        Http.error(ex, "verifycode", "验证码错误");
                    } else {
                        account(m).mobile = phone;
                        codes.remove(phone);
                        user(ex, m, "");
                    }
                    break;
                case "/m_member":
                    if (m == null) {
                        Http.error(ex, "user_not_login", "用户未登录");
                    } else {
                        user(ex, m, "");
                    }
                    break;
                case "/m_update_avatar":
                    if (m == null || picture == null) {
                        Http.error(ex, m == null ? "user_not_login" : "avatar", m == null ? "用户未登录" : "没有头像");
                    } else {
                        boolean first = account(m).avatar == null;
                        account(m).avatar = picture;
                        m.credits += first ? 2 : 0;
                        user(ex, m, first ? "上传头像，积分+2" : "");
                    }
                    break;
                case "/app":
                    Http.send(ex, 200, "application/json; charset=utf-8", appConfig);
                    break;
                case "/creditsshop":
                    Http.send(ex, 200, "text/html; charset=utf-8", "<html><body><h1>积分商城</h1><ul><li>"
                            + String.join("</li><li>", shopItems) + "</li></ul></body></html>");
                    break;
                default:
                    Http.error(ex, "not_found", "no such data " + path);
            }
        }
    }

    private ContentApi.Member byMobile(String mobile) {
        for (ContentApi.Member m : content.members.values()) {
            if (mobile != null && mobile.equals(account(m).mobile)) {
                return m;
            }
        }
        return null;
    }

    private boolean codeOk(String mobile, String code) {
        return code != null && code.equals(codes.get(mobile));
    }

    private void user(HttpExchange ex, ContentApi.Member m, String credit) throws IOException {
        Account a = account(m);
        int level = m.credits / 100 + 1;
        JsonObject u = new JsonObject();
        u.addProperty("member_id", m.id);
        u.addProperty("member_name", m.name);
        u.addProperty("access_token", m.token);
        u.addProperty("mobile", a.mobile);
        u.addProperty("type", a.type);
        u.addProperty("avatar", a.avatar == null ? "" : base(ex) + "avatar/" + m.id + ".jpg");
        u.addProperty("credit1", String.valueOf(m.credits));
        u.addProperty("graname", "等级" + level);
        u.addProperty("digital", String.valueOf(level));
        u.addProperty("digitalname", "Lv" + level);
        u.addProperty("nextgrade", "再得" + (100 - m.credits % 100) + "积分升级");
        u.addProperty("nextgraderate", String.valueOf((m.credits % 100) / 100f));
        u.addProperty("isSign", LocalDate.now().equals(m.checkedIn) ? "1" : "0");
        u.addProperty("is_exist_password", a.password.isEmpty() ? "0" : "1");
        u.addProperty("copywriting_credit", credit);
        JsonArray list = new JsonArray();
        list.add(u);
        Http.json(ex, list);
    }

    private static String base(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + ex.getHttpContext().getPath() + "/";
    }

    private void avatar(HttpExchange ex, String path) throws IOException {
        for (ContentApi.Member m : content.members.values()) {
            byte[] img = account(m).avatar;
            if (img != null && path.equals("/avatar/" + m.id + ".jpg")) {
                ex.getResponseHeaders().set("Content-Type", "image/jpeg");
                ex.sendResponseHeaders(200, img.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(img);
                }
                return;
            }
        }
        Http.error(ex, "not_found", "no avatar");
    }

    /** The text fields of a multipart body into fields; the file part's bytes, or null. */
    private static byte[] multipart(HttpExchange ex, Map<String, String> fields) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        if (type == null || !type.contains("boundary=")) {
            return null;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        byte[] file = null;
        for (String part : text.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(split + 4, part.length() - 2);
            if (part.substring(0, split).contains("filename=")) {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                fields.put(key, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }
}
