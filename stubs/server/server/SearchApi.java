/*
 * Searches articles kept in memory; ids are the list size plus one, and one article published an
 * hour before start is there from the outset. Handling switches on the path while holding this
 * object's lock. matches keeps articles whose title or brief holds the text, with the column and
 * type when given, published within the given days (days times 86400 seconds), and sorts them
 * newest first; search_list.php gives count of them from offset. choices orders ids by length,
 * then by text, so the time filters come as 1, 7, 30.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the replacement server (stubs/server): the news search under /mobile/data/search (the
 * path the older search page calls on the app config's host), standing in for the app's search
 * server. Articles, their columns and types (apps), and the hot words are kept in memory:
 * - GET textsearch.php  the hot words; with search_text, the articles whose title holds it
 *   (suggestions, at most 10);
 * - GET search_type.php  the filters: {searchColumn, searchType, searchTime} of
 *   {name_title, id_other} (time ids are days; no searchType while there are no types);
 * - GET search_list.php?search_text&column_id&bundle_id&time&offset&count  the articles whose
 *   title or brief holds the text, of that column, type and last days (empty: any), newest first,
 *   a page of count from offset;
 * - GET detail.php?id  the article's page.
 */
public class SearchApi implements HttpHandler {

    public static class Article {
        public String id, title, brief, column_id, bundle_id;
        public long published;
    }

    public final List<Article> articles = new ArrayList<>();
    public final Map<String, String> columns = new LinkedHashMap<>(Map.of("1", "日照新闻"));
    public final Map<String, String> bundles = new LinkedHashMap<>(Map.of("news", "新闻"));
    public final List<String> hotWords = new ArrayList<>(List.of("日照", "天气"));

    public SearchApi() {
        add("1", "news", "日照海滨迎来旅游旺季", "各景区游客量持续增长。", System.currentTimeMillis() / 1000 - 3600);
    }

    public synchronized Article add(String columnId, String bundleId, String title, String brief, long published) {
        Article a = new Article();
        a.id = String.valueOf(articles.size() + 1);
        a.column_id = columnId;
        a.bundle_id = bundleId;
        a.title = title;
        a.brief = brief;
        a.published = published;
        articles.add(a);
        return a;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length());
        Map<String, String> p = Http.params(ex);
        String text = p.getOrDefault("search_text", "");
        synchronized (this) {
            switch (path) {
                case "/textsearch.php":
                    JsonArray words = new JsonArray();
                    if (text.isEmpty()) {
                        hotWords.forEach(words::add);
                    } else {
                        for (Article a : matches(text, "", "", "")) {
                            if (a.title.contains(text) && words.size() < 10) {
                                words.add(item(a));
                            }
                        }
                    }
                    Http.json(ex, words);
                    break;
                case "/search_type.php":
                    JsonObject types = new JsonObject();
                    types.add("searchColumn", choices(columns));
                    if (!bundles.isEmpty()) {
                        types.add("searchType", choices(bundles));
                    }
                    types.add("searchTime", choices(Map.of("1", "一天内", "7", "一周内", "30", "一月内")));
                    Http.json(ex, types);
                    break;
                case "/search_list.php":
                    List<Article> found = text.isEmpty() ? new ArrayList<>()
                            : matches(text, p.getOrDefault("column_id", ""), p.getOrDefault("bundle_id", ""), p.getOrDefault("time", ""));
                    int offset = Integer.parseInt(p.getOrDefault("offset", "0"));
                    int count = Integer.parseInt(p.getOrDefault("count", "10"));
                    JsonArray page = new JsonArray();
                    for (int i = offset; i < Math.min(found.size(), offset + count); i++) {
                        page.add(item(found.get(i)));
                    }
                    Http.json(ex, page);
                    break;
                case "/detail.php":
                    for (Article a : articles) {
                        if (a.id.equals(p.get("id"))) {
                            Http.send(ex, 200, "text/html; charset=utf-8", "<html><body><h1>" + a.title + "</h1><p>"
                                    + a.brief + "</p></body></html>");
                            return;
                        }
                    }
                    Http.send(ex, 404, "text/html; charset=utf-8", "<html><body>没有这篇文章</body></html>");
                    break;
                default:
                    Http.error(ex, "not_found", "no such data " + path);
            }
        }
    }

    private List<Article> matches(String text, String column, String bundle, String days) {
        long since = days.isEmpty() ? 0 : System.currentTimeMillis() / 1000 - Long.parseLong(days) * 86400;
        List<Article> list = new ArrayList<>();
        for (Article a : articles) {
            if ((a.title.contains(text) || a.brief.contains(text)) && (column.isEmpty() || column.equals(a.column_id))
                    && (bundle.isEmpty() || bundle.equals(a.bundle_id)) && a.published >= since) {
                list.add(a);
            }
        }
        list.sort((x, y) -> Long.compare(y.published, x.published));
        return list;
    }

    private JsonObject item(Article a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("title", a.title);
        o.addProperty("brief", a.brief);
        o.addProperty("column_name", columns.getOrDefault(a.column_id, ""));
        o.addProperty("publish_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(a.published * 1000)));
        return o;
    }

    private static JsonArray choices(Map<String, String> map) {
        JsonArray list = new JsonArray();
        map.entrySet().stream().sorted(Map.Entry.comparingByKey((x, y) -> x.length() == y.length() ? x.compareTo(y) : x.length() - y.length()))
                .forEach(e -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("name_title", e.getValue());
                    o.addProperty("id_other", e.getKey());
                    list.add(o);
                });
        return list;
    }
}
