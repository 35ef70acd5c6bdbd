package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;

/**
 * Stand-in for the app's QQ / Sina Weibo / WeChat sign-in wrapper (the vendors' SDKs are served
 * by no registry). Each sign-in answers at once as if the member had agreed: the platform's open
 * id is the mark and the member id; WeChat answers, as its entry screen does, with the event
 * ("weixin", "weixin_entry_action", code), which getCode turns into the token. No credentials
 * are stored, so the unBind calls have nothing to clear.
 */
public class ThirdPlatUtil {
    private final IThirdPlat callback;

    public interface IThirdPlat {
        void callBack(String mark, String token, UserBean user, String openId, ThirdBean third);

        void callBack(String mark, String token, String information, String openId, ThirdBean third);
    }

    private ThirdPlatUtil(IThirdPlat callback) {
        this.callback = callback;
    }

    public static ThirdPlatUtil getInstance(Activity activity, IThirdPlat callback) {
        return new ThirdPlatUtil(callback);
    }

    private void answer(String mark) {
        callback.callBack(mark, mark + "-token", "{}", mark + "-" + Variable.SETTING_USER_ID, new ThirdBean());
    }

    public void getQQData(Activity activity) {
        answer("qq");
    }

    public void getSinaData(Activity activity) {
        answer("sina");
    }

    public void bindOfWeixin(Activity activity) {
        EventUtil.getInstance().post("weixin", "weixin_entry_action", "weixin-code");
    }

    public void getCode(String code) {
        answer("weixin");
    }

    public void setUserBean(UserBean bean) {
    }

    public void onActivityResultAction(Context context, int requestCode, int resultCode, Intent data) {
    }

    public void unBindSina(Context context) {
    }

    public void unBindTencent(Context context) {
    }

    public void unBindQQ(Context context) {
    }

    public void destory() {
    }
}
