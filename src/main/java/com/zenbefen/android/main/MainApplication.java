package com.zenbefen.android.main;

import com.lordatix.payment.library.utils.HttpRequestUitls;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.thirdlib.ThirdLibInitialize;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The app's start: reads the app config, sets up the image loader and starts each third-party
 * library that the config's "third_lib" names (LxPushInitUtil starts the push SDK). The payment
 * library's server is under the config's host.
 */
public class MainApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        ConfigureUtils.init(ConfigureUtils.readConfig());
        HGLImageLoader.getImageLoader(this);
        HttpRequestUitls.baseUrl = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "host", "") + "payment/";
        try {
            JSONArray libs = new JSONArray(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "third_lib", "[]"));
            for (int i = 0; i < libs.length(); i++) {
                try {
                    ((ThirdLibInitialize) Class.forName(libs.getString(i)).newInstance()).init(this);
                } catch (Exception e) {
                    LogUtil.e("MainApplication", "third lib " + libs.getString(i) + ": " + e);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
