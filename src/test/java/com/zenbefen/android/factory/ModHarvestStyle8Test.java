/*
 * Tests for the presenter module opened from the launcher's "主播" tile. They cover the grouped
 * list, the district and sort drop-downs that filter the list and reset each other, the end of
 * paging, subscription kept in step between a list row and the presenter page, and the presenter
 * page with its share link. frame advances the main looper by 50 ms so posted layout work runs.
 * rows always calls frame first, so every list read sees settled children. choose opens a panel
 * and taps a row by its text. reset clears subscription state on both the server and the app's
 * static map before each test.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.main.Launcher;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ReplacementServer;
import support.Wait;
import support.AppServerTest;

@RunWith(RobolectricTestRunner.class)
public class ModHarvestStyle8Test extends AppServerTest {

    @Before
    public void reset() {
        // Both the server's set and the static map held by SubscribeActionUtil are emptied, so
        // every test starts with nothing subscribed on either side.
        server.harvest.subscribed.clear();
        SubscribeActionUtil.subscribeMap.clear();
    }

    private static void frame() {
        // Runs every main-looper message due within the next 50 ms, such as adapter updates and
        // layout passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static Activity openModule() {
        Activity main = Launcher.start();
        Launcher.click(main.getWindow().getDecorView(), "主播");
        Activity list = Launcher.next(main);
        // the list and both drop-downs come in their own requests; a user chooses once all are shown
        Wait.until(() -> rows(list).getChildCount() > 0 && loaded(list, R.id.sort_recycler_view)
                && loaded(list, R.id.district_recycler_view));
        return list;
    }

    private static boolean loaded(Activity list, int panel) {
        // A panel counts as loaded once its adapter holds at least one item. Until then it has no
        // choices to tap.
        return ((RecyclerView) list.findViewById(panel)).getAdapter().getItemCount() > 0;
    }

    private static RecyclerView rows(Activity list) {
        // The frame comes first so that data which has just arrived is laid out before any
        // children are read.
        frame();
        return ((RecyclerViewLayout) list.findViewById(R.id.recycler_layout)).getRecyclerview();
    }

    private static List<String> names(Activity list) {
        List<String> names = new ArrayList<>();
        RecyclerView rv = rows(list);
        // Only laid-out children are read, so names returns the rows currently on screen, not
        // every adapter item.
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.harvest8_subscribe_list_name_tv)).getText().toString());
        }
        return names;
    }

    private static String button(View row) {
        return ((TextView) row.findViewById(R.id.harvest8_subscribe_list_subscribe_tv)).getText().toString();
    }

    /** Opens the drop-down (district or sort) and taps its choice. */
    private static void choose(Activity list, int header, int panel, String choice) {
        // The header is tapped on every poll until the panel's adapter has items, because the
        // panel's choices can arrive after the first tap.
        Wait.until(() -> {
            list.findViewById(header).performClick();
            return loaded(list, panel);
        });
        RecyclerView rv = list.findViewById(panel);
        frame();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Launcher.texts collects the texts inside the row. Every row whose texts contain the
            // choice is clicked.
            if (Launcher.texts(rv.getChildAt(i)).contains(choice)) {
                rv.getChildAt(i).performClick();
            }
        }
        frame();
    }

    @Test
    public void theFilterListGroupsPresentersFiltersByTheDropDownsAndSaysWhenNothingIsLeft() {
        Activity list = openModule();
        // The three seeded presenters are listed in the server's order.
        assertEquals(List.of("小雨", "晓晓", "阿杰"), names(list));
        RecyclerView rv = rows(list);
        // Rows 0 and 2 get a 33-pixel top decoration and row 1 gets none. The first and third rows
        // each begin a group with a header, and the second row shares the first row's group.
        assertEquals(33, rv.getLayoutManager().getTopDecorationHeight(rv.getChildAt(0)));
        assertEquals(0, rv.getLayoutManager().getTopDecorationHeight(rv.getChildAt(1)));
        assertEquals(33, rv.getLayoutManager().getTopDecorationHeight(rv.getChildAt(2)));

        // a district while the sort is on "all" moves the sort to its first real choice
        choose(list, R.id.harvest_district_layout, R.id.district_recycler_view, "莒县");
        // Only one presenter is both in this district and in the sort the district switched to.
        Wait.until(() -> names(list).equals(List.of("晓晓")));
        assertEquals("电视主播", text(list, R.id.harvest_sort_text));
        // The district panel collapses once a choice is tapped.
        assertEquals(View.GONE, list.findViewById(R.id.district_recycler_layout).getVisibility());

        choose(list, R.id.harvest_sort_layout, R.id.sort_recycler_view, "广播主播");
        Wait.until(() -> names(list).isEmpty());
        // When filtering leaves no rows, the list area shows the "暂无数据" placeholder.
        assertTrue(Launcher.texts(list.findViewById(R.id.recycler_layout)).contains("暂无数据"));

        // the district's "all" brings the sort back to its own "all"
        choose(list, R.id.harvest_district_layout, R.id.district_recycler_view, "全部地区");
        Wait.until(() -> names(list).equals(List.of("小雨", "晓晓", "阿杰")));
        assertEquals("全部", text(list, R.id.harvest_sort_text));
        assertEquals("全部地区", text(list, R.id.harvest_district_text));
    }

    @Test
    public void aSelectionMovedByTheOtherDropDownIsTheOneTheListIsFilteredBy() {
        Activity list = openModule();
        // 岚山区 moves the sort from "all" to 电视主播; its only presenter is a radio one
        choose(list, R.id.harvest_district_layout, R.id.district_recycler_view, "岚山区");
        Wait.until(() -> names(list).isEmpty());
        assertEquals("电视主播", text(list, R.id.harvest_sort_text));

        // the sort's "all" moves the district back to "all": everyone is listed
        choose(list, R.id.harvest_sort_layout, R.id.sort_recycler_view, "全部");
        // With both drop-downs back on "all", the full list of three returns.
        Wait.until(() -> names(list).equals(List.of("小雨", "晓晓", "阿杰")));
        assertEquals("全部地区", text(list, R.id.harvest_district_text));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void anEmptyLaterPageSaysThereIsNoMore() {
        // Seven more presenters on top of the three seeded ones make ten in total. The other
        // arguments are passed to the server as given.
        for (int i = 0; i < 7; i++) {
            server.harvest.addPresenter("主播" + i, "简介", 2, 11);
        }
        try {
            Activity list = openModule();
            RecyclerView rv = rows(list);
            Wait.until(() -> {
                // Each poll scrolls 2000 pixels to reach the end and trigger the next page, until
                // a toast appears.
                rv.scrollBy(0, 2000);
                return ShadowToast.getLatestToast() != null;
            });
            assertEquals("没有更多数据了", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
            // Ten items: 3 seeded plus 7 added. The later empty page adds none and only produces
            // the "没有更多数据了" toast.
            assertEquals(10, rv.getAdapter().getItemCount());
        } finally {
            // Runs even when an assertion fails: it cuts the server's presenters back to the first
            // three, the ones the other tests list.
            server.harvest.presenters.subList(3, server.harvest.presenters.size()).clear();
        }
    }

    @Test
    public void subscribingFromARowAndUnsubscribingOnThePresenterPageReachTheServerAndBothScreensFollow() {
        Activity list = openModule();
        View row = rows(list).getChildAt(0);
        assertEquals("订阅", button(row));
        row.findViewById(R.id.harvest8_subscribe_list_subscribe_tv).performClick();
        // The row's button switches from "订阅" to "已订阅" once subscribing succeeds. The server then
        // holds id "1", the first presenter's id.
        Wait.until(() -> "已订阅".equals(button(rows(list).getChildAt(0))));
        assertTrue(server.harvest.subscribed.contains("1"));

        rows(list).getChildAt(0).performClick();
        Activity page = Launcher.next(list);
        assertEquals("ModHarvestStyle8PresenterInfoActivity", page.getClass().getSimpleName());
        // The row tap passes the presenter id to the page inside the "extra" bundle.
        assertEquals("1", page.getIntent().getBundleExtra("extra").getString("id"));
        TextView subscribe = page.findViewById(R.id.harvest8_presenter_info_subscribe_tv);
        // The page reads its subscription state on its own, so it has to be waited for before it
        // shows "已订阅".
        Wait.until(() -> "已订阅".equals(subscribe.getText().toString()));

        subscribe.performClick();
        Wait.until(() -> "订阅".equals(subscribe.getText().toString()));
        assertTrue(server.harvest.subscribed.isEmpty());
        // Unsubscribing on the page also turns the still-open list's row back to "订阅".
        assertEquals("订阅", button(rows(list).getChildAt(0)));
    }

    @Test
    public void thePresenterPageShowsTheProfileAndColumnsAndSharesItsLink() {
        Activity list = openModule();
        rows(list).getChildAt(0).performClick();
        Activity page = Launcher.next(list);
        Wait.until(() -> "小雨".equals(((TextView) page.findViewById(R.id.harvest8_presenter_info_name_tv)).getText().toString()));
        assertEquals("声音温暖", ((TextView) page.findViewById(R.id.harvest8_presenter_info_brief_tv)).getText().toString());
        assertEquals("日照新闻综合频道主持人，主持《日照新闻》", ((TextView) page.findViewById(R.id.harvest8_presenter_info_detail_tv)).getText().toString());
        ImageView background = page.findViewById(R.id.harvest8_presenter_info_header_bg);
        // The header background loads asynchronously and counts as shown once it is a
        // BitmapDrawable.
        Wait.until(() -> background.getDrawable() instanceof BitmapDrawable);
        // The tab strip becomes visible once the columns have loaded. A frame then lays out its
        // list so its texts can be read.
        Wait.until(() -> page.findViewById(R.id.harvest8_presenter_info_tab_layout).getVisibility() == View.VISIBLE);
        frame();
        assertEquals(List.of("日照新闻"), Launcher.texts(page.findViewById(R.id.harvest8_presenter_info_tab_rv)));

        HogeActionBar bar = page.findViewById(1);
        bar.getMenu(100).performClick(); // the page's SHARE_MENU
        // Share opens CompShareStyle4Activity rather than a system chooser. content_url is built
        // from the test server's address and the presenter id "1".
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(CompShareStyle4Activity.class.getName(), share.getComponent().getClassName());
        Bundle extra = share.getBundleExtra("extra");
        assertEquals("http://127.0.0.1:8099/share/harvest/1", extra.getString("content_url"));
        assertEquals("小雨", extra.getString("title"));
        assertEquals("1", extra.getString("id"));
        assertTrue(extra.getBoolean("showCopyLink"));
    }
}
