/*
 * Adds the older framework's helper names on top of the factory's Util. Each method is a
 * standalone static lookup or conversion. Package, manifest and storage queries fall back to "", 0
 * or the internal cache instead of throwing.
 */
package com.zenbefen.android.main.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.CustomToast;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The older framework's helpers: the factory's Util (isConnected, isEmpty, find, save, toDip…)
 * with the older ones.
 */
public class Util extends com.zenbefen.android.factory.util.Util {

    /**
     * The context is ignored; the conversion is done by the inherited dip2px.
     */
    public static int dip2px(Context context, int dp) {
        return dip2px(dp);
    }

    public static boolean hasStorage() {
        // Only fully mounted storage counts; a read-only mount returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** A reply with data; an empty one shows the failure text, an error object its ErrorText. */
    public static boolean isValidData(Context context, String response, String failure) {
        // A null or empty reply stops here with the caller's failure text; any other reply is
        // judged by ValidateHelper.
        if (TextUtils.isEmpty(response)) {
            CustomToast.showToast(context, failure);
            return false;
        }
        return ValidateHelper.isValidData(context, response);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // "" when the app's own package info cannot be read.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 in the same case.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** "1" for a debuggable build, else "0". */
    public static String getDebug() {
        ApplicationInfo info = com.zenbefen.android.factory.base.BaseApplication.getInstance().getApplicationInfo();
        // Tests one bit of the flags: if FLAG_DEBUGGABLE is set, the masked value is non-zero and
        // the result is "1".
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "1" : "0";
    }

    public static String getDeviceToken(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The manifest's UMENG_CHANNEL, or "". */
    public static String getUmengChannel(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares no meta-data, and a missing key also
            // gives "".
            return meta == null ? "" : meta.getString("UMENG_CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static File getExternalCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache directory is used instead.
        return dir == null ? context.getCacheDir() : dir;
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static String enCodeUtf8(String text) throws UnsupportedEncodingException {
        // Form encoding, so for example a space becomes "+" and "&" becomes "%26".
        return URLEncoder.encode(text, "UTF-8");
    }

    /** The image server takes the picture's url as it is, at any size. */
    public static String getImageUrlByWidthHeight(String url, int width, int height) {
        return url;
    }

    public static void logt(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** The text with each &lt;tag&gt;…&lt;/tag&gt; marked in the colour (as HTML font). */
    public static String setWordColorByLabel(String text, String color, String tag) {
        // For example, ("a<em>b</em>", "#f00", "em") gives "a<font color='#f00'>b</font>".
        return text.replace("<" + tag + ">", "<font color='" + color + "'>").replace("</" + tag + ">", "</font>");
    }

    /** The drawable tinted in the colour. */
    public static Drawable getColorBitmapDrawable(Drawable drawable, int color) {
        // mutate keeps the tint from spreading to other drawables that share this resource's
        // state. SRC_IN keeps the shape's alpha and replaces its colour.
        Drawable tinted = drawable.mutate();
        tinted.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return tinted;
    }
}
