/*
 * Builds a centred TextView for the top bar and fills it with the weather of the module's city.
 * The view is returned empty at once, and its text is set when the reply arrives.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The weather of the module's city (attrs/weatherCity) for the top bar, from the content API's
 * "weather" (a reply {"city", "weather", "temperature"}).
 */
public class ActionBarWeatherManager {

    public View getWeatherView(Context context, Map<String, String> module_data) {
        final TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // Title colour from the module's attrs, falling back to the app config's colour, then to
        // white.
        view.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
        // The city is URL-encoded and appended with "&", so the weather url must already carry a
        // query.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "weather") + "&city="
                + Uri.encode(ConfigureUtils.getMultiValue(module_data, "attrs/weatherCity", ""));
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject weather = new JSONObject(response);
                    // Shows e.g. "23° sunny" for temperature 23 and weather sunny; a reply without
                    // either key, or one that is not JSON, clears the text.
                    view.setText(weather.getString("temperature") + "° " + weather.getString("weather"));
                } catch (JSONException e) {
                    view.setText("");
                }
            }
        }, null);
        return view;
    }
}
