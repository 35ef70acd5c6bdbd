/*
 * Tests the share sheets: style 4 opened by Go2Util.goShareActivity with an article bundle, style
 * 5 from "推荐给好友", and style 6 from "收藏与举报". The tests check each sheet's labels and the SMS intent
 * and clipboard. They check collect and cancel against the server's favorites and the refusal when
 * signed out. The EventBus events for font size, report, delete and collect-from-list are
 * collected by this class's own subscriber. logOut() resets the token and unregisters after each
 * test, because two tests register for events.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.main.Launcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.ReplacementServer;
import support.Wait;
import support.AppServerTest;

@RunWith(RobolectricTestRunner.class)
public class CompShareActivityTest extends AppServerTest {
    /**
     * The article link, checked again in the SMS body and on the clipboard.
     */
    private static final String LINK = "http://127.0.0.1:8099/news/7";
    /**
     * Filled by onEvent in posting order; the tests read entries by that order.
     */
    public final List<EventBean> events = new ArrayList<>();

    @After
    public void logOut() {
        Variable.SETTING_USER_TOKEN = "";
        // Only the tests that registered are unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEvent(EventBean event) {
        events.add(event);
    }

    /** The article share menu's route: Go2Util.goShareActivity with the article. */
    private static Activity shareArticle() {
        Bundle bundle = new Bundle();
        bundle.putString("id", "7");
        bundle.putString("title", "日照新闻");
        bundle.putString("content", "今日要闻");
        bundle.putString("content_url", LINK);
        // Asks for the copy-link entry, which then appears in the style 4 labels.
        bundle.putBoolean("showCopyLink", true);
        Activity main = Launcher.start();
        // No sign and no extra bundle, only the article data.
        Go2Util.goShareActivity(main, "", bundle, null);
        return Launcher.next(main);
    }

    private static Activity module(String name) {
        Activity main = Launcher.start();
        Launcher.click(main.getWindow().getDecorView(), name);
        return Launcher.next(main);
    }

    private static List<String> texts(Activity a) {
        return Launcher.texts(a.getWindow().getDecorView());
    }

    @Test
    public void eachStyleShowsTheConfiguredPlatformsAndFunctionRow() {
        Activity style4 = shareArticle();
        assertTrue(style4 instanceof CompShareStyle4Activity);
        // The full label list in order: platforms, then the function row, then cancel.
        assertEquals(List.of("微信好友", "朋友圈", "QQ好友", "QQ空间", "新浪微博", "钉钉", "Facebook", "短信", "邮件",
                "收藏", "夜间模式", "字体大小", "复制链接", "取消"), texts(style4));
        // Night mode flips the label; it is clicked back so the sheet ends in day mode.
        Launcher.click(style4.getWindow().getDecorView(), "夜间模式");
        assertTrue(texts(style4).contains("日间模式"));
        Launcher.click(style4.getWindow().getDecorView(), "日间模式");

        Activity style5 = module("推荐给好友");
        assertTrue(style5 instanceof CompShareStyle5Activity);
        // Indices 9 to 11 are the function row that follows the platform entries.
        assertEquals(List.of("收藏", "字体大小", "取消"), texts(style5).subList(9, 12));

        Activity style6 = module("收藏与举报");
        assertTrue(style6 instanceof CompShareStyle6Activity);
        assertEquals("收藏", texts(style6).get(0));
        assertEquals(List.of("举报", "删除", "取消"), texts(style6).subList(10, 13));
    }

    @Test
    public void messageShareStartsAnSmsCarryingTheLinkAndCopyLinkFillsTheClipboard() {
        Activity sheet = shareArticle();
        Launcher.click(sheet.getWindow().getDecorView(), "短信");
        Intent sms = shadowOf(sheet).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        // The body is the title, a space, then the link.
        assertEquals("日照新闻 " + LINK, sms.getStringExtra("sms_body"));
        assertTrue(sheet.isFinishing());

        Activity again = shareArticle();
        Launcher.click(again.getWindow().getDecorView(), "复制链接");
        ClipboardManager clipboard = (ClipboardManager) again.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void collectAndCancelReachTheServerAndFlipTheLabel() {
        String token = server.content.addMember("李四").token;
        Variable.SETTING_USER_TOKEN = token;
        Activity sheet = shareArticle();
        Launcher.click(sheet.getWindow().getDecorView(), "收藏");
        Wait.until(() -> texts(sheet).contains("取消收藏"));
        assertEquals("日照新闻", server.favorite.of(token).get("/7"));

        Launcher.click(sheet.getWindow().getDecorView(), "取消收藏");
        // List.contains matches whole labels, so "取消收藏" does not satisfy this wait.
        Wait.until(() -> texts(sheet).contains("收藏"));
        assertTrue(server.favorite.of(token).isEmpty());

        Activity style6 = module("收藏与举报");
        TextView collect = style6.findViewById(R.id.share_collect_tv);
        collect.performClick();
        Wait.until(() -> "取消收藏".equals(((TextView) style6.findViewById(R.id.share_collect_tv)).getText().toString()));
        // The module's favorite is stored under its sign and content id.
        assertTrue(server.favorite.of(token).containsKey("share_favor/favor1"));
    }

    @Test
    public void collectingWithoutSigningInShowsTheServersRefusalAndKeepsTheLabel() {
        Activity sheet = shareArticle();
        Launcher.click(sheet.getWindow().getDecorView(), "收藏");
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        // The toast carries the server's refusal, and the label must stay "收藏".
        assertEquals("用户未登录", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
        assertTrue(texts(sheet).contains("收藏"));
        assertFalse(texts(sheet).contains("取消收藏"));
    }

    @Test
    public void style4FontPanelPostsTheChoiceAndStyle6ReportsDeletesAndAnswersItsList() {
        EventBus.getDefault().register(this);
        Activity style4 = shareArticle();
        View panel = style4.findViewById(R.id.font_view);
        Launcher.click(style4.getWindow().getDecorView(), "字体大小");
        assertEquals(View.VISIBLE, panel.getVisibility());
        Launcher.click(panel, "特大");
        assertEquals("news_font_size", events.get(0).action);
        // "特大" is posted as size 3.
        assertEquals(3, events.get(0).object);
        Launcher.click(style4.getWindow().getDecorView(), "字体大小");
        // A second click on the entry hides the panel again.
        assertEquals(View.GONE, panel.getVisibility());

        Activity reporting = module("收藏与举报");
        Launcher.click(reporting.getWindow().getDecorView(), "举报");
        Intent report = shadowOf(reporting).getNextStartedActivity();
        assertEquals(CompReportStyle1Activity.class.getName(), report.getComponent().getClassName());
        // The report screen gets the module's content id and title in its "extra" bundle.
        assertEquals("favor1", report.getBundleExtra("extra").getString("id"));
        assertEquals("日照", report.getBundleExtra("extra").getString("content_title"));
        assertTrue(reporting.isFinishing());

        Activity style6 = module("收藏与举报");
        Launcher.click(style6.getWindow().getDecorView(), "删除");
        assertEquals("share_action_delete", events.get(1).action);
        assertEquals("share_favor", events.get(1).sign);
        assertTrue(style6.isFinishing());

        Bundle fromList = new Bundle();
        fromList.putString("come_from_list", "1");
        fromList.putString("sign", "share_favor");
        fromList.putString("collectState", "1");
        Activity main = Launcher.start();
        // Opens style 6 as a list would, with the collectState and come_from_list flags in its
        // bundle.
        Go2Util.goTo(main, "share_favor/CompShareStyle6", "", "", fromList);
        Activity listSheet = Launcher.next(main);
        listSheet.findViewById(R.id.share_collect_tv).performClick();
        assertEquals("share_action_collect_from_list", events.get(2).action);
        // Collecting from a list is not done here but posted, with the favor flag, for the list to
        // handle.
        assertTrue(((Bundle) events.get(2).object).getBoolean("share_is_favor"));
        assertTrue(listSheet.isFinishing());
    }

    @Test
    public void style5FontEntryOpensTheChooserWhoseChoiceIsPostedStoredAndRestoredOnReopening() {
        EventBus.getDefault().register(this);
        Activity sheet = module("推荐给好友");
        Launcher.click(sheet.getWindow().getDecorView(), "字体大小");
        Activity chooser = Launcher.next(sheet);
        assertTrue(chooser instanceof CompShareStyle5ChooseFontActivity);
        assertTrue(texts(chooser).contains("字体设置"));
        chooser.findViewById(R.id.rb_font_04).performClick();
        // The newest event is read because other events may have been posted earlier.
        EventBean posted = events.get(events.size() - 1);
        assertEquals("news_font_size", posted.action);
        assertEquals(3, posted.object);

        Activity again = module("推荐给好友");
        Launcher.click(again.getWindow().getDecorView(), "字体大小");
        Activity reopened = Launcher.next(again);
        // The stored choice is checked when the chooser opens again.
        assertTrue(((android.widget.RadioButton) reopened.findViewById(R.id.rb_font_04)).isChecked());
    }
}
