package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.actionbar.HogeActionBarActivity;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import net.tsz.afinal.db.FinalDb;

/**
 * A module screen with the top bar: actionBar, sign, module_data and api_data come from
 * HogeActionBarActivity; the settings, the cache database and the HTTP requests are set before it.
 */
public class BaseSimpleActivity extends HogeActionBarActivity {
    protected SharedPreferenceService mSharedPreferenceService;
    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mSharedPreferenceService = SharedPreferenceService.getInstance(this);
        fdb = Util.getFinalDb();
        mDataRequestUtil = DataRequestUtil.getInstance(this);
        super.onCreate(savedInstanceState);
    }

    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /** The loading view of the content (id request_layout), found by initBaseViews. */
    protected View mRequestLayout;

    /** The content has loaded: the loading view goes, the content shows. */
    protected void showContentView(boolean anim, View content) {
        Util.setVisibility(mRequestLayout, View.GONE);
        Util.setVisibility(content, View.VISIBLE);
    }

    protected void initBaseViews() {
        mRequestLayout = findViewById(R.id.request_layout);
    }

    public void showToast(String msg) {
        showToast(msg, 0);
    }

    public void showToast(String msg, int type) {
        CustomToast.showToast(mContext, msg, type);
    }

    public void showToast(int resId, int type) {
        showToast(getString(resId), type);
    }

    public void showToast(String msg, int duration, int type) {
        showToast(msg, type);
    }

    protected void left2Right() {
    }

    public void goBack() {
        finish();
    }

    /** Receives the app's events once the screen is registered with EventUtil. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean eventBean) {
    }
}
