/*
 * Hands out connections for a URL without pooling: each call opens a new, not yet connected
 * URLConnection.
 */
package com.zenbefen.lxnet.framework;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class UrlConnectionPool {

    protected UrlConnectionPool() {
    }

    public URLConnection findHealthyConnection(URL url) throws IOException{
        return url.openConnection();
    }

}
