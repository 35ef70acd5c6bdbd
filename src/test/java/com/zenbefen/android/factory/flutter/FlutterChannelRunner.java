/*
 * Prints what the Flutter page's method channel answers, instead of asserting. It opens the
 * launcher's 便民服务 screen and wraps its engine in a Dart sender. Each row of a call table is then
 * sent in turn, with each reply printed through Reply.toString. Last, it prints whether a popup ad
 * dialog is showing.
 */
package com.zenbefen.android.factory.flutter;

import android.app.Activity;

import com.zenbefen.android.main.Launcher;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.android.CareFlutterActivity;
import server.ReplacementServer;
import support.Wait;
import support.AppServerTest;

/**
 * README "Flutter channel": the replacement server, the launcher's "便民服务" (the app's Flutter
 * screen) and the Dart side's part: method calls sent through its channel, replies printed.
 * Run with: mvn -q test -Dtest=FlutterChannelRunner
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterChannelRunner extends AppServerTest {

    @Test
    public void run() {
        Activity main = Launcher.start();
        Launcher.click(main.getWindow().getDecorView(), "便民服务");
        CareFlutterActivity page = (CareFlutterActivity) Launcher.next(main);
        Dart dart = new Dart(page.getFlutterEngine());
        Map<String, Object> params = new HashMap<>();
        params.put("value", "海滨晨跑报名");
        // Each row is a method name followed by key, value pairs. params is passed whole as one
        // map value.
        Object[][] calls = {
                {"getBaseAppinfo"},
                {"getConfigInfo", "sign", "flutter"},
                {"addBrowsingHistory", "content_id", "101", "title", "日照港开通新航线"},
                {"readBrowsingHistory"},
                {"getAppFactoryNetData", "type", "post", "url", "api/flutter/data?key=notes", "params", params},
                {"getAppFactoryNetData", "type", "get", "url", "api/flutter/data?key=notes"},
                {"getCommentCount", "id", "501", "moduleId", "news"},
                {"openWindowAD", "sign", "flutter", "column_id", "1"},
                {"flyToTheMoon"},
        };
        for (Object[] call : calls) {
            // Strips the method name and keeps the key, value pairs that Dart.send expects.
            Object[] args = new Object[call.length - 1];
            System.arraycopy(call, 1, args, 0, args.length);
            Dart.Reply reply = dart.send((String) call[0], args);
            try {
                // openWindowAD may show a dialog instead of replying, so a showing dialog also
                // ends the wait.
                Wait.until(() -> reply.answered || ShadowDialog.getLatestDialog() != null);
            } catch (AssertionError noReply) {
                // a call that answers nothing
            }
            System.out.println(call[0] + " -> " + reply);
        }
        // Both checks are needed: a dialog that was shown and then dismissed counts as not shown.
        System.out.println("popup ad shown: " + (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
    }
}
