/*
 * Bridges LxPushCallback to the public IPushCallback. It forwards the success string, and on
 * failure converts HooNetException into PushException with the same code and message.
 */
package com.zenrodor.core.net;

import com.zenbefen.lxnet.exception.HooNetException;
import com.zenrodor.core.net.exception.PushException;

public class ProxyLxPushCallback extends LxPushCallback {

    private IPushCallback proxy;

    public ProxyLxPushCallback(IPushCallback proxy) {
        this.proxy = proxy;
    }

    @Override
    public void _onSuccess(String s) {
        if (proxy != null) {
            proxy.onSuccess(s);
        }
    }

    @Override
    public void onFailure(HooNetException e) {
        // Called first so the base class's stack trace, debug toast and log still happen; a null
        // proxy leaves only that behavior.
        super.onFailure(e);
        if (proxy != null) {
            proxy.onFailure(new PushException(e.getError_code(), e.getMessage()));
        }
    }
}
