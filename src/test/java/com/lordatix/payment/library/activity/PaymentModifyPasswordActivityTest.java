/*
 * Opens the change-pay-password screen from the launcher entry labelled "修改支付密码", checks that the
 * started intent resolves to ModifyPasswordActivity, then builds that activity from the same
 * intent. Both its title view and its window title must equal the entry's label.
 */
package com.lordatix.payment.library.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.main.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaymentModifyPasswordActivityTest {

    @Test
    public void changePayPasswordFromTheLauncherShowsItsScreenTitled() {
        Activity main = Launcher.start();
        Launcher.click(main.getWindow().getDecorView(), "修改支付密码");
        // The launcher records the link on main instead of starting it, so the test starts it
        // itself.
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(ModifyPasswordActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);

        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class, link).setup().get();
        assertEquals("修改支付密码", ((TextView) activity.findViewById(R.id.zy_tv_title)).getText().toString());
        assertEquals("修改支付密码", activity.getTitle().toString());
    }
}
