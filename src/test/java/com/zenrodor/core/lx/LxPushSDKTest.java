/*
 * Runs the push SDK against a ReplacementServer started fresh for each test and checks both the
 * callbacks and the device state the server keeps per cid. start() configures the SDK through the
 * app's own init path and returns the cid. Push calls then go out, and each test waits, through
 * Wait, for a callback reply or a server change. One shared callback records the latest success or
 * failure. Tests clear those records between steps so a later wait can't match an earlier reply.
 */
package com.zenrodor.core.lx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.google.gson.JsonObject;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zenbefen.android.factory.LxPushInitUtil;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenrodor.core.net.IPushCallback;
import com.zenrodor.core.net.exception.PushException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import server.ReplacementServer;
import support.Wait;

/** A plain Application: the app's own start would start the SDK before these tests do. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LxPushSDKTest {

    private ReplacementServer server;
    private Application app;
    /**
     * Latest replies seen by the shared callback; null means no reply yet, which start() and the
     * Wait conditions test for.
     */
    private final AtomicReference<String> success = new AtomicReference<>();
    private final AtomicReference<PushException> failure = new AtomicReference<>();
    private final IPushCallback callback = new IPushCallback() {
        @Override
        public void onSuccess(String result) {
            success.set(result);
        }

        @Override
        public void onFailure(PushException e) {
            failure.set(e);
        }
    };

    @Before
    public void setUp() throws Exception {
        // A new server for each test keeps device state from one test out of the next; baseUrl()
        // is read from this server.
        server = new ReplacementServer(0).start();
        app = RuntimeEnvironment.getApplication();
        // LxConstants.cid is static, so a cid from an earlier test would otherwise survive; the
        // refusal test needs it to be null.
        LxConstants.cid = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String baseUrl() {
        return server.baseUrl() + "lxpush/client";
    }

    /** Starts the SDK as the app does, from the CompLXPush entry, and waits for the cid. */
    private String start(String secret) throws Exception {
        // The "CompLXPush" entry of third_plat carries the app id, secret and base URL that
        // LxPushInitUtil.init starts the SDK with.
        ThirdPlatVariable.third_plat = new JSONObject().put("CompLXPush", new JSONObject()
                .put("lx_appId", ReplacementServer.PUSH_APP_ID).put("lx_appsecret", secret).put("lx_baseurl", baseUrl()));
        new LxPushInitUtil().init(app);
        LxPushSDK.setInitPushCallback(callback);
        // Stops at the first outcome. After a failure, success stays null, so start returns null,
        // as badSignatureFailsTheStart expects.
        Wait.until(() -> success.get() != null || failure.get() != null);
        return success.get();
    }

    private JsonObject device(String cid) {
        // The server's state is a JSON object keyed by cid, one device entry each.
        return server.push.state().getAsJsonObject(cid);
    }

    @Test
    public void startRegistersTheVendorIdAndStoresTheCid() throws Exception {
        String cid = start(ReplacementServer.PUSH_APP_SECRET);

        assertNotNull(cid);
        assertEquals(cid, LxConstants.getCid());
        // The vendor register id kept for this install must be the token the server stored for the
        // cid.
        assertEquals(MiPushClient.getRegId(app), device(cid).get("device_token").getAsString());
        assertEquals(LxConstants.getPushChannel(), device(cid).get("channel").getAsString());
    }

    @Test
    public void aliasAndBadgeReachTheServer() throws Exception {
        String cid = start(ReplacementServer.PUSH_APP_SECRET);

        // Clears the cid left by start() so the wait below can only match the bindAlias reply.
        success.set(null);
        LxPushSDK.bindAlias("a1", callback);
        Wait.until(() -> "a1".equals(success.get()));
        assertEquals("[\"a1\"]", device(cid).get("aliases").toString());

        LxPushSDK.setBadge("3", callback);
        Wait.until(() -> "3".equals(success.get()));
        assertEquals("3", device(cid).get("badge").getAsString());

        LxPushSDK.unbindAlias("a1", callback);
        // Waits on the server's alias list rather than on a reply, so the check doesn't depend on
        // what unbindAlias reports.
        Wait.until(() -> device(cid).get("aliases").getAsJsonArray().size() == 0);

        LxPushSDK.resetBadge(callback);
        Wait.until(() -> "0".equals(success.get()));
        assertEquals("0", device(cid).get("badge").getAsString());
    }

    @Test
    public void startWithoutAppIdAndAliasWithoutCidAreRefusedBeforeAnyRequest() {
        try {
            LxPushSDK.startSDKWithAppId(app, "", "", baseUrl());
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("灵犀推送SDK初始化未成功或未初始化", e.getMessage());
        }
        try {
            // cid is still null from setUp, so bindAlias refuses before sending anything.
            LxPushSDK.bindAlias("a1", callback);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("请先通过灵犀推送SDK获取clientId", e.getMessage());
        }
        assertTrue(server.push.state().entrySet().isEmpty());
    }

    @Test
    public void serverErrorCodeReachesOnFailure() throws Exception {
        start(ReplacementServer.PUSH_APP_SECRET);
        // Replaces the registered cid with one the server never saw; the test expects the server's
        // code 404 to reach onFailure.
        LxConstants.setCid("unknown");

        LxPushSDK.bindAlias("a1", callback);
        Wait.until(() -> failure.get() != null);
        assertEquals(404, failure.get().getError_code());
    }

    @Test
    public void theVersionIsTheSdks() {
        assertEquals("1.0.0", LxPushSDK.getVersion());
    }

    @Test
    public void badSignatureFailsTheStart() throws Exception {
        // With a wrong secret only failure is set, so start returns null and no device is stored.
        assertEquals(null, start("wrong-secret"));
        assertEquals(-8001, failure.get().getError_code());
        assertTrue(server.push.state().entrySet().isEmpty());
    }
}
