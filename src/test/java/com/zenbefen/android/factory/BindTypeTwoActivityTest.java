/*
 * Tests the platform-binding screen, reached from the profile editor and from the account module,
 * against the server inherited from AppServerTest. open() creates a member, signs it in through
 * the Variable statics, and gives it a mobile number and one bound "qq" platform. It then opens a
 * launcher module. list() waits until the platform rows are loaded and laid out, and row() and
 * action() read a row's label by its platform name. Unbinding and binding are checked both on the
 * server-side profile and on the row label after the list reloads.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.main.Launcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import server.ContentApi;
import server.ProfileApi;
import server.ReplacementServer;
import support.Wait;
import support.AppServerTest;

@RunWith(RobolectricTestRunner.class)
public class BindTypeTwoActivityTest extends AppServerTest {
    /**
     * Kept so the tests can watch the server-side platform map change after a click.
     */
    private ProfileApi.Profile profile;
    private Activity bind;

    /** As the screen's onDestroy does, so a later test's sign-in events reach only its own. */
    @After
    public void leave() {
        EventUtil.getInstance().unregister(bind);
    }

    private Activity open(String module) {
        ContentApi.Member m = server.content.addMember("wangwu");
        // Must be set before Launcher.start() so the opened screens see a signed-in user.
        Variable.SETTING_USER_TOKEN = m.token;
        Variable.SETTING_USER_ID = m.id;
        profile = server.profile.profile(m);
        // With a mobile number stored, the account module is expected to offer changing it rather
        // than binding one.
        server.account.account(m).mobile = "13800000001";
        // One platform already bound, so its row starts with the unbind label and the other rows
        // with the bind label.
        profile.plats.put("qq", "qq-1");
        Activity main = Launcher.start();
        Launcher.click(main.getWindow().getDecorView(), module);
        return Launcher.next(main);
    }

    /** The list once its rows are loaded and shown. */
    private static ListView list(Activity bind) {
        ListView list = bind.findViewById(R.id.list_view);
        // Three platform rows plus any header rows, since the adapter count includes headers.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3 + list.getHeaderViewsCount());
        // Runs posted work up to one second ahead, so the rows are in place before the children
        // are populated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Creates the child views, which getChildAt in row() depends on.
        shadowOf(list).populateItems();
        return list;
    }

    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first text in a row is its platform name.
            List<String> texts = Launcher.texts(list.getChildAt(i));
            if (!texts.isEmpty() && texts.get(0).equals(name)) {
                return list.getChildAt(i);
            }
        }
        // Fails the test naming the row, instead of returning null and failing later.
        throw new AssertionError("no row " + name);
    }

    private static String action(ListView list, String name) {
        return ((TextView) row(list, name).findViewById(R.id.bind_plat_action)).getText().toString();
    }

    @Test
    public void fromEditProfileAPlatformIsUnboundAfterTheConfirmDialog() {
        Activity info = open("编辑资料");
        Wait.until(() -> ((TextView) info.findViewById(R.id.update_info_nickname_text)).getText().length() > 0);
        info.findViewById(R.id.update_info_plat_layout).performClick();
        bind = Launcher.next(info);
        assertTrue(bind instanceof BindTypeTwoActivity);
        // The action bar is looked up by view id 1.
        HogeActionBar bar = bind.findViewById(1);
        assertEquals("绑定第三方账号", ((TextView) bar.getTitleView()).getText().toString());
        ListView list = list(bind);
        assertEquals(0, list.getHeaderViewsCount());
        assertEquals("解除绑定", action(list, "QQ"));
        assertEquals("绑定", action(list, "微信"));

        row(list, "QQ").findViewById(R.id.bind_plat_action).performClick();
        Launcher.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The server's map empties only after the confirm dialog's request has reached it.
        Wait.until(() -> profile.plats.isEmpty());
        // list() is called again because the rows are reloaded after the unbind.
        Wait.until(() -> "绑定".equals(action(list(bind), "QQ")));
        assertEquals("解除绑定成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void theAccountModuleShowsMobileAndEmailAndBindsWeChatThroughTheSignIn() {
        bind = open("账号绑定");
        HogeActionBar bar = bind.findViewById(1);
        assertEquals("账号绑定", ((TextView) bar.getTitleView()).getText().toString());
        ListView list = list(bind);
        Wait.until(() -> "更换手机号".equals(((TextView) bind.findViewById(R.id.bind_mobile_text)).getText().toString()));
        assertEquals("去绑定", ((TextView) bind.findViewById(R.id.bind_email_text)).getText().toString());

        row(list, "微信").findViewById(R.id.bind_plat_action).performClick();
        // The bound value is "weixin-" plus the member's id, which ties the server entry to this
        // member's sign-in.
        Wait.until(() -> ("weixin-" + Variable.SETTING_USER_ID).equals(profile.plats.get("weixin")));
        Wait.until(() -> "解除绑定".equals(action(list(bind), "微信")));
    }
}
