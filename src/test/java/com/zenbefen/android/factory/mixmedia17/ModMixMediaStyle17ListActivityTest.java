/*
 * Covers the radio module's audio tab: the live carousel, the picks list and the tab buttons, each
 * checked by the activity it launches and the extras it passes. Loading the tab starts the audio
 * service with the first channel's live stream, and the play button then sends pause and playing
 * commands in turn. The live lists load 20 channels a page until a page comes back empty. When the
 * server is down, the list offers a retry that loads once the server is back.
 */
package com.zenbefen.android.factory.mixmedia17;

import static com.zenbefen.android.factory.mixmedia17.MixMedia17Support.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.ModMixMediaStyle17AudioProgramActivity;
import com.zenbefen.android.factory.ModMixMediaStyle17LiveListActivity;
import com.zenbefen.android.factory.ModMixMediaStyle17ListActivity;
import com.zenbefen.android.factory.ModMixMediaStyle17RecommendListActivity;
import com.zenbefen.android.factory.ModMixMediaStyle17VodActivity;
import com.zenbefen.android.factory.ModMixMediaStyle17VodListActivity;
import com.zenbefen.android.factory.adapter.Media17AudioPickSlideAdapter;
import com.zenbefen.android.factory.adapter.MixMedia17AudioPickAdapter;
import com.zenbefen.android.factory.adapter.MixMedia17LiveChannelAdapter;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.main.Launcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.ReplacementServer;
import support.Wait;

/** The radio module's audio tab (ModMixMediaStyle17List) and its live channel lists. */
@RunWith(RobolectricTestRunner.class)
public class ModMixMediaStyle17ListActivityTest {
    private ReplacementServer server;

    @Before
    public void start() throws Exception {
        server = startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Waits for the carousel to hold any channel, then idles a second before the tests read the
     * services it started.
     */
    private static Activity openLoaded() {
        Activity radio = openModule();
        RecyclerView slide = list(root(radio), Media17AudioPickSlideAdapter.class);
        Wait.until(() -> slide.getAdapter().getItemCount() > 0);
        idle(1000);
        return radio;
    }

    @Test
    public void audioTabShowsTheLiveCarouselAndPicksAndPlaysTheDefaultChannel() {
        Activity radio = openLoaded();
        assertTrue(radio instanceof ModMixMediaStyle17ListActivity);
        View root = root(radio);
        assertEquals("日照新闻广播", text(root, R.id.slide_channle_title));
        assertTrue(text(root, R.id.slide_program_name).startsWith("正在直播 | "));
        // Waits until the channel title and the pick rows' names have all appeared, in any order.
        Wait.until(() -> Launcher.texts(root).containsAll(List.of("日照新闻广播", "新闻回顾", "一周要闻", "日照故事")));
        List<MixMediaBean> channels = ((Media17AudioPickSlideAdapter) list(root, Media17AudioPickSlideAdapter.class).getAdapter()).getItems();
        assertEquals("日照交通音乐广播", channels.get(1).getName());
        // The first service started is the default channel's autoplay: state "play" and r1's live
        // URL under the server's base URL.
        Intent play = startedServices().get(0);
        assertEquals("play", play.getStringExtra("state"));
        assertEquals(server.baseUrl() + "api/mixmedia/stream/r1/live.m3u8", play.getStringExtra("url"));

        // Each tap sends one command; after the idle, startedServices drains the queue, so get(0)
        // is the first command since the previous drain.
        root.findViewById(R.id.mixmedia17_audio_slide_play).performClick();
        idle(600);
        assertEquals("pause", startedServices().get(0).getStringExtra("state"));
        root.findViewById(R.id.mixmedia17_audio_slide_play).performClick();
        idle(600);
        assertEquals("playing", startedServices().get(0).getStringExtra("state"));
    }

    /**
     * Checks the type of the next started activity and returns its "extra" bundle, which carries
     * the page's arguments.
     */
    private static Bundle extraOfNext(Activity from, Class<?> expected) {
        Activity next = Launcher.next(from);
        assertEquals(expected, next.getClass());
        return next.getIntent().getBundleExtra("extra");
    }

    @Test
    public void buttonsAndPickRowsOpenTheirPages() {
        Activity radio = openLoaded();
        View root = root(radio);
        root.findViewById(R.id.mixmedia17_audio_slide_change_program).performClick();
        Bundle extra = extraOfNext(radio, ModMixMediaStyle17AudioProgramActivity.class);
        assertEquals("r1", extra.getString("channel_id"));
        // The schedule page gets the channel id and a save_time of 168.
        assertEquals("168", extra.getString("save_time"));
        root.findViewById(R.id.mixmedia17_tab_live).performClick();
        // The live and video tabs open the same activity, told apart only by is_visual "1" and
        // "0".
        assertEquals("1", extraOfNext(radio, ModMixMediaStyle17LiveListActivity.class).getString("is_visual"));
        idle(600);
        root.findViewById(R.id.mixmedia17_tab_video).performClick();
        assertEquals("0", extraOfNext(radio, ModMixMediaStyle17LiveListActivity.class).getString("is_visual"));
        root.findViewById(R.id.mixmedia17_tab_vod).performClick();
        assertEquals("mixmedia17", extraOfNext(radio, ModMixMediaStyle17VodListActivity.class).getString("sign"));

        RecyclerView picks = list(root, MixMedia17AudioPickAdapter.class);
        // Child 1 of the picks list holds the first pick's link icon and child 2 its programme
        // items.
        View firstPick = picks.getChildAt(1);
        firstPick.findViewById(R.id.link_icon).performClick();
        assertEquals("c1", extraOfNext(radio, ModMixMediaStyle17RecommendListActivity.class).getString("id"));
        picks.getChildAt(2).findViewById(R.id.sub_item_cl1).performClick();
        extra = extraOfNext(radio, ModMixMediaStyle17VodActivity.class);
        // A programme item opens the VOD page with its own id, c1_1, and its column's id, c1.
        assertEquals("c1_1", extra.getString("id"));
        assertEquals("c1", extra.getString("column_id"));
    }

    @Test
    public void radioAndTvLiveListsArePagedUntilAnEmptyPage() {
        // Adds channels 3 to 23 to the two radio channels already there, 23 in all: 20 on the
        // first page, 3 on the second, then an empty page.
        for (int i = 3; i <= 23; i++) {
            server.mixmedia.addChannel("广播" + i, true);
        }
        Activity radio = openLoaded();
        root(radio).findViewById(R.id.mixmedia17_tab_live).performClick();
        Activity live = Launcher.next(radio);
        RecyclerView rows = list(root(live), MixMedia17LiveChannelAdapter.class);
        Wait.until(() -> rows.getAdapter().getItemCount() == 20);
        scrollToEnd(rows);
        Wait.until(() -> rows.getAdapter().getItemCount() == 23);
        scrollToEnd(rows);
        Wait.until(() -> "没有更多数据了".equals(lastToast()));
        // The empty page adds nothing, so the count stays at 23.
        assertEquals(23, rows.getAdapter().getItemCount());

        root(radio).findViewById(R.id.mixmedia17_tab_video).performClick();
        Activity tv = Launcher.next(radio);
        RecyclerView tvRows = list(root(tv), MixMedia17LiveChannelAdapter.class);
        Wait.until(() -> tvRows.getAdapter().getItemCount() == 2);
        idle(10);
        assertTrue(Launcher.texts(root(tv)).containsAll(List.of("电视", "日照新闻综合频道", "日照公共频道")));
    }

    @Test
    public void aLiveListThatCannotLoadOffersARetry() throws Exception {
        Activity radio = openLoaded();
        // Stopping the server after the tab has loaded makes only the live list's request fail.
        server.stop();
        root(radio).findViewById(R.id.mixmedia17_tab_live).performClick();
        Activity live = Launcher.next(radio);
        Wait.until(() -> Launcher.texts(root(live)).contains("加载失败，点击重试"));
        // The new server replaces the field so that @After stops the running one.
        server = startServer();
        Launcher.click(root(live), "加载失败，点击重试");
        RecyclerView rows = list(root(live), MixMedia17LiveChannelAdapter.class);
        Wait.until(() -> rows.getAdapter().getItemCount() == 2);
    }
}
