package com.zenbefen.android.factory.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONObject;

import java.util.Map;

/**
 * Reads news aloud with the device's text-to-speech: the item's detail (module api "detail",
 * ?id=) is fetched and its title, and unless only the content is read its brief, then its content
 * are spoken; the pause text stops it.
 */
public class NewsReadManager {
    private static TextToSpeech tts;
    private static boolean onlyContent;

    public static String getListenText() {
        return "听新闻";
    }

    public static String getPauseText() {
        return "暂停";
    }

    public static void initReadNewsService(Context context, String sign, int readNewsStyle, boolean autoNext, boolean isOnlyReadContent) {
        onlyContent = isOnlyReadContent;
        if (tts == null) {
            tts = new TextToSpeech(context.getApplicationContext(), status -> {
            });
        }
    }

    /** Starts reading the item when the title shows the listen text, else pauses. */
    public static void setReadContent(Context context, String sign, ItemBaseBean bean, TextView title, ImageView icon) {
        if (tts == null) {
            return;
        }
        if (!TextUtils.equals(title.getText(), getListenText())) {
            tts.stop();
            return;
        }
        Map<String, String> api = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "api", "{}"));
        String url = ConfigureUtils.getUrl(api, "detail");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DataRequestUtil.getInstance(context).request(url + (url.contains("?") ? "&" : "?") + "id=" + bean.getId(), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject o = new JSONObject(response);
                    String text = onlyContent ? o.optString("content") : o.optString("title") + "。" + o.optString("brief") + "。" + o.optString("content");
                    if (tts != null) {
                        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, bean.getId());
                    }
                } catch (Exception e) {
                    // not a detail: nothing to read
                }
            }
        }, null);
    }

    public static void closeService(Context context) {
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
    }
}
