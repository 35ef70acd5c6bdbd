/*
 * Shows the user's messages as tabbed pages: system, personal, and a third direct-message tab when
 * a direct-message detail value is configured. initViews builds one ListViewLayout per tab title
 * and gives each its own adapter. It registers the activity as each list's load callback and hands
 * the lists to the pager. onLoadMore picks the endpoint by comparing the layout against the
 * entries of mViews, fills an empty list from the reply cached under the same url, then requests
 * the page and saves refresh replies back into that cache. Loads are triggered on start for the
 * first tab, on switching to an empty tab, and on resume while the direct-message tab is current.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.adapter.ChatMessageAdapter;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.PersonalMessageAdapter;
import com.zenbefen.android.factory.adapter.SystemMessageAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MessageBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.json.WidgetJsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.tab.SimplePagerView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserMessageActivity extends BaseSimpleActivity implements DataLoadListener {

    /**
     * Position of the last selected page, set in onPageSelected; it stays 0 until the user
     * switches tabs, and onResume reads it to decide whether to reload the direct-message tab.
     */
    private int index;
    private int listBackColor;
    /**
     * One list layout per tab, in tab order: 0 system, 1 personal, 2 direct messages when present.
     * onLoadMore tells tabs apart by reference comparison against these entries, so this order
     * must match the adapter assignment in initViews.
     */
    private ArrayList<View> mViews = new ArrayList<>();
    private SimplePagerView dataView;
    private LinearLayout container;
    private PersonalMessageAdapter personalAdapter;
    private SystemMessageAdapter systemAdapter;
    private ChatMessageAdapter chatMessageAdapter;
    private ArrayList<TabData> tagBeans = new ArrayList<>();
    /**
     * Tab bar height from configuration (35 by default), converted with Util.toDip and passed to
     * every ListViewLayout.
     */
    private float columnHeight;
    private List<String> userMessage;
    private String relatedDirectMessageDetail;
    /**
     * Page size sent as count, and also the threshold for pull-load: a page of fewer than 5 items
     * turns further loading off.
     */
    private static final int DEFAULT_COUNT = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_message_layout);

        listBackColor = ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff");
        // Read before initViews because a non-empty value both adds the third tab and is passed to
        // ChatMessageAdapter.
        relatedDirectMessageDetail = ConfigureUtils.getMultiValue(module_data, "attrs/relatedDirectMessageDetail", "");

        initViews();
        // Paired with the unregister call in onDestroy.
        EventUtil.getInstance().register(this);
    }

    @Override
    public void goBack() {
        super.goBack();
        // Posted after super.goBack so listeners under this module's sign hear that the message
        // screen was left; onBackPressed posts the same event.
        EventUtil.getInstance().post(sign, "message_success", null);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventUtil.getInstance().post(sign, "message_success", null);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the system tab every time the activity becomes visible, not only after
        // creation; mViews.get(0) exists because onCreate already ran initViews.
        onLoadMore((DataListView) mViews.get(0), true);
    }

    private void initViews() {

        userMessage = new ArrayList<>();
        container = (LinearLayout) findViewById(R.id.container);
        dataView = new SimplePagerView(mContext, R.layout.default_tag_pager_layout, module_data, actionBar);
        dataView.enableTabBar(true);
        columnHeight = ConfigureUtils.getMultiFloatNum(module_data,
                "attrs/CompColumnBar/columnHeight", 35);
        container.addView(dataView);
        personalAdapter = new PersonalMessageAdapter(mContext, module_data);
        systemAdapter = new SystemMessageAdapter(mContext, module_data);
        chatMessageAdapter = new ChatMessageAdapter(mContext, sign, relatedDirectMessageDetail);
        userMessage.add(ResourceUtils.getString(R.string.user_center_msg_system));
        userMessage.add(ResourceUtils.getString(R.string.user_center_msg_personal));
        // Only a non-empty value adds the third title, so mViews ends up with either 2 or 3
        // layouts.
        if(!Util.isEmpty(relatedDirectMessageDetail)) {
            userMessage.add(ResourceUtils.getString(R.string.user_center_msg_mine));
        }
        for (int i = 0; i < userMessage.size(); i++) {
            TabData td = new TabData();
            td.setTitle(userMessage.get(i));
            tagBeans.add(td);
            ListViewLayout listViewLayout = new ListViewLayout(this, null,
                    Util.toDip(columnHeight), Util.toDip(0.0F));
            listViewLayout.setListLoadCall(UserMessageActivity.this);
            // Pull-load starts off and is turned on only after a page returns the full page size.
            listViewLayout.setPullLoadEnable(false);
            listViewLayout.setEmptyText(ResourceUtils.getString(R.string.user_center_no_message));
            listViewLayout.setEmptyTextColor("#999999");
            listViewLayout.setBackgroundColor(listBackColor);
            listViewLayout.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
            listViewLayout.getListView().setTag(i);

            // Positions 0 and 1 get the system and personal adapters; any later position gets the
            // chat adapter.
            if (i == 0) {
                listViewLayout.setAdapter(systemAdapter);
            } else if (i == 1) {
                listViewLayout.setAdapter(personalAdapter);
            } else {
                listViewLayout.setAdapter(chatMessageAdapter);
            }
            mViews.add(listViewLayout);
        }

        dataView.setViews(mViews);
        dataView.getCompColumnBarBase().setTagsList(tagBeans).showColunmBar();

        dataView.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                index = arg0;
                // A tab is loaded on selection only while its adapter is empty, so returning to a
                // tab that already has data does not refresh it.
                if (((DataListView) mViews.get(arg0)).getAdapter().getCount() == 0) {
                    onLoadMore((DataListView) mViews.get(arg0), true);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Serves the prebuilt layouts from mViews: instantiateItem attaches the same instance each
        // time and destroyItem detaches it, so a list keeps its data while its page is off screen.
        dataView.getViewPager().setAdapter(new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mViews.get(position);
                ((ViewPager) container).addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                ((ViewPager) container).removeView((View) object);
            }
        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.user_center_message));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The size check guards mViews.get(2), since the direct-message tab exists only when
        // configured; only that tab is reloaded on resume.
        if (mViews.size() > 2) {
            if (index == 2) {
                onLoadMore((DataListView) mViews.get(2), true);
            }
        }
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {

        final DataListAdapter adapter = xListLayout.getAdapter();
        // Each load keeps its own url, so a reply is cached under the url it was requested with.
        final String url;

        // Offset example: a load-more with 10 system messages shown gives offset=10&count=5, while
        // a refresh always asks from offset 0.
        if (xListLayout == mViews.get(0)) {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/systemMessage") + "&offset="
                    + (isRefresh ? 0 : systemAdapter.getCount()) + "&count=" + DEFAULT_COUNT;
        } else if (xListLayout == mViews.get(1)) {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/individualMessage") + "&offset="
                    + (isRefresh ? 0 : personalAdapter.getCount()) + "&count=" + DEFAULT_COUNT;
        } else {
            // Direct messages take their base url from api_data, not from api_map like the other
            // two tabs.
            url = ConfigureUtils.getUrl(api_data, "myDirectMessage") + "&offset="
                    + (isRefresh ? 0 : chatMessageAdapter.getCount()) + "&count=" + DEFAULT_COUNT;
        }
        // The cache is read only for a refresh of an empty list, so a stored page appears before
        // the network reply; the key is the offset-0 url that refresh replies are saved under.
        if (isRefresh && xListLayout.getAdapter().isEmpty()) {
            DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                // Parsed as the reply below is: the direct-message tab caches its chat list.
                ArrayList danmuBeans = xListLayout == mViews.get(0) || xListLayout == mViews.get(1)
                        ? JsonUtil.getJsonList(dbListBean.getData(), MessageBean.class) : WidgetJsonUtil.getChatList(dbListBean.getData());
                adapter.clearData();
                xListLayout.setRefreshTime(dbListBean.getSave_time());
                adapter.appendData(danmuBeans);
                xListLayout.showData(true);
                // The progress indicator height is 60 scaled by screen density.
                xListLayout.showRefreshProgress((int) (60 * Variable.DESITY));
            }
        }
        // A layout that reports isLocal shows cached data only, and no request is sent.
        if (xListLayout.isLocal()) {
            return;
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                try {
                    // direct message responses carry the list inside "data"
                    if (xListLayout != mViews.get(0) && xListLayout != mViews.get(1)) {
                        JSONObject json = new JSONObject(t);
                        t = JsonUtil.parseJsonBykey(json, "data");
                    }

                    if (ValidateHelper.isHogeValidData(mContext, t, false)) {
                        if (isRefresh) {
                            // Only refresh replies are stored, under the same offset-0 url that
                            // the lookup above uses. For direct messages the stored text is
                            // already the extracted "data" part, which matches how the cache is
                            // parsed.
                            Util.save(fdb, DBListBean.class, t, url);
                        }
                        ArrayList messageBeans = null;
                        if (xListLayout == mViews.get(0) || xListLayout == mViews.get(1)) {
                            messageBeans = JsonUtil.getJsonList(t, MessageBean.class);
                        } else {
                            messageBeans = WidgetJsonUtil.getChatList(t);
                        }
                        // For an empty page, a refresh empties the list, while a load-more keeps
                        // the shown items and shows a toast.
                        if (messageBeans.size() == 0) {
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
                            adapter.appendData(messageBeans);
                            // Example: a full page of 5 keeps pull-load on; a page of 3 turns it
                            // off, since no later page is expected.
                            xListLayout.setPullLoadEnable(messageBeans.size() >= DEFAULT_COUNT);
                        }

                    } else {
                        // An invalid reply also clears the list on refresh; on load-more it shows
                        // a toast and stops further pull-loads.
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            showToast(getString(R.string.user_no_more_data));
                            xListLayout.setPullLoadEnable(false);
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are only logged, and the list keeps whatever it held before.
                    e.printStackTrace();
                } finally {
                    // Runs on every outcome so the list always leaves its loading state.
                    xListLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // A network failure shows the error and ends the loading state without changing
                // the list contents.
                ValidateHelper.showFailureError(mActivity, error);
                xListLayout.showData(true);
            }
        });
    }

    @Override
    protected void left2Right() {
        //The second level menu page does not have response to gesture return
        if (dataView.getViewPager().getCurrentItem() == 0) {
            super.left2Right();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}
