/*
 * Report entry that opens the report page of the content's module, passing only what that page
 * needs, then closes the sheet.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.utils.share.IShare;

/**
 * Reports the content: the module's report screen (page CompReportStyle1) with its id and title.
 */
public class Report extends IShare {

    public Report(Activity activity) {
        super(activity, SharePlatform.SHARE_REPORT, R.string.share_function_report);
    }

    @Override
    public void send(Bundle bundle) {
        // A fresh bundle carries just the id and the title, with the title renamed to
        // content_title; missing keys become empty strings.
        Bundle extra = new Bundle();
        extra.putString("id", bundle.getString("id", ""));
        extra.putString("content_title", bundle.getString("title", ""));
        Go2Util.goTo(activity, Go2Util.join(bundle.getString("sign", ""), "CompReportStyle1", null), "", "", extra);
        activity.finish();
    }
}
