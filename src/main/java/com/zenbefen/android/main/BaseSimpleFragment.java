package com.zenbefen.android.main;

import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLImageLoader;

import net.tsz.afinal.FinalHttp;

/**
 * The older version's module fragment: the factory's BaseSimpleFragment (its action bar over
 * getContentView, mContext, mActivity, fdb, the loading views) with the older framework's HTTP
 * client, image loader and module data; a fragment started by sign gets its "module" argument
 * from the app config.
 */
public class BaseSimpleFragment extends com.zenbefen.android.factory.base.BaseSimpleFragment {
    protected ModuleData mBaseModuleData;
    protected final FinalHttp fh = new FinalHttp();
    protected final ImageLoader loader = HGLImageLoader.getImageLoader(BaseApplication.getInstance());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && !getArguments().containsKey("module")) {
            getArguments().putSerializable("module", ModuleData.of(sign));
        }
    }

    protected void showToast(String msg) {
        CustomToast.showToast(mContext, msg);
    }

    protected void showToast(int resId) {
        CustomToast.showToast(mContext, resId);
    }
}
