package com.zenbefen.android.factory.flutter;

import android.app.Activity;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;

/**
 * What the Flutter pages share with the app: their folders (images the native side hands them,
 * resources), permission requests through the open screen, and the booking (appointment) data of
 * a call.
 */
public class FlutterUtil {
    private static final String BASE = BaseApplication.getInstance().getFilesDir().getAbsolutePath() + "/flutter/";
    public static String APP_IMAGE_PATH = BASE + "images/";
    public static String APP_RESOURCE_PATH = BASE + "resources/";

    /** Asks the screen on top for the permissions; without one only granted permissions pass. */
    public static void requestPermission(int requestCode, String[] permissions, PermissionUtil.IPermissionCallBack callBack) {
        List<Activity> open = BaseApplication.getInstance().activities;
        for (int i = open.size() - 1; i >= 0; i--) {
            if (open.get(i) instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) open.get(i)).requestPermission(requestCode, permissions, callBack);
                return;
            }
        }
        if (PermissionUtil.checkPermission(BaseApplication.getInstance(), permissions)) {
            callBack.permissionsGranted();
        } else {
            callBack.permissionsDenied();
        }
    }

    /** The booked item of the call: content_id (or id), module_id, title, brief, outlink, start_time, end_time. */
    public static FavorBean getAppointBean(MethodCall call) {
        FavorBean bean = new FavorBean();
        bean.content_id = text(call, call.hasArgument("content_id") ? "content_id" : "id");
        bean.module_id = text(call, "module_id");
        bean.title = text(call, "title");
        bean.brief = text(call, "brief");
        bean.outlink = text(call, "outlink");
        bean.start_time = text(call, "start_time");
        bean.end_time = text(call, "end_time");
        return bean;
    }

    /** The call's arguments, to be answered with the booking's state; null without arguments. */
    public static HashMap<String, Object> getAppointData(MethodCall call) {
        Object args = call.arguments;
        if (!(args instanceof Map)) {
            return null;
        }
        HashMap<String, Object> data = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) args).entrySet()) {
            data.put(String.valueOf(e.getKey()), e.getValue());
        }
        return data;
    }

    private static String text(MethodCall call, String key) {
        Object v = call.argument(key);
        return v == null ? "" : String.valueOf(v);
    }
}
