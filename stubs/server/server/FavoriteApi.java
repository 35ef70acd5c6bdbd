package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the replacement server (stubs/server): the content server's favourite (collection) API
 * under /api/favorite, for members of the content API (by access_token). In memory:
 * - GET /api/favorite/create?access_token&content_id&app_uniqueid&title&content_url
 *   collects the content: {"status":"1","is_favor":"1"};
 * - GET /api/favorite/delete?access_token&content_id&app_uniqueid  cancels it: {"is_favor":"0"}.
 * Errors {"ErrorCode","ErrorText"}: no such member, already collected, not collected.
 */
public class FavoriteApi implements HttpHandler {
    private final ContentApi content;
    /** Member token to ("app_uniqueid/content_id" to title). */
    public final Map<String, Map<String, String>> favorites = new LinkedHashMap<>();

    public FavoriteApi(ContentApi content) {
        this.content = content;
    }

    public synchronized Map<String, String> of(String token) {
        return favorites.computeIfAbsent(token, t -> new LinkedHashMap<>());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length());
        Map<String, String> p = Http.params(ex);
        String key = p.getOrDefault("app_uniqueid", "") + "/" + p.getOrDefault("content_id", "");
        JsonObject o = new JsonObject();
        synchronized (content) {
            if (!content.members.containsKey(p.get("access_token"))) {
                o.addProperty("ErrorCode", "user_not_login");
                o.addProperty("ErrorText", "用户未登录");
            } else if (path.equals("/create") && !of(p.get("access_token")).containsKey(key)) {
                of(p.get("access_token")).put(key, p.getOrDefault("title", ""));
                o.addProperty("status", "1");
                o.addProperty("is_favor", "1");
            } else if (path.equals("/delete") && of(p.get("access_token")).remove(key) != null) {
                o.addProperty("status", "1");
                o.addProperty("is_favor", "0");
            } else {
                o.addProperty("ErrorCode", path.equals("/create") ? "favored" : "not_favored");
                o.addProperty("ErrorText", path.equals("/create") ? "已收藏" : "未收藏");
            }
        }
        Http.json(ex, o);
    }
}
