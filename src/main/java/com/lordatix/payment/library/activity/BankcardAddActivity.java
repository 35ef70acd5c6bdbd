package com.lordatix.payment.library.activity;

import android.os.Bundle;

import com.lordatix.payment.library.activity.base.BaseActivity;
import com.zenbefen.android.app.rizhao.R;

/**
 * The "添加银行卡" screen of the payment menu, in its plainest form: its title only.
 */
public class BankcardAddActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zy_activity_empty, "#ffffff", "#000000", "添加银行卡", android.R.color.black);
    }
}
