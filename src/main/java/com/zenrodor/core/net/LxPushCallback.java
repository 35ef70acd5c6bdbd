/*
 * Adapts the network layer's callback to the push service's response format. The mapper turns the
 * raw response string into an LxPushResult, and onSuccess routes it by error code: "200" passes
 * the result string to the subclass's _onSuccess. Any other code becomes a HooNetException handled
 * by onFailure.
 */
package com.zenrodor.core.net;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zenbefen.lxnet.base.Function;
import com.zenbefen.lxnet.exception.HooNetException;
import com.zenbefen.lxnet.framework.NetworkCallback;
import com.zenrodor.core.lx.LxPushSDK;
import com.zenrodor.core.net.constant.ResponseCode;
import com.zenrodor.core.net.model.LxPushResult;
import com.zenrodor.core.net.model.LxPushResultMapper;

public abstract class LxPushCallback implements NetworkCallback<LxPushResult> {

    private static final String TAG = "ZenroDor";

    @Override
    public Function<String, LxPushResult> getMapper() {
        return new LxPushResultMapper();
    }

    @Override
    public void onSuccess(LxPushResult result) {
        // A null result is dropped, so neither _onSuccess nor onFailure runs.
        if (result != null) {
            if (ResponseCode.SUCCESS.equals(result.getError_code())) {
                if (LxPushSDK.isDebug()) {
                    Log.d(TAG, result.toString());
                }
                _onSuccess(result.getResult());
            } else {
                // Integer.parseInt throws NumberFormatException for a non-numeric code such as
                // "E1", so that case never reaches onFailure.
                onFailure(new HooNetException(Integer.parseInt(result.getError_code()), result.getError_message()));
            }
        }
    }

    @Override
    public void onFailure(HooNetException e) {
        if (e != null) {
            e.printStackTrace();
            if (LxPushSDK.isDebug()) {
                if (!TextUtils.isEmpty(e.getMessage())) {
                    Toast.makeText(LxPushSDK.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                Log.e(TAG, e.getError_code() + " : " + e.getMessage());
            }
        }
    }

    public abstract void _onSuccess(String s);
}
