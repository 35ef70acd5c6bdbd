/*
 * Covers the VOD pages: the VOD tab's column list, a column page opened from a pick, and a
 * column's recommended programme list. The column list shows the columns in one list and the
 * selected column's programmes in the container below, switching when another column is tapped.
 * Tapping a programme starts the audio service with that column's stream for the programme. A
 * search icon shows only when the module's attrs carry vodSearchLink, and it opens that link.
 * Column pages must fill again after recreate, survive being destroyed before loading, and page
 * their programmes 20 at a time until an empty page.
 */
package com.zenbefen.android.factory.mixmedia17;

import static com.zenbefen.android.factory.mixmedia17.MixMedia17Support.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.ModMixMediaStyle17RecommendListActivity;
import com.zenbefen.android.factory.ModMixMediaStyle17VodActivity;
import com.zenbefen.android.factory.adapter.Media17AudioPickSlideAdapter;
import com.zenbefen.android.factory.adapter.MixMedia17AudioPickAdapter;
import com.zenbefen.android.factory.adapter.MixMedia17BaseAdapter;
import com.zenbefen.android.factory.adapter.MixMedia17NameAdapter;
import com.zenbefen.android.factory.adapter.MixMedia17RecommendListAdapter;
import com.zenbefen.android.factory.adapter.MixMedia17VodRecommendColumnAdapter;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.main.Launcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.stream.Collectors;

import server.ReplacementServer;
import support.Wait;

/** VOD: the column list page, a column's page from a pick, and a column's recommended programmes. */
@RunWith(RobolectricTestRunner.class)
public class ModMixMediaStyle17VodListActivityTest {
    private ReplacementServer server;
    private Activity radio;

    /**
     * Only starts the server; each test opens the module itself through openRadio, after any
     * config change it needs.
     */
    @Before
    public void openModule() throws Exception {
        server = startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    private void openRadio() {
        // Qualified because inside this class an unqualified openModule refers to the setup method
        // above, not the static import.
        radio = MixMedia17Support.openModule();
        RecyclerView slide = list(root(radio), Media17AudioPickSlideAdapter.class);
        Wait.until(() -> slide.getAdapter().getItemCount() == 2);
        idle(1000);
    }

    /** The names a list holds once it holds count rows. */
    @SuppressWarnings("unchecked")
    private static List<String> names(RecyclerView rv, int count) {
        // Waits for the exact count, then reads the names from the adapter's items; the cast holds
        // for the VodBean lists these tests pass in.
        Wait.until(() -> rv.getAdapter().getItemCount() == count);
        idle(10);
        return ((MixMedia17BaseAdapter<VodBean>) rv.getAdapter()).getItems().stream().map(VodBean::getName).collect(Collectors.toList());
    }

    @Test
    public void vodListShowsChannelsTheFirstOneTheTappedOneAndTheRecommendedColumns() {
        openRadio();
        root(radio).findViewById(R.id.mixmedia17_tab_vod).performClick();
        Activity vod = Launcher.next(radio);
        View root = root(vod);
        RecyclerView channels = list(root, MixMedia17NameAdapter.class);
        assertEquals(List.of("新闻回顾", "音乐时光", "戏曲天地"), names(channels, 3));
        // Searches only inside the container, where the selected column's programmes appear.
        RecyclerView programmes = list(root.findViewById(R.id.container), MixMedia17RecommendListAdapter.class);
        assertEquals(List.of("一周要闻", "日照故事", "民生热线"), names(programmes, 3));
        assertEquals(List.of("新闻回顾", "音乐时光"), names(list(root, MixMedia17VodRecommendColumnAdapter.class), 2));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_recommend_column).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.img_search).getVisibility());

        // Tapping the second column replaces the container's programme list, so it is looked up
        // again below.
        channels.getChildAt(1).performClick();
        idle(10);
        programmes = list(root.findViewById(R.id.container), MixMedia17RecommendListAdapter.class);
        assertEquals(List.of("经典老歌", "午夜音乐"), names(programmes, 2));
        // Drains earlier services, so get(0) is the play started by tapping child 1, the second
        // programme, whose URL ends in c2/2.m3u8.
        startedServices();
        programmes.getChildAt(1).performClick();
        assertEquals(server.baseUrl() + "api/mixmedia/stream/c2/2.m3u8", startedServices().get(0).getStringExtra("url"));
    }

    @Test
    public void theSearchIconShowsWhereVodSearchLinkIsSetAndOpensIt() {
        // Set before the module opens so the VOD page finds the link when it is built; the link's
        // id=c3 reaches the opened page as its "id" extra.
        ConfigureUtils.mAppMap.get("mixmedia17").put("attrs", "{\"vodSearchLink\":\"mixmedia17/ModMixMediaStyle17RecommendList?id=c3\"}");
        openRadio();
        root(radio).findViewById(R.id.mixmedia17_tab_vod).performClick();
        Activity vod = Launcher.next(radio);
        View search = vod.findViewById(R.id.img_search);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.performClick();
        Activity found = Launcher.next(vod);
        assertTrue(found instanceof ModMixMediaStyle17RecommendListActivity);
        assertEquals("c3", found.getIntent().getBundleExtra("extra").getString("id"));
    }

    @Test
    public void aPickedProgrammeOpensItsColumnAndPlays() {
        openRadio();
        RecyclerView picks = list(root(radio), MixMedia17AudioPickAdapter.class);
        // The second programme of the first pick's column opens that column's page, which plays
        // column c1's stream for programme 2.
        picks.getChildAt(2).findViewById(R.id.style_list_sub_item_cl2).performClick();
        Activity page = Launcher.next(radio);
        assertEquals(List.of("一周要闻", "日照故事", "民生热线"), names(list(root(page), MixMedia17RecommendListAdapter.class), 3));
        List<Intent> started = startedServices();
        // Checks the last service started, the play of the picked programme.
        assertEquals(server.baseUrl() + "api/mixmedia/stream/c1/2.m3u8", started.get(started.size() - 1).getStringExtra("url"));
    }

    @Test
    public void aColumnPageComesBackWhenItsScreenIsRecreated() {
        openRadio();
        list(root(radio), MixMedia17AudioPickAdapter.class).getChildAt(2).findViewById(R.id.style_list_sub_item_cl2).performClick();
        // Built from the recorded intent so the test holds the controller and can drive recreate.
        ActivityController<ModMixMediaStyle17VodActivity> page = Robolectric.buildActivity(
                ModMixMediaStyle17VodActivity.class, shadowOf(radio).getNextStartedActivity()).setup();
        // Waits for the first load before recreating, so the page is restored with its data
        // present.
        names(list(root(page.get()), MixMedia17RecommendListAdapter.class), 3);
        View root = root(page.recreate().get());
        assertEquals(List.of("新闻回顾", "音乐时光", "戏曲天地"), names(list(root, MixMedia17NameAdapter.class), 3));
        assertEquals(List.of("一周要闻", "日照故事", "民生热线"), names(list(root, MixMedia17RecommendListAdapter.class), 3));
    }

    @Test
    public void leavingAColumnPageBeforeItsColumnsComeIsSafe() throws Exception {
        openRadio();
        list(root(radio), MixMedia17AudioPickAdapter.class).getChildAt(2).findViewById(R.id.style_list_sub_item_cl2).performClick();
        // Takes the page through its whole lifecycle at once, before the column request can
        // return.
        Robolectric.buildActivity(ModMixMediaStyle17VodActivity.class, shadowOf(radio).getNextStartedActivity()).setup().pause().stop().destroy();
        // Twenty rounds of 100 ms looper time and 50 ms real time let late responses arrive after
        // destroy; the test passes if nothing throws.
        for (int i = 0; i < 20; i++) {
            idle(100);
            Thread.sleep(50);
        }
    }

    @Test
    public void recommendedProgrammesArePagedUntilAnEmptyPage() {
        // The first column, c1, has three programmes; adding 4 to 23 makes 23, paged as 20 and 3,
        // then an empty page.
        for (int i = 4; i <= 23; i++) {
            server.mixmedia.columns.get(0).programmes.add("节目" + i);
        }
        openRadio();
        // The first pick row's link icon opens the recommended list for column c1.
        list(root(radio), MixMedia17AudioPickAdapter.class).getChildAt(1).findViewById(R.id.link_icon).performClick();
        Activity recommend = Launcher.next(radio);
        assertTrue(Launcher.texts(root(recommend)).contains("节目推荐"));
        RecyclerView rows = list(root(recommend), MixMedia17RecommendListAdapter.class);
        // Only the first page's first two names are checked, the rest being the added programmes.
        assertEquals(List.of("一周要闻", "日照故事"), names(rows, 20).subList(0, 2));
        scrollToEnd(rows);
        Wait.until(() -> rows.getAdapter().getItemCount() == 23);
        scrollToEnd(rows);
        Wait.until(() -> "没有更多数据了".equals(lastToast()));
        assertEquals(23, rows.getAdapter().getItemCount());
    }
}
