package com.zenbefen.android.factory.util.permission;

import android.app.AlertDialog;
import android.content.Context;

import com.zenbefen.android.app.rizhao.R;

/**
 * The privacy notice asked before personal data is collected: the action's title and text,
 * agree (confirm) or refuse (cancle).
 */
public class PermissionBaseUtil {

    public interface PermissionCallbck {
        void confirm();

        void cancle();
    }

    public static void showPermissionPrivacy(Context context, String title, String text, float lineSpacing, String action, final PermissionCallbck callback) {
        new AlertDialog.Builder(context).setTitle(title + "：" + action).setMessage(text).setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, (d, w) -> callback.confirm())
                .setNegativeButton(R.string.privacy_refuse, (d, w) -> callback.cancle()).show();
    }
}
