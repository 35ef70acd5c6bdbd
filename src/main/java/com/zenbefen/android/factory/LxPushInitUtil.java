/*
 * Configures and starts the push SDK and connects its callbacks to the app through reflection.
 * init registers the two receivers, the logger and the init callback before starting the SDK, so
 * they are in place when the SDK reports back. It then reads the credentials from the CompLXPush
 * configuration object. setPushClientId and onReceiveToken are static entry points called from
 * LxPushInitCallback and LxPushReceiver. Both reach app classes by name at run time and print,
 * rather than rethrow, any failure.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.thirdlib.ThirdLibInitialize;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.util.LogUtil;
import com.zenrodor.core.lx.LxPushSDK;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class LxPushInitUtil implements ThirdLibInitialize {
    private static final String TAG = "ZenroDor";

    @Override
    public void init(Context context) {
        LogUtil.d(TAG, "初始化LxPush推送=========>");

        LxPushSDK.setDebug(false);
        LxPushSDK.registerPushReceiver(new LxPushReceiver());
        LxPushSDK.registerPassThroughReceiver(new LxPushPassThroughReceiver());
        LxPushSDK.getInstance().setLogger(new LxPushLogger());
        LxPushSDK.setInitPushCallback(new LxPushInitCallback());
        JSONObject dataObj = null;
        try {
            dataObj = ThirdPlatVariable.getObjByKey("CompLXPush");
            LogUtil.d(TAG, "dataObj = " + dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "dataObj = " + dataObj);
        // When the config lookup throws or returns null, the receivers and callback stay
        // registered but the SDK is never started.
        if (dataObj == null) {
            return;
        }
        String appId = JsonUtil.parseJsonBykey(dataObj, "lx_appId");
        String appsecret = JsonUtil.parseJsonBykey(dataObj, "lx_appsecret");
        String baseurl = JsonUtil.parseJsonBykey(dataObj, "lx_baseurl");
        // App id, secret and base URL each fall back to the same fixed string when null or empty,
        // so the SDK still starts when the configuration is incomplete.
        LxPushSDK.startSDKWithAppId(context, TextUtils.isEmpty(appId) ? "111111" : appId, TextUtils.isEmpty(appsecret) ? "111111" : appsecret, TextUtils.isEmpty(baseurl) ? "111111" : baseurl);
    }

    /**
     * Reads a string from the application's manifest meta-data and returns an empty string when
     * the package cannot be found.
     */
    private static String getLxPushMeta(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            return bundle.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Stores the push client id in Variable.TUISONG_INSTALLATIONID when notifications are enabled.
     *
     * @param clientid the push client id of this device
     */
    public static void setPushClientId(String clientid) {
        // The Variable class is reached by name. IS_RECEIVE_NOTIFY decides whether the id is
        // stored at all. Any reflection failure, such as a missing field, is printed and the id is
        // dropped.
        try {
            Class<?> clz = Class.forName("com.zenbefen.android.factory.variable.Variable");
            Field f = clz.getDeclaredField("IS_RECEIVE_NOTIFY");
            boolean is_receive_notify = (boolean) f.get(f);

            LogUtil.e("getui", "is_receive_notify = " + is_receive_notify);
            if (is_receive_notify) {
                Object obj = clz.newInstance();
                Field field = clz.getField("TUISONG_INSTALLATIONID");
                field.set(obj, clientid);

                LogUtil.e("getui", "setPushClientId = " + clientid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Forwards a registration token to IMManagerUtils.onReceiveToken. The method is invoked with a
     * null receiver, so it must be static and take Context, String, String.
     */
    @SuppressWarnings("rawtypes")
    public static void onReceiveToken(final Context context, final String registerName, final String token) {
        try {
            Class mClz = Class.forName("com.zenbefen.android.factory.util.IMManagerUtils");
            Method method = mClz.getMethod("onReceiveToken", new Class[]{Context.class, String.class, String.class});
            method.invoke(null, new Object[]{context, registerName, token});
        } catch (InvocationTargetException e) {
            // Unwraps the exception raised inside the invoked method, so its own stack trace is
            // printed instead of the reflective wrapper's.
            e.getTargetException().printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
