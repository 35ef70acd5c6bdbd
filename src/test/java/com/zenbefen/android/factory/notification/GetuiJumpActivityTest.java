/*
 * Checks where a clicked push notification leads. Each test hands a payload to the push client's
 * click callback, which must start GetuiJumpActivity; that screen must finish at once after
 * starting the screen the payload names. The outlink is checked to win over module_id, and a
 * payload that is empty, is not JSON, or names neither must lead to MainTabActivity.
 */
package com.zenbefen.android.factory.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.ModUserCenterQRCodeActivity;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.main.Launcher;
import com.zenrodor.core.ZenroDorClient;
import com.zenrodor.core.ZenroDorMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GetuiJumpActivityTest {

    /** A click on a notification with this payload, as the vendor's push service reports it. */
    private static Activity click(String payload) {
        // The click goes through the client singleton with the application as context, so the jump
        // screen is started from the application, not an activity; that is why Launcher.next
        // receives null below.
        ZenroDorClient.getInstance().onNotificationMessageClicked(RuntimeEnvironment.getApplication(),
                new ZenroDorMessage("日照新闻", "今日要闻", payload));
        Activity jump = Launcher.next(null);
        assertTrue(jump instanceof GetuiJumpActivity);
        assertTrue(jump.isFinishing());
        return Launcher.next(jump);
    }

    @Test
    public void aClickOpensThePayloadsModuleWithItsId() {
        Activity screen = click("{\"module_id\":\"qrcode\",\"id\":\"7\"}");

        assertTrue(screen instanceof ModUserCenterQRCodeActivity);
        Bundle extra = screen.getIntent().getBundleExtra("extra");
        assertEquals("qrcode", extra.getString("sign"));
        assertEquals("7", extra.getString("id"));
    }

    @Test
    public void theOutlinkGoesBeforeTheModuleAndAPayloadWithNeitherOpensTheMainScreen() {
        // module_id "none" names no screen, so reaching the QR code screen shows the outlink route
        // was used, and its query "from=push" arrives in the "extra" bundle.
        Activity screen = click("{\"module_id\":\"none\",\"outlink\":\"qrcode/ModUserCenterQRCode?from=push\"}");
        assertTrue(screen instanceof ModUserCenterQRCodeActivity);
        assertEquals("push", screen.getIntent().getBundleExtra("extra").getString("from"));

        assertTrue(click("{}") instanceof MainTabActivity);
    }

    @Test
    public void anEmptyOrMalformedPayloadOpensTheMainScreen() {
        assertTrue(click("") instanceof MainTabActivity);
        assertTrue(click("no json") instanceof MainTabActivity);
    }
}
