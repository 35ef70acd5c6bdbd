/*
 * Opens the live channel list through the radio module, taps a channel's comment icon and checks
 * the popup it shows. Comments load 20 to a page with the newest first. Scrolling to the end loads
 * the next page, and once a page comes back empty a toast says there is no more data. The popup's
 * write and reply buttons open the comment screen with the channel id, title and module id, adding
 * the comment's id as "fid" only for a reply. A second test points the popup at another channel
 * through updateLoad and expects the list to empty.
 */
package com.zenbefen.android.factory.mixmedia17;

import static com.zenbefen.android.factory.mixmedia17.MixMedia17Support.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.adapter.Media17AudioPickSlideAdapter;
import com.zenbefen.android.factory.adapter.MixMedia17CommentAdapter;
import com.zenbefen.android.factory.adapter.MixMedia17LiveChannelAdapter;
import com.zenbefen.android.factory.view.Media17CommentPop;
import com.zenbefen.android.main.Launcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ReplacementServer;
import support.Wait;

/** The live comments popup of a radio channel in the live list. */
@RunWith(RobolectricTestRunner.class)
public class Media17CommentPopTest {
    private ReplacementServer server;
    /**
     * Kept so the comment screen opened from the popup can be found as the activity launched after
     * the live list.
     */
    private Activity live;

    @Before
    public void start() throws Exception {
        server = startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The live list's channels, opened from the radio module's live tab. */
    private RecyclerView liveChannels() {
        Activity radio = openModule();
        RecyclerView slide = list(root(radio), Media17AudioPickSlideAdapter.class);
        // The audio tab's carousel holds two channels once loaded, so this waits for the module's
        // first requests before the tab is switched.
        Wait.until(() -> slide.getAdapter().getItemCount() == 2);
        idle(1000);
        radio.findViewById(R.id.mixmedia17_tab_live).performClick();
        live = Launcher.next(radio);
        RecyclerView channels = list(root(live), MixMedia17LiveChannelAdapter.class);
        // The server lists two live channels unless a test adds more.
        Wait.until(() -> channels.getAdapter().getItemCount() == 2);
        idle(10);
        return channels;
    }

    @Test
    public void popupListsPagesAndOpensTheCommentScreenToWriteOrReply() {
        // Adds comments 3 through 40 to channel r1, which already has two, making 40: a first page
        // of 20, a second of 20, then an empty third page.
        for (int i = 3; i <= 40; i++) {
            server.mixmedia.addComment("r1", "听众" + i, "评论" + i);
        }
        RecyclerView channels = liveChannels();
        channels.getChildAt(0).findViewById(R.id.comment_iv).performClick();

        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = pop.getContentView();
        RecyclerView comments = list(content, MixMedia17CommentAdapter.class);
        Wait.until(() -> comments.getAdapter().getItemCount() == 20);
        idle(10);
        // The newest comment comes first, so number 40, the last one added, tops the list.
        assertEquals("听众40", text(comments.getChildAt(0), R.id.username_tv));
        assertEquals("评论40", text(comments.getChildAt(0), R.id.content_tv));
        // The first scroll loads page two (20 to 40); the second finds an empty page and shows the
        // toast instead of growing the list.
        scrollToEnd(comments);
        Wait.until(() -> comments.getAdapter().getItemCount() == 40);
        scrollToEnd(comments);
        Wait.until(() -> "没有更多数据了".equals(lastToast()));

        content.findViewById(R.id.comment_create_btn).performClick();
        Activity write = Launcher.next(live);
        assertEquals("com.zenbefen.android.factory.CreateCommentActivity", write.getClass().getName());
        Bundle extra = write.getIntent().getBundleExtra("extra");
        assertEquals("r1", extra.getString("content_id"));
        assertEquals("日照新闻广播", extra.getString("content_title"));
        assertEquals("live", extra.getString("mod_uniqueid"));
        // A new comment, unlike a reply, carries no fid.
        assertEquals(null, extra.getString("fid"));

        // Brings the top row back so its holder is bound before its reply button is clicked.
        comments.scrollToPosition(0);
        idle(10);
        comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.reply_tv).performClick();
        extra = Launcher.next(live).getIntent().getBundleExtra("extra");
        // The reply's fid is the id of the first entry in the server's comment list for r1, the
        // row at adapter position 0.
        assertEquals(server.mixmedia.channels.get(0).comments.get(0)[0], extra.getString("fid"));
    }

    @Test
    public void switchingToAChannelWithoutCommentsEmptiesTheList() {
        RecyclerView channels = liveChannels();
        channels.getChildAt(0).findViewById(R.id.comment_iv).performClick();
        // The latest popup window is itself a Media17CommentPop, so updateLoad can be called on
        // it.
        Media17CommentPop pop = (Media17CommentPop) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView comments = list(pop.getContentView(), MixMedia17CommentAdapter.class);
        Wait.until(() -> comments.getAdapter().getItemCount() == 2);
        // Loads the list's second channel, which has no comments, so the first channel's two rows
        // give way to none.
        pop.updateLoad(((MixMedia17LiveChannelAdapter) channels.getAdapter()).getItem(1));
        Wait.until(() -> comments.getAdapter().getItemCount() == 0);
    }
}
