/*
 * Tests how a module's attrs drive the action bar of HogeActionBarFragment: its title, its
 * weather, where its left and right menus route, and check-in against the server. open() registers
 * the module "nav" in ConfigureUtils.mAppMap and gives the fragment a matching "sign" argument. It
 * then commits a minimal Page into a fresh Host and returns the bar found by ACTIONBAR_ID. Host
 * counts toHome calls. Started screens are read with Launcher.next, and toasts with toast(). The
 * server field comes from AppServerTest, since it is not declared here.
 */
package com.zenbefen.android.factory.actionbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.ModUserCenterQRCodeActivity;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.main.Launcher;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import server.ContentApi;
import server.ReplacementServer;
import support.Wait;
import support.AppServerTest;

@RunWith(RobolectricTestRunner.class)
public class HogeActionBarFragmentTest extends AppServerTest {

    /** A screen hosting a module fragment. */
    public static class Host extends FragmentActivity implements HomeEvent {
        /**
         * Counts toHome calls so a test can see that the left action reached the host's HomeEvent
         * instead of starting a screen.
         */
        int toHome;

        @Override
        public void toHome() {
            toHome++;
        }

        /**
         * Kept empty; the tests assert only on toHome and on started screens.
         */
        @Override
        public void rightClick() {
        }
    }

    /**
     * The smallest concrete fragment: a bare TextView as body, so the action bar is the only thing
     * under test.
     */
    public static class Page extends HogeActionBarFragment {
        @Override
        protected View getContentView(LayoutInflater inflater) {
            return new TextView(getContext());
        }
    }

    /**
     * Set by each open() call; tests read it for Launcher.next and toHome.
     */
    private Host host;

    /** The bar of a module fragment whose module has these attrs. */
    private HogeActionBar open(String attrs) {
        // The attrs text is spliced in raw, so the caller must pass a JSON object literal. The
        // module is put before the fragment is committed so its config is in place when the view
        // is built.
        ConfigureUtils.mAppMap.put("nav", ConfigureUtils.toMap("{\"sign\":\"nav\",\"name\":\"导航\",\"attrs\":" + attrs + "}"));
        Page page = new Page();
        Bundle args = new Bundle();
        // Must equal the mAppMap key put above, or the fragment would look up another module.
        args.putString("sign", "nav");
        page.setArguments(args);
        host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow runs the transaction synchronously, so getView on the next line is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.getView().findViewById(HogeActionBarFragment.ACTIONBAR_ID);
    }

    private static String toast() {
        // Gives null while no toast has been shown yet; otherwise it reads the text of the toast
        // view's R.id.message.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void navigationActionsFromTheModuleAttrsRouteAndCheckInAndTheBarShowsTheWeather() {
        // The server answers city 日照 with condition 晴 and temperature 25; the bar is expected to
        // render them as "25° 晴".
        server.content.weather.put("日照", new String[]{"晴", "25"});
        // navBarTitle holds "language=title" pairs split by ";": "Chinese=日照导航;Korean=일조 내비" is
        // expected to show 日照导航.
        HogeActionBar bar = open("{\"showWeather\":\"1\",\"showWeatherRight\":\"1\",\"weatherCity\":\"日照\",\"navBarTitle\":\"Chinese=日照导航;Korean=일조 내비\","
                + "\"navigate_left_action\":\"qrcode\",\"navigate_left_action_icon\":\"daohanglogo\","
                + "\"navigate_right_action\":\"goSign\",\"navigate_right_action_icon\":\"navbar_icon_rightsetting\","
                + "\"navigate_right_2_action\":\"qrcode/ModUserCenterQRCode?from=menu\",\"navigate_right_2_action_icon\":\"none\"}");
        assertEquals("日照导航", ((TextView) bar.getTitleView()).getText().toString());
        TextView weather = (TextView) bar.getMenu(HogeActionBarFragment.WEATHER_ICON_MID);
        // The weather arrives from the server after the bar is built, so the text is polled rather
        // than read once.
        Wait.until(() -> "25° 晴".equals(weather.getText().toString()));

        // The left action "qrcode" sits on BACK_ID; it is expected to start
        // ModUserCenterQRCodeActivity with sign "qrcode" in the "extra" bundle.
        bar.getMenu(HogeActionBar.BACK_ID).performClick();
        Activity left = Launcher.next(host);
        assertTrue(left instanceof ModUserCenterQRCodeActivity);
        assertEquals("qrcode", left.getIntent().getBundleExtra("extra").getString("sign"));

        // The query "from=menu" of the right_2 action is expected to arrive as the extra "from".
        // Its icon "none" still leaves the menu clickable.
        bar.getMenu(HogeActionBarFragment.MENU_INFO_2).performClick();
        assertEquals("menu", Launcher.next(host).getIntent().getBundleExtra("extra").getString("from"));

        // Check-in needs a signed-in token; a first check-in adds 5 credits to the member.
        ContentApi.Member member = server.content.addMember("李四");
        Variable.SETTING_USER_TOKEN = member.token;
        bar.getMenu(HogeActionBarFragment.MENU_INFO).performClick();
        Wait.until(() -> "签到成功，积分+5".equals(toast()));
        assertEquals(5, member.credits);
    }

    @Test
    public void aNumericLeftActionGoesHomeAndCheckInNeedsASignedInMemberOnceADay() {
        // A numeric left action with tabar_navi "1" calls the host's toHome instead of starting a
        // screen. The right_3 action lands on MENU_INFO_3.
        HogeActionBar bar = open("{\"navigate_left_action\":\"1\",\"tabar_navi\":\"1\","
                + "\"navigate_right_3_action\":\"goSign\",\"navigate_right_3_action_icon\":\"navbar_icon_info_selector\"}");
        bar.getMenu(HogeActionBar.BACK_ID).performClick();
        assertEquals(1, host.toHome);

        // With an empty token, the toast comes at once without a server call, so no wait is
        // needed.
        Variable.SETTING_USER_TOKEN = "";
        bar.getMenu(HogeActionBarFragment.MENU_INFO_3).performClick();
        assertEquals("请先登录", toast());

        ContentApi.Member member = server.content.addMember("王五");
        Variable.SETTING_USER_TOKEN = member.token;
        bar.getMenu(HogeActionBarFragment.MENU_INFO_3).performClick();
        Wait.until(() -> "签到成功，积分+5".equals(toast()));
        // A second check-in on the same day gives "今日已签到" and leaves the credits at 5.
        bar.getMenu(HogeActionBarFragment.MENU_INFO_3).performClick();
        Wait.until(() -> "今日已签到".equals(toast()));
        assertEquals(5, member.credits);
    }

    @Test
    public void aRightMenuWithoutActionInAHostWithoutHomeEventDoesNothing() {
        // Only an icon and no action. The host is a plain FragmentActivity that does not implement
        // HomeEvent.
        ConfigureUtils.mAppMap.put("nav", ConfigureUtils.toMap("{\"sign\":\"nav\",\"name\":\"导航\","
                + "\"attrs\":{\"navigate_right_action_icon\":\"navbar_icon_rightsetting\"}}"));
        Page page = new Page();
        Bundle args = new Bundle();
        args.putString("sign", "nav");
        page.setArguments(args);
        FragmentActivity plain = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        plain.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        HogeActionBar bar = page.getView().findViewById(HogeActionBarFragment.ACTIONBAR_ID);

        bar.getMenu(HogeActionBarFragment.MENU_INFO).performClick();
        // Launcher.next giving null means the click started no screen.
        assertEquals(null, Launcher.next(plain));
    }
}
