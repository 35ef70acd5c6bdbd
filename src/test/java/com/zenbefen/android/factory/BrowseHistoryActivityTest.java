/*
 * Saves two history entries straight into the local database, opens the launcher's "浏览历史" module
 * and checks that the entry saved second, with the later date, is listed first as title then date.
 * It then clears the history through action-bar menu 10 and its confirm dialog. Afterwards the
 * database must be empty, the list hidden, the adapter empty and the clear menu gone, and a
 * freshly opened screen must also have no clear menu.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.main.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowseHistoryActivityTest {

    private static Activity open() {
        Activity main = Launcher.start();
        Launcher.click(main.getWindow().getDecorView(), "浏览历史");
        return Launcher.next(main);
    }

    @Test
    public void listsTheStoredHistoryNewestFirstAndTheClearMenuEmptiesIt() {
        // Only the id, the "news" type, the title and the date are filled; the listed texts show
        // just the title and date.
        BrowseHistoryDBUtil.save(Util.getFinalDb(), "11", "", "", "", "", "news", "日照港吞吐量创新高", "2024-05-01", "", "0", "0", "0");
        BrowseHistoryDBUtil.save(Util.getFinalDb(), "12", "", "", "", "", "news", "海滨步道开放", "2024-05-02", "", "0", "0", "0");
        Activity history = open();
        assertTrue(history instanceof BrowseHistoryActivity);
        ListView list = UserMessageActivityTest.find(history.getWindow().getDecorView(), ListView.class);
        // Creates the row views so their texts can be collected.
        shadowOf(list).populateItems();
        assertEquals(List.of("海滨步道开放", "2024-05-02", "日照港吞吐量创新高", "2024-05-01"), Launcher.texts(list));

        HogeActionBar bar = history.findViewById(1);
        bar.getMenu(10).performClick();
        Launcher.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(BrowseHistoryDBUtil.getList(Util.getFinalDb()).isEmpty());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(0, UserMessageActivityTest.find(history.getWindow().getDecorView(), ListViewLayout.class).getAdapter().getCount());
        assertNull(bar.getMenu(10));
        // An empty history opens without the clear menu.
        assertNull(((HogeActionBar) open().findViewById(1)).getMenu(10));
    }
}
