package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.view.View;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.actionbar.HogeActionBarFragment;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A module fragment: the module data from its arguments ("sign") at creation, the cache database,
 * the HTTP requests, the settings, and the loading / failure views of its content.
 */
public class BaseFragment extends HogeActionBarFragment {
    protected View mContentView;
    protected View mRequestLayout;
    protected View mLoadingFailureLayout;
    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    protected SharedPreferenceService mSharedPreferenceService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fdb = Util.getFinalDb();
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
        getModuleData();
    }

    /** Finds the content's loading and failure views (ids request_layout, loading_failure_layout). */
    protected void initBaseViews() {
        mRequestLayout = mContentView.findViewById(R.id.request_layout);
        mLoadingFailureLayout = mContentView.findViewById(R.id.loading_failure_layout);
    }

    protected void showToast(String msg) {
        CustomToast.showToast(mContext, msg, 0);
    }

    /** Receives the app's events once the fragment is registered with EventUtil. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean eventBean) {
    }

    protected void showToast(int resId, int type) {
        CustomToast.showToast(mContext, getString(resId), type);
    }

    public void left2Right() {
    }

    public void right2Left() {
    }
}
