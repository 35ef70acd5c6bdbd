/*
 * Checks ToastUtil's filtering and placement using Robolectric's toast shadow. showToast and
 * exitApplicationToast drop messages that are empty, null, without Chinese text, or that look like
 * an error page. Each shows the rest at its own gravity. showLocationToast shows even a plain
 * English message at the gravity it is given.
 */
package com.zenbefen.android.factory.util.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.app.rizhao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * showToast and exitApplicationToast toasts carry their text in a custom view's R.id.message,
     * so it is read from there.
     */
    private static String message(Toast toast) {
        return ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void showToastShowsTheMessageCentred() {
        ToastUtil.showToast(context, "保存成功");

        Toast toast = ShadowToast.getLatestToast();
        assertEquals("保存成功", message(toast));
        assertEquals(Gravity.CENTER, toast.getGravity());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void messagesThatAreEmptyOrErrorPagesOrWithoutChineseAreDroppedButLocationToastsAreNot() {
        for (String msg : new String[]{"", null, "saved", "403 禁止访问", "<html>出错了</html>"}) {
            ToastUtil.showToast(context, msg);
            ToastUtil.exitApplicationToast(context, msg);
        }
        // Five messages through two methods make ten calls, and none of them may reach the screen.
        assertEquals(0, ShadowToast.shownToastCount());

        ToastUtil.exitApplicationToast(context, "再按一次退出");
        assertEquals("再按一次退出", message(ShadowToast.getLatestToast()));
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ShadowToast.getLatestToast().getGravity());

        ToastUtil.showLocationToast(context, "saved", Gravity.TOP);
        // This toast's text is read through the shadow's plain toast text, unlike the custom views
        // above.
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.TOP, ShadowToast.getLatestToast().getGravity());
    }
}
