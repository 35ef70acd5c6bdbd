/*
 * Robolectric tests for the video-on-demand module opened from the launcher's 点播 entry, backed by
 * the replacement server's VOD api. Before each test the server is reset to seven columns and one
 * video. The items flagged true, the 日照新闻 column and the 海滨风光 video, become the two slides of the
 * list header. Tests check the header caption and its arrows, and the three-per-row grid of
 * columns. They also follow a cell or slide to its detail and a programme row to the player, and
 * check the retry view after a failed load and the action bar's back button.
 */
package com.zenbefen.android.main.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.actionbar.HogeActionBarFragment;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.main.Launcher;
import com.zenbefen.android.main.ModuleData;
import com.zenbefen.android.main.OldScreensTest;
import com.zenbefen.android.main.detail.VideoPlayerActivity2;
import com.zenbefen.android.main.detail.VodDetailActivity;
import com.zenbefen.android.main.views.SlideImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import server.VodApi;
import support.Wait;

public class VodFragmentTest extends OldScreensTest {
    /**
     * Times are in epoch seconds, hence the ×1000 whenever a Date is built from them.
     */
    private final long day = 1700000000L;
    private VodApi.Column news;

    /**
     * Clearing first keeps ids and counts fixed for each test. Column i is dated i days before the
     * 日照新闻 column, so 栏目2 to 栏目7 follow it.
     */
    @Before
    public void programmes() {
        server.vod.columns.clear();
        server.vod.videos.clear();
        news = server.vod.addColumn("vod", "日照新闻", day, true);
        for (int i = 2; i <= 7; i++) {
            server.vod.addColumn("vod", "栏目" + i, day - i * 86400L, false);
        }
        server.vod.addVideo("vod", news.id, "海滨风光", day, true);
    }

    /** The VOD module from the launcher, its header loaded. */
    private Activity openVod() {
        Activity main = startMain();
        Launcher.click(main.getWindow().getDecorView(), "点播");
        Activity vod = Launcher.next(main);
        assertTrue(vod instanceof ModuleActivity);
        // One second of looper time is idled so the module's first load can post its results
        // before tests read the header.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return vod;
    }

    /** The programme list (its header is the slide show, then a row per three programmes). */
    private static ListView listOf(Activity vod) {
        return find(vod.getWindow().getDecorView(), ListView.class);
    }

    @Test
    public void showsTheSlideHeaderAndTheProgrammeGridThreeARow() {
        Activity vod = openVod();
        // The header caption formats the latest column's date as month and day, and the grid cell
        // uses the full year-month-day form.
        String date = new SimpleDateFormat("MM月dd日").format(new Date(day * 1000));
        Wait.until(() -> text(vod, R.id.vod_header_name).equals("《日照新闻》 更新至" + date));
        ListView list = listOf(vod);
        // The seven columns fill three rows (3 + 3 + 1), and the adapter reports five items, with
        // the slide header at position 0 and the rows at 1 to 3.
        Wait.until(() -> list.getAdapter().getCount() == 3 + 2);
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("日照新闻", ((android.widget.TextView) first.findViewById(R.id.item_name01)).getText().toString());
        assertEquals("栏目3", ((android.widget.TextView) first.findViewById(R.id.item_name03)).getText().toString());
        assertEquals("更新至" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(day * 1000)),
                ((android.widget.TextView) first.findViewById(R.id.item_time01)).getText().toString());
        View last = list.getAdapter().getView(3, null, list);
        // The last row holds only 栏目7, so its second and third cells are hidden as INVISIBLE,
        // which keeps the remaining cell in its column.
        assertEquals(View.INVISIBLE, last.findViewById(R.id.item_layout02).getVisibility());

        // The right arrow moves the header to the next slide and the left arrow back, each time
        // changing the caption.
        click(vod, R.id.vod_header_right_btn);
        Wait.until(() -> text(vod, R.id.vod_header_name).equals("海滨风光"));
        click(vod, R.id.vod_header_left_btn);
        Wait.until(() -> text(vod, R.id.vod_header_name).equals("《日照新闻》 更新至" + date));
    }

    @Test
    public void aCellOrASlideOpensItsDetail() {
        Activity vod = openVod();
        ListView list = listOf(vod);
        Wait.until(() -> list.getAdapter().getCount() == 5);
        // The middle cell of the second row is the fifth column, 栏目5. Its intent carries the name
        // and the module data for the vod module.
        list.getAdapter().getView(2, null, list).findViewById(R.id.item_layout02).performClick();
        Intent cell = nextStarted(vod);
        assertEquals(VodDetailActivity.class.getName(), cell.getComponent().getClassName());
        assertEquals("栏目5", cell.getStringExtra("name"));
        assertEquals("vod", ((ModuleData) cell.getSerializableExtra("module_data")).getSign());

        SlideImageView slides = (SlideImageView) list.getAdapter().getView(0, null, list);
        slides.getPager().getChildAt(0).performClick();
        assertEquals(news.id, nextStarted(vod).getStringExtra("id"));
        // After moving the pager, the looper is idled so the second page is laid out before it is
        // clicked.
        slides.getPager().setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        slides.getPager().getChildAt(1).performClick();
        Intent video = nextStarted(vod);
        assertEquals(VideoPlayerActivity2.class.getName(), video.getComponent().getClassName());
        assertEquals("海滨风光", video.getStringExtra("title"));
        assertTrue(video.getStringExtra("url").endsWith("/api/vod/stream/" + server.vod.videos.get(0).id + ".m3u8"));
    }

    @Test
    public void aFailedLoadShowsTheRetryViewWhichLoadsAgain() {
        String api = ConfigureUtils.mAppMap.get("vod").get("api");
        // The column api is pointed at a local address where the request fails, which brings up
        // the failure layout. The real value is put back before the retry click so that the reload
        // succeeds.
        ConfigureUtils.mAppMap.get("vod").put("api", "{\"column\":\"http://127.0.0.1:1/column\"}");
        Activity vod = openVod();
        View failure = vod.findViewById(R.id.loading_failure_layout);
        Wait.until(() -> failure.getVisibility() == View.VISIBLE);
        ConfigureUtils.mAppMap.get("vod").put("api", api);
        failure.performClick();
        Wait.until(() -> text(vod, R.id.vod_header_name).startsWith("《日照新闻》"));
    }

    @Test
    public void theRightButtonBeforeTheHeaderHasLoadedDoesNothing() {
        Activity main = startMain();
        Launcher.click(main.getWindow().getDecorView(), "点播");
        Activity vod = Launcher.next(main);
        // Clicking the right arrow before any slide exists must neither crash nor block the header
        // from loading afterwards.
        click(vod, R.id.vod_header_right_btn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Wait.until(() -> text(vod, R.id.vod_header_name).startsWith("《日照新闻》"));
    }

    @Test
    public void aColumnListsItsProgrammesAndARowPlaysItsStream() {
        // Index 1 is 栏目2, the middle cell of the first row, and the two videos are added to it
        // before the module opens.
        VodApi.Column column = server.vod.columns.get(1);
        server.vod.addVideo("vod", column.id, "第一集", day, false);
        VodApi.Video second = server.vod.addVideo("vod", column.id, "第二集", day, false);
        Activity vod = openVod();
        ListView list = listOf(vod);
        Wait.until(() -> list.getAdapter().getCount() == 5);
        list.getAdapter().getView(1, null, list).findViewById(R.id.item_layout02).performClick();
        Activity detail = Launcher.next(vod);
        assertEquals("栏目2", title(detail));
        ListView programmes = listOf(detail);
        Wait.until(() -> programmes.getAdapter().getCount() == 2);
        // The programme list's adapter items are the titles themselves, so the first item compares
        // equal to 第一集.
        assertEquals("第一集", programmes.getAdapter().getItem(0));
        programmes.performItemClick(null, 1, 1);

        Activity player = Launcher.next(detail);
        assertEquals("第二集", title(player));
        ShadowVideoView video = shadowOf(find(player.getWindow().getDecorView(), VideoView.class));
        assertTrue(video.getVideoURIString().endsWith("/api/vod/stream/" + second.id + ".m3u8"));
        // The player must both point at the second episode's m3u8 stream and have started playing
        // it.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void theBackButtonClosesTheModuleScreen() {
        // With these attrs the module screen carries the action bar whose back menu is clicked
        // below.
        ConfigureUtils.mAppMap.get("vod").put("attrs", "{\"tabar_navi\":\"1\"}");
        Activity vod = openVod();
        HogeActionBar bar = vod.findViewById(HogeActionBarFragment.ACTIONBAR_ID);
        bar.getMenu(HogeActionBar.BACK_ID).performClick();
        assertTrue(vod.isFinishing());
    }

    private static String title(Activity screen) {
        // The screen title is read from the first HogeActionBar found in the view tree.
        return ((TextView) find(screen.getWindow().getDecorView(), HogeActionBar.class).getTitleView()).getText().toString();
    }
}
