package com.zenbefen.android.main.user;

import android.os.Bundle;

import com.zenbefen.android.factory.UpdateInfoActivity;

/**
 * Edit the profile: the older files' name for the app's edit-profile screen (module "userinfo"). The
 * older "bean" Bundle becomes the screen's module extra.
 */
public class UpdateInfoActivity2 extends UpdateInfoActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle old = getIntent().getBundleExtra("bean");
        Bundle extra = old == null ? new Bundle() : new Bundle(old);
        extra.putString("sign", "userinfo");
        getIntent().putExtra("extra", extra);
        super.onCreate(savedInstanceState);
    }
}
