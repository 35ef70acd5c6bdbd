package com.zenrodor.core.net.model;

import com.zenbefen.lxnet.base.Function;
import com.zenbefen.lxnet.exception.HooNetException;
import com.zenbefen.lxnet.framework.HttpErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the reply text into an LxPushResult; text that is not a JSON object is a net error.
 */
public class LxPushResultMapper implements Function<String, LxPushResult> {

    @Override
    public LxPushResult apply(String item) {
        try {
            JSONObject json = new JSONObject(item);
            return new LxPushResult(json.optString("error_code"), json.optString("error_message"),
                    json.isNull("result") ? null : json.optString("result"));
        } catch (JSONException e) {
            throw new HooNetException(HttpErrorCode.CODE_NET_ERROR, e.getMessage());
        }
    }
}
