/*
 * Robolectric tests for the phone registration and password-reset screens, each reached by
 * clicking a launcher module by its label. Every test sends a code through the screen, reads the
 * code the replacement server generated from server.account.codes, and types it back. The outcome
 * is judged by toasts, by whether the screen finishes, and by the server's account records and the
 * app's stored token. Passwords are also checked to never appear in any recorded request URL.
 */
package com.zenbefen.android.main.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.main.Launcher;
import com.zenbefen.android.main.OldScreensTest;
import com.zenbefen.android.main.user.e.ShoujiLoginForELineActivity;

import org.junit.Test;

import java.util.List;

import server.ContentApi;
import support.Toasts;
import support.Wait;

public class PhoneRegisterTest extends OldScreensTest {

    /** The phone screen from the launcher's module of that name. */
    private Activity open(String module) {
        // A fresh main screen is started for each call, so a test can reopen the module after an
        // earlier screen has finished.
        Activity main = startMain();
        Launcher.click(main.getWindow().getDecorView(), module);
        return Launcher.next(main);
    }

    /**
     * Typing the number and then clicking send is the only step that makes the server issue a
     * code, which later steps read back.
     */
    private void sendCode(Activity screen, String phone) {
        type(screen, R.id.register_mobile_et, phone);
        click(screen, R.id.register_send_verify);
    }

    @Test
    public void registersWithTheCodeTheServerSent() {
        Activity screen = open("手机注册");
        assertTrue(screen instanceof ShoujiLoginForELineActivity);
        // An empty number and a seven-digit number are both rejected locally with different
        // toasts, before any request is made.
        sendCode(screen, "");
        assertTrue(Toasts.shown("请输入手机号"));
        sendCode(screen, "1380000");
        assertTrue(Toasts.shown("手机号格式不正确"));
        sendCode(screen, "13800000001");
        Wait.until(() -> Toasts.shown("发送成功"));
        type(screen, R.id.register_verify_et, server.account.codes.get("13800000001"));
        type(screen, R.id.register_pwd_et, "secret1");
        click(screen, R.id.register_btn);
        Wait.until(screen::isFinishing);
        // The server's member is looked up by the token the app stored after registering, which
        // proves the app kept the exact token the server issued. The phone number becomes the
        // member's name.
        ContentApi.Member m = server.content.members.get(Variable.SETTING_USER_TOKEN);
        assertEquals("13800000001", m.name);
        assertEquals("secret1", server.account.account(m).password);
        // The requests log is the server's record of request URLs, so the password must only
        // travel in a request body.
        assertFalse("the password stays out of the url", server.account.requests.toString().contains("secret1"));
        assertEquals("13800000001", Variable.SETTING_USER_MOBILE);
        List<UserBean> stored = Util.getFinalDb().findAll(UserBean.class);
        assertEquals(m.token, stored.get(0).getAccess_token());
    }

    @Test
    public void aShortPasswordOrAWrongCodeRegistersNobody() {
        Activity screen = open("手机注册");
        sendCode(screen, "13800000002");
        Wait.until(() -> Toasts.shown("发送成功"));
        // This picks a code sure to differ from the real one: if the server sent 000000 the test
        // types 111111, otherwise it types 000000.
        type(screen, R.id.register_verify_et, "000000".equals(server.account.codes.get("13800000002")) ? "111111" : "000000");
        type(screen, R.id.register_pwd_et, "12345");
        click(screen, R.id.register_btn);
        // A five-character password is refused locally by the 6–14 length rule, before the code is
        // ever checked by the server.
        assertTrue(Toasts.shown("请输入6-14的密码"));
        type(screen, R.id.register_pwd_et, "secret1");
        click(screen, R.id.register_btn);
        Wait.until(() -> Toasts.shown("验证码错误"));
        // A wrong code leaves the screen open for another attempt and logs nobody in, so the token
        // stays empty.
        assertFalse(screen.isFinishing());
        assertEquals("", Variable.SETTING_USER_TOKEN);
    }

    @Test
    public void aRegisteredOrBlockedNumberClosesTheScreen() {
        // The number is seeded as an existing member's mobile, so requesting a code for it is
        // refused and the screen closes itself.
        member("老用户", "13800000003", 0, false);
        Activity screen = open("手机注册");
        sendCode(screen, "13800000003");
        Wait.until(() -> Toasts.shown("该手机号已注册"));
        assertTrue(screen.isFinishing());
        // A number added to the server's blocked set gets a different refusal toast, but it also
        // closes the screen.
        server.account.blocked.add("13800000004");
        Activity again = open("手机注册");
        sendCode(again, "13800000004");
        Wait.until(() -> Toasts.shown("该号码异常，请使用其他渠道注册登录"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCode() {
        // The member's name and mobile are both the phone number, matching how registration names
        // new members.
        ContentApi.Member m = member("13800000005", "13800000005", 0, true);
        Activity screen = open("忘记密码");
        assertEquals("重置密码", text(screen, R.id.register_btn));
        sendCode(screen, "13800000005");
        Wait.until(() -> Toasts.shown("发送成功"));
        type(screen, R.id.register_verify_et, server.account.codes.get("13800000005"));
        type(screen, R.id.register_pwd_et, "newpass1");
        click(screen, R.id.register_btn);
        Wait.until(() -> Toasts.shown("重置密码成功"));
        assertEquals("newpass1", server.account.account(m).password);
        assertFalse("the password stays out of the url", server.account.requests.toString().contains("newpass1"));
        // A reset only changes the password: the app stays logged out, and the screen closes after
        // the success toast.
        assertEquals("", Variable.SETTING_USER_TOKEN);
        assertTrue(screen.isFinishing());
    }
}
