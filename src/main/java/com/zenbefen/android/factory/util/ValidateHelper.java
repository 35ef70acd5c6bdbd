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
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        try {
            JSONObject obj = new JSONObject(response);
            if (obj.has("ErrorCode")) {
                ToastUtil.showToast(context, obj.optString("ErrorText"));
                return false;
            }
        } catch (Exception e) {
            // not an object (a list): data
        }
        return true;
    }
}
