/*
 * Robolectric tests for the user-centre screen, run against a local replacement server through the
 * helpers that OldScreensTest supplies. Each test seeds a member with member(name, mobile,
 * credits, flag) and opens the centre. It then waits on the screen's text, since profile data
 * comes back asynchronously. It checks the profile, level and module rows, then check-in, the
 * profile and bind-phone launches, and logout. It also covers binding and changing a phone number,
 * and a locally stored profile whose grade rate is not a number.
 */
package com.zenbefen.android.main.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.main.Launcher;
import com.zenbefen.android.main.OldScreensTest;
import com.zenbefen.android.main.user.UpdateInfoActivity2;
import com.zenbefen.android.main.user.mobile.CheckPhoneActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.ContentApi;
import support.Toasts;
import support.Wait;

public class UserCentreTest extends OldScreensTest {

    @Test
    public void showsTheServersProfileAndTheAppsModules() {
        member("小王", "13812345678", 150, true);
        Activity centre = openUserCentre();
        // The name is the first field filled from the server, so waiting on it ensures the other
        // profile fields are loaded before they are asserted.
        Wait.until(() -> text(centre, R.id.user_center_name_tv).equals("小王"));
        assertEquals("150", text(centre, R.id.user_center_jifen_tv));
        // With 150 credits the member is shown at level 2, and the next line reports 50 more
        // credits needed, so the next level starts at 200.
        assertEquals("等级2  Lv2", text(centre, R.id.user_center_level_tv));
        assertEquals("再得50积分升级", text(centre, R.id.user_center_level_detial_tv));
        assertEquals("已绑定 138****5678", text(centre, R.id.user_center_bind_tel_tv));
        assertEquals("签到", text(centre, R.id.user_center_check_tv));
        ProgressBar level = centre.findViewById(R.id.user_center_level_pro);
        Wait.until(() -> level.getProgress() >= 500);
        List<String> modules = new ArrayList<>();
        // The expected rows are the "name" entries of the configured app modules, in the map's own
        // iteration order, so the screen must list them in that same order.
        for (Map<String, String> m : ConfigureUtils.mAppMap.values()) {
            modules.add(m.get("name"));
        }
        LinearLayout rows = centre.findViewById(R.id.user_center_extra_ll);
        Wait.until(() -> rows.getChildCount() == modules.size());
        assertEquals(modules, Launcher.texts(rows));
    }

    @Test
    public void checkInEditProfileBindPhoneAndLogout() {
        ContentApi.Member m = member("小李", "", 10, true);
        Activity centre = openUserCentre();
        Wait.until(() -> text(centre, R.id.user_center_name_tv).equals("小李"));
        // Checking in flips the label to 已签到, and the server adds 5 credits: 10 becomes 15, both
        // on the server's member record and on screen.
        click(centre, R.id.user_center_check_tv);
        Wait.until(() -> text(centre, R.id.user_center_check_tv).equals("已签到"));
        assertEquals(15, m.credits);
        Wait.until(() -> text(centre, R.id.user_center_jifen_tv).equals("15"));

        click(centre, R.id.user_center_update_layout);
        Intent edit = nextStarted(centre);
        assertEquals(UpdateInfoActivity2.class.getName(), edit.getComponent().getClassName());
        // The profile screen receives the member as a serialized UserBean stored under "bean"
        // inside a bundle extra that is also named "bean".
        assertEquals("小李", ((UserBean) edit.getBundleExtra("bean").getSerializable("bean")).getMember_name());
        // The captured intent is replayed into a real UpdateInfoActivity2 to prove it carries
        // enough data to fill the nickname field.
        Activity profile = org.robolectric.Robolectric.buildActivity(UpdateInfoActivity2.class, edit).setup().get();
        assertEquals("小李", text(profile, R.id.update_info_nickname_text));
        click(centre, R.id.user_center_bind_layout);
        Intent bind = nextStarted(centre);
        assertEquals(CheckPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra(CheckPhoneActivity.IS_FROM_BIND, false));

        click(centre, R.id.user_center_exit_btn);
        // Logout goes through a confirmation dialog, and only its positive button actually logs
        // the member out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> Toasts.shown("退出成功"));
        // Logging out leaves the token as an empty string, not null, which the phone-register
        // tests also rely on when checking that nobody is logged in.
        assertEquals("", Variable.SETTING_USER_TOKEN);
        assertTrue(centre.isFinishing());
        backToMain();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.share_with_f).getVisibility());
        assertEquals("点击登录", text(main.get(), R.id.login_account));
    }

    @Test
    public void bindsAPhoneThenChangesIt() {
        ContentApi.Member m = member("小张", "", 0, true);
        Activity screen = openUserCentre();
        Wait.until(() -> text(screen, R.id.user_center_name_tv).equals("小张"));
        click(screen, R.id.user_center_bind_layout);
        bind(Launcher.next(screen), "13900000001");
        assertEquals("13900000001", server.account.account(m).mobile);

        // The centre is paused and resumed so that the screen shows the newly bound number, masked
        // as 139****0001.
        centre.pause().resume();
        Wait.until(() -> text(screen, R.id.user_center_bind_tel_tv).equals("已绑定 139****0001"));
        click(screen, R.id.user_center_bind_layout);
        bind(Launcher.next(screen), "13900000002");
        assertEquals("13900000002", server.account.account(m).mobile);
    }

    /**
     * The bind flow goes through these steps: type the number, request a code, wait until the
     * server has recorded that code, then type it back with a password and submit. The screen must
     * finish and toast 绑定成功 before the test checks the server's mobile.
     */
    private void bind(Activity screen, String phone) {
        type(screen, R.id.register_mobile_et, phone);
        click(screen, R.id.register_send_verify);
        Wait.until(() -> server.account.codes.containsKey(phone));
        type(screen, R.id.register_verify_et, server.account.codes.get(phone));
        type(screen, R.id.register_pwd_et, "secret1");
        click(screen, R.id.register_btn);
        Wait.until(screen::isFinishing);
        assertTrue(Toasts.shown("绑定成功"));
    }

    @Test
    public void aStoredRateThatIsNoNumberStillShowsTheCentre() {
        ContentApi.Member m = member("小周", "", 0, true);
        // A UserBean is saved straight into the local database with nextgraderate set to 无. The
        // centre must still show the name and then settle on level 1 for a member with 0 credits.
        Util.getFinalDb().save(new Gson().fromJson("{\"access_token\":\"" + m.token
                + "\",\"member_name\":\"小周\",\"nextgraderate\":\"无\"}", UserBean.class));
        Activity centre = openUserCentre();
        assertEquals("小周", text(centre, R.id.user_center_name_tv));
        Wait.until(() -> text(centre, R.id.user_center_level_tv).equals("等级1  Lv1"));
    }
}
