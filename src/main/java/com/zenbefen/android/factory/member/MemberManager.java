package com.zenbefen.android.factory.member;

import android.text.TextUtils;

import com.zenbefen.android.factory.variable.Variable;

/**
 * The signed-in member.
 */
public class MemberManager {

    public static boolean isUserLogin() {
        return !TextUtils.isEmpty(Variable.SETTING_USER_TOKEN);
    }
}
