/*
 * Opens "我的二维码" from the launcher after storing a server member's name and avatar address in
 * Variable. It checks the action bar title, the shown name and the avatar loaded from the test
 * server, then confirms that the bar's back menu finishes the screen.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.main.Launcher;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import server.ContentApi;
import server.ReplacementServer;
import support.Wait;
import support.AppServerTest;

@RunWith(RobolectricTestRunner.class)
public class ModUserCenterQRCodeActivityTest extends AppServerTest {

    @Test
    public void theModuleFromTheLauncherShowsTheStoredUserUnderItsTitledBarAndBackFinishes() {
        ContentApi.Member member = server.content.addMember("张三");
        Variable.SETTING_USER_NAME = member.name;
        // The avatar address points at the test server's avatar path for this member's id, so the
        // image is fetched through the server.
        Variable.SETTING_USER_AVATAR = server.baseUrl() + "api/avatar/" + member.id + ".png";

        Activity main = Launcher.start();
        Launcher.click(main.getWindow().getDecorView(), "我的二维码");
        Activity qr = Launcher.next(main);

        assertTrue(qr instanceof ModUserCenterQRCodeActivity);
        HogeActionBar bar = qr.findViewById(1);
        assertEquals(qr.getString(R.string.usercenter_qr_code_title), ((TextView) bar.getTitleView()).getText().toString());
        assertEquals("张三", ((TextView) qr.findViewById(R.id.usercenter0_qr_user_name)).getText().toString());
        ImageView avatar = qr.findViewById(R.id.usercenter0_qr_user_img);
        // The avatar loads asynchronously and counts as loaded once the view holds a
        // RoundedDrawable.
        Wait.until(() -> avatar.getDrawable() instanceof RoundedDrawable);
        // A source bitmap 64 pixels wide shows that the served image itself was decoded.
        assertEquals(64, ((RoundedDrawable) avatar.getDrawable()).getSourceBitmap().getWidth());

        // BACK_ID is the bar's back menu, and tapping it finishes the screen.
        bar.getMenu(HogeActionBar.BACK_ID).performClick();
        assertTrue(qr.isFinishing());
    }
}
