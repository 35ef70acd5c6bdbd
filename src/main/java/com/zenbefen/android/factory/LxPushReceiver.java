/*
 * Handles the push SDK's receiver callbacks. On registration it passes the upper-cased platform
 * name and the registration id to LxPushInitUtil.onReceiveToken. On a notification click it parses
 * the payload into LxPushModel and starts GetuiJumpActivity, looked up by name, with the title,
 * description and payload fields as intent extras. loadImg and getUrl size a large-icon image and
 * post a notification through the builder and manager fields. getBoolean reads static boolean
 * flags by reflection.
 */
package com.zenbefen.android.factory;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.zenbefen.android.factory.complxpush.R;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SizeUtils;
import com.zenrodor.core.ZenroDorMessage;
import com.zenrodor.core.ZenroDorPlatform;
import com.zenrodor.core.ZenroDorReceiver;

import java.lang.reflect.Field;
import java.util.List;

public class LxPushReceiver extends ZenroDorReceiver {
    private static final String TAG = "ZenroDor";

    @Override
    public void onRegisterSucceed(Context context, ZenroDorPlatform zenroDorPlatform) {
        if (zenroDorPlatform != null) {
            try {
                LogUtil.i(TAG, zenroDorPlatform.toString());
                // 发送事件，连接IM
                LxPushInitUtil.onReceiveToken(context, zenroDorPlatform.getPlatformName().toUpperCase(), zenroDorPlatform.getRegId());
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, ZenroDorMessage zenroDorMessage) {
        if (zenroDorMessage != null) {
            String title = zenroDorMessage.getTitle();
            String descript = zenroDorMessage.getDescription();

            String payload = zenroDorMessage.getPayload();
            LxPushModel lxPushModel = null;
            // Malformed JSON is printed and ignored. Gson also returns null for a null or empty
            // payload. Both cases fall back to an empty model, so the getters below return null or
            // false instead of failing.
            try {
                lxPushModel = new Gson().fromJson(payload, LxPushModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (lxPushModel == null) {
                lxPushModel = new LxPushModel();
            }

            String indexpic = lxPushModel.getIndexpic();
            String module_id = lxPushModel.getModule_id();
            String id = lxPushModel.getId();
            String outlink = lxPushModel.getOutlink();
            String hg_message_type = lxPushModel.getHg_message_type();
            String brief = lxPushModel.getBrief();//描述
            String iconURL = lxPushModel.getIcon_image_url();
            String bgURL = lxPushModel.getBg_image_url();
            boolean isEixstPic = lxPushModel.isEixstPic();

            Class mclass = null;
            // The target activity is looked up by name; if it is not found, the click is dropped
            // without starting anything.
            try {
                mclass = Class.forName("com.zenbefen.android.factory.notification.GetuiJumpActivity");
                Class mMainClass = Class.forName("com.zenbefen.android.factory.main.MainTabActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if(mclass==null){
                return;
            }
            LogUtil.e(TAG, " title = " + title + "  module_id = " + module_id + "  id = " + id + "  outlink = " + outlink + "  content = " + descript);
            // The millisecond clock is truncated to an int to give a per-click id. It is sent as
            // the notifyId extra and also overwrites the field that loadImg uses.
            notifyId = (int) System.currentTimeMillis();
            Intent intent = new Intent(context, mclass);
            intent.putExtra("outlink", outlink);
            intent.putExtra("module_id", module_id);
            intent.putExtra("id", id);
            intent.putExtra("title", title);
            intent.putExtra("content", descript);
            intent.putExtra("notifyId", notifyId);
            intent.putExtra("hg_message_type", hg_message_type);

            intent.putExtra("brief", brief);
            intent.putExtra("bg_image_url", bgURL);
            intent.putExtra("icon_image_url", iconURL);
            // CLEAR_TOP reuses an existing instance of the activity and closes the activities
            // above it. NEW_TASK is required because the context may not be an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;
    private int notifyId = 101;

    /**
     * Posts the notification under notifyId and chooses its large icon. There is none when
     * isEixstPic is false and the app logo when the picture URL is empty. Otherwise a 50dp square
     * image is loaded asynchronously, with the logo used if loading fails.
     */
    private void loadImg(final Context context, String indexpic, boolean isEixstPic) {
        if (!isEixstPic) {
            mNotificationManager.notify(notifyId, mBuilder.build());
        } else if (TextUtils.isEmpty(indexpic)) {
            Bitmap appIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
            mBuilder.setLargeIcon(appIcon);
            mNotificationManager.notify(notifyId, mBuilder.build());
        } else {
            String imgUrl = getUrl(indexpic, SizeUtils.dp2px(50.0F), SizeUtils.dp2px(50.0F));
            HGLImageLoader.loadingImg(context, imgUrl, new LoadingImageListener() {
                @Override
                public <T> void onResourceReady(T resource) {
                    mBuilder.setLargeIcon((Bitmap) resource);
                    mNotificationManager.notify(notifyId, mBuilder.build());
                }

                @Override
                public void onLoadFailed() {
                    Bitmap appIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
                    mBuilder.setLargeIcon(appIcon);
                    mNotificationManager.notify(notifyId, mBuilder.build());
                }
            });
        }
    }

    /**
     * Adds size parameters to an image URL. A URL containing /img/ gets a WxH path segment unless
     * the LOADIMG_BY_M2OPLUS flag is true; every other URL gets an imageView query. For example,
     * w=h=150 turns a/img/p.jpg into a/img/150x150/p.jpg. A null or empty URL is returned
     * unchanged.
     */
    public String getUrl(String url, int w, int h) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("/img/") && !getBoolean("com.zenbefen.android.factory.variable.Variable", "LOADIMG_BY_M2OPLUS")) {
                url = url.replace("/img/", "/img/" + w + "x" + h + "/");
            } else {
                url = url + "?imageView/0/w/" + w + "/h/" + h;
            }
        }
        return url;
    }

    private void sendLocalNotification(Context context, Intent[] intents) {
    }

    /**
     * Returns true when this app's process is not in the foreground. The first running process
     * whose name equals the package name decides the result; if none matches, it returns false.
     */
    public static boolean isBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    LogUtil.d("Background App:" + appProcess.processName);
                    return true;
                } else {
                    LogUtil.d("Foreground App:" + appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }


    /**
     * Reads a static boolean field by class and field name. Any failure, such as a missing class
     * or field or a non-boolean value, is logged and yields false.
     */
    public static boolean getBoolean(String className, String value) {
        boolean flag = false;
        try {
            Class clz = Class.forName(className);
            Field f = clz.getDeclaredField(value);
            flag = (boolean) f.get(null);
        } catch (Exception e) {
            LogUtil.e("push", e.getMessage());
        }
        return flag;
    }
}
