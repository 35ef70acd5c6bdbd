/*
 * Tests the news search screen, reached by clicking "新闻搜索" on the main screen, against the
 * replacement server's search part. Before each test it seeds twelve "海滨" stories in column 1, a
 * minute apart, plus two "港口" stories in columns 1 and 2. The tests cover hot words and
 * suggestions, pages of ten behind a "加载更多" footer, column and time filters chosen from a popup,
 * opening a match in WebActivity, and the recent-word history in recentword.db with its clear
 * dialog. Results are read from the ListViewLayout's adapter and waited for, because searches
 * finish asynchronously.
 */
package com.zenbefen.android.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.main.Launcher;
import com.zenbefen.android.main.OldScreensTest;
import com.zenbefen.android.main.bean.NewsResultBean;
import com.zenbefen.android.main.detail.WebActivity;
import com.zenbefen.android.main.xlistview.ListViewLayout;

import net.tsz.afinal.db.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.SearchApi;
import support.Toasts;
import support.Wait;

public class NewsSearchTest extends OldScreensTest {
    /**
     * In seconds, and seeded times are offsets from it: i * 60 puts story i i minutes back, so
     * 海滨新闻1 is the newest of its set.
     */
    private final long now = System.currentTimeMillis() / 1000;
    /**
     * The column-1 port story, kept so its id can be checked in the detail URL that clicking it
     * opens.
     */
    private SearchApi.Article port;

    @Before
    public void articles() {
        server.search.articles.clear();
        server.search.columns.put("2", "体育");
        server.search.bundles.put("news", "新闻");
        server.search.hotWords.clear();
        server.search.hotWords.addAll(List.of("海滨", "港口"));
        for (int i = 1; i <= 12; i++) {
            server.search.add("1", "news", "海滨新闻" + i, "第" + i + "条", now - i * 60);
        }
        // Stamped now, so it is newer than 港口马拉松 (now - 30) and comes first among the port
        // matches.
        port = server.search.add("1", "news", "港口扩建开工", "日照港", now);
        server.search.add("2", "news", "港口马拉松", "体育赛事", now - 30);
    }

    private Activity openSearch() {
        Activity main = startMain();
        Launcher.click(main.getWindow().getDecorView(), "新闻搜索");
        return Launcher.next(main);
    }

    private static ListViewLayout results(Activity screen) {
        return screen.findViewById(R.id.listviewlayout);
    }

    private static List<String> titles(Activity screen) {
        List<String> titles = new ArrayList<>();
        // Counts the beans in the adapter, so it reflects the matches loaded so far rather than
        // the rows drawn.
        for (int i = 0; i < results(screen).getAdapter().getCount(); i++) {
            titles.add(((NewsResultBean) results(screen).getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    private static View footer(Activity screen) {
        ListView list = results(screen).getListView();
        // The last row of the ListView's own adapter is the load-more footer, so it is built from
        // there.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    private void search(Activity screen, String word) {
        type(screen, R.id.edit_search, word);
        click(screen, R.id.bt_search);
    }

    @Test
    public void hotWordsSuggestionsAndAnEmptyBox() {
        Activity screen = openSearch();
        View hot = screen.findViewById(R.id.layout_hot_word);
        Wait.until(() -> Launcher.texts(hot).equals(List.of("海滨", "港口")));
        type(screen, R.id.edit_search, "港口");
        ListView suggestions = screen.findViewById(R.id.match_word_listview);
        Wait.until(() -> suggestions.getVisibility() == View.VISIBLE);
        assertEquals(2, suggestions.getAdapter().getCount());
        assertEquals("港口扩建开工", ((NewsResultBean) suggestions.getAdapter().getItem(0)).getTitle());
        // An empty search is answered with a prompt toast. Clicking the hot word afterwards
        // searches it and finds both port stories.
        search(screen, "");
        assertTrue(Toasts.shown("请输入搜索关键字"));
        Launcher.click(hot, "港口");
        Wait.until(() -> titles(screen).size() == 2);
    }

    @Test
    public void aSearchIsStoredOnceAndItsMatchesComeTenAPage() {
        Activity screen = openSearch();
        search(screen, "海滨");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.laout_data).getVisibility());
        // Twelve matches but pages of ten: the first page starts at the newest, 海滨新闻1, and the
        // footer click fetches the remaining two.
        Wait.until(() -> titles(screen).size() == 10);
        assertEquals("海滨新闻1", titles(screen).get(0));
        Wait.until(() -> Launcher.texts(screen.findViewById(R.id.layout_colum)).equals(List.of("栏目", "应用", "时间")));
        ListView list = results(screen).getListView();
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals("加载更多", Launcher.texts(footer).get(0));
        footer.performClick();
        Wait.until(() -> titles(screen).size() == 12);
        search(screen, "海滨");
        // Searching the same word again restarts at a first page of ten and must leave a single
        // history row.
        FinalDb db = FinalDb.create(RuntimeEnvironment.getApplication(), "recentword.db", true);
        Wait.until(() -> titles(screen).size() == 10);
        assertEquals(1, db.findAll(NewsResultBean.class).size());
    }

    @Test
    public void aColumnChoiceNarrowsTheMatchesAndAMatchOpensItsPage() {
        Activity screen = openSearch();
        search(screen, "港口");
        Wait.until(() -> titles(screen).size() == 2);
        Wait.until(() -> screen.findViewById(R.id.layout_colum).getVisibility() == View.VISIBLE);
        ((android.view.ViewGroup) screen.findViewById(R.id.layout_colum)).getChildAt(0).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = popup.getContentView().findViewById(R.id.pop_listview);
        assertEquals("全部", Launcher.texts(choices.getAdapter().getView(0, null, choices)).get(0));
        // Row 0 is "全部"; choosing the row after it narrows the matches to the column-1 port story
        // alone.
        choices.performItemClick(null, 1, 1);
        Wait.until(() -> titles(screen).equals(List.of("港口扩建开工")));

        results(screen).getListView().performItemClick(null, 0, 0);
        // The main looper is advanced 300 ms so work posted by the item click runs before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent page = nextStarted(screen);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "mobile/data/search/detail.php?&id=" + port.id, page.getStringExtra("url"));
    }

    @Test
    public void aSecondFullPageLeavesMoreToLoad() {
        // Ten more stories make 22 matches: after two full pages of ten the footer stays visible,
        // and the third page of two hides it.
        for (int i = 13; i <= 22; i++) {
            server.search.add("1", "news", "海滨新闻" + i, "", now - i * 60);
        }
        Activity screen = openSearch();
        search(screen, "海滨");
        Wait.until(() -> titles(screen).size() == 10);
        footer(screen).performClick();
        Wait.until(() -> titles(screen).size() == 20);
        assertEquals(View.VISIBLE, footer(screen).getVisibility());
        footer(screen).performClick();
        Wait.until(() -> titles(screen).size() == 22);
        assertEquals(View.GONE, footer(screen).getVisibility());
    }

    @Test
    public void withoutTypesTheSecondFilterIsTheTime() {
        // With no bundles on the server, the "应用" filter is not offered, and the time filter
        // becomes the second entry.
        server.search.bundles.clear();
        // Three days old, so choosing "一天内" below drops it and keeps the two recent port stories.
        server.search.add("1", "news", "港口旧闻", "", now - 3 * 86400);
        Activity screen = openSearch();
        search(screen, "港口");
        Wait.until(() -> titles(screen).size() == 3);
        Wait.until(() -> Launcher.texts(screen.findViewById(R.id.layout_colum)).equals(List.of("栏目", "时间")));
        ((android.view.ViewGroup) screen.findViewById(R.id.layout_colum)).getChildAt(1).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = popup.getContentView().findViewById(R.id.pop_listview);
        assertEquals("一天内", Launcher.texts(choices.getAdapter().getView(0, null, choices)).get(0));
        choices.performItemClick(null, 0, 0);
        Wait.until(() -> titles(screen).equals(List.of("港口扩建开工", "港口马拉松")));
    }

    @Test
    public void recentWordsListedAndClearedThroughTheDialog() {
        Activity first = openSearch();
        search(first, "海滨");
        search(first, "港口");
        // A fresh search screen lists the two words searched on the first one, with the clear row
        // as the third entry.
        Activity screen = openSearch();
        ListView recent = screen.findViewById(R.id.recently_listview);
        assertEquals(3, recent.getAdapter().getCount());
        assertEquals("清除搜索记录", Launcher.texts(recent.getAdapter().getView(2, null, recent)).get(0));
        // The clear row first shows a confirmation. Cancel only hides it, while sure also hides
        // the recent list and empties the history database.
        recent.performItemClick(null, 2, 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dialog).getVisibility());
        click(screen, R.id.dialog_cancle);
        assertEquals(View.GONE, screen.findViewById(R.id.dialog).getVisibility());
        recent.performItemClick(null, 2, 2);
        click(screen, R.id.dialog_sure);
        assertEquals(View.GONE, screen.findViewById(R.id.recent_layout).getVisibility());
        assertEquals(0, FinalDb.create(screen, "recentword.db", true).findAll(NewsResultBean.class).size());
    }
}
