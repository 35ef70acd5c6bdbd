/*
 * Starts the app against the replacement server set up by AppServerTest. It checks that the push
 * registration id reaches the server's push store under the installation id, together with the
 * server's push app id. It then checks that the launcher screen shows the app title followed by
 * each module name from ConfigureUtils.mAppMap, in map order.
 */
package com.zenbefen.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import server.ReplacementServer;
import support.Wait;
import support.AppServerTest;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppServerTest {

    @Test
    public void startRegistersThePushCidAndTheLauncherListsTheModules() {
        String token = MiPushClient.getRegId(RuntimeEnvironment.getApplication());
        // The registration reaches the server asynchronously, so the test polls until the push
        // store holds an entry for the installation id.
        Wait.until(() -> server.push.state().has(Variable.TUISONG_INSTALLATIONID));
        JsonObject device = server.push.state().getAsJsonObject(Variable.TUISONG_INSTALLATIONID);
        assertEquals(ReplacementServer.PUSH_APP_ID, device.get("app_id").getAsString());
        assertEquals(token, device.get("device_token").getAsString());

        Activity main = Launcher.start();
        assertTrue(main instanceof MainTabActivity);
        java.util.List<String> names = new java.util.ArrayList<>();
        names.add("日照");
        ConfigureUtils.mAppMap.values().forEach(m -> names.add(m.get("name")));
        // The expected list is the title then the module names, and it must match the visible
        // texts of the whole window exactly and in layout order.
        assertEquals(names, Launcher.texts(main.getWindow().getDecorView()));
    }
}
