/*
 * Shows the page for changing the payment password, with a white title bar, black title text and
 * the title "修改支付密码"; the content comes entirely from its layout.
 */
package com.lordatix.payment.library.activity;

import android.os.Bundle;

import com.lordatix.payment.library.activity.base.BaseActivity;
import com.zenbefen.android.app.rizhao.R;

public class ModifyPasswordActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zy_modify_pay_password, "#ffffff", "#000000", "修改支付密码", android.R.color.black);
    }

}
