/*
 * Robolectric tests that open the comment screen through the launcher and check three results
 * against the test server held by the base class: the stored comment, the events posted on the
 * app's event bus, and the toast. Before each test the instance subscribes to the bus, and
 * afterwards it unsubscribes. In between, onEvent collects the object of every
 * "comment_action_comment" event into events, in posting order. open adds the content id and title
 * to the caller's bundle and starts the screen through Go2Util.goToComment. A signed-out
 * submission is followed through sign-up until the held comment is sent.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.main.Launcher;
import com.zenbefen.android.main.user.e.ShoujiLoginForELineActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.ReplacementServer;
import support.Wait;
import support.AppServerTest;

@RunWith(RobolectricTestRunner.class)
public class CreateCommentActivityTest extends AppServerTest {
    /**
     * JUnit makes a new instance for each test method, so this list starts empty in every test and
     * only holds that test's events.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void listen() {
        // Registering before any screen opens means the first "success" or review event cannot be
        // posted before the subscriber exists.
        EventUtil.getInstance().register(this);
    }

    @After
    public void stopListening() {
        // Unsubscribing stops the bus from delivering later tests' events to an instance whose
        // test has ended.
        EventUtil.getInstance().unregister(this);
    }

    @Subscribe
    public void onEvent(EventBean event) {
        // Other actions on the same bus are ignored. For a published comment the recorded objects
        // are "success" followed by "finishComment".
        if ("comment_action_comment".equals(event.action)) {
            events.add(event.object);
        }
    }

    /** The comment screen as Go2Util.goToComment opens it for the content. */
    private static Activity open(Bundle bundle) {
        // These keys are written into the bundle the caller passed, so reply extras and the
        // content fields travel together. A caller value under either key would be overwritten.
        bundle.putString("content_id", "501");
        bundle.putString("content_title", "日照新闻");
        Activity main = Launcher.start();
        Go2Util.goToComment(main, "mixmedia17", true, bundle);
        return Launcher.next(main);
    }

    private static String toast() {
        // Reads the text of the latest toast's message view. If no toast has been shown,
        // getLatestToast returns null and this throws.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void aSignedInUsersCommentReachesTheServerAndTheScreenCloses() {
        // A token from a newly added member counts as signed in. An empty token, as in the
        // signed-out test, does not.
        Variable.SETTING_USER_TOKEN = server.content.addMember("zhouba").token;
        Activity comment = open(new Bundle());
        assertTrue(comment instanceof CreateCommentActivity);
        ((EditText) comment.findViewById(R.id.comment_edit_input)).setText("好文章");
        comment.findViewById(R.id.comment_submit_to_layout).performClick();

        // Sending completes off the click, so the screen finishing is the point where the server
        // has stored the comment.
        Wait.until(comment::isFinishing);
        // Comments are keyed by the content id that open wrote, "501". Index 0 is the first
        // comment stored under it.
        Map<String, String> stored = server.userData.comments.get("501").get(0);
        assertEquals("好文章", stored.get("content"));
        assertEquals("日照新闻", stored.get("content_title"));
        // State "1" goes with the "success" event and the plain success toast. The reply test
        // shows the other outcome: state "0", "WAIT_FOR_VERIFYING_COMMENT" and the review toast.
        assertEquals("1", stored.get("state"));
        assertEquals(List.of("success", "finishComment"), events);
        assertEquals(comment.getString(R.string.comment_create_success), toast());
    }

    @Test
    public void aReplyCarriesItsFidATappedTipIsAppendedAndAWordUnderReviewWaits() {
        Variable.SETTING_USER_TOKEN = server.content.addMember("wujiu").token;
        Bundle reply = new Bundle();
        // With is_reply set to 1 the screen addresses the reply to f_name, so the hint reads "回复 "
        // followed by that name.
        reply.putInt("is_reply", 1);
        reply.putString("fid", "c9");
        reply.putString("f_name", "老听众");
        reply.putString("uid_reply", "7");
        Activity comment = open(reply);
        EditText input = comment.findViewById(R.id.comment_edit_input);
        assertEquals("回复 老听众", input.getHint().toString());
        input.setText("广告位");
        RecyclerView tips = comment.findViewById(R.id.fixed_tip_recycler);
        // Measuring and laying out the RecyclerView makes it create child views, so a tip can be
        // found and tapped by its text.
        tips.measure(0, 0);
        tips.layout(0, 0, 1000, 100);
        // A tapped tip is appended to the text already typed rather than replacing it: "广告位" plus
        // "支持" gives "广告位支持".
        Launcher.click(tips, "支持");
        assertEquals("广告位支持", input.getText().toString());

        comment.findViewById(R.id.comment_submit_to_layout).performClick();
        Wait.until(comment::isFinishing);
        List<Map<String, String>> stored = server.userData.comments.get("501");
        // The last entry is taken because earlier comments may already be stored under "501".
        Map<String, String> last = stored.get(stored.size() - 1);
        assertEquals("c9", last.get("fid"));
        assertEquals("7", last.get("uid_reply"));
        // This text was stored but held, with state "0". The events and the toast follow from
        // that.
        assertEquals("0", last.get("state"));
        assertEquals(List.of("WAIT_FOR_VERIFYING_COMMENT", "finishComment"), events);
        assertEquals(comment.getString(R.string.comment_create_success_examine), toast());
    }

    @Test
    public void aSignedOutUsersCommentIsSentOnceTheyHaveSignedUp() {
        // An empty token leaves the user signed out, so submitting is refused with the
        // no_access_token toast.
        Variable.SETTING_USER_TOKEN = "";
        Activity comment = open(new Bundle());
        ((EditText) comment.findViewById(R.id.comment_edit_input)).setText("注册后再发");
        comment.findViewById(R.id.comment_submit_to_layout).performClick();
        assertEquals(comment.getString(R.string.no_access_token), toast());
        // One second of main-looper time lets the screen start the login activity.
        // Launcher.next(null) then returns that activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity login = Launcher.next(null);
        assertTrue(login instanceof ShoujiLoginForELineActivity);

        ((EditText) login.findViewById(R.id.register_mobile_et)).setText("13800000021");
        login.findViewById(R.id.register_send_verify).performClick();
        // Sending the code makes the server record one for the number. The test waits for it and
        // then types that exact code.
        Wait.until(() -> server.account.codes.containsKey("13800000021"));
        ((EditText) login.findViewById(R.id.register_verify_et)).setText(server.account.codes.get("13800000021"));
        ((EditText) login.findViewById(R.id.register_pwd_et)).setText("secret1");
        login.findViewById(R.id.register_btn).performClick();
        // Completing sign-up lets the comment screen send the held text and finish. The login
        // screen finishes as well.
        Wait.until(comment::isFinishing);
        assertTrue(login.isFinishing());
        List<Map<String, String>> stored = server.userData.comments.get("501");
        assertEquals("注册后再发", stored.get(stored.size() - 1).get("content"));
        assertEquals(List.of("success", "finishComment"), events);
    }

    @Test
    public void aScreenStartedWithoutExtrasOpens() {
        // Built with no intent extras at all, the screen must still open and show its input rather
        // than finish.
        Activity comment = Robolectric.buildActivity(CreateCommentActivity.class).setup().get();
        assertFalse(comment.isFinishing());
        assertTrue(comment.findViewById(R.id.comment_edit_input).isShown());
    }
}
