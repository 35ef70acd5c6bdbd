/*
 * Share entry for one outside platform, chosen by its key. The static table gives each key its
 * label and, for the SDK platforms, the share SDK's platform name. send branches on the key to an
 * SMS intent, an email intent or the SDK, and finishes the sheet in all three cases.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.ui.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * A share platform: message and email through Android's own intents, the others (WeChat, QQ,
 * Weibo, DingTalk, Facebook) through the share SDK. The sheet closes once the share is handed on.
 */
public class PlatShare extends IShare {
    /** Platform key to {label, share SDK platform name}. */
    private static final Map<String, Object[]> PLATS = new HashMap<>();

    static {
        // Each value is {label string id, SDK platform name}; the constructor reads index 0 and
        // the SDK branch of send reads index 1.
        PLATS.put(SharePlatform.SHARE_WEIXINFRIEND, new Object[]{R.string.share_plat_weixin, "Wechat"});
        PLATS.put(SharePlatform.SHARE_WEIXINTIMELINE, new Object[]{R.string.share_plat_pyq, "WechatMoments"});
        PLATS.put(SharePlatform.SHARE_QQ, new Object[]{R.string.share_plat_qq, "QQ"});
        PLATS.put(SharePlatform.SHARE_QQZONE, new Object[]{R.string.share_plat_qzone, "QZone"});
        PLATS.put(SharePlatform.SHARE_SINA, new Object[]{R.string.share_plat_sina, "SinaWeibo"});
        PLATS.put(SharePlatform.SHARE_DINGTALK, new Object[]{R.string.share_plat_dingtalk, "Dingding"});
        PLATS.put(SharePlatform.SHARE_FACEBOOK, new Object[]{R.string.share_plat_facebook, "Facebook"});
        // Message and email have no SDK name; send handles them before the SDK branch, so this
        // null is never looked up.
        PLATS.put(SharePlatform.SHARE_MESSAGE, new Object[]{R.string.share_plat_message, null});
        PLATS.put(SharePlatform.SHARE_EMAIL, new Object[]{R.string.share_plat_email, null});
    }

    /**
     * Callers should check a key here before constructing, since the constructor indexes the table
     * entry directly.
     */
    public static boolean isPlat(String platId) {
        return PLATS.containsKey(platId);
    }

    public PlatShare(Activity activity, String platId) {
        // An unknown key gives a null entry, and indexing it throws NullPointerException.
        super(activity, platId, (Integer) PLATS.get(platId)[0]);
    }

    @Override
    public void send(Bundle bundle) {
        String title = bundle.getString("title", "");
        String url = bundle.getString("content_url", "");
        if (SharePlatform.SHARE_MESSAGE.equals(getPlatId())) {
            // The SMS body is the title, a space, then the link, so title "News" and link "u"
            // become "News u".
            activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
                    .putExtra("sms_body", title + " " + url));
        } else if (SharePlatform.SHARE_EMAIL.equals(getPlatId())) {
            // Email puts the title in the subject, and the content, a newline and the link in the
            // body.
            activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                    .putExtra(Intent.EXTRA_SUBJECT, title)
                    .putExtra(Intent.EXTRA_TEXT, bundle.getString("content", "") + "\n" + url));
        } else {
            Platform.ShareParams params = new Platform.ShareParams();
            params.setTitle(title);
            params.setText(bundle.getString("content", ""));
            params.setUrl(url);
            params.setImageUrl(bundle.getString("pic_url", ""));
            Platform platform = ShareSDK.getPlatform((String) PLATS.get(getPlatId())[1]);
            // Completion and error only show a toast; a cancel is silent.
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                    ToastUtil.showToast(activity, activity.getString(R.string.share_success));
                }

                @Override
                public void onError(Platform p, int action, Throwable t) {
                    ToastUtil.showToast(activity, activity.getString(R.string.share_fail));
                }

                @Override
                public void onCancel(Platform p, int action) {
                }
            });
            platform.share(params);
        }
        // Runs right after the intent is started or share() returns, so the sheet closes without
        // waiting for the SDK's callbacks.
        activity.finish();
    }
}
