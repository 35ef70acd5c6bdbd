/*
 * Holds the SDK's settings and identifiers in static fields and mirrors each one into SpUtils
 * storage, alongside device and app facts read from Build and PackageManager. Each setter writes
 * its field and saves it under the matching KEY name. Each getter reads through SpUtils with that
 * key and passes the field as the second argument, so it may return a saved value rather than the
 * field. LxPushSDKImpl fills these values during start, and LxApiService reads them when it builds
 * requests.
 */
package com.zenrodor.core.lx;

import android.content.pm.PackageManager;
import android.os.Build;

import com.zenrodor.core.utils.SpUtils;

public class LxConstants {

    static String appId;
    static String appSecret;
    /**
     * Starts empty. LxPushSDKImpl's three-argument start passes this field directly, so an unset
     * URL reaches NetworkManager as "".
     */
    static String baseUrl = "";
    /**
     * Initial channel value, handed to SpUtils by getPushChannel and sent with the cid request.
     */
    static String pushChannel = "xiaomi";
    static String cid;
    static String device_token;

    public static final String CHANNEL_ID = "hmas";
    public static final String DEVICE_TYPE = "Android";
    public static final String PROVINCE_NAME = "";
    public static final String CITY_NAME = "";
    public static final String DISTRICT_NAME = "";
    public static final String IOS = "0";
    /**
     * Phone-type code sent by LxApiService.getLxPushCid.
     */
    public static final String Android = "1";
    public static final String OS_VERSION = android.os.Build.VERSION.RELEASE;
    static final String version = "1.0.0";


    /**
     * Key names shared by each setter and getter pair; changing one stops its getter from finding
     * values saved under the old key.
     */
    static class KEY {
        static String BASE_URL = "baseUrl";
        static String APP_ID = "appid";
        static String APP_SECRET = "appSecret";
        static String CID = "cid";
        static String DEVICE_TOKEN = "device_token";
        static String PUSH_CHANNEL = "pushChannel";
    }

    public static void setAppId(String appId) {
        LxConstants.appId = appId;
        SpUtils.saveData(KEY.APP_ID, LxConstants.appId);
    }

    public static void setAppSecret(String appSecret) {
        LxConstants.appSecret = appSecret;
        SpUtils.saveData(KEY.APP_SECRET, LxConstants.appSecret);
    }

    public static void setBaseUrl(String baseUrl) {
        LxConstants.baseUrl = baseUrl;
        SpUtils.saveData(KEY.BASE_URL, LxConstants.baseUrl);
    }

    public static void setPushChannel(String pushChannel) {
        LxConstants.pushChannel = pushChannel;
        SpUtils.saveData(KEY.PUSH_CHANNEL, LxConstants.pushChannel);
    }

    public static void setCid(String cid) {
        LxConstants.cid = cid;
        SpUtils.saveData(KEY.CID, LxConstants.cid);
    }

    public static void setDeviceToken(String device_token) {
        LxConstants.device_token = device_token;
        SpUtils.saveData(KEY.DEVICE_TOKEN, LxConstants.device_token);
    }

    public static String getCid() {
        return SpUtils.getData(KEY.CID, cid);
    }

    public static String getPushChannel() {
        return SpUtils.getData(KEY.PUSH_CHANNEL, pushChannel);
    }

    public static String getAppId() {
        return SpUtils.getData(KEY.APP_ID, appId);
    }

    public static String getAppSecret() {
        return SpUtils.getData(KEY.APP_SECRET, appSecret);
    }

    public static String getDeviceToken() {
        return SpUtils.getData(KEY.DEVICE_TOKEN, device_token);
    }

    public static String getBaseUrl() {
        return SpUtils.getData(KEY.BASE_URL, baseUrl);
    }

    /**
     * 获取版本名称
     */
    public static String getVersionName() {
        // Needs the SDK started first, because the context comes from LxPushSDK.getContext, which
        // startSDKWithAppId sets. Returns "" when the package is not found.
        PackageManager packageManager = LxPushSDK.getContext().getPackageManager();
        String versionName = "";
        try {
            versionName = packageManager.getPackageInfo(LxPushSDK.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取版本code
     */
    public static String getVersionCode() {
        // Has the same context precondition; the integer code is returned as a string, or "" if
        // the lookup fails.
        PackageManager packageManager = LxPushSDK.getContext().getPackageManager();
        String versionCode = "";
        try {
            versionCode = String.valueOf(packageManager.getPackageInfo(LxPushSDK.getContext().getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    //手机型号
    public static String getPhoneModels() {
        return Build.MODEL;
    }

    /**
     * brand 全部小写
     */
    public static String getBrand() {
        // Checks run in order, so earlier groups win. Manufacturer "OnePlus" maps to "oppo" and
        // brand "iQOO" maps to "vivo". Brand "honor" with manufacturer "huawei" gives "huawei",
        // because that check comes first. Anything unmatched returns the lowercased brand, so
        // "Samsung" becomes "samsung".
        String brand = Build.BRAND.toLowerCase();
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        // OnePlus
        if (manufacturer.equals("oneplus") || manufacturer.equals("oppo") || brand.equals("oppo") || brand.equals("realme")) {
            return "oppo";
        } else if (manufacturer.equals("vivo") || brand.contains("vivo") || brand.contains("iqoo")) {
            return "vivo";
        } else if (brand.equals("meizu") || manufacturer.equals("meizu")) {
            return "meizu";
        } else if (brand.equals("huawei") || manufacturer.equals("huawei")) {
            return "huawei";
        } else if (brand.equals("honor") || (manufacturer.equals("honor"))) {
            return "honor";
        } else if (brand.equals("xiaomi") || manufacturer.equals("xiaomi")) {
            return "xiaomi";
        } else {
            return brand;
        }
    }

    //网络类型
    public static String getNetType() {
        return "";
    }

    public static String getVersion() {
        return version;
    }


}
