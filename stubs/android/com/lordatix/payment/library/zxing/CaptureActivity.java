package com.lordatix.payment.library.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the payment library's camera QR scanner (zxing; the camera is a device, not
 * rebuilt). It "scans" the code given in the intent extra "code" and hands it back as the extra
 * "result", as the scanner does; without one it closes with nothing scanned.
 */
public class CaptureActivity extends Activity {

    public static final String EXTRA_CODE = "code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra(EXTRA_CODE);
        if (code != null) {
            setResult(RESULT_OK, new Intent().putExtra("result", code));
        }
        finish();
    }
}
