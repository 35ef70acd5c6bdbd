package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the replacement server (stubs/server): the member's messages, reports and comments
 * under /api/userdata, standing in for the content server's message, report and comment services.
 * Members are the ContentApi's (by access token); all else is kept here in memory. A failure is
 * {"ErrorCode", "ErrorText"}.
 * - GET  message/system?offset&count                 the system messages, newest first;
 * - GET  message/individual?access_token&offset&count the member's messages, newest first;
 * - GET  message/direct?access_token&offset&count     {"data": the member's conversations};
 * - GET  report/reason                                the reasons [{id, reason}];
 * - GET  report/create?content_id&reason_id&report_content&content_title&app_uniqueid&mod_uniqueid
 *        stores a report of a known reason: {"status":"1"};
 * - POST comment/add {access_token, content_id, content, fid?, ...}  stores the member's comment
 *        under the content id, published ("1") or, with a word to review, waiting ("0"):
 *        [{"state", "copywriting_credit"}];
 * - GET  comment/count?content_id  how many comments are held for the content:
 *        {"content_id", "comment_count"}.
 */
public class UserDataApi implements HttpHandler {

    /** A message: title (or the other member), text and time. */
    public static class Message {
        public final String title, content, time;

        public Message(String title, String content) {
            this.title = title;
            this.content = content;
            this.time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        }
    }

    public final List<Message> system = new ArrayList<>();
    public final Map<String, List<Message>> individual = new HashMap<>(), direct = new HashMap<>();
    public final Map<String, String> reasons = new LinkedHashMap<>();
    /** Each report's values as received. */
    public final List<Map<String, String>> reports = new ArrayList<>();
    /** Content id to its comments' values as received, with "member" and "state". */
    public final Map<String, List<Map<String, String>>> comments = new HashMap<>();
    /** A comment with one of these words waits for review. */
    public final List<String> reviewWords = new ArrayList<>(List.of("广告"));
    private final ContentApi content;

    public UserDataApi(ContentApi content) {
        this.content = content;
        String[] names = {"色情低俗", "政治敏感", "违法犯罪", "虚假谣言", "广告营销", "侮辱谩骂", "内容抄袭", "标题夸张", "其他"};
        for (int i = 0; i < names.length; i++) {
            reasons.put(String.valueOf(i + 1), names[i]);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length());
        boolean post = "POST".equals(ex.getRequestMethod());
        Map<String, String> p = Http.values(ex);
        synchronized (this) {
            ContentApi.Member m = content.members.get(p.get("access_token"));
            if (path.equals("/message/system")) {
                Http.json(ex, page(system, p));
            } else if (path.startsWith("/message/") && m == null) {
                Http.error(ex, "NO_ACCESS_TOKEN", "请先登录");
            } else if (path.equals("/message/individual")) {
                Http.json(ex, page(individual.getOrDefault(m.id, List.of()), p));
            } else if (path.equals("/message/direct")) {
                JsonObject o = new JsonObject();
                o.add("data", page(direct.getOrDefault(m.id, List.of()), p));
                Http.json(ex, o);
            } else if (path.equals("/report/reason")) {
                JsonArray list = new JsonArray();
                reasons.forEach((id, reason) -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", id);
                    o.addProperty("reason", reason);
                    list.add(o);
                });
                Http.json(ex, list);
            } else if (path.equals("/report/create")) {
                if (!reasons.containsKey(p.get("reason_id")) || p.getOrDefault("content_id", "").isEmpty()) {
                    Http.error(ex, "0x0200", "举报内容有误");
                    return;
                }
                reports.add(p);
                JsonObject o = new JsonObject();
                o.addProperty("status", "1");
                Http.json(ex, o);
            } else if (path.equals("/comment/add") && post) {
                comment(ex, m, p);
            } else if (path.equals("/comment/count")) {
                JsonObject o = new JsonObject();
                o.addProperty("content_id", p.getOrDefault("content_id", ""));
                o.addProperty("comment_count", comments.getOrDefault(p.get("content_id"), List.of()).size());
                Http.json(ex, o);
            } else {
                Http.error(ex, "not_found", "no such data " + path);
            }
        }
    }

    private void comment(HttpExchange ex, ContentApi.Member m, Map<String, String> p) throws IOException {
        String text = p.getOrDefault("content", "").trim();
        if (m == null) {
            Http.error(ex, "USER_NOT_LOGIN", "请先登录");
        } else if (text.isEmpty() || p.getOrDefault("content_id", "").isEmpty()) {
            Http.error(ex, "0x0300", "评论内容不能为空");
        } else {
            boolean review = reviewWords.stream().anyMatch(text::contains);
            p.put("member", m.id);
            p.put("state", review ? "0" : "1");
            comments.computeIfAbsent(p.get("content_id"), k -> new ArrayList<>()).add(p);
            JsonObject o = new JsonObject();
            o.addProperty("state", p.get("state"));
            o.addProperty("copywriting_credit", "");
            JsonArray list = new JsonArray();
            list.add(o);
            Http.json(ex, list);
        }
    }

    private static JsonArray page(List<Message> messages, Map<String, String> p) {
        int offset = Integer.parseInt(p.getOrDefault("offset", "0"));
        int count = Integer.parseInt(p.getOrDefault("count", "20"));
        JsonArray list = new JsonArray();
        for (int i = messages.size() - 1 - offset; i >= 0 && list.size() < count; i--) {
            Message msg = messages.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(i + 1));
            o.addProperty("title", msg.title);
            o.addProperty("content", msg.content);
            o.addProperty("create_time", msg.time);
            list.add(o);
        }
        return list;
    }
}
