/*
 * Receives the push SDK's initialization result: on success it logs and passes the returned client
 * id to LxPushInitUtil.setPushClientId; on failure it prints and logs the exception, ignoring a
 * null one.
 */
package com.zenbefen.android.factory;

import com.zenbefen.android.util.LogUtil;
import com.zenrodor.core.net.IPushCallback;
import com.zenrodor.core.net.exception.PushException;

public class LxPushInitCallback implements IPushCallback {
    private static final String TAG = "ZenroDor";

    @Override
    public void onSuccess(String result) {
        LogUtil.e(TAG, "灵犀推送SDK初始化成功");
        LogUtil.e(TAG, "灵犀推送CID保存成功,result====>" + result);
        LxPushInitUtil.setPushClientId(result);
    }

    @Override
    public void onFailure(PushException e) {
        if (e != null) {
            e.printStackTrace();
            LogUtil.e(TAG, "灵犀推送SDK初始化失败------->" + e.getMessage());
        }
    }
}
