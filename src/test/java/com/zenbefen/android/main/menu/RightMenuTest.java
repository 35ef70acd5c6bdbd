/*
 * Tests the right-hand menu of the main screen, brought in by the base class's left swipe, against
 * the replacement server. A guest sees a sign-in prompt and signs in through the login screen with
 * a code the server records. A signed-in member then sees phone or name and a level, and each menu
 * button is checked to start its screen or do its action. Also covered are the weather row, which
 * refetches on click, and a member with no stored user row whose name comes from the server.
 */
package com.zenbefen.android.main.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.ModUserCenterQRCodeActivity;
import com.zenbefen.android.main.OldScreensTest;
import com.zenbefen.android.main.favor.FavoriteActivity;
import com.zenbefen.android.main.setting.InvitePersonActivity;
import com.zenbefen.android.main.setting.SettingForNewActivity;
import com.zenbefen.android.main.setting.UserCenterActivityForNewWX;
import com.zenbefen.android.main.user.LoginActivityForNewWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import support.Toasts;
import support.Wait;

public class RightMenuTest extends OldScreensTest {

    /**
     * Returns the class name of the screen a main-screen button starts; main must already be set
     * by startMain.
     */
    private String opens(int button) {
        click(main.get(), button);
        return nextStarted(main.get()).getComponent().getClassName();
    }

    @Test
    public void aGuestSignsInFromTheMenuWhichThenShowsTheMember() {
        Activity screen = startMain();
        // The menu header is not shown until the swipe brings the menu in.
        assertFalse(screen.findViewById(R.id.user_info_layout).isShown());
        swipeLeft();
        assertTrue(screen.findViewById(R.id.user_info_layout).isShown());
        assertEquals("点击登录", text(screen, R.id.login_account));
        assertEquals("和好友一起分享精彩日照", text(screen, R.id.share_with_f));
        click(screen, R.id.user_info_layout);
        Activity login = Robolectric.buildActivity(LoginActivityForNewWX.class, nextStarted(screen)).setup().get();
        type(login, R.id.register_mobile_et, "13800000031");
        click(login, R.id.register_send_verify);
        // The login screen requests a code over the network; the test waits until the server has
        // recorded it for the phone, then types it back.
        Wait.until(() -> server.account.codes.containsKey("13800000031"));
        type(login, R.id.register_verify_et, server.account.codes.get("13800000031"));
        type(login, R.id.register_pwd_et, "secret1");
        click(login, R.id.register_btn);
        Wait.until(login::isFinishing);
        // The main screen is resumed as on returning to it, after which the menu must show the
        // phone as the account name.
        backToMain();
        Wait.until(() -> text(screen, R.id.login_account).equals("13800000031"));
        assertEquals("Lv1", text(screen, R.id.login_account_lv));
        assertEquals(View.GONE, screen.findViewById(R.id.share_with_f).getVisibility());
        assertEquals(UserCenterActivityForNewWX.class.getName(), opens(R.id.user_info_layout));
    }

    @Test
    public void eachButtonDoesItsAction() {
        member("小钱", "", 0, true);
        startMain();
        swipeLeft();
        assertEquals(FavoriteActivity.class.getName(), opens(R.id.info_myfavor_btn));
        assertEquals(ModUserCenterQRCodeActivity.class.getName(), opens(R.id.info_qrcode_btn));
        assertEquals(SettingForNewActivity.class.getName(), opens(R.id.info_settings_btn));
        assertEquals(InvitePersonActivity.class.getName(), opens(R.id.info_invitepeople_btn));
        click(main.get(), R.id.info_recommend_btn);
        // The recommend button starts an intent whose sms_body carries this fixed text.
        assertEquals("向你推荐一款非常棒的软件，日照，一手掌握。", nextStarted(main.get()).getStringExtra("sms_body"));
        click(main.get(), R.id.info_launchimage_btn);
        assertTrue(Toasts.shown("暂无启动图"));

        // External storage is reported mounted before the cache is cleared; afterwards the size
        // label must read "0Byte".
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(main.get(), R.id.setting_clear_btn);
        Wait.until(() -> Toasts.shown("清除完成"));
        assertEquals("0Byte", text(main.get(), R.id.setting_clear_cache_size));
    }

    @Test
    public void theWeatherRowShowsTheCitysWeatherAndRetriesWhenThereIsNone() {
        Activity screen = startMain();
        // With no weather stored for the city, the row shows a retry label. Once weather is added,
        // a click refetches it and the row shows the temperature and then the condition.
        Wait.until(() -> text(screen, R.id.tv_weather).equals("获取天气"));
        server.content.weather.put("日照", new String[]{"晴", "20"});
        click(screen, R.id.setting_weather_btn);
        Wait.until(() -> text(screen, R.id.tv_weather).equals("日照天气"));
        assertEquals("20° 晴", text(screen, R.id.setting_weather));
    }

    @Test
    public void aMemberWithNoStoredRowIsShownFromTheServer() {
        // signOut in the base class deleted the stored user rows, so the name shown can only come
        // from the server for the member's token.
        member("小赵", "", 0, true);
        Activity screen = startMain();
        Wait.until(() -> text(screen, R.id.login_account).equals("小赵"));
        assertEquals("Lv1", text(screen, R.id.login_account_lv));
    }
}
