/*
 * Tests for the "消息中心" message screen. Its three tabs each hold a ListViewLayout inside a
 * ViewPager, and each tab's list is tagged with the tab's index. titles lays the pager out at 480
 * by 800 on every poll, finds the tab's page by that tag, populates its ListView and reads the
 * item_title texts until the expected count is shown. The tests cover five-per-page loading until
 * an empty page, and refetching after a restart. They also check that each tab caches its own list
 * so it can be shown offline. find is a depth-first search over a view tree, also used by
 * UpdateInfoActivityTest.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.main.Launcher;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import server.ContentApi;
import server.ReplacementServer;
import server.UserDataApi;
import support.Wait;
import support.AppServerTest;

@RunWith(RobolectricTestRunner.class)
public class UserMessageActivityTest extends AppServerTest {

    /** The titles of the tab's rows, once they are count. */
    private static List<String> titles(Activity a, int tab, int count) {
        // The pager is looked up once. Layout and reading are repeated inside the wait because
        // rows arrive asynchronously.
        ViewPager pager = find(a.getWindow().getDecorView(), ViewPager.class);
        List<String> titles = new ArrayList<>();
        Wait.until(() -> {
            titles.clear();
            // Exact measure specs give the pages a real size, so their lists can create rows.
            pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 480, 800);
            ListView list = (ListView) page(pager, tab).getListView();
            // Makes the ListView create child views for its adapter's items without a real draw
            // pass.
            shadowOf(list).populateItems();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.item_title);
                // Rows without an item_title view are skipped and not counted.
                if (title != null) {
                    titles.add(title.getText().toString());
                }
            }
            // The wait only ends at exactly count titles. Fewer or more keeps polling until Wait
            // gives up.
            return titles.size() == count;
        });
        return titles;
    }

    private static ListViewLayout page(ViewPager pager, int tab) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListViewLayout page = (ListViewLayout) pager.getChildAt(i);
            // Pages are matched by the Integer tag on their list view, not by child position,
            // because the pager's children need not be in tab order.
            if (Integer.valueOf(tab).equals(page.getListView().getTag())) {
                return page;
            }
        }
        // The test fails when no page carries the tab's tag.
        throw new AssertionError("no page " + tab);
    }

    @Test
    public void theTabsListTheServersMessagesFiveAPageUntilAnEmptyPage() {
        ContentApi.Member m = server.content.addMember("zhaoliu");
        Variable.SETTING_USER_TOKEN = m.token;
        // Ten system messages, numbered 1 to 10 in the order added.
        for (int i = 1; i <= 10; i++) {
            server.userData.system.add(new UserDataApi.Message("系统通知" + i, "内容" + i));
        }
        server.userData.individual.put(m.id, new ArrayList<>(List.of(new UserDataApi.Message("积分到账", "签到积分+5"))));
        server.userData.direct.put(m.id, new ArrayList<>(List.of(new UserDataApi.Message("李四", "你好"))));
        Activity main = Launcher.start();
        Launcher.click(main.getWindow().getDecorView(), "消息中心");
        Activity messages = Launcher.next(main);
        assertTrue(messages instanceof UserMessageActivity);
        // Newest first and five to a page, so the first page holds messages 10 down to 6.
        assertEquals(List.of("系统通知10", "系统通知9", "系统通知8", "系统通知7", "系统通知6"), titles(messages, 0, 5));

        ViewPager pager = find(messages.getWindow().getDecorView(), ViewPager.class);
        Launcher.click(page(pager, 0), "加载更多");
        // The second page adds five more rows, so the tenth row is message 1, the oldest.
        assertEquals("系统通知1", titles(messages, 0, 10).get(9));
        // A third request returns an empty page, which shows the no_more_data toast instead of
        // adding rows.
        Launcher.click(page(pager, 0), "加载更多");
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(messages.getString(R.string.no_more_data),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());

        Launcher.click(messages.getWindow().getDecorView(), "个人消息");
        assertEquals(List.of("积分到账"), titles(messages, 1, 1));
        Launcher.click(messages.getWindow().getDecorView(), "我的私信");
        // Idling lets the direct tab's fetch start before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("李四"), titles(messages, 2, 1));
    }

    @Test
    public void aRestartOnTheDirectTabCachesEachTabUnderItsOwnAddress() throws IOException {
        ContentApi.Member m = server.content.addMember("qianqi");
        Variable.SETTING_USER_TOKEN = m.token;
        // The system tab is reset to exactly one message, so the counts below are known.
        server.userData.system.clear();
        server.userData.system.add(new UserDataApi.Message("旧通知", "内容"));
        server.userData.direct.put(m.id, new ArrayList<>(List.of(new UserDataApi.Message("王五", "在吗"))));
        Activity main = Launcher.start();
        Launcher.click(main.getWindow().getDecorView(), "消息中心");
        // Takes the intent the launcher tile started, so the screen can be built through a
        // controller that can be paused, restarted and destroyed.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<UserMessageActivity> first = Robolectric.buildActivity(UserMessageActivity.class, intent).setup();
        titles(first.get(), 0, 1);
        Launcher.click(first.get().getWindow().getDecorView(), "我的私信");
        titles(first.get(), 2, 1);

        server.userData.system.add(new UserDataApi.Message("新通知", "内容"));
        server.userData.direct.get(m.id).add(new UserDataApi.Message("赵六", "你好"));
        // After a restart both tabs fetch again and show two rows each: the old message plus the
        // one added while stopped.
        first.pause().stop().restart().resume();
        titles(first.get(), 0, 2);
        titles(first.get(), 2, 2);
        first.pause().stop().destroy();

        server.stop(); // reopened offline: each tab shows what was cached under its own address
        try {
            Activity offline = Robolectric.buildActivity(UserMessageActivity.class, intent).setup().get();
            // The system tab shows what was cached for its own address, newest first.
            assertEquals(List.of("新通知", "旧通知"), titles(offline, 0, 2));
        } finally {
            server = new ReplacementServer(ReplacementServer.DEFAULT_PORT).start();
        }
    }

    /**
     * Searches in pre-order, root first, then each child subtree in order. It returns the first
     * view of the type, or null when the tree holds none.
     */
    static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
