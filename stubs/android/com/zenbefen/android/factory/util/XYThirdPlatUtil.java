package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * Stand-in for the XY member service's third-party sign-in (not used: Variable.USE_XY_MEMBER is
 * off in this app); every call does nothing.
 */
public class XYThirdPlatUtil {

    public interface IThirdPlat {
        void onGetThirdPlatToken(String mark, String access_token, Map<String, String> information);
    }

    public static XYThirdPlatUtil getInstance(Activity activity, IThirdPlat callback) {
        return new XYThirdPlatUtil();
    }

    public void onActivityResultAction(Context context, int requestCode, int resultCode, Intent data) {
    }

    public void loginByQQ(Activity activity) {
    }

    public void loginBySina(Context context) {
    }

    public void loginByWx(Context context) {
    }

    public void unBindSina(Context context) {
    }

    public void unBindTencent(Context context) {
    }

    public void unBindQQ(Context context) {
    }

    public void destroy() {
    }
}
