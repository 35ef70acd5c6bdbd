/*
 * Static helpers that the Flutter method-channel plugin calls, one per request kind. Each returns
 * its answer, sends it through the MethodChannel.Result, or only acts on the device. The
 * collection helpers all build their FavorBean through FlutterUtil.getAppointBean and share one
 * local table, keyed by content_id and module_id. Network answers (the comment count) arrive
 * asynchronously, and errors are sent as a successful result.
 */
package com.zenbefen.android.factory.flutter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.flutter.FlutterUtil;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.FloatWindowService;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.util.HGLNet;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The method channel's work that the plugin hands on: map navigation, poster shares, news
 * reports, native images, the collection kept on the device, the floating audio window,
 * community subscriptions, comment counts and the app's base info.
 */
public class MethodChannelPluginUtil {

    /** Opens the place in a map app (geo: link). */
    public static void showMapActionAlert(Context context, String x, String y, String address) {
        // The geo scheme reads the first number as the latitude, so x must be the latitude and y
        // the longitude; the address is url-encoded into the q query.
        Intent map = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + x + "," + y + "?q=" + Uri.encode(String.valueOf(address))));
        // Android refuses to start an activity from a non-Activity context (such as the
        // application) unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            map.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(map);
    }

    /** The share sheet for an ID-card poster image. */
    public static void goShareIdCard(Context context, String posterImg) {
        sharePoster(context, posterImg, "idcard");
    }

    /** The share sheet for a picture. */
    public static void goSharePic(Context context, String posterImg) {
        sharePoster(context, posterImg, "picture");
    }

    /**
     * The one image goes under both poster_img and pic_url, and share_type names the kind
     * ("idcard" or "picture"); the share screen gets an empty title and no callback.
     */
    private static void sharePoster(Context context, String posterImg, String type) {
        Bundle params = new Bundle();
        params.putString("share_type", type);
        params.putString("poster_img", posterImg);
        params.putString("pic_url", posterImg);
        params.putString("share_from_news", "1");
        Go2Util.goShareActivity(context, "", params, null);
    }

    /** Sends the page's statistics: the params with the method, page and platforms. */
    public static void sendNewsReport(Context context, String methodName, String page, HashMap<String, String> params, String[] platTags) {
        // Insertion order is kept. The caller's params come first, so the method, page and
        // plat_tags values overwrite any keys of the same name; e.g. params {"page":"a"} with page
        // "b" reports page "b". Tags {"qq","sina"} become "qq,sina".
        Map<String, String> report = new LinkedHashMap<>();
        if (params != null) {
            report.putAll(params);
        }
        report.put("method", methodName);
        report.put("page", page);
        report.put("plat_tags", TextUtils.join(",", platTags));
        HGLNewsReport.sendNewsReportWithDict(report);
    }

    /** The path of the app's image of that name in dir, written from its drawable when missing; "" for none. */
    public static String getNativeImage(File dir, String name) {
        // An empty or null name returns "" before the disk is touched.
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // The file once written is reused on later calls, so a changed drawable is not picked up
        // while the old png exists.
        File file = new File(dir, name + ".png");
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        Context app = BaseApplication.getInstance();
        // getIdentifier gives 0 when no drawable has that name, and decodeResource gives null for
        // a resource it cannot decode as a bitmap; both end in "".
        int id = app.getResources().getIdentifier(name, "drawable", app.getPackageName());
        Bitmap bitmap = id == 0 ? null : BitmapFactory.decodeResource(app.getResources(), id);
        if (bitmap == null) {
            return "";
        }
        // The mkdirs result is not checked; if the folder cannot be made, the write below fails
        // into the catch and returns "".
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }

    /** Collects the call's item on the device (FavorBean rows, by content and module). */
    public static void addCollectionData(Context context, MethodCall call) {
        // Deleting the matching pair first means collecting the same item again replaces its row
        // instead of adding a second. Missing arguments become "", and content_id falls back to
        // the "id" argument.
        FavorBean bean = FlutterUtil.getAppointBean(call);
        Util.getFinalDb().deleteByWhere(FavorBean.class, "content_id=? AND module_id=?", bean.content_id, bean.module_id);
        Util.getFinalDb().save(bean);
    }

    /** Answers the collected items as JSON {"&lt;content_id&gt;":"1",…}. */
    public static void readCollectionList(MethodCall call, MethodChannel.Result result) {
        // Keyed by content_id alone, so rows (12,news), (12,vod) and (30,news) answer
        // {"12":"1","30":"1"}; the keys keep the order findAll returns.
        Map<String, String> collected = new LinkedHashMap<>();
        for (FavorBean bean : Util.getFinalDb().findAll(FavorBean.class)) {
            collected.put(bean.content_id, "1");
        }
        result.success(new Gson().toJson(collected));
    }

    /**
     * Deletes with the same content_id/module_id match that addCollectionData uses; an item that
     * was not collected deletes nothing, and the call gets no answer here.
     */
    public static void cancelCollectionData(Context context, MethodCall call) {
        FavorBean bean = FlutterUtil.getAppointBean(call);
        Util.getFinalDb().deleteByWhere(FavorBean.class, "content_id=? AND module_id=?", bean.content_id, bean.module_id);
    }

    /** Shows (open) or closes the floating audio window of the item. */
    public static void setFloatViewView(Context context, boolean open, VodBean bean) {
        // Showing needs an Activity; with any other context, open=true does nothing. Closing stops
        // FloatWindowService whatever bean is passed.
        if (open) {
            if (context instanceof Activity) {
                FloatViewUtil.showFloatView((Activity) context, bean);
            }
        } else {
            context.stopService(new Intent(context, FloatWindowService.class));
        }
    }

    /** Subscribes (or, subscribe false, unsubscribes) the community through the module's subscribe API. */
    public static void communitySubscribe(Context context, String sign, boolean subscribe, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString("id", id);
        // isSubsbried is set to the negation of subscribe: a subscribe request sends false, an
        // unsubscribe request sends true.
        bundle.putBoolean("isSubsbried", !subscribe);
        // All three callbacks are empty, so the Flutter side learns nothing of how the
        // subscription went.
        SubscribeActionUtil.goSubscribe(context, bundle, new ISubscribeCallback() {
            @Override
            public void startSubscribe(boolean isSubscribe) {
            }

            @Override
            public void subscribeSuccess(boolean isSubscribe, String response) {
            }

            @Override
            public void subscribeError(boolean isSubscribe, String error) {
            }
        });
    }

    /** Answers the reply of the comment API's count (api "comment/comment_count"), or {"Error"}. */
    public static void getCommentCount(String id, String moduleId, MethodChannel.Result result) {
        Map<String, String> params = new HashMap<>();
        params.put("content_id", id);
        params.put("mod_uniqueid", moduleId);
        // The url comes from the app-wide api_map, not a module's, with the content id and module
        // id as parameters.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_count", params);
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The reply string is passed on as it arrived, unparsed.
                result.success(response);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Errors also go through result.success, so the page receives a JSON string such
                // as {"Error":"<message>"} and must check for the Error key; no channel error is
                // raised.
                Map<String, String> e = new HashMap<>();
                e.put("Error", error);
                result.success(new Gson().toJson(e));
            }
        });
    }

    /** The app and its member as the pages need them. */
    public static Object getBaseAppinfo() {
        // Insertion order is kept; the Map is returned as a plain Object for the channel to
        // encode.
        Map<String, String> info = new LinkedHashMap<>();
        Context app = BaseApplication.getInstance();
        info.put("app_name", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "app_name", ""));
        try {
            // getPackageInfo can throw NameNotFoundException, which is why any failure leaves the
            // version as "".
            info.put("version", app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
        } catch (Exception e) {
            info.put("version", "");
        }
        info.put("package", app.getPackageName());
        info.put("host", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "host", ""));
        info.put("system", "android");
        info.put("language", Variable.APP_LANGUAGE);
        // The member values are read from Variable at each call, so they reflect the sign-in state
        // at that moment.
        info.put("user_id", Variable.SETTING_USER_ID);
        info.put("user_name", Variable.SETTING_USER_NAME);
        info.put("access_token", Variable.SETTING_USER_TOKEN);
        return info;
    }
}
