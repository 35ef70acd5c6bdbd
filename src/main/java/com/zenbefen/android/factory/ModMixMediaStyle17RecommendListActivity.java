/*
 * Shows a list of programs for one column, whose id comes from the launch bundle under "id", with
 * pull-to-refresh and paging. onCreate builds the layout and the adapter, and registers the
 * activity as the load listener. onLoadMore is that callback: its isRefresh flag chooses between
 * reloading from offset 0 and appending after the items already shown. A refresh on an empty list
 * first fills the screen from the fdb cache, keyed by the request URL, before the network answers.
 * Network errors keep any shown data and show the failure view only when the list is empty.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.adapter.MixMedia17RecommendListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VodBean;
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

/**
 *   类说明    节目推荐
 */

public class ModMixMediaStyle17RecommendListActivity extends BaseSimpleActivity implements SmartRecyclerDataLoadListener {

    private SmartRecyclerViewLayout smartRecyclerViewLayout;
    private MixMedia17RecommendListAdapter adapter;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        smartRecyclerViewLayout = new SmartRecyclerViewLayout(mContext);
        setContentView(smartRecyclerViewLayout);
        // The column id is sent as fid in every request and handed to the adapter as the column
        // id.
        id = bundle.getString("id");

        // Load-more stays off until a valid response turns it on through
        // smartRecycleListener.setPullLoadEnable in onLoadMore.
        smartRecyclerViewLayout.setPullLoadEnable(false);

        adapter = new MixMedia17RecommendListAdapter(mContext, sign);
        smartRecyclerViewLayout.setAdapter(adapter);
        smartRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
        smartRecyclerViewLayout.setPullLoadEnable(false);
        // The background colour comes from the module config key attrs/listBackground, with white
        // as the fallback.
        smartRecyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        smartRecyclerViewLayout.startRefresh();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("节目推荐");
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // A refresh always starts at 0; a load-more with 20 items already shown asks for offset
        // 20, so the next page follows them.
        final int offset = !isRefresh ? adapter.getAdapterItemCount() : 0;
        final String url = ConfigureUtils.getUrl(api_data, "sub_column") + "&count=" + Variable.DEFAULT_COUNT + "&offset=" + offset + "&fid=" + id;

        // The cache is read only for a refresh on an empty list, so it never overwrites data
        // already on screen. Its key is the offset-0 URL, the same one saved below.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                ArrayList<VodBean> list = MixMediaJsonParse.getVodList(dbListBean.getData());
                if (list != null && list.size() > 0) {
                    adapter.clearData();
                    adapter.appendData(list);
                    // The adapter gets the page offset as a string alongside the column id.
                    adapter.setColumnId(id, offset + "");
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
                            // Only refresh responses are cached, because the cache is read back
                            // only for offset 0.
                            Util.save(fdb, DBListBean.class, response, url);
                        }
                        ArrayList<VodBean> list = MixMediaJsonParse.getVodList(response);
                        // On an empty page, a refresh empties the list and a load-more shows the
                        // "no more data" toast instead.
                        if (list.size() == 0) {//无数据
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            }
                        } else {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            adapter.appendData(list);
                            adapter.setColumnId(id, offset + "");
                        }
                        // Paging stays on after any valid response except an empty load-more.
                        smartRecycleListener.setPullLoadEnable(isRefresh || list.size() > 0);
                    } else {
                        // An invalid refresh response empties the list. An invalid load-more
                        // response shows the toast and switches paging off.
                        if (isRefresh) {
                            adapter.clearData();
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
                    // This runs in finally, so showData is called even when parsing throws and the
                    // refresh indicator never hangs.
                    smartRecycleListener.showData(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The failure view appears only when nothing is shown, so cached or earlier pages
                // stay visible after a failed request.
                smartRecycleListener.stopRefresh();
                if (adapter.getAdapterItemCount() == 0) {
                    smartRecycleListener.showFailure();
                }
            }
        });
    }
}
