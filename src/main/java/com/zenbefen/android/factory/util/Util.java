/*
 * Static helpers for the app's screens and data layer. They cover view setters that do nothing for
 * a null view, string checks and a "key=value" splitter, image urls with size query parameters,
 * and system checks for network, running services and the soft keyboard. getFinalDb opens
 * "cache.db" once per Application instance. find and save use that database as a cache keyed by a
 * bean's "url" field; save fills the bean by reflection and removes older rows for the url first.
 * Request headers and sign-out read or blank the session fields held in Variable.
 */
package com.zenbefen.android.factory.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

import net.tsz.afinal.db.FinalDb;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Util {

    /**
     * Same result as dip2px: dp converted to pixels through SizeUtils.
     */
    public static int toDip(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static int dip2px(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void setText(TextView view, String text) {
        if (view != null) {
            // A null text is shown as an empty string.
            view.setText(text == null ? "" : text);
        }
    }

    /**
     * Sizes the compound drawable at index (0 left, 1 top, 2 right, 3 bottom) to width x height.
     */
    public static void setCompoundDrawables(TextView view, int width, int height, int index) {
        // The view must not be null and index must be 0 to 3, or an exception is thrown.
        Drawable[] drawables = view.getCompoundDrawables();
        if (drawables[index] != null) {
            drawables[index].setBounds(0, 0, width, height);
            // Setting bounds alone does not resize the drawable in the view; passing all four back
            // applies the new size while the other three stay as they were.
            view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    /**
     * "a=1;b=2" split by ";" gives {a=1, b=2}; entries without "=" are left out.
     */
    public static Map<String, String> getSplitMap(String str, String split) {
        // A null or empty str gives an empty map, never null.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(str)) {
            // split takes a regular expression, so a separator such as "|" or "." must be escaped
            // by the caller.
            for (String entry : str.split(split)) {
                // Limit 2 keeps further "=" in the value: "k=a=b" gives k to "a=b", and "k=" gives
                // k to "".
                String[] kv = entry.split("=", 2);
                if (kv.length == 2) {
                    // Keys and values are trimmed; a repeated key keeps its last value.
                    map.put(kv[0].trim(), kv[1].trim());
                }
            }
        }
        return map;
    }

    public static boolean isNumeric(String str) {
        // Only an optional minus and digits: "-12" is true, while "+12", "1.5" and "" are false;
        // there is no range check, so a number too big for int still passes.
        return !TextUtils.isEmpty(str) && str.matches("-?\\d+");
    }

    /**
     * The open database and the Application it was created for, both guarded by the synchronized
     * getter.
     */
    private static FinalDb finalDb;
    private static Context finalDbOwner;

    /** The app's cache database (opened again for a new Application instance). */
    public static synchronized FinalDb getFinalDb() {
        // Compared by reference, so the database is created again whenever
        // BaseApplication.getInstance() returns an object other than the one it was opened with.
        if (finalDb == null || finalDbOwner != BaseApplication.getInstance()) {
            finalDbOwner = BaseApplication.getInstance();
            finalDb = FinalDb.create(finalDbOwner, "cache.db");
        }
        return finalDb;
    }

    /** The cached bean (its "url" field is the key), or null. */
    public static <T> T find(FinalDb fdb, Class<T> type, String url) {
        // The url is a bound argument; when several rows share it, the first one returned is used.
        List<T> list = fdb.findAllByWhere(type, "url=?", url);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Caches data under the key: the bean's "url" and "data" fields, replacing an older one. */
    public static void save(FinalDb fdb, Class<?> type, String data, String url) {
        try {
            // The bean type needs a no-argument constructor; if creating or filling the bean
            // fails, the stack trace is printed and nothing is deleted or saved.
            Object bean = type.getDeclaredConstructor().newInstance();
            // Only fields declared on the type itself are set, not inherited ones, and only under
            // the exact names "url", "data" and "save_time", the last as milliseconds text.
            for (Field f : type.getDeclaredFields()) {
                f.setAccessible(true);
                if (f.getName().equals("url")) f.set(bean, url);
                if (f.getName().equals("data")) f.set(bean, data);
                if (f.getName().equals("save_time")) f.set(bean, String.valueOf(System.currentTimeMillis()));
            }
            // Rows with the same url are deleted before saving, so a later find for that url sees
            // this data.
            fdb.deleteByWhere(type, "url=?", url);
            fdb.save(bean);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    public static boolean isEmpty(String str) {
        // The literal text "null" also counts as empty.
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network both count as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getString(Context context, int id) {
        return context.getString(id);
    }

    /** The image url asking for width x height pixels ("w" and "h"); empty for none. */
    public static String getImageUrlByWidthHeight(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // "&" is used when the url already has a query: "a.jpg" with 100 x 50 gives
        // "a.jpg?w=100&h=50", and "a.jpg?x=1" gives "a.jpg?x=1&w=100&h=50".
        return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }

    public static String getString(int id) {
        return BaseApplication.getInstance().getString(id);
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(String className) {
        ActivityManager am = (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the whole list, and a match needs the exact full class name.
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /** A plain TextView, e.g. for a text menu of the action bar. */
    public static View getNewTextView(Context context) {
        TextView view = new TextView(context);
        // 10dp of padding left and right, none top and bottom.
        view.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
        return view;
    }

    public static void showSoftInput(View view) {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(view, 0);
    }

    /**
     * Uses the view's window token, so the view must be attached to a window.
     */
    public static void hideSoftInput(View view) {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** The image url asking for the width in pixels ("w"); empty for none. */
    public static String getImageUrlByWidthHeight(String url, int width) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Width only: "a.jpg" with 200 gives "a.jpg?w=200".
        return url + (url.contains("?") ? "&" : "?") + "w=" + width;
    }

    /** The headers the app sends with its API requests: the member's token and the app's name. */
    public static HashMap<String, String> getRequestHeader(Context context) {
        HashMap<String, String> headers = new HashMap<>();
        // The app name comes from the shared config_map, or "" when absent; the token is
        // Variable's current one, which is "" after loginOut.
        headers.put("X-APP-NAME", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "app_name", ""));
        headers.put("X-USER-TOKEN", Variable.SETTING_USER_TOKEN);
        return headers;
    }

    /** Signs the member out: the session fields are blanked. */
    public static void loginOut(Context context) {
        // Only these fields are blanked, so requests that follow send an empty token.
        Variable.SETTING_USER_TOKEN = "";
        Variable.SETTING_USER_ID = "";
        Variable.SETTING_USER_NAME = "";
        Variable.SETTING_USER_AVATAR = "";
        Variable.SETTING_USER_MOBILE = "";
    }

    public static Handler getHandler(Context context) {
        // A new Handler on the main looper each call, so posted work runs on the UI thread
        // whichever thread calls this.
        return new Handler(Looper.getMainLooper());
    }
}
