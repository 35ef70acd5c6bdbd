package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.library.EventUtil;

/**
 * Deletes the content: the sheet posts "share_action_delete" with its content to the module's
 * sign (the list that opened it removes the item) and closes.
 */
public class Delete extends IShare {

    public Delete(Activity activity) {
        super(activity, SharePlatform.SHARE_DELETE, R.string.share_function_delete);
    }

    @Override
    public void send(Bundle bundle) {
        EventUtil.getInstance().post(bundle.getString("sign", ""), "share_action_delete", bundle);
        activity.finish();
    }
}
