/*
 * Fetches the member's profile through DataRequestUtil, saves the first parsed UserBean with
 * MemberManager and hands it to the callback.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The signed-in member's profile from the user API (api userInfo/m_userinfo); the callback gets
 * null when there is no member or no valid reply.
 */
public class UserApiRepo {

    public static void getUserInfo(final Function1<UserBean, Unit> callback) {
        // With no signed-in member, no request is made and the callback runs at once on the
        // caller's thread; otherwise it runs later, when the reply arrives.
        if (!MemberManager.isUserLogin()) {
            callback.invoke(null);
            return;
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_userinfo");
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, response -> {
            // Only the first bean is used; an invalid reply, an empty list or a request error all
            // give null.
            List<UserBean> users = ValidateHelper.isValidData(BaseApplication.getInstance(), response, false) ? JsonUtil.getSettingList(response) : null;
            UserBean bean = users == null || users.isEmpty() ? null : users.get(0);
            if (bean != null) {
                // The bean is saved before the callback runs.
                MemberManager.onUserInfoUpdate(BaseApplication.getInstance(), bean);
            }
            callback.invoke(bean);
        }, error -> callback.invoke(null));
    }
}
