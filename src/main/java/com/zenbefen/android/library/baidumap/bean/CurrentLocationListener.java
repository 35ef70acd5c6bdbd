package com.zenbefen.android.library.baidumap.bean;

import com.baidu.location.BDLocation;

/** The answer of a location request. */
public interface CurrentLocationListener {
    void onReceiveLocationFail();

    void onReceiveLocationSuccess(BDLocation location);
}
