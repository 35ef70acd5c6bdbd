package com.lordatix.payment.library.activity;

import android.os.Bundle;

import com.lordatix.payment.library.activity.base.BaseActivity;
import com.zenbefen.android.app.rizhao.R;

/**
 * The "银行卡管理" screen of the payment menu, in its plainest form: its title only.
 */
public class BankcardListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zy_activity_empty, "#ffffff", "#000000", "银行卡管理", android.R.color.black);
    }
}
