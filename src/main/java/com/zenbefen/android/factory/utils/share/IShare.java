package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.os.Bundle;

/**
 * An entry of a share sheet: its key (a SharePlatform name, which picks its icon), its label, and
 * what a tap does with the sheet's content (Bundle: title, content, content_url, pic_url, id, sign).
 */
public abstract class IShare {
    protected final Activity activity;
    private final String platId;
    private String platName;

    protected IShare(Activity activity, String platId, int nameRes) {
        this.activity = activity;
        this.platId = platId;
        this.platName = activity.getString(nameRes);
    }

    public String getPlatId() {
        return platId;
    }

    public String getPlatName() {
        return platName;
    }

    public void setPlatName(String platName) {
        this.platName = platName;
    }

    public abstract void send(Bundle bundle);
}
