package com.zenbefen.android.factory.login;

import android.content.Context;

import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.library.EventUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sign-in on demand: goLogin runs the action at once for a signed-in member, else opens the login
 * screen and runs it when a LoginEvent arrives after the member signed in.
 */
public class LoginUtil {
    private static LoginUtil instance;
    private Context context;
    private ILoginListener pending;

    public static synchronized LoginUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LoginUtil();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** Registers the screen for LoginEvent; a second call does nothing. */
    public void register(Object subscriber) {
        EventUtil.getInstance().register(subscriber);
    }

    public void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public void goLogin(String sign, ILoginListener listener) {
        if (MemberManager.isUserLogin()) {
            listener.onLoginSuccess(context);
            return;
        }
        pending = listener;
        EventUtil.getInstance().register(this);
        Go2Util.goLoginActivity(context, sign);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        ILoginListener listener = pending;
        if (listener != null && MemberManager.isUserLogin()) {
            pending = null;
            listener.onLoginSuccess(context);
        }
    }
}
