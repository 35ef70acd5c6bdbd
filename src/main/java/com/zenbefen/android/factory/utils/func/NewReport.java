/*
 * Report entry that routes to a link held by the sheet activity rather than by the bundle, then
 * closes the sheet.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.CompShareBaseActivity;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.utils.share.IShare;

/**
 * Opens the sheet's report link ("newReportLink", a route or a web link).
 */
public class NewReport extends IShare {

    public NewReport(Activity activity) {
        super(activity, SharePlatform.SHARE_NEW_REPORT, R.string.share_function_new_report);
    }

    @Override
    public void send(Bundle bundle) {
        // The cast requires the sheet to be a CompShareBaseActivity; the whole content bundle goes
        // along as extras.
        Go2Util.goTo(activity, "", ((CompShareBaseActivity) activity).getNewReportLink(), "", bundle);
        activity.finish();
    }
}
