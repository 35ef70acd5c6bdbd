/*
 * Exercises Go2Util's routing from a started main screen. A route built by join opens its
 * activity, with the route's values and the caller's bundle together in the "extra" bundle.
 * Unknown routes start nothing, and a link with a scheme is started as an ACTION_VIEW intent. A
 * long press on the back item of a screen's HogeActionBar finishes the screens opened through
 * routes but not the launcher, and posts an EventBean that onEvent captures.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.ModUserCenterQRCodeActivity;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.main.Launcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class Go2UtilTest {
    /**
     * The last EventBean seen on the default bus; it is set only while the test is registered.
     */
    private EventBean event;

    @Subscribe
    public void onEvent(EventBean event) {
        this.event = event;
    }

    @Test
    public void aJoinedRouteOpensItsPageWithTheRouteValuesAndTheCallersBundle() {
        Activity main = Launcher.start();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("id", "3");
        // The title holds a space, Chinese text and "&", so its arriving unchanged shows these
        // values survive the round trip through the route string.
        params.put("title", "日照 新闻&");
        String route = Go2Util.join("qrcode", "ModUserCenterQRCode", params);
        Bundle bundle = new Bundle();
        bundle.putString("column_id", "9");

        // The caller's bundle ("column_id") is checked to reach the page alongside the values
        // parsed from the route.
        Go2Util.goTo(main, route, "", "", bundle);

        Activity page = Launcher.next(main);
        assertTrue(page instanceof ModUserCenterQRCodeActivity);
        Bundle extra = page.getIntent().getBundleExtra("extra");
        assertEquals("qrcode", extra.getString("sign"));
        assertEquals("日照 新闻&", extra.getString("title"));
        assertEquals("3", extra.getString("id"));
        assertEquals("9", extra.getString("column_id"));
    }

    @Test
    public void unknownScreensOpenNothingAndLinksWithASchemeGoToTheSystem() {
        Activity main = Launcher.start();
        Go2Util.goTo(main, "qrcode/NoSuchPage", "", "", null);
        Go2Util.goTo(main, "nosuchmodule", "", "", null);
        // Neither a page missing from the module nor an unknown module starts an intent.
        assertNull(shadowOf(main).getNextStartedActivity());

        // With an http link, the first intent started is ACTION_VIEW with the link as its data.
        // The local address is only compared, never fetched.
        Go2Util.goTo(main, "qrcode", "http://127.0.0.1:8099/page.html", "", null);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:8099/page.html", view.getDataString());
    }

    @Test
    public void aLongPressOnBackClosesTheOpenedScreensButTheMainOneAndPostsTheEvent() {
        Activity main = Launcher.start();
        // A route of just the module name opens the module's screen, and from it the full route
        // opens a second one, leaving two screens above the launcher.
        Go2Util.goTo(main, "qrcode", "", "", null);
        Activity module = Launcher.next(main);
        Go2Util.goTo(module, "qrcode/ModUserCenterQRCode", "", "", null);
        Activity second = Launcher.next(module);
        EventBus.getDefault().register(this);

        HogeActionBar bar = second.findViewById(1);
        bar.getMenu(HogeActionBar.BACK_ID).performLongClick();

        assertTrue(second.isFinishing());
        assertTrue(module.isFinishing());
        assertFalse(main.isFinishing());
        assertEquals("back_long_click_action", event.action);
        EventBus.getDefault().unregister(this);
    }
}
