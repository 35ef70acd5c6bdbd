package com.zenbefen.android.factory.util.cert;

import android.content.Context;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;

/**
 * A reply that asks for real-name verification ("NEED_AUTHENTICATION") opens the user centre's
 * verification page.
 */
public class AuthenticationUtil {

    public static void goAuthentication(Context context, String result) {
        if (result != null && result.contains("NEED_AUTHENTICATION")) {
            String userCenter = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "userCenterModule", "");
            Go2Util.goTo(context, Go2Util.join(userCenter, "ModUserCenterAuthentication", null), "", "", null);
        }
    }
}
