package com.zenbefen.android.main.weather;

import android.net.Uri;
import android.os.Handler;

import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.main.bean.WeatherBean;
import com.zenbefen.android.main.util.ConfigureUtils;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONObject;

import java.util.Collections;

/**
 * The weather of the app's city (attrs/city) from the content API's "weather" ({"city",
 * "weather", "temperature"}): the handler gets what 1 with a List of WeatherBean, or what 2 when
 * there is none.
 */
public class WeatherProcessor {

    public void getWeather(FinalDb fdb, final Handler handler) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "weather") + "&city=" + Uri.encode(ConfigureUtils.city);
        DataRequestUtil.getInstance(null).request(url, response -> {
            try {
                JSONObject o = new JSONObject(response);
                WeatherBean bean = new WeatherBean(o.getString("city"), o.getString("temperature") + "° " + o.getString("weather"));
                handler.obtainMessage(1, Collections.singletonList(bean)).sendToTarget();
            } catch (Exception e) {
                handler.sendEmptyMessage(2);
            }
        }, error -> handler.sendEmptyMessage(2));
    }
}
