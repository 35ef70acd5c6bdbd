package com.zenbefen.android.main.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import com.slidingmenu.lib.SlidingMenu;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.main.ModuleData;
import com.zenbefen.android.main.bean.ModuleBean;
import com.zenbefen.android.main.detail.WebActivity;
import com.zenbefen.android.util.ConvertUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The older framework's view of the app config: the factory's ConfigureUtils (config_map,
 * api_map, the modules, getUrl) with the older names. Its settings come from the config's
 * "attrs" (colours, "userTemplateSet", "city", "push_type", "avos_channel_name", "loginUi",
 * "technical_support", the feature switches "isHas…") and "api/baseset/recommend_words"; "app" is
 * the url of the app's module list (api "app"). Routes go through Go2Util.
 */
public class ConfigureUtils extends com.zenbefen.android.factory.util.ConfigureUtils {
    public static int navBarBackground, moduleNavTitleColor, colorScheme_main, rightmenuTextNormalColor, globalBackground;
    public static String recommend_words, app_name, technical_support, push_type, avos_channel_name, loginUi,
            userTemplateSet, city, app;

    static {
        navBarBackground = getMultiColor(config_map, "attrs/navBarBackground", "#d81e06");
        moduleNavTitleColor = getMultiColor(config_map, "attrs/navBarTitleColor", "#ffffff");
        colorScheme_main = getMultiColor(config_map, "attrs/colorScheme", "#d81e06");
        rightmenuTextNormalColor = getMultiColor(config_map, "attrs/rightmenuTextNormalColor", "#333333");
        globalBackground = getMultiColor(config_map, "attrs/globalBackground", "#ffffff");
        recommend_words = readString("api/baseset/recommend_words", "");
        app_name = readString("app_name", "");
        technical_support = attr("technical_support");
        push_type = attr("push_type");
        avos_channel_name = attr("avos_channel_name");
        loginUi = attr("loginUi");
        userTemplateSet = attr("userTemplateSet");
        city = attr("city");
        app = getUrl(api_map, "app");
    }

    private static String attr(String name) {
        return readString("attrs/" + name, "");
    }

    private static boolean has(String name) {
        return ConvertUtils.toBoolean(attr(name));
    }

    public static String readString(String key, String defaultValue) {
        return getMultiValue(config_map, key, defaultValue);
    }

    /**
     * The url of a module api: "userInfo" names the app's api group, "moduleapi_&lt;sign&gt;" the
     * module's own api; the id is added as "&id=".
     */
    public static String getModuleDataUrl(String module, String api, String id) {
        Map<String, String> apis = module.startsWith("moduleapi_")
                ? toMap(getMultiValue(getModuleData(module.substring("moduleapi_".length())), "api", "{}"))
                : toMap(api_map.get(module));
        String url = getUrl(apis, api);
        return TextUtils.isEmpty(id) ? url : url + "&id=" + id;
    }

    /**
     * Opens a module (by its sign) or an outlink; an outlink "kind#id" is a content of the module,
     * whose page (its api "detail" with the id) opens in WebActivity.
     */
    public static void gotoDetail(Context context, String id, String title, String moduleId, String outlink) {
        gotoDetail(context, id, title, moduleId, outlink, null, null);
    }

    /** As above, with a value for the screen (its "data" extra). */
    public static void gotoDetail(Context context, String id, String title, String moduleId, String outlink, String data, Bundle bundle) {
        Bundle extra = bundle == null ? new Bundle() : bundle;
        extra.putString("id", id);
        extra.putString("title", title);
        extra.putString("data", data);
        if (outlink != null && outlink.contains("#") && !outlink.contains("://")) {
            String url = getModuleDataUrl("moduleapi_" + moduleId, "detail", outlink.substring(outlink.indexOf('#') + 1));
            context.startActivity(new Intent(context, WebActivity.class).putExtra("url", url).putExtra("title", title));
            return;
        }
        Go2Util.goTo(context, moduleId, outlink, title, extra);
    }

    /** My QR code. */
    public static void gotoEWM(Context context) {
        Go2Util.goTo(context, Go2Util.join("", "ModUserCenterQRCode", null), "", "", null);
    }

    public static void goLoginActivity(Context context) {
        Go2Util.goLoginActivity(context, "");
    }

    /** Swipes that start on the view are left to it, not to the screen's sliding menu. */
    public static void addIngoreView(View view) {
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p instanceof SlidingMenu) {
                ((SlidingMenu) p).addIgnoredView(view);
                return;
            }
        }
    }

    /** The modules of an app config reply ("modules": sign, name, icon, outlink). */
    public static List<ModuleBean> parseModule(String json) {
        List<ModuleBean> list = new ArrayList<>();
        try {
            JSONArray modules = new JSONObject(json).getJSONArray("modules");
            for (int i = 0; i < modules.length(); i++) {
                JSONObject m = modules.getJSONObject(i);
                list.add(new ModuleBean(m.optString("sign"), m.optString("name"), m.optString("icon"), m.optString("outlink")));
            }
        } catch (Exception e) {
            // no module list
        }
        return list;
    }

    /** The module's marking colour (attrs/underLineColor), else the app's main colour. */
    public static int getUnderLineColor(ModuleData data) {
        return getMultiColor(getModuleData(data.getSign()), "attrs/underLineColor", readString("attrs/colorScheme", "#d81e06"));
    }

    public static boolean isHasUserCenter() {
        return has("isHasUserCenter");
    }

    public static boolean isHasCheckIn() {
        return has("isHasCheckIn");
    }

    public static boolean isHasCreditsShop() {
        return has("isHasCreditsShop");
    }

    public static boolean isHasGlod() {
        return has("isHasGlod");
    }

    public static boolean isHasMessage() {
        return has("isHasMessage");
    }

    public static boolean isHasInviteUser() {
        return has("isHasInviteUser");
    }

    public static boolean isHasQrcode() {
        return has("isHasQrcode");
    }

    public static boolean isHasRecommendUser() {
        return has("isHasRecommendUser");
    }

    public static boolean isCanFaver() {
        return has("isCanFaver");
    }

    public static boolean isHasWeather() {
        return has("isHasWeather");
    }

    public static boolean isHasClearCache() {
        return has("isHasClearCache");
    }

    public static boolean isHasRecommend() {
        return has("isHasRecommend");
    }

    public static boolean isHasMeiTu() {
        return has("isHasMeiTu");
    }
}
