package com.lordatix.payment.library.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentModifyPasswordActivityTest {

    @Test
    public void changePayPasswordShowsItsScreenTitled() {
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        assertEquals("修改支付密码", ((TextView) activity.findViewById(R.id.zy_tv_title)).getText().toString());
        assertEquals("修改支付密码", activity.getTitle().toString());
    }
}
