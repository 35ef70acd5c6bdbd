package com.zenrodor.core.lx;

import android.app.Application;

import com.zenrodor.core.net.IPushCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import server.ReplacementServer;
import support.Wait;

/**
 * README's push driver, for a replacement server already running alone on 8099: starts the SDK
 * with the app's id, secret and base URL, binds alias "a1", sets badge 3, unbinds, and prints the
 * server's state after each step. Run with: mvn -q test -Dtest=PushDriver
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushDriver {
    private static final String BASE = "http://127.0.0.1:" + ReplacementServer.DEFAULT_PORT + "/lxpush/client";

    @Test
    public void drive() throws Exception {
        AtomicReference<String> reply = new AtomicReference<>();
        IPushCallback callback = reply::set;
        LxPushSDK.setInitPushCallback(callback);
        LxPushSDK.startSDKWithAppId(RuntimeEnvironment.getApplication(), ReplacementServer.PUSH_APP_ID, ReplacementServer.PUSH_APP_SECRET, BASE);
        step("start", reply);
        LxPushSDK.bindAlias("a1", callback);
        step("bindAlias a1", reply);
        LxPushSDK.setBadge("3", callback);
        step("setBadge 3", reply);
        LxPushSDK.unbindAlias("a1", callback);
        step("unbindAlias a1", reply);
    }

    private static void step(String name, AtomicReference<String> reply) throws Exception {
        Wait.until(() -> reply.get() != null);
        reply.set(null);
        try (InputStream in = new URL(BASE + "/state").openStream()) {
            System.out.println(name + " -> " + new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
