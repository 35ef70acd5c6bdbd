package com.zenbefen.android.factory.utils;

import com.zenbefen.android.factory.constants.ShareVariable;

/**
 * Share links built on the app config's share_url_prefix: prefix + type + "/" + id.
 */
public class ShareUtils {

    public static String getShareLink(String type, String id, String column_id, String extra) {
        return ShareVariable.share_url_prefix + type + "/" + id;
    }
}
