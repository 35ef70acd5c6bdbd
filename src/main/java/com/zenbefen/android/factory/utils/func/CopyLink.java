/*
 * Copy-link entry of the share sheet: a tap puts the content's link on the system clipboard,
 * confirms with a toast and closes the sheet.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.utils.share.IShare;

/**
 * Copies the content's link to the clipboard.
 */
public class CopyLink extends IShare {

    public CopyLink(Activity activity) {
        super(activity, SharePlatform.SHARE_COPYLINK, R.string.share_function_copy);
    }

    @Override
    public void send(Bundle bundle) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is the title and its text is content_url; a missing key gives an empty
        // string, so an empty clip is still copied.
        clipboard.setPrimaryClip(ClipData.newPlainText(bundle.getString("title", ""), bundle.getString("content_url", "")));
        ToastUtil.showToast(activity, activity.getString(R.string.share_copy_success));
        activity.finish();
    }
}
