package com.zenbefen.android.factory.member;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.interfaces.ChannelDataCallback;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.util.UserApiRepo;
import com.zenbefen.android.factory.variable.Variable;

/**
 * The signed-in member.
 */
public class MemberManager {

    public static boolean isUserLogin() {
        return !TextUtils.isEmpty(Variable.SETTING_USER_TOKEN);
    }

    public static String getUserToken() {
        return Variable.SETTING_USER_TOKEN;
    }

    /**
     * The member's XY token into Variable.SETTING_XY_USER_TOKEN; without the XY member service
     * (Variable.USE_XY_MEMBER off in this app) the member's own token stands for it, none when
     * signed out.
     */
    public static void getXYToken(Context context, ChannelDataCallback callback) {
        Variable.SETTING_XY_USER_TOKEN = Variable.SETTING_USER_TOKEN;
        callback.dataCallback(isUserLogin(), Variable.SETTING_XY_USER_TOKEN);
    }

    /** The member's profile from the user API (UserApiRepo); error() when there is none. */
    public static void getUserInfo(Context context, final LoadUserInfoListener listener) {
        UserApiRepo.getUserInfo(bean -> {
            if (bean == null) {
                listener.error();
            } else {
                listener.success(bean);
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Keeps the changed profile's name, avatar and mobile for the other screens. */
    public static void onUserInfoUpdate(Context context, UserBean bean) {
        Variable.SETTING_USER_NAME = TextUtils.isEmpty(bean.getNick_name()) ? bean.getMember_name() : bean.getNick_name();
        if (!TextUtils.isEmpty(bean.getAvatar())) {
            Variable.SETTING_USER_AVATAR = bean.getAvatar();
        }
        Variable.SETTING_USER_MOBILE = bean.getMobile() == null ? "" : bean.getMobile();
    }
}
