/*
 * Builds its SmartRecyclerViewLayout and adapter once and keeps them across view recreations. The
 * layout calls onLoadMore for a refresh and for each next page. onLoadMore asks the module's
 * sub_column api for count rows from an offset under the column id, parses the VOD list and
 * appends it to the adapter.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.adapter.MixMedia17RecommendListAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;

/**
 * The programmes of one VOD column (argument "id"), paged from "sub_column"; an empty next page
 * says there is no more. The programme "gb_channel_id" (one picked elsewhere) plays once listed.
 */
public class MixMedia17SubVodChannelFragment extends BaseFragment implements SmartRecyclerDataLoadListener {
    private SmartRecyclerViewLayout listLayout;
    private MixMedia17RecommendListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is created and refreshed only on the first call, so a recreated view shows
        // the rows already loaded without a new request.
        if (listLayout == null) {
            listLayout = new SmartRecyclerViewLayout(mContext);
            adapter = new MixMedia17RecommendListAdapter(mContext, sign);
            listLayout.setAdapter(adapter);
            listLayout.setSmartRecycleDataLoadListener(this);
            listLayout.startRefresh();
        }
        // A view that still has a parent cannot be added to the new container, so it is detached
        // from the old one first.
        if (listLayout.getParent() != null) {
            ((ViewGroup) listLayout.getParent()).removeView(listLayout);
        }
        return listLayout;
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener listener, final boolean isRefresh) {
        final String id = getArguments().getString("id");
        // A next page starts after the rows already shown; e.g. 20 rows loaded asks from offset
        // 20.
        final int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        String url = ConfigureUtils.getUrl(api_data, "sub_column") + "&count=" + Variable.DEFAULT_COUNT + "&offset=" + offset + "&fid=" + id;
        mDataRequestUtil.request(url, response -> {
            // A reply that fails validation counts as an empty page, so load more shows the
            // no-more toast and turns paging off.
            ArrayList<VodBean> list = ValidateHelper.isValidData(mContext, response, false) ? MixMediaJsonParse.getVodList(response) : new ArrayList<>();
            if (isRefresh) {
                // Refresh clears the old rows before appending, and an empty refresh shows no
                // toast.
                adapter.clearData();
            } else if (list.isEmpty()) {
                CustomToast.showToast(mContext, mContext.getString(R.string.no_more_data), 0);
            }
            adapter.appendData(list);
            // The adapter gets the column id and this page's offset as text.
            adapter.setColumnId(id, String.valueOf(offset));
            // The match runs only on a refresh; every row whose id equals gb_channel_id is played,
            // and a missing argument matches none.
            for (int i = 0; isRefresh && i < list.size(); i++) {
                if (list.get(i).getId().equals(getArguments().getString("gb_channel_id"))) {
                    adapter.play(i);
                }
            }
            // Any non-empty page keeps pull-to-load on; only an empty page turns it off.
            listener.setPullLoadEnable(!list.isEmpty());
            listener.showData(false);
        }, error -> {
            listener.stopRefresh();
            // The failure view shows only when no rows are listed, so a failed next page keeps the
            // rows already loaded.
            if (adapter.getAdapterItemCount() == 0) {
                listener.showFailure();
            }
        });
    }
}
