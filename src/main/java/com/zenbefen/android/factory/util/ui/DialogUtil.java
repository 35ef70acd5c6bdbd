/*
 * Shows a list dialog to pick the app language, stores the choice in the shared
 * Variable.APP_LANGUAGE and swaps the switch icon.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.variable.Variable;

public class DialogUtil {

    /**
     * Lets the user choose Chinese or Korean; the switch shows the chosen language's icon.
     */
    public static void showSwitchingLanguageDialog2(Context context, final ImageView switchView) {
        new AlertDialog.Builder(context).setItems(new String[]{"中文", "한국어"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 1 is Korean and index 0 is Chinese; the choice only sets the field and the
                // icon, and nothing is reloaded here.
                Variable.APP_LANGUAGE = which == 1 ? "Korean" : "Chinese";
                switchView.setImageResource(which == 1 ? R.drawable.switch_korean_icon : R.drawable.switch_chinese_icon);
            }
        }).show();
    }
}
