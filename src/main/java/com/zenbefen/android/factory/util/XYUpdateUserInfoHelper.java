package com.zenbefen.android.factory.util;

import androidx.lifecycle.MutableLiveData;

import com.zenbefen.android.factory.bean.ChangeUserInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A profile change as user API parameters (api userInfo/m_update_baseinfo), and its submission to
 * the XY member service, which this app does not use (Variable.USE_XY_MEMBER is off): that one
 * answers false.
 */
public class XYUpdateUserInfoHelper {

    public static void updateUserInfo(ChangeUserInfo info, MutableLiveData<Boolean> result) {
        result.postValue(false);
    }

    /** Each value the change sets, under the user API's field names. */
    public static Map<String, String> makeApiParam(ChangeUserInfo info) {
        Map<String, String> p = new LinkedHashMap<>();
        put(p, "nick_name", info.nickName);
        put(p, "sex", info.sex);
        put(p, "birthday", info.birthday);
        put(p, "name", info.realname);
        put(p, "identification", info.iden);
        put(p, "unit", info.unit);
        put(p, "address", info.address);
        put(p, "brief", info.brief);
        put(p, "workplace", info.workPlace);
        if (info.extentionBean != null) {
            put(p, "field", info.extentionBean.getField());
            put(p, "value", info.extentionBean.getValue());
        }
        return p;
    }

    private static void put(Map<String, String> p, String key, String value) {
        if (value != null) {
            p.put(key, value);
        }
    }
}
