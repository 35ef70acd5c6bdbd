/*
 * Shows a list of video-on-demand columns and, beside it, a child fragment with the content of the
 * selected column. The column list comes first from the local cache and then from the network, and
 * either result selects the column given by setLastData or the first one. replaceFragment swaps in
 * one MixMedia17ChannelSubFragment per column id and reuses it on later selections. It passes the
 * listener, the column id and the last channel and count values as arguments.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.adapter.MixMedia17NameAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.MixMedia17VodChannelClickListener;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MediaStyle17VodChannelFragment extends BaseFragment {
    private MixMedia17VodChannelClickListener channelClickListener;
    /**
     * One child fragment per column id, created on first selection and reused afterwards.
     */
    private HashMap<String, MixMedia17ChannelSubFragment> fragmentMap;
    private RecyclerView mRecyclerView;
    private MixMedia17NameAdapter adapter;
    private VodBean currentBean;
    private String currentId;
    private String last_channel_id;
    private String last_column_id;
    private String last_load_data_count;

    public MediaStyle17VodChannelFragment() {
    }

    public MediaStyle17VodChannelFragment(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    public void setMixMedia17VodChannelClickListener(MixMedia17VodChannelClickListener channelClickListener) {
        this.channelClickListener = channelClickListener;
    }

    /**
     * Must be called before the column list arrives, because getSelectPos and replaceFragment read
     * these values when the list loads.
     */
    public void setLastData(String channel_id, String column_id, String count) {
        last_channel_id = channel_id;
        last_column_id = column_id;
        last_load_data_count = count;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = (RelativeLayout) mLayoutInflater.inflate(R.layout.mixmedia17_vod_channel_layout, null);
            // Views and the adapter are set up before the request starts, since both the cached
            // path and the callbacks use the adapter.
            assignView();
            getSubscribeTypeList();
        }
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    private void assignView() {
        initBaseViews();
        fragmentMap = new HashMap<>();
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.channel_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MixMedia17NameAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnItemClickListener(Object bean) {
                currentBean = (VodBean) bean;
                replaceFragment(currentBean);
            }
        });
    }

    private void getSubscribeTypeList() {
        String requestUrl = ConfigureUtils.getUrl(api_data, "ccolumn");
        DBListBean listBean = Util.find(fdb, DBListBean.class, requestUrl);
        if (listBean != null) {
            ArrayList<VodBean> listData = MixMediaJsonParse.getVodList(listBean.getData());
            if (listData != null && listData.size() > 0) {
                currentBean = listData.get(0);
                adapter.setList(listData);
                getSelectPos(listData);
            }
        }
        mDataRequestUtil.request(requestUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The request layout is hidden before the response is checked, so it disappears
                // even when the data is not valid.
                Util.setVisibility(mRequestLayout, View.GONE);
                if (!ValidateHelper.isValidData(mContext, response)) {
                    return;
                }
                ArrayList<VodBean> listData = MixMediaJsonParse.getVodList(response);
                if (listData != null && listData.size() > 0) {
                    // Only a non-empty parsed list replaces the cache, so a valid but empty
                    // response keeps the older entry.
                    Util.save(fdb, DBListBean.class, response, requestUrl);
                    currentBean = listData.get(0);
                    adapter.setList(listData);
                    getSelectPos(listData);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                // The failure layout appears only when nothing is shown yet; a list already filled
                // from the cache stays visible.
                if (adapter.getItemCount() == 0) {
                    Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
                }
            }
        });
    }

    /**
     * If last_column_id is set but matches no column, nothing is selected and no fragment is
     * shown; otherwise the first column, stored in currentBean, is shown.
     */
    private void getSelectPos(ArrayList<VodBean> list) {
        if (!TextUtils.isEmpty(last_column_id)) {
            for (int i = 0; i < list.size(); i++) {
                VodBean bean = list.get(i);
                if (TextUtils.equals(bean.getId(), last_column_id)) {
                    adapter.setSelected(i);
                    replaceFragment(list.get(i));
                    break;
                }
            }
        } else {
            replaceFragment(currentBean);
        }
    }

    private void replaceFragment(VodBean subscribeBean) {
        // Selecting the shown column again does nothing; this also stops the network result from
        // redoing the cached selection.
        if (TextUtils.equals(currentId, subscribeBean.getId())) {
            return;
        }
        // A list that comes after the page was left has no child fragments to show it in.
        if (!isAdded()) {
            return;
        }
        currentId = subscribeBean.getId();
        MixMedia17ChannelSubFragment fragment = fragmentMap.get(subscribeBean.getId());
        if (fragment == null) {
            fragment = new MixMedia17ChannelSubFragment();
            fragmentMap.put(subscribeBean.getId(), fragment);
        }
        fragment.setMixMedia17VodChannelClickListener(channelClickListener);
        // A fresh Bundle is built on each switch, so a reused fragment gets the current count and
        // channel values.
        Bundle bundle = new Bundle();
        bundle.putString("id", subscribeBean.getId());
        bundle.putString(Constants.MixMediaLoadDataCount, last_load_data_count);
        bundle.putString("gb_channel_id", last_channel_id);
        bundle.putString("sign", sign);
        fragment.setArguments(bundle);
        FragmentManager fmg = getChildFragmentManager();
        FragmentTransaction transaction = fmg.beginTransaction();
        transaction.replace(R.id.container, fragment);
        // commitAllowingStateLoss lets the switch go through even after the state was saved, at
        // the cost that it may be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

}
