package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.ui.ToastUtil;

import org.json.JSONObject;

/**
 * Checks a content API reply: an empty reply or an error object {"ErrorCode", "ErrorText"} is no
 * data; the error's text is shown.
 */
public class ValidateHelper {

    public static boolean isValidData(Context context, String response) {
        return isValidData(context, response, true);
    }

    /** As above; the error's text is shown only when showError is set. */
    public static boolean isValidData(Context context, String response, boolean showError) {
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        try {
            JSONObject obj = new JSONObject(response);
            if (obj.has("ErrorCode")) {
                if (showError) {
                    ToastUtil.showToast(context, obj.optString("ErrorText"));
                }
                return false;
            }
        } catch (Exception e) {
            // not an object (a list): data
        }
        return true;
    }

    public static boolean isHogeValidData(Context context, String response, boolean showError) {
        return isValidData(context, response, showError);
    }

    public static boolean isHogeValidData(Context context, String response) {
        return isValidData(context, response, true);
    }

    /** A failed request: the message, or the no-connection text when offline. */
    public static void showFailureError(Context context, String msg) {
        ToastUtil.showToast(context, Util.isConnected() ? msg : "网络连接失败");
    }
}
