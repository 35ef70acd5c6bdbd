package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;

import java.util.ArrayList;
import java.util.Map;

/**
 * The app's routing. A route is "sign", "sign/Page" or either with "?name=value&..." after it:
 * the module of that sign opens the screen its config names ("class"), or the page's screen
 * com.zenbefen.android.factory.&lt;Page&gt;Activity (a full class name works too). The screen gets
 * the Bundle extra "extra" with "sign", the route's values and the caller's Bundle. An outlink
 * is a route too; one with a scheme ("http://...") is handed to the system.
 */
public class Go2Util {
    /** Set on screens opened for a page (second level), which clearAllSecondActivity closes. */
    private static final String SECOND = "go2_second";

    public static String join(String sign, String page, Map<String, String> params) {
        StringBuilder route = new StringBuilder(sign == null ? "" : sign);
        if (!TextUtils.isEmpty(page)) {
            route.append('/').append(page);
        }
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                route.append(route.indexOf("?") < 0 ? '?' : '&').append(e.getKey()).append('=').append(Uri.encode(e.getValue()));
            }
        }
        return route.toString();
    }

    /**
     * Opens the outlink when there is one, else the route.
     */
    public static void goTo(Context context, String route, String outlink, String title, Bundle bundle) {
        String link = TextUtils.isEmpty(outlink) ? route : outlink;
        if (TextUtils.isEmpty(link)) {
            return;
        }
        if (link.contains("://")) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            return;
        }
        int q = link.indexOf('?');
        String[] path = (q < 0 ? link : link.substring(0, q)).split("/", 2);
        Map<String, String> module = ConfigureUtils.getModuleData(path[0]);
        String page = path.length > 1 ? path[1] : ConfigureUtils.getMultiValue(module, "class", "");
        if (TextUtils.isEmpty(page)) {
            String moduleLink = ConfigureUtils.getMultiValue(module, "outlink", "");
            if (!moduleLink.isEmpty() && !moduleLink.equals(link)) {
                goTo(context, "", moduleLink, title, bundle);
            }
            return;
        }
        Class<?> screen = findScreen(page);
        if (screen == null) {
            return;
        }
        Bundle extra = bundle == null ? new Bundle() : new Bundle(bundle);
        extra.putString("sign", path[0]);
        if (q >= 0) {
            for (String pair : link.substring(q + 1).split("&")) {
                String[] kv = pair.split("=", 2);
                extra.putString(kv[0], kv.length > 1 ? Uri.decode(kv[1]) : "");
            }
        }
        start(context, new Intent(context, screen).putExtra("extra", extra).putExtra(SECOND, path.length > 1));
    }

    /**
     * Opens the module's page (route "sign/page") with the bundle.
     */
    public static void startDetailActivity(Context context, String sign, String page, String outlink, Bundle bundle) {
        goTo(context, join(sign, page, null), outlink, "", bundle);
    }

    /**
     * Opens the comment screen (page "CreateComment") with the bundle's extras; the callers' flag
     * changes nothing here.
     */
    public static void goToComment(Context context, String sign, boolean flag, Bundle bundle) {
        goTo(context, join(sign, "CreateComment", null), "", "", bundle);
    }

    /**
     * Opens the share sheet for the bundle's content in the style (page) of the module's
     * "attrs/shareStyle", else the app's, else CompShareStyle4; the callback is not used.
     */
    public static void goShareActivity(Context context, String sign, Bundle bundle, Object callback) {
        String style = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/shareStyle",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/shareStyle", "CompShareStyle4"));
        goTo(context, join(sign, style, null), "", "", bundle);
    }

    private static Class<?> findScreen(String page) {
        for (String name : new String[]{"com.zenbefen.android.factory." + page + "Activity", page}) {
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException e) {
                // try the next name
            }
        }
        return null;
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the user centre module, the app config's "userCenterModule".
     */
    public static void goUserCenterActivity(Context context, String sign) {
        goTo(context, ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "userCenterModule", ""), "", "", null);
    }

    /**
     * Opens the login module, the app config's "loginModule".
     */
    public static void goLoginActivity(Context context, String sign) {
        goTo(context, ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "loginModule", ""), "", "", null);
    }

    /**
     * Opens the module's mobile/email bind page ("RegisterBase") with the bundle's opration_type.
     */
    public static void goBindActivity(Context context, String sign, Bundle bundle) {
        goTo(context, join(sign, "RegisterBase", null), "", "", bundle);
    }

    /**
     * Closes the screens opened for a page.
     */
    public static void clearAllSecondActivity(Context context) {
        clear(true);
    }

    /**
     * Closes every screen but the main one.
     */
    public static void clearAllModuleActivity(Context context) {
        clear(false);
    }

    private static void clear(boolean secondOnly) {
        for (Activity activity : new ArrayList<>(BaseApplication.getInstance().activities)) {
            boolean second = activity.getIntent().getBooleanExtra(SECOND, false);
            if (activity.getClass() != ConfigureUtils.getMainActivity() && (second || !secondOnly)) {
                activity.finish();
            }
        }
    }
}
