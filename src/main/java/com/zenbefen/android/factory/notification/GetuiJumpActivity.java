package com.zenbefen.android.factory.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;

import java.util.HashMap;
import java.util.Map;

/**
 * Opened by a click on a push notification (LxPushReceiver): opens the pushed content's screen,
 * its outlink or else its module (module_id, with the content's id), through Go2Util; a push
 * with neither opens the main screen.
 */
public class GetuiJumpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String outlink = intent.getStringExtra("outlink");
        String moduleId = intent.getStringExtra("module_id");
        if (TextUtils.isEmpty(outlink) && TextUtils.isEmpty(moduleId)) {
            startActivity(new Intent(this, ConfigureUtils.getMainActivity()));
        } else {
            Map<String, String> params = new HashMap<>();
            if (!TextUtils.isEmpty(intent.getStringExtra("id"))) {
                params.put("id", intent.getStringExtra("id"));
            }
            Go2Util.goTo(this, Go2Util.join(moduleId, "", params), outlink, "", null);
        }
        finish();
    }
}
