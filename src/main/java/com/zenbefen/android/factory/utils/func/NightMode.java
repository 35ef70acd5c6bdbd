/*
 * Night-mode entry: a tap only tells the sheet activity to switch modes.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.CompShareBaseActivity;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;

/**
 * Switches between night and day mode (the sheet keeps the setting).
 */
public class NightMode extends IShare {

    public NightMode(Activity activity) {
        super(activity, SharePlatform.SHARE_NIGNTMODE, R.string.share_function_night);
    }

    /**
     * Unlike the other entries, this one ignores the bundle and does not finish, so the sheet
     * stays open after the switch.
     */
    @Override
    public void send(Bundle bundle) {
        ((CompShareBaseActivity) activity).onNightModeChanged();
    }
}
