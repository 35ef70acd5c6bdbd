/*
 * Builds a VOD screen with a horizontal row of recommended columns, a vertical channel list, an
 * optional search icon and a container for the selected channel's content. The view is inflated
 * once, and then both lists load: each is shown first from the fdb cache, keyed by its URL, and
 * then refreshed from the network. Selecting a channel, either the first one automatically after a
 * load or by a click, goes through replaceFragment. replaceFragment keeps one
 * MixMedia17SubVodChannelFragment per channel id in fragmentMap and swaps it into R.id.container.
 * currentId remembers the shown channel, so selecting it again does nothing.
 */
package com.zenbefen.android.factory;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.adapter.MixMedia17VodChannelAdapter;
import com.zenbefen.android.factory.adapter.MixMedia17VodRecommendColumnAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.fragment.MixMedia17SubVodChannelFragment;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;

public class ModMixMediaStyle17VodListFragment extends BaseFragment {
    private RecyclerView mRecyclerView, rv_recommend_column;
    private MixMedia17VodChannelAdapter mVodChannelAdapter;
    private MixMedia17VodRecommendColumnAdapter mVodRecommendColumnAdapter;
    private ImageView img_search;
    private LinearLayout ll_recommend_column;

    private VodBean currentBean;
    private String currentId;
    private HashMap<String, MixMedia17SubVodChannelFragment> fragmentMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The content view is inflated only once and reused whenever the fragment's view is
        // recreated, so both lists load only once.
        if (mContentView == null) {
            mContentView = (RelativeLayout) mLayoutInflater.inflate(
                    R.layout.mixmedia17_vod_main_layout, null);
            assignView();
            getVodChannelList();
            getVodRecommendList();
        }
        // A reused view must be detached from its old parent; otherwise adding it again throws
        // IllegalStateException because a view can have only one parent.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    private void assignView() {
        initBaseViews();

        // fragmentMap must exist before getVodChannelList runs, because cached data can call
        // replaceFragment straight away.
        fragmentMap = new HashMap<>();
        img_search = mContentView.findViewById(R.id.img_search);
        rv_recommend_column = mContentView.findViewById(R.id.rv_recommend_column);
        ll_recommend_column = (LinearLayout) mContentView.findViewById(R.id.ll_recommend_column);
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.channel_recycler);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        rv_recommend_column.setLayoutManager(linearLayoutManager);
        // Adds 10dp to the right of every recommended item except the last one; with three items,
        // positions 0 and 1 get the gap.
        rv_recommend_column.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                    outRect.right = Util.toDip(10);
                }
            }
        });
        mVodRecommendColumnAdapter = new MixMedia17VodRecommendColumnAdapter(mContext, sign);
        rv_recommend_column.setAdapter(mVodRecommendColumnAdapter);


        LinearLayoutManager channelLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(channelLayoutManager);
        mVodChannelAdapter = new MixMedia17VodChannelAdapter();
        mRecyclerView.setAdapter(mVodChannelAdapter);
        mVodChannelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnItemClickListener(Object object) {
                // The clicked channel becomes currentBean and its content replaces the container.
                currentBean = (VodBean) object;
                replaceFragment(currentBean);
            }
        });

        // The search icon shows only when the module config has a non-empty attrs/vodSearchLink;
        // tapping it opens that link through Go2Util.
        final String vodSearchLink = ConfigureUtils.getMultiValue(module_data, "attrs/vodSearchLink", "");
        if (TextUtils.isEmpty(vodSearchLink)) {
            Util.setVisibility(img_search, View.GONE);
        } else {
            Util.setVisibility(img_search, View.VISIBLE);
            img_search.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Go2Util.goTo(mContext, vodSearchLink, "", "", null);
                }
            });
        }
    }

    /**
     * 频道列表
     */
    private void getVodChannelList() {
        final String url = ConfigureUtils.getUrl(api_data, "ccolumn");
        DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
        if (dbListBean != null) {
            ArrayList<VodBean> arrayList = MixMediaJsonParse.getVodList(dbListBean.getData());
            if (arrayList != null && arrayList.size() > 0) {
                // The first channel is selected automatically. When the network answer brings the
                // same first id, replaceFragment returns early.
                currentBean = arrayList.get(0);
                mVodChannelAdapter.setList(arrayList);
                replaceFragment(currentBean);
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // The request overlay is hidden on any successful response, even one rejected as
                // invalid just below.
                Util.setVisibility(mRequestLayout, View.GONE);
                if (!ValidateHelper.isValidData(mContext, result))
                    return;
                ArrayList<VodBean> arrayList = MixMediaJsonParse.getVodList(result);
                if (arrayList != null && arrayList.size() > 0) {
                    // Only valid, non-empty channel lists are cached, so a bad response never
                    // replaces good cached data.
                    Util.save(fdb, DBListBean.class, result, url);
                    currentBean = arrayList.get(0);
                    mVodChannelAdapter.setList(arrayList);
                    replaceFragment(currentBean);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The failure layout appears only if neither the cache nor an earlier load filled
                // the channel list.
                if (mVodChannelAdapter.getItemCount() == 0) {
                    Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
                }
            }
        });
    }

    private void getVodRecommendList() {
        final String url = ConfigureUtils.getUrl(api_data, "gb_tuijian_column");
        DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
        if (dbListBean != null) {
            ArrayList<VodBean> arrayList = MixMediaJsonParse.getVodList(dbListBean.getData());
            if (arrayList != null && arrayList.size() > 0) {
                mVodRecommendColumnAdapter.setList(arrayList);
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                Util.setVisibility(mRequestLayout, View.GONE);
                // The recommend row is hidden on an invalid or empty response and shown only after
                // a non-empty list; on a network error it is left as it was.
                if (!ValidateHelper.isValidData(mContext, result)) {
                    Util.setVisibility(ll_recommend_column, View.GONE);
                } else {
                    ArrayList<VodBean> arrayList = MixMediaJsonParse.getVodList(result);
                    if (arrayList != null && arrayList.size() > 0) {
                        Util.save(fdb, DBListBean.class, result, url);
                        mVodRecommendColumnAdapter.setList(arrayList);
                        Util.setVisibility(ll_recommend_column, View.VISIBLE);
                    } else {
                        Util.setVisibility(ll_recommend_column, View.GONE);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {

            }
        });
    }

    private void replaceFragment(VodBean bean) {
        // TextUtils.equals accepts null, so the first call, with currentId still null, always goes
        // through.
        if (TextUtils.equals(currentId, bean.getId()))
            return;
        currentId = bean.getId();

        // Reusing the stored fragment for a channel id avoids creating a new one each time that
        // channel is selected again.
        MixMedia17SubVodChannelFragment fragment = fragmentMap.get(bean.getId());
        if (fragment == null) {
            fragment = new MixMedia17SubVodChannelFragment();
            fragmentMap.put(bean.getId(), fragment);
        }
        // The arguments are rebuilt on every selection, so a reused fragment always carries the
        // current id and sign.
        Bundle bundle = new Bundle();
        bundle.putString("id", bean.getId());
        bundle.putString("sign", sign);
        fragment.setArguments(bundle);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace removes whichever channel fragment was in the container before adding this one.
        transaction.replace(R.id.container, fragment);
        transaction.commitAllowingStateLoss();
    }
}
