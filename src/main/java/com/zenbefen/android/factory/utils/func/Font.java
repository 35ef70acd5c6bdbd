package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.utils.share.IShare;

/**
 * Font size: opens the font chooser of the module (page CompShareStyle5ChooseFont). A sheet with
 * its own font panel handles the tap itself (CompShareFuncView.IShareFuncCallBack.fontNext).
 */
public class Font extends IShare {

    public Font(Activity activity) {
        super(activity, SharePlatform.SHARE_FONT, R.string.share_function_font);
    }

    @Override
    public void send(Bundle bundle) {
        Go2Util.goTo(activity, Go2Util.join(bundle.getString("sign", ""), "CompShareStyle5ChooseFont", null), "", "", null);
        activity.finish();
    }
}
