package com.zenbefen.android.main;

import android.view.LayoutInflater;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLImageLoader;

import net.tsz.afinal.FinalHttp;

/**
 * The older version's fragment that builds its own view: the factory's BaseFragment (mContext,
 * mContentView, fdb, mSharedPreferenceService) with the older framework's HTTP client and image
 * loader.
 */
public class BaseFragment extends com.zenbefen.android.factory.base.BaseFragment {
    protected LayoutInflater mInflater;
    protected final FinalHttp fh = new FinalHttp();
    protected final ImageLoader loader = HGLImageLoader.getImageLoader(com.zenbefen.android.factory.base.BaseApplication.getInstance());

    protected void showToast(int resId) {
        CustomToast.showToast(mContext, resId);
    }
}
