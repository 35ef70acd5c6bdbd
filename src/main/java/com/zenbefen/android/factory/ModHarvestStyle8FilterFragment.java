/*
 * Shows a paged list of harvest items under a header with two drop-down panels, one for district
 * and one for sort, with sticky group titles drawn over the list. On creation it asks for both
 * option lists and the first page together; picking an option rebuilds the query suffix in params
 * and reloads from offset zero. The flags show_district and show_sort record which panel is open,
 * and the two item-click handlers keep the negative order_field entries of both lists in step.
 * Event-bus messages update subscription flags on loaded items in place, and the registration made
 * in onCreateView is undone in onDestroy.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.adapter.ModHarvestStyle8FilterAdapter;
import com.zenbefen.android.factory.adapter.ModHarvestStyle8SortAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.ModHarvestDetailBean;
import com.zenbefen.android.factory.bean.ModHarvestSortBean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Harvest8JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.recyclerview.sticky.StickyDecoration;
import com.zenbefen.android.factory.views.recyclerview.sticky.listener.GroupListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * Implements RecyclerDataLoadListener so that mRecyclerView calls onLoadMore when it needs a
 * reload or the next page.
 */
public class ModHarvestStyle8FilterFragment extends BaseFragment implements RecyclerDataLoadListener {
    private LinearLayout harvestDistrictLayout, harvestSortLayout;
    private TextView harvestDistrictText, harvestSortText;
    private ModHarvestStyle8SortAdapter mSortAdapter, mDistrictAdapter;
    /**
     * Replaced as a whole when the district request succeeds, so mDistrictAdapter only sees the
     * new list through the setData call made after it.
     */
    private ArrayList<ModHarvestSortBean> mDisctrictList = new ArrayList<>();
    private ArrayList<ModHarvestSortBean> mSortList = new ArrayList<>();
    /**
     * Open state of the two panels; the header click handlers close the other panel before opening
     * one, so at most one of them is true after a click.
     */
    private boolean show_district, show_sort;
    private int main_color;
    private RelativeLayout harvestSubHeader;
    private Animation animIn, animOut;
    private ImageView harvestDistrict, harvestSort;
    private RecyclerViewLayout mRecyclerView;
    private LinearLayout mSortRecyclerLayout, mDistrictRecyclerLayout;
    private ModHarvestStyle8FilterAdapter mAdapter;
    private RecyclerView mSortRecyclerView, mDistrictRecyclerView;
    /**
     * Query suffix added to every filter_harvest request. It stays empty until an item is picked
     * in a panel, so the first load carries no filter even though initDistrictList fills
     * sortParma.
     */
    private String params = "";
    /**
     * sortParma holds "&sort_id=" plus the chosen district entry's order_field, and searchParma
     * holds "&search=" plus the chosen sort entry's order_field.
     */
    private String sortParma = "";
    private String searchParma = "";
    /**
     * Value of Variable.Mix12SubscribeRefreshTime at the last refreshAllData pass; it starts at 0.
     */
    private long lastLoadTimestamp;
    private ImageView harvestDistrictArrow, harvestSortArrow;
    private View harvestSortLine;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container passed in is not used here.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.harvest8_filter_layout, null);

        // Registered before any request so onEventMainThread can receive subscription events; the
        // matching unregister is in onDestroy.
        EventUtil.getInstance().register(this);
        assignViews();
        initSortList();
        initDistrictList();
        // The first page is requested at once with isReload true (offset 0), in parallel with the
        // two option requests, so params is still empty here.
        onLoadMore(mRecyclerView, true);
        return mContentView;
    }

    private void assignViews() {
        /*-------------------------需要布局-----------------------*/
        initConfig();
        harvestSubHeader = mContentView.findViewById(R.id.harvest_sub_header);
        harvestDistrictLayout = mContentView.findViewById(R.id.harvest_district_layout);
        harvestDistrict = mContentView.findViewById(R.id.harvest_district);
        harvestDistrictText = mContentView.findViewById(R.id.harvest_district_text);
        harvestSortLayout = mContentView.findViewById(R.id.harvest_sort_layout);
        harvestSort = mContentView.findViewById(R.id.harvest_sort);
        harvestSortText = mContentView.findViewById(R.id.harvest_sort_text);
        mRecyclerView = mContentView.findViewById(R.id.recycler_layout);
        harvestDistrictArrow = mContentView.findViewById(R.id.harvest_district_arrow);
        harvestSortArrow = mContentView.findViewById(R.id.harvest_sort_arrow);
        harvestSortLine = mContentView.findViewById(R.id.harvest_sort_line);

        mRecyclerView.setListLoadCall(this);
        // The adapter is built before setStickyHeader, whose group listener reads item titles from
        // it.
        mAdapter = new ModHarvestStyle8FilterAdapter(mContext, sign, main_color, api_data, getClass().getName());
        mRecyclerView.setAdapter(mAdapter);
        /*-------------------------筛选项-----------------------*/
        mSortRecyclerView = mContentView.findViewById(R.id.sort_recycler_view);
        mDistrictRecyclerView = mContentView.findViewById(R.id.district_recycler_view);
        mSortRecyclerLayout = mContentView.findViewById(R.id.sort_recycler_layout);
        mDistrictRecyclerLayout = mContentView.findViewById(R.id.district_recycler_layout);
        mSortRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mDistrictRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Both panels use the same adapter class; they start with the empty lists and get the real
        // options through setData once each request succeeds.
        mSortAdapter = new ModHarvestStyle8SortAdapter(mContext, main_color, mSortList);
        mSortRecyclerView.setAdapter(mSortAdapter);
        mDistrictAdapter = new ModHarvestStyle8SortAdapter(mContext, main_color, mDisctrictList);
        mDistrictRecyclerView.setAdapter(mDistrictAdapter);

        // The two header cells split the screen width with one pixel left over; for example a
        // width of 1080 gives (1080 - 1) / 2 = 539 by integer division.
        harvestDistrictLayout.getLayoutParams().width = (Variable.WIDTH - 1) / 2;
        harvestSortLayout.getLayoutParams().width = (Variable.WIDTH - 1) / 2;

        // Only the district panel is capped in height, at half the screen height minus 40 dp; for
        // example a height of 1920 gives 960 minus toDip(40).
        mDistrictRecyclerView.getLayoutParams().height = Variable.HEIGHT / 2 - Util.toDip(40);
        mRecyclerView.setBackgroundColor(ModuleData.getListBgColor(module_data));//设置背景色
        setStickyHeader();
        setListener();
    }

    private void initConfig() {
        main_color = Variable.MAIN_COLOR;
        animIn = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_top);
        animOut = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_top);
    }

    /**
     * 设置悬浮头部
     */
    private void setStickyHeader(){
        // Sets a plain vertical, non-reversed layout manager on the list before the sticky
        // decoration is attached to its inner RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        StickyDecoration decoration = StickyDecoration.Builder
                .init(new GroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        // 返回null,表示不具备吸顶效果
                        if (mAdapter.getAdapterItemCount() > position) {
                            SubscribeBean subscribeBean = mAdapter.getItemData(position);
                            if (subscribeBean == null || TextUtils.isEmpty(subscribeBean.getTitle())) {
                                return null;
                            }
                            return subscribeBean.getTitle();
                        }
                        return null;
                    }
                })
                .setGroupBackground(0xFFEEF1F6)
                .setGroupHeight(Util.toDip(33)) //悬浮头部 高度
                .setGroupTextColor(0xFF666666)
                .setGroupTextSize(Util.toDip(13)) //悬浮头部 字体大小
                .setTextSideMargin(Util.toDip(15)) //悬浮头部 字体边距
                .isAlignLeft(true)
                .build();
        mRecyclerView.getRecyclerview().addItemDecoration(decoration);
    }

    /**
     * 获取排序列表
     */
    private void initSortList() {
        // Options come from the "filter_classify_list" endpoint of api_data; failures are ignored,
        // so the panel stays empty and its header click returns early.
        String url = ConfigureUtils.getUrl(api_data, "filter_classify_list");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                //数据验证
                if (!ValidateHelper.isValidData(mActivity, response, false)) {
                    return;
                }

                // The default choice is the first entry whose order_field is negative, else index
                // 0. Only the label and checked row are set here; searchParma is left empty.
                mSortList = Harvest8JsonUtil.getAllSortList2(response);
                if (mSortList != null && mSortList.size() > 0) {
                    harvestSortText.setText(mSortList.get(getSortLessThanZeroPosition(mSortList)).getTitle());
                    mSortAdapter.setCheckedPosition(getSortLessThanZeroPosition(mSortList));
                }
                mSortAdapter.setData(mSortList);
            }

        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
            }
        });
    }

    /**
     * 获取排序Id小于0的位置
     */
    public int getSortLessThanZeroPosition(ArrayList<ModHarvestSortBean> dataList) {
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                if (ConvertUtils.toInt(dataList.get(i).getOrder_field()) < 0) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 获取排序Id大于0的位置
     */
    public int getSortMoreThanZeroPosition(ArrayList<ModHarvestSortBean> dataList) {
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                if (ConvertUtils.toInt(dataList.get(i).getOrder_field()) > 0) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 获取地区列表
     */
    private void initDistrictList() {
        // District options come from "filter_area_list". Unlike the sort list, the default entry
        // here also fills sortParma, but params is not rebuilt, so it reaches the query only after
        // the next pick.
        String url = ConfigureUtils.getUrl(api_data, "filter_area_list");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                //数据验证
                if (!ValidateHelper.isValidData(mActivity, response, false)) {
                    return;
                }
                mDisctrictList = Harvest8JsonUtil.getAllSortList2(response);
                if (mDisctrictList != null && mDisctrictList.size() > 0) {
                    harvestDistrictText.setText(mDisctrictList.get(getSortLessThanZeroPosition(mDisctrictList)).getTitle());
                    sortParma = "&sort_id=" + mDisctrictList.get(getSortLessThanZeroPosition(mDisctrictList)).getOrder_field();
                    mDistrictAdapter.setCheckedPosition(getSortLessThanZeroPosition(mDisctrictList));
                }
                mDistrictAdapter.setData(mDisctrictList);
            }

        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {

            }
        });
    }

    private void showPop(boolean isSort) {
        // The shared divider is shown for either panel; the open flags are set by the callers, not
        // here.
        Util.setVisibility(harvestSortLine, View.VISIBLE);
        if (isSort) {
            ThemeUtil.setImageResource(harvestSort, R.drawable.harvest8_arrow_close);
            Util.setVisibility(mSortRecyclerLayout, View.VISIBLE);
            mSortRecyclerView.startAnimation(animIn);
            Util.setVisibility(harvestSortArrow, View.VISIBLE);
            // When the panel has no rows, notifySortDataChanged pushes the list again, choosing it
            // by the open flags rather than by isSort.
            if (mSortAdapter.getItemCount() == 0) {
                notifySortDataChanged();
            }
        } else {
            ThemeUtil.setImageResource(harvestDistrict, R.drawable.harvest8_arrow_close);
            Util.setVisibility(mDistrictRecyclerLayout, View.VISIBLE);
            Util.setVisibility(harvestDistrictArrow, View.VISIBLE);
            mDistrictRecyclerView.startAnimation(animIn);
            if (mDistrictAdapter.getItemCount() == 0) {
                notifySortDataChanged();
            }
        }

    }

    /**
     * Unlike showPop, this clears the matching open flag itself, so the overlay clicks can close a
     * panel and keep the flags right.
     */
    private void hidePop(boolean isSort) {
        Util.setVisibility(harvestSortLine, View.GONE);
        if (isSort) {
            show_sort = false;
            ThemeUtil.setImageResource(harvestSort, R.drawable.harvest8_arrow_open);
            Util.setVisibility(mSortRecyclerLayout, View.GONE);
            Util.setVisibility(harvestSortArrow, View.INVISIBLE);
        } else {
            show_district = false;
            ThemeUtil.setImageResource(harvestDistrict, R.drawable.harvest8_arrow_open);
            Util.setVisibility(mDistrictRecyclerLayout, View.GONE);
            Util.setVisibility(harvestDistrictArrow, View.INVISIBLE);
        }
    }


    /**
     * The district flag wins when both are set; with neither set, nothing is refreshed.
     */
    private void notifySortDataChanged() {
        if (show_district) {
            mDistrictAdapter.setData(mDisctrictList);
            mDistrictAdapter.notifyDataSetChanged();
        } else if (show_sort) {
            mSortAdapter.setData(mSortList);
            mSortAdapter.notifyDataSetChanged();
        }
    }

    private void setListener() {
        harvestSortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks do nothing until sort options have loaded. Each click toggles the panel,
                // and opening it closes the district panel first.
                if (mSortAdapter.getItemCount() == 0) {
                    return;
                }
                show_sort = !show_sort;
                if (!show_sort) {
                    hidePop(true);
                } else {
                    if (show_district) {
                        show_district = false;
                        hidePop(false);
                    }
                    notifySortDataChanged();
                    showPop(true);
                }
            }
        });

        mSortAdapter.setOnItemClickListener(new ModHarvestStyle8SortAdapter.onItemClickListener() {
            @Override
            public void onItemClickListener(ModHarvestSortBean itemBean, int pos) {
                hidePop(true);
                // Choosing a negative sort entry moves the district selection, label and filter
                // back to its negative entry. The guard skips this while the district list has not
                // loaded.
                if (ConvertUtils.toInt(itemBean.getOrder_field()) < 0) {
                    if (mDistrictAdapter.getItemCount() > 0) { // 避免未获取排序选项时进行无效操作
                        mDistrictAdapter.setCheckedPosition(getSortLessThanZeroPosition(mDisctrictList));
                        harvestDistrictText.setText(mDisctrictList.get(getSortLessThanZeroPosition(mDisctrictList)).getTitle());
                        sortParma = "&sort_id=" + mDisctrictList.get(getSortLessThanZeroPosition(mDisctrictList)).getOrder_field();
                    }
                }
                // hidePop(true) has already cleared the flag; this repeats it.
                show_sort = false;
                mSortAdapter.setCheckedPosition(pos);
                harvestSortText.setText(itemBean.getTitle());
                // The sort entry's order_field becomes the search value, and params is built with
                // search before sort_id. The reload uses isReload true, so it starts at offset 0
                // and replaces the rows.
                searchParma = "&search=" + itemBean.getOrder_field();
                params = searchParma + sortParma;
                mRecyclerView.showLoading();
                onLoadMore(mRecyclerView, true);
            }
        });

        harvestDistrictLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as the sort header: nothing happens until the district options
                // exist, and opening closes the sort panel.
                if (mDistrictAdapter.getItemCount() == 0) {
                    return;
                }
                show_district = !show_district;
                if (!show_district) {
                    hidePop(false);
                } else {
                    if (show_sort) {
                        show_sort = false;
                        hidePop(true);
                    }
                    notifySortDataChanged();
                    showPop(false);
                }
            }
        });
        mDistrictAdapter.setOnItemClickListener(new ModHarvestStyle8SortAdapter.onItemClickListener() {
            @Override
            public void onItemClickListener(ModHarvestSortBean itemBean, int pos) {
                hidePop(false);
                // Negative order_field entries in the two lists go together. Choosing a negative
                // district moves the sort selection and filter to its negative entry.
                if (ConvertUtils.toInt(itemBean.getOrder_field()) < 0) {
                    if (mSortAdapter.getItemCount() > 0) { // 避免未获取排序选项时进行无效操作
                        mSortAdapter.setCheckedPosition(getSortLessThanZeroPosition(mSortList));
                        harvestSortText.setText(mSortList.get(getSortLessThanZeroPosition(mSortList)).getTitle());
                        searchParma = "&search=" + mSortList.get(getSortLessThanZeroPosition(mSortList)).getOrder_field();
                    }
                } else {
                    // A positive district pick moves the sort choice off a negative entry. For
                    // example, with sort order_fields "-1","2","3" and row 0 checked, picking
                    // district "5" checks row 1 and sets "&search=2".
                    if (mSortAdapter.getItemCount() > 0 && mSortList.get(mSortAdapter.getSelectPos()) != null &&
                            ConvertUtils.toInt(mSortList.get(mSortAdapter.getSelectPos()).getOrder_field()) < 0) {
                        mSortAdapter.setCheckedPosition(getSortMoreThanZeroPosition(mSortList));
                        harvestSortText.setText(mSortList.get(getSortMoreThanZeroPosition(mSortList)).getTitle());
                        searchParma = "&search=" + mSortList.get(getSortMoreThanZeroPosition(mSortList)).getOrder_field();
                    }
                }

                mDistrictAdapter.setCheckedPosition(pos);
                harvestDistrictText.setText(itemBean.getTitle());
                sortParma = "&sort_id=" + itemBean.getOrder_field();
                // Here sort_id comes before search, the reverse of the order used by the sort
                // handler.
                params = sortParma + searchParma;
                mRecyclerView.showLoading();
                onLoadMore(mRecyclerView, true);
            }
        });
        // Tapping the area of an open panel closes it and leaves the selection and params as they
        // were.
        mSortRecyclerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePop(true);
            }
        });
        mDistrictRecyclerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePop(false);
            }
        });
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // The Bundle carries an "id" and the "isSubsbried" flag. Every loaded item with that id
        // gets is_subscribe set to "1" or "0", then all rows are rebound with the "notifyChange"
        // payload.
        if (EventUtil.isEvent(eventBean, "refresh_subscribe_sign", "action_refresh_subscribe_list")) {
            try {
                Bundle bundle = (Bundle) eventBean.object;
                String id = bundle.getString("id", "");
                boolean isSubsbried = bundle.getBoolean("isSubsbried");
                if (mAdapter != null && mAdapter.getItems() != null) {
                    for (int i = 0; i < mAdapter.getItems().size(); i++) {
                        ModHarvestDetailBean detailBean = (ModHarvestDetailBean) mAdapter.getItems().get(i);
                        if (TextUtils.equals(id, detailBean.getId())) {
                            detailBean.setIs_subscribe(isSubsbried ? "1" : "0");
                        }
                    }
                    mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), "notifyChange");
                }
            } catch (Exception e) {
                e.printStackTrace();
                //刷新列表
                onLoadMore(mRecyclerView, true);
            }
        } else if (TextUtils.equals("AUTHORITY_LOGIN_SUCCESS", eventBean.action) ||
                TextUtils.equals("AUTHORITY_PRMS_FAIL", eventBean.action)) {
            // Login success and permission failure both resync subscription flags from the shared
            // map.
            refreshAllData();
        }
    }

    /**
     * 刷新当前所有订阅收藏数据
     */
    private void refreshAllData() {
        // Skips the pass when the global refresh time has not changed since the last one; since
        // lastLoadTimestamp starts at 0, a global value of 0 also skips it.
        if (lastLoadTimestamp == Variable.Mix12SubscribeRefreshTime) {
            return;
        }
        try {
            if (mAdapter != null && mAdapter.getItems() != null) {
                lastLoadTimestamp = Variable.Mix12SubscribeRefreshTime;

                for (int i = 0, count = mAdapter.getItems().size(); i < count; i++) {
                    ModHarvestDetailBean detailBean = (ModHarvestDetailBean) mAdapter.getItems().get(i);

                    if (!TextUtils.isEmpty(detailBean.getId())) {
                        Boolean isSubscribe = SubscribeActionUtil.subscribeMap.get(detailBean.getId());
                        // Ids missing from subscribeMap count as not subscribed; items with an
                        // empty id keep their current flag.
                        detailBean.setIs_subscribe(isSubscribe != null && isSubscribe ? "1" : "0");
                    }
                }

                mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), "notifyChange");
            }
        } catch (Exception e) {
            //刷新列表
            onLoadMore(mRecyclerView, true);
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore(RecyclerListener pullToRefreshRecyclerView, boolean isReload) {
        // A reload starts at 0; paging uses the number of data rows already held, so 20 loaded
        // items give "&offset=20".
        int offset = 0;
        if (!isReload) {
            offset = mAdapter.getAdapterItemCount();
        }

        String url = ConfigureUtils.getUrl(api_data, "filter_harvest") + "&offset=" + offset + params;
        // Uses the application-context singleton instead of the fragment's mDataRequestUtil.
        DataRequestUtil dataRequestUtil = DataRequestUtil.getInstance(mContext.getApplicationContext());
        dataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                //数据验证
                if (!ValidateHelper.isValidData(mActivity, response, false)) {
                    // An invalid response hides the data and stops further paging without touching
                    // the rows already shown.
                    mRecyclerView.showData(false);
                    mRecyclerView.setPullLoadEnable(false);
                    return;
                }

                ArrayList<SubscribeBean> dataList = Harvest8JsonUtil.getAllDataList2(response);
                if (dataList == null || dataList.size() <= 0) {
                    // An empty reload clears the rows, shows the empty view and returns before
                    // showData(true). An empty next page only shows a toast and stops paging, and
                    // the existing rows stay.
                    if (isReload) {
                        mAdapter.clearData();
                        mRecyclerView.showEmpty();
                        mRecyclerView.setPullLoadEnable(false);
                        mRecyclerView.showData(false);
                        return;
                    } else {
                        showToast(Util.getString(mContext, R.string.no_more_data));
                        mRecyclerView.setPullLoadEnable(false);
                    }
                } else {
                    // A reload clears before appending so the new results replace the old; any
                    // non-empty page turns paging back on.
                    if (isReload) {
                        mAdapter.clearData();
                    }
                    mAdapter.appendData(dataList);
                    mRecyclerView.setPullLoadEnable(true);
                }
                mRecyclerView.showData(true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Network errors leave the adapter contents unchanged.
                mRecyclerView.showData(false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreateView so the event bus drops this fragment.
        EventUtil.getInstance().unregister(this);
    }

}
