/*
 * Shows a pull-to-refresh list of live channel items fetched from the "guangbo_list" endpoint.
 * onCreate reads the is_visual argument, and onCreateView builds the list once and starts a
 * refresh. The list then calls back onLoadMore for both refresh and paging. On an empty refresh,
 * onLoadMore first shows data cached in the local database under the request URL. It then requests
 * the network, caches refreshed responses and fills or extends the adapter. onLoadMore relies on
 * mRecyclerView and mAdapter, which initView creates before the first refresh starts.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.zenbefen.android.factory.adapter.MixMedia17LiveChannelAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.modmixmediastyle17.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModMixMediaStyle17LiveListFragment extends BaseFragment implements SmartRecyclerDataLoadListener {
    private SmartRecyclerViewLayout mRecyclerView;
    private MixMedia17LiveChannelAdapter mAdapter;
    /**
     * Sent as the is_audio query value. It stays null when no arguments bundle exists, so the URL
     * then ends with "is_audio=null".
     */
    private String is_visual;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            is_visual = getArguments().getString("is_visual", "0");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only on the first call, and later calls reuse the same instance so
        // loaded items survive view recreation.
        if (mRecyclerView == null) {
            initView();
            mRecyclerView.startRefresh();
        }
        // The view is detached from its previous parent first, because a view can have only one
        // parent and adding it again would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) mRecyclerView.getParent();
        if (parent != null) {
            parent.removeView(mRecyclerView);
        }
        return mRecyclerView;
    }

    private void initView() {
        mRecyclerView = new SmartRecyclerViewLayout(mContext);
        // In ARGB, 0xFFF6F6F6 is an opaque light grey, and the 0 below is fully transparent.
        mRecyclerView.setViewBackGround(0xFFF6F6F6);
        mRecyclerView.setEmptyLayoutBackgroundColor(0);
        mRecyclerView.setSmartRecycleDataLoadListener(this);
        // Paging stays off until the first successful response re-enables it.
        mRecyclerView.setPullLoadEnable(false);
        mAdapter = new MixMedia17LiveChannelAdapter(mContext, sign);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // A refresh starts at 0, while load-more continues after the items already shown. For
        // example, with 20 rows loaded, offset=20 fetches the next page.
        int offset = isRefresh ? 0 : mAdapter.getAdapterItemCount();
        final String url = ConfigureUtils.getUrl(api_data, "guangbo_list") + "&count=" + Variable.DEFAULT_COUNT + "&offset=" + offset+"&is_audio="+is_visual;
        // Cached rows are shown only when refreshing an empty list, so something appears while the
        // request runs. The URL is the cache key, which includes offset 0 and the is_audio value.
        if (isRefresh && mAdapter.getAdapterItemCount() == 0) {
            DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                String dbString = dbListBean.getData();
                ArrayList<MixMediaBean> oldLiveBeans = MixMediaJsonParse.getLiveData(dbString);
                if (oldLiveBeans != null && oldLiveBeans.size() > 0) {
                    mAdapter.clearData();
                    mAdapter.appendData(oldLiveBeans);
                    smartRecycleListener.showData(false);
                }
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                        if (isRefresh) {
                            // Only refresh responses are saved, under the offset-0 URL that the
                            // cache lookup above reads back.
                            Util.save(fdb, DBListBean.class, response, url);
                        }
                        ArrayList<MixMediaBean> liveBeans = MixMediaJsonParse.getLiveData(response);
                        // An empty page clears the list on refresh. On load-more it leaves the
                        // rows in place and shows a toast instead.
                        if (liveBeans.size() == 0) {
                            if (isRefresh) {
                                mAdapter.clearData();
                            }
                            if (!isRefresh)
                                CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                        } else {
                            if (isRefresh) {
                                mAdapter.clearData();
                            }
                            mAdapter.appendData(liveBeans);
                        }
                        // Paging stays enabled after any valid refresh, even an empty one. After
                        // load-more it turns off once a page comes back empty.
                        smartRecycleListener.setPullLoadEnable(isRefresh || liveBeans.size() > 0);
                    } else {
                        // A response that fails validation also clears the list on refresh. That
                        // response is still saved under the same cache key.
                        if (isRefresh) {
                            mAdapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            smartRecycleListener.setPullLoadEnable(false);
                        }
                        if (isRefresh) {
                            Util.save(fdb, DBListBean.class, response, url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // This runs even if parsing throws, so the list always leaves its loading
                    // state.
                    smartRecycleListener.showData(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String ex) {
                // The failure view appears only when nothing is displayed, so cached rows or
                // earlier pages stay visible after a network error.
                mRecyclerView.stopRefresh();
                if (mAdapter.getAdapterItemCount() == 0)
                    mRecyclerView.showFailure();
            }
        });
    }
}
