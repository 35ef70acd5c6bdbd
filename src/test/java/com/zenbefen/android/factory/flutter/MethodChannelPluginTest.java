/*
 * Tests the calls that the Dart side of the app's Flutter page sends through its method channel.
 * Each test starts signed out, opens the 便民服务 screen from the launcher, and sends calls with Dart.
 * It then checks either the reply or the effect: started intents, stored state read back by a
 * paired call, server records, dialogs, the media player or text-to-speech. signIn puts a server
 * member's token, id and name into Variable. started() pops the page's next started intent.
 */
package com.zenbefen.android.factory.flutter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.ImageViewerActivity;
import com.zenbefen.android.factory.ModUserCenterQRCodeActivity;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.main.Launcher;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.android.CareFlutterActivity;
import server.ContentApi;
import server.ReplacementServer;
import support.Wait;
import support.AppServerTest;

/**
 * The app's Flutter page (module "便民服务" of the launcher) and the calls its Dart side sends
 * through the method channel.
 */
@RunWith(RobolectricTestRunner.class)
public class MethodChannelPluginTest extends AppServerTest {
    /**
     * Opened fresh before every test by openTheFlutterPage.
     */
    private CareFlutterActivity page;
    private Dart dart;

    @Before
    public void openTheFlutterPage() {
        // The chained assignment sets all three user fields to "", so no login leaks from an
        // earlier test.
        Variable.SETTING_USER_TOKEN = Variable.SETTING_USER_ID = Variable.SETTING_USER_NAME = "";
        Activity main = Launcher.start();
        Launcher.click(main.getWindow().getDecorView(), "便民服务");
        page = (CareFlutterActivity) Launcher.next(main);
        dart = new Dart(page.getFlutterEngine());
    }

    /**
     * Creates the member on the server and copies token, id and name into Variable, where the
     * plugin's user calls read them.
     */
    private ContentApi.Member signIn(String name) {
        ContentApi.Member m = server.content.addMember(name);
        Variable.SETTING_USER_TOKEN = m.token;
        Variable.SETTING_USER_ID = m.id;
        Variable.SETTING_USER_NAME = m.name;
        return m;
    }

    private Intent started() {
        // getNextStartedActivity removes the intent it returns. Each call gives the next one, and
        // null once none are left.
        return shadowOf(page).getNextStartedActivity();
    }

    private static Bundle extra(Intent intent) {
        return intent.getBundleExtra("extra");
    }

    private static JsonObject json(Object reply) {
        // A String cast: only valid for replies sent as JSON text.
        return JsonParser.parseString((String) reply).getAsJsonObject();
    }

    /**
     * Works like Dart.send's pairs: ("host", "h/") gives {host=h/}. An odd count throws on the
     * missing value.
     */
    private static Map<String, Object> map(String... keyValues) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put(keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    @Test
    public void navigationCallsOpenTheirScreensWithTheirExtras() {
        dart.send("backToRootApp");
        assertEquals(MainTabActivity.class.getName(), started().getComponent().getClassName());

        // goLink answers true. The event_from_type sent as "1" is expected to arrive as "2", while
        // id passes through unchanged.
        assertEquals(true, dart.send("goLink", "outlink", "qrcode", "data", "{\"id\":\"7\",\"event_from_type\":\"1\"}").await());
        Intent link = started();
        assertEquals(ModUserCenterQRCodeActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("7", extra(link).getString("id"));
        assertEquals("2", extra(link).getString("event_from_type"));

        String[] urls = {server.baseUrl() + "api/flutter/pic/1.png", server.baseUrl() + "api/flutter/pic/2.png"};
        // The urls are sent as a JSON array string. Position 1 is the second image, so the built
        // viewer shows "2/2".
        dart.send("goImageViewer", "urls", "[\"" + urls[0] + "\",\"" + urls[1] + "\"]", "position", 1);
        Intent viewer = started();
        assertArrayEquals(urls, extra(viewer).getStringArray("urls"));
        assertEquals(1, extra(viewer).getInt("position"));
        assertTrue(extra(viewer).getBoolean("noWifiShowPic"));
        Activity images = Robolectric.buildActivity(ImageViewerActivity.class, viewer).setup().get();
        assertTrue(Launcher.texts(images.getWindow().getDecorView()).contains("2/2"));

        // The Dart keys are renamed in the extras: id becomes cmid, bundle_id becomes app_uniqueid
        // and module_id becomes mod_uniqueid.
        dart.send("goToComment", "id", "c1", "bundle_id", "news", "module_id", "news_m", "content_id", "101", "column_id", "3", "module_sign", "flutter");
        Intent comment = started();
        assertEquals("com.zenbefen.android.factory.CreateCommentActivity", comment.getComponent().getClassName());
        assertEquals(Arrays.asList("c1", "news", "news_m", "101", "3"), Arrays.asList(extra(comment).getString("cmid"),
                extra(comment).getString("app_uniqueid"), extra(comment).getString("mod_uniqueid"),
                extra(comment).getString("content_id"), extra(comment).getString("column_id")));

        // isOpen arrives as a plain string extra, not inside the "extra" bundle.
        dart.send("openYoungsters", "isOpen", "1");
        Intent youngsters = started();
        assertEquals(MainTabActivity.class.getName(), youngsters.getComponent().getClassName());
        assertEquals("1", youngsters.getStringExtra("isOpenYoungsters"));
    }

    @Test
    public void userCallsAnswerFromTheSignedInMemberAndTheConfig() {
        ContentApi.Member m = signIn("李四");
        // app_name comes from the app config and user_name from the member set by signIn.
        JsonObject info = json(dart.send("getBaseAppinfo").await());
        assertEquals("日照", info.get("app_name").getAsString());
        assertEquals("李四", info.get("user_name").getAsString());
        assertEquals(m.token, json(dart.send("getXYToken").await()).get("userXYTokenKey").getAsString());
        // getRequestInfo with type getHttpHeaders answers the request headers, including the
        // member's X-USER-TOKEN.
        assertEquals(m.token, json(dart.send("getRequestInfo", "type", "getHttpHeaders").await()).get("X-USER-TOKEN").getAsString());
        // Sign "flutter" gives that module's config; sign "main" gives the app-level config.
        assertEquals("便民服务", json(dart.send("getConfigInfo", "sign", "flutter").await()).get("name").getAsString());
        assertEquals("日照", json(dart.send("getConfigInfo", "sign", "main").await()).get("app_name").getAsString());

        // The check-in reply is not awaited; the server-side credits are polled until they reach
        // 5.
        dart.send("userSignIn");
        Wait.until(() -> m.credits == 5);

        // After logout, getXYToken answers an empty token.
        dart.send("baseLoginOut");
        assertFalse(MemberManager.isUserLogin());
        assertEquals("", json(dart.send("getXYToken").await()).get("userXYTokenKey").getAsString());
    }

    @Test
    public void contentStateWritesAreReadBackByTheirReadCalls() {
        signIn("王五");
        // readBrowsingHistory answers a map from content_id to "1". The history screen opened
        // afterwards is expected to list the stored title.
        dart.send("addBrowsingHistory", "content_id", "101", "module_id", "news", "title", "日照港开通新航线",
                "indexpic", map("host", "http://127.0.0.1:8099/", "dir", "api/flutter/pic/", "filepath", "", "filename", "101.png"),
                "outlink", "qrcode", "publish_time", "2026-12-17");
        assertEquals("{\"101\":\"1\"}", dart.send("readBrowsingHistory").await());
        Activity main = Launcher.start();
        Launcher.click(main.getWindow().getDecorView(), "浏览历史");
        Activity history = Launcher.next(main);
        Wait.until(() -> Launcher.texts(history.getWindow().getDecorView()).contains("日照港开通新航线"));

        // Adding and then cancelling a collection takes the read-back from {"101":"1"} to {}.
        dart.send("addCollectionData", "content_id", "101", "module_id", "news", "title", "日照港开通新航线");
        assertEquals("{\"101\":\"1\"}", dart.send("readCollectionList").await());
        dart.send("cancelCollectionData", "content_id", "101", "module_id", "news");
        assertEquals("{}", dart.send("readCollectionList").await());

        // The stored praise_num "12" is read back as the value for content 101, and cancelling
        // empties the map.
        assertEquals("{\"storePraiseResult\":\"1\"}", dart.send("goToStorePraise", "content_id", "101", "module_id", "news", "praise_num", "12", "title", "t").await());
        assertEquals("{\"101\":\"12\"}", dart.send("goToObtainPraise").await());
        dart.send("cancelPraiseData", "content_id", "101", "module_id", "news");
        assertEquals("{}", dart.send("goToObtainPraise").await());

        // isSubscribe "0" subscribes and "1" unsubscribes. The map updates after the server
        // answers, so it is polled. After the second call the harvest server no longer lists id 1.
        dart.send("communitySubscribe", "sign", "harvest", "subscribeId", "1", "isSubscribe", "0");
        Wait.until(() -> Boolean.TRUE.equals(SubscribeActionUtil.subscribeMap.get("1")));
        assertEquals("{\"1\":true}", dart.send("readSubscribeDict").await());
        dart.send("communitySubscribe", "sign", "harvest", "subscribeId", "1", "isSubscribe", "1");
        Wait.until(() -> Boolean.FALSE.equals(SubscribeActionUtil.subscribeMap.get("1")));
        assertFalse(server.harvest.subscribed.contains("1"));
        assertEquals("{}", dart.send("readSubscribeDict").await());

        // Key, value pairs stored here are read back as one JSON object.
        dart.send("storageUserActionData", "allNoticeCount", "3");
        assertEquals("{\"allNoticeCount\":\"3\"}", dart.send("obtainUserActionData").await());
        java.util.ArrayList<Object> rows = new java.util.ArrayList<>(Arrays.asList("潮汐", "天气"));
        // The list is stored under its url and read back as a JSON array string.
        assertEquals(true, dart.send("storageRequestData", "url", "api/tide", "data", rows).await());
        assertEquals("[\"潮汐\",\"天气\"]", dart.send("obtainRequestData", "url", "api/tide").await());
    }

    @Test
    public void shareCallsOpenTheShareSheetWithTheirContent() throws Exception {
        dart.send("shareTo", "sign", "flutter", "title", "日照国际海洋节", "brief", "八月开幕", "contentUrl", server.baseUrl() + "share/9",
                "imageLink", server.baseUrl() + "api/flutter/pic/9.png", "content_id", "9", "modle_id", "news", "showCopyLink", "0");
        Intent sheet = started();
        // The sheet class is built from attrs/shareStyle: a shareStyle of Foo gives
        // com.zenbefen.android.factory.FooActivity.
        String sheetClass = "com.zenbefen.android.factory." + ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/shareStyle", "") + "Activity";
        assertEquals(sheetClass, sheet.getComponent().getClassName());
        // brief arrives as "content" and contentUrl as "content_url"; showCopyLink "0" becomes
        // false.
        assertEquals(Arrays.asList("日照国际海洋节", "八月开幕", server.baseUrl() + "share/9", "9", "news"), Arrays.asList(extra(sheet).getString("title"),
                extra(sheet).getString("content"), extra(sheet).getString("content_url"), extra(sheet).getString("content_id"), extra(sheet).getString("modle_id")));
        assertFalse(extra(sheet).getBoolean("showCopyLink"));
        // Building the sheet with that intent must not finish it at once.
        assertFalse(Robolectric.buildActivity(Class.forName(sheetClass).asSubclass(Activity.class), sheet).setup().get().isFinishing());

        String poster = server.baseUrl() + "api/flutter/pic/poster.png";
        // Picture and ID-card shares open the same sheet and differ only in share_type.
        dart.send("pictureShareTo", "poster_img", poster);
        Intent picture = started();
        assertEquals(sheetClass, picture.getComponent().getClassName());
        assertEquals(poster, extra(picture).getString("poster_img"));
        assertEquals("picture", extra(picture).getString("share_type"));
        dart.send("idCardShareTo", "poster_img", poster);
        assertEquals("idcard", extra(started()).getString("share_type"));
        // An empty poster_img starts nothing, so started() gives null.
        dart.send("idCardShareTo", "poster_img", "");
        assertNull(started());
    }

    @Test
    public void openWindowAdShowsTheColumnsPopupWhoseImageOpensTheLinkOnceADay() {
        // The popup is shown after the server answers, so it is polled. Tapping ad_img dismisses
        // it and opens the ad's link.
        dart.send("openWindowAD", "sign", "flutter", "column_id", "1");
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ad = ShadowDialog.getLatestDialog();
        ad.findViewById(R.id.ad_img).performClick();
        assertFalse(ad.isShowing());
        assertEquals(ModUserCenterQRCodeActivity.class.getName(), started().getComponent().getClassName());

        // A second request on the same day shows no new dialog: after 500 ms the latest dialog is
        // still the first one.
        dart.send("openWindowAD", "sign", "flutter", "column_id", "1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(ShadowDialog.getLatestDialog() == ad);

        // Overwriting SP_WINDOW_AD_SHOW_TIME with "0" lets the once-a-day check pass again.
        SharedPreferenceService.getInstance(page).put(Constants.SP_WINDOW_AD_SHOW_TIME, "0");
        dart.send("openWindowAD", "sign", "flutter", "column_id", "1");
        Wait.until(() -> ShadowDialog.getLatestDialog() != ad && ShadowDialog.getLatestDialog().isShowing());
        Dialog again = ShadowDialog.getLatestDialog();
        // Closing with ad_close dismisses the popup and starts no screen.
        again.findViewById(R.id.ad_close).performClick();
        assertFalse(again.isShowing());
        assertNull(started());
    }

    @Test
    public void openWindowAdForAColumnWithoutAdShowsNothing() {
        // Column 2 has no ad. After 500 ms and one more looper run, no dialog was ever created.
        dart.send("openWindowAD", "sign", "flutter", "column_id", "2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Wait.until(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void getAppFactoryNetDataPassesTheServersBodyOnRaw() {
        // The server echoes the token into the body, which shows the plugin sends tok1 with the
        // request.
        Variable.SETTING_USER_TOKEN = "tok1";
        String posted = (String) dart.send("getAppFactoryNetData", "type", "post", "url", "api/flutter/data?key=notes",
                "headers", new HashMap<String, String>(), "params", map("value", "海滨晨跑报名")).await();
        // The body is passed on as raw text, not re-encoded; the following get returns the same
        // stored list.
        assertEquals("{\"key\":\"notes\",\"items\":[\"海滨晨跑报名\"],\"token\":\"tok1\"}", posted);
        assertEquals(posted, dart.send("getAppFactoryNetData", "type", "get", "url", "api/flutter/data?key=notes").await());
        assertEquals(Arrays.asList("海滨晨跑报名"), server.flutter.data.get("notes"));

        // A request that cannot connect still answers success, with a JSON body holding an "Error"
        // key.
        Object failed = dart.send("getAppFactoryNetData", "type", "get", "url", "http://127.0.0.1:1/none").await();
        assertTrue(json(failed).has("Error"));
    }

    @Test
    public void playAudioStartsPausesAndResumesThePlayerWithTheStream() throws Exception {
        String url = server.baseUrl() + "api/mixmedia/stream/r1/live.m3u8";
        // Registers the stream with ShadowMediaPlayer so it can be prepared: 60000 ms long, with
        // no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        dart.send("playAudio", "state", "play", "url", url, "theme", "早安日照", "id", "a1", "host", "h/", "dir", "d/", "filepath", "", "filename", "a.png");
        // playAudio starts AudioService. The test delivers that intent to a service it builds
        // itself, saves the theme as a VodBean title and sets MODE to "audio".
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("audio", AudioService.MODE);
        assertEquals("早安日照", Util.getFinalDb().findAll(VodBean.class).get(0).getTitle());
        ServiceController<AudioService> service = Robolectric.buildService(AudioService.class, play).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The player is read by reflection from the service's private "player" field.
        ShadowMediaPlayer player = shadowOf((MediaPlayer) ReflectUtil.getField(service.get(), "player"));
        assertEquals(DataSource.toDataSource(url), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        // Pause and resume each send a new start intent; each is delivered with the next startId.
        // Pausing also leaves OPENSHOWQUICKENTRY false.
        dart.send("playAudio", "state", "pause", "url", url);
        service.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 2);
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        assertFalse(FloatViewUtil.OPENSHOWQUICKENTRY);
        dart.send("playAudio", "state", "playing", "url", url);
        service.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 3);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    @Test
    public void theCommentCountAndTheReadAloudNewsComeFromTheServer() {
        // Two stored comments for content 301 give comment_count 2.
        server.userData.comments.put("301", new ArrayList<>(List.of(Map.of("content", "好"), Map.of("content", "赞"))));
        assertEquals(2, json(dart.send("getCommentCount", "id", "301", "moduleId", "news").await()).get("comment_count").getAsInt());

        // listen_state 1 fetches news item 1 of column 1 and speaks it; 2 stops speaking and 3
        // shuts the engine down.
        dart.send("goListenNew", "sign", "flutter", "listen_state", "1", "id", "1", "column_id", "1");
        Wait.until(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null
                && shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText() != null);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("日照文旅节开幕。节期一个月。文旅节今天在万平口开幕，沙滩音乐会每晚举行。", tts.getLastSpokenText());
        dart.send("goListenNew", "sign", "flutter", "listen_state", "2", "id", "1", "column_id", "1");
        Wait.until(tts::isStopped);
        dart.send("goListenNew", "sign", "flutter", "listen_state", "3");
        assertTrue(tts.isShutdown());
    }

    @Test
    public void anUnknownMethodAnswersNotImplementedAndANeverStoredUrlAnEmptyString() {
        // An unknown method answers notImplemented. await returns once answered, with value left
        // null.
        Dart.Reply unknown = dart.send("flyToTheMoon", "speed", "1");
        unknown.await();
        assertTrue(unknown.notImplemented);

        // A url that was never stored answers an empty string, not an error.
        Dart.Reply missing = dart.send("obtainRequestData", "url", "api/never-stored");
        assertEquals("", missing.await());
        assertNull(missing.error);
    }
}
