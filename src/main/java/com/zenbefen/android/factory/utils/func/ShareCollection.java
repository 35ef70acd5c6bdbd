/*
 * Collect entry: a tap sends a create or a delete request to the favourite API, depending on
 * whether the sheet shows the content as collected. On a valid reply it toasts and flips the
 * sheet's collected state. The sheet stays open, and the request runs through DataRequestUtil with
 * one listener for a reply and one for a failure.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.CompShareBaseActivity;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the sheet's content through the server's favourite API (api "favorite/create"), or
 * cancels the collection ("favorite/delete") when the sheet's content is collected; the sheet then
 * shows the new state.
 */
public class ShareCollection extends IShare {
    /**
     * Content id fixed at construction; it is sent as content_id in place of the bundle's id.
     */
    private final String id;

    public ShareCollection(Activity activity, String id) {
        super(activity, SharePlatform.SHARE_COLLECTION, R.string.share_function_collection);
        this.id = id;
    }

    @Override
    public void send(Bundle bundle) {
        final CompShareBaseActivity sheet = (CompShareBaseActivity) activity;
        // Read once before the request, so the chosen API, the toast and the new state all agree
        // even if the sheet's state changes while the request is pending.
        final boolean cancel = sheet.isCollected();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("access_token", Variable.SETTING_USER_TOKEN);
        params.put("content_id", id);
        // The module sign comes from the tap's bundle, while the title and link come from the
        // sheet's own share bundle.
        params.put("app_uniqueid", bundle.getString("sign", ""));
        params.put("title", sheet.getShareBundle().getString("title", ""));
        params.put("content_url", sheet.getShareBundle().getString("content_url", ""));
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, cancel ? "favorite/delete" : "favorite/create", params);
        DataRequestUtil.getInstance(activity).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid reply does nothing: no toast and no state change. A valid one sets
                // the state to the opposite of what was sent, so cancel true gives
                // onCollectChanged(false).
                if (ValidateHelper.isValidData(sheet, response)) {
                    ToastUtil.showToast(sheet, sheet.getString(cancel ? R.string.share_cancel_collect_success : R.string.share_collect_success));
                    sheet.onCollectChanged(!cancel);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Create and delete failures show the same message and leave the state unchanged.
                ToastUtil.showToast(sheet, sheet.getString(R.string.share_collect_fail));
            }
        });
    }
}
