package com.zenbefen.android.main.user.mobile;

import com.zenbefen.android.main.user.e.ShoujiLoginForELineActivity;

/**
 * Bind or change the member's phone: the phone screen in its bind mode (extra IS_FROM_BIND).
 */
public class CheckPhoneActivity extends ShoujiLoginForELineActivity {
    public static final String IS_FROM_BIND = "isFromBind";
}
