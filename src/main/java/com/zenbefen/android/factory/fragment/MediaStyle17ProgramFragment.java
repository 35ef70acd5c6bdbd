/*
 * Shows a channel's program guide as a row of day tabs over a pager, with one list page per day,
 * and tracks which program is playing. setProgramParams stores the channel and the selected day,
 * and setTagData builds the tabs and empty list pages. Selecting a page queues a load through
 * mLoadDataHandler, which shows cached data for that day before requesting it from the network.
 * setProgramData fills the day's list, restores or picks the playing item, and passes it to the
 * MixMedia17Listener. Days are keyed by a "zone" number (0 for today), and the playing item and
 * its zone are saved under "media15_live_play_id" and "media15_live_play_zone".
 */
package com.zenbefen.android.factory.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.adapter.Media17ViewPagerAdapter;
import com.zenbefen.android.factory.adapter.MixMedia17ProgramAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.interfaces.MixMedia17Listener;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.view.MixMedia17SimplePagerTitleView;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MediaStyle17ProgramFragment extends BaseFragment {
    /**
     * Added to every program request URL, so it must be set through setProgramParams before any
     * page loads.
     */
    private String channel_id = "";
    /**
     * day is the zone of the playing day (0 today, negative for earlier days, 1 for tomorrow), and
     * nowPosition is the index of the playing item in the last parsed list.
     */
    private int begin, curday, dayOfWeek, nowPosition = 0, day = 0;
    private MixMedia17Listener mLiveInteractiveListener;
    private LinearLayout program_tablayout;
    private MyViewPager mPagerView;
    /**
     * isLoad becomes false when setTagData runs before the view exists, so onCreateView can build
     * the tabs later; isFirst means no item was chosen yet, so the first network load adopts the
     * parser's current item.
     */
    private boolean isFirst = false, isLoad = true;
    /**
     * Both maps are keyed by zone, not page index: page p holds zone (2 - num) + p.
     */
    private SparseArray<SmartRecyclerViewLayout> mListMap = new SparseArray<>();
    private SparseArray<MixMedia17ProgramAdapter> mAdapterMap = new SparseArray<>();
    private boolean default_playing = true;
    /**
     * Number of day tabs, never fewer than 3.
     */
    private int num;
    private MagicIndicator titleView;
    private String play_id;

    /**
     * Sunday is at index 0, which matches Calendar.DAY_OF_WEEK minus 1 as computed in setTagData.
     */
    private static final String week[] = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private ArrayList<TabData> tabs;
    /**
     * The one selected item across all pages; setAdapterPoition clears it on the old adapter
     * before selecting in another.
     */
    private MixMedia17ProgramAdapter oldAdapter;
    private int oldPosition;
    private String save_time;

    public MediaStyle17ProgramFragment() {
    }

    public MediaStyle17ProgramFragment(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    public void setLiveInteractiveListener(MixMedia17Listener mLiveInteractiveListener) {
        this.mLiveInteractiveListener = mLiveInteractiveListener;
    }

    /**
     * Calls setTagData, which only records the request if the view is not built yet. Passing
     * isFirst forces today (zone 0) whatever nowZone says.
     */
    public void setProgramParams(String channelId, boolean isFirst, int nowZone, String save_time, boolean isNotify) {
        channel_id = channelId;
        this.day = nowZone;
        this.isFirst = isFirst;
        this.save_time = save_time;
        if (isFirst) {
            this.day = 0;
        }
        setTagData(save_time);
    }

    public void setDefault_playing(boolean default_playing) {
        this.default_playing = default_playing;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = (RelativeLayout) mLayoutInflater.inflate(R.layout.mixmedia17_program, null);
            // Restores the last played program so setProgramData can find and select it again.
            play_id = mSharedPreferenceService.get("media15_live_play_id", "");
            mPagerView = (MyViewPager) mContentView.findViewById(R.id.program_layout);
            program_tablayout = (LinearLayout) mContentView.findViewById(R.id.program_tablayout);
            // tab data was requested before the view existed
            if (!isLoad) {
                setTagData(save_time);
            }
        }
        // The same view is returned on every call, so it is detached from any earlier parent;
        // otherwise adding it again would throw an IllegalStateException.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    private void setListeners() {
        // setTagData calls this each time the tabs are rebuilt, and clearing first stops page
        // listeners from piling up.
        mPagerView.clearOnPageChangeListeners();
        mPagerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                titleView.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                titleView.onPageSelected(position);
                // Example with num = 3: page 0 is zone -1 (yesterday), page 1 is today, and page 2
                // is tomorrow.
                int zone = (2 - num) + position;
                // A load is queued only for a page with no adapter that was not the last page
                // queued. The 500 ms delay goes through the handler, so quick swipes across a page
                // still trigger its load after it is selected.
                if(mAdapterMap.get(zone) == null && prePosition != position){
                    prePosition = position;
                    mLoadDataHandler.sendEmptyMessageDelayed(zone, 500);
                }else{
                    // The page is already loaded; if it holds the current selection, the list
                    // scrolls back to the selected item.
                    if(oldAdapter != null && oldAdapter == mAdapterMap.get(zone) && mListMap.get(zone) != null) {
                        int index = oldPosition - oldAdapter.getStart();
                        if (index > 0) {
                            mListMap.get(zone).getRecyclerView().smoothScrollToPosition(index);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                titleView.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Last page queued for loading; reset to -1 whenever the tabs are rebuilt.
     */
    private int prePosition = -1;
    private void setTagData(String save_time) {
        if (mPagerView == null) {
            isLoad = false;
            return;
        }
        // save_time is read as hours and becomes whole days: "168" gives 7 tabs, while values
        // under 72 or an empty string give 3. Text that is not a number throws
        // NumberFormatException.
        if (TextUtils.isEmpty(save_time)) {
            this.num = 3;
        } else {
            num = Integer.parseInt(save_time) / 24;
            if (num < 3) {
                num = 3;
            }
        }
        prePosition = -1;
        // Zones are rebuilt below, so adapters and lists from the previous tab set are dropped.
        mAdapterMap.clear();
        mListMap.clear();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        curday = calendar.get(Calendar.DAY_OF_MONTH);
        // Places today second to last. Example: Wednesday (dayOfWeek 3) with num 3 gives begin =
        // floorMod(3 + 7 - 3 + 2, 7) = 2, so the tabs run Tuesday, Wednesday, Thursday.
        begin = Math.floorMod(dayOfWeek + 7 - num + 2, 7);
        int now;
        List<View> viewList = new ArrayList<>();
        tabs = new ArrayList<>();
        int i = begin;
        now = 1;
        for (i = begin; i < num + begin; i++) {
            TabData tabData;
            now++;
            // The second to last tab is today; the tab after it is tomorrow.
            if (i == begin + num - 2) {
                tabData = new TabData("今天" + "\n" + curday, "今天");
            } else {
                long time = 24 * 60 * 60 * 1000;
                // now equals the tab index + 2, so for every tab but today the offset works out to
                // minus the tab's zone. With num 3, the first tab gives now 2 and an offset of 1
                // (yesterday), and the last gives now 4 and an offset of -1 (tomorrow).
                String dayOfMonth = DataConvertUtil.timestampToString(System.currentTimeMillis() - (time * (now == num ? -1 : (num - now))), "dd");
                tabData = new TabData(week[(i % 7)] + "\n" + dayOfMonth, week[(i % 7)]);
            }
            tabs.add(tabData);
            View view = mLayoutInflater.inflate(R.layout.mixmedia17_detail_pager, null);
            SmartRecyclerViewLayout list = (SmartRecyclerViewLayout) view.findViewById(R.id.list);
            list.getRecyclerView().setBackgroundColor(0xF2FFFFFF);
            list.setPullRefreshEnable(false);
            list.setPullLoadEnable(false);
            // Zones run from 2 - num for the first tab up to 1 for the last.
            mListMap.put(i - begin - num + 2, list);
            viewList.add(view);
        }
        setTabLayout();
        Media17ViewPagerAdapter pagerAdapter = new Media17ViewPagerAdapter(viewList);
        mPagerView.setAdapter(pagerAdapter);
        setListeners();
        // Page index of zone day; for example num 7 and day -2 give page 3.
        int page = (num - 2) + day; //page = 0的时候加载第一个listView,不等于0的时候，直接显示相应的listView
        // Page 0 is already current after setAdapter, so setCurrentItem would not fire
        // onPageSelected; the load is queued here instead. Any other page is loaded by
        // onPageSelected after the jump.
        if (page == 0) {
            int zone = (2 - num) + page;
            if(mAdapterMap.get(zone) == null){
                mLoadDataHandler.sendEmptyMessageDelayed(zone, 500);
            } else{
                if(oldAdapter != null && oldAdapter == mAdapterMap.get(zone) && mListMap.get(zone) != null) {
                    int index = oldPosition - oldAdapter.getStart();
                    if (index > 0) {
                        mListMap.get(zone).getRecyclerView().smoothScrollToPosition(index);
                    }
                }
            }
        } else {
            mPagerView.setCurrentItem(((num - 2) + day), true);
        }
    }

    /**
     * Replaces the whole indicator each time, reading the tab count and titles from tabs.
     */
    private void setTabLayout() {
        program_tablayout.removeAllViews();
        titleView = new MagicIndicator(mContext);
        CommonNavigator mCommonNavigator = new CommonNavigator(mContext);
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs == null ? 0 : tabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MixMedia17SimplePagerTitleView colorTransitionPagerTitleView = new MixMedia17SimplePagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(0xff999999);
                colorTransitionPagerTitleView.setSelectedColor(0xff222222);
                colorTransitionPagerTitleView.setTextSize(12);
                colorTransitionPagerTitleView.setText(tabs.get(index).getTitle());
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a tab moves the pager, whose listener then updates the indicator
                        // and loads the page.
                        mPagerView.setCurrentItem(index, true);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(mContext);
                indicator.setLineWidth(Util.toDip(15));
                indicator.setMode(2);
                indicator.setColors(0xff33b0ff);
                indicator.setLineHeight(Util.toDip(3));
                indicator.setYOffset(3);
                return indicator;
            }
        });
        titleView.setNavigator(mCommonNavigator);
        program_tablayout.addView(titleView);
    }

    private void getProgramDataFromDB(int zone) {
        // Shows cached data at once when an entry exists for this exact URL, then always asks the
        // network.
        String url = ConfigureUtils.getUrl(api_data, "program") + "&channel_id=" + channel_id + "&zone=" + zone;
        DBListBean listBean = Util.find(fdb, DBListBean.class, url);
        String dbData = null;
        if (listBean != null) {
            dbData = listBean.getData();
            setProgramData(url, dbData, zone, true);
        }
        getProgramData(zone);
    }

    private void getProgramData(int zone) {
        String url = ConfigureUtils.getUrl(api_data, "program") + "&channel_id=" + channel_id + "&zone=" + zone;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!Util.isEmpty(response)) {
                    // The response is cached under the request URL before being shown, so a later
                    // load or error can fall back on it.
                    Util.save(fdb, DBListBean.class, response, url);
                    setProgramData(url, response, zone, false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                // The toast appears only when a connection exists; the list then falls back on the
                // cached copy, if there is one.
                if(Util.isConnected()){
                    showToast(R.string.error_connection, 100);
                }
                DBListBean bean = Util.find(fdb, DBListBean.class, url);
                if(bean != null) {
                    setProgramData(url, bean.getData(), zone, true);
                }
            }
        });
    }

    private void setProgramData(String requestUrl, String response, final int zone, boolean isDB) {
        // Returns quietly when the zone is not part of the current tab set, for example a response
        // that arrives after the tabs were rebuilt with a smaller num.
        SmartRecyclerViewLayout list = mListMap.get(zone);
        if (list == null) {
            return;
        }
        final ArrayList<PlayBean> data = MixMediaJsonParse.parseProgramData(response);
        if (data == null || data.size() <= 0) {
            return;
        }
        list.setVisibility(View.VISIBLE);
        // Each call makes a new adapter, so the network result replaces the adapter built from the
        // cache for the same zone.
        final MixMedia17ProgramAdapter adapter = new MixMedia17ProgramAdapter(mContext, module_data);
        adapter.appendData(data);
        mAdapterMap.put(zone, adapter);
        list.setAdapter(adapter);
        list.setPullLoadEnable(false);
        list.setPullRefreshEnable(false);
        list.showData(false);

        // The parser's own current position is used unless play_id matches an item below.
        nowPosition = MixMediaJsonParse.nowPosition;
        if (!isFirst) {
            for (int i = 0; i < data.size(); i++) {
                PlayBean item = data.get(i);
                if(!TextUtils.isEmpty(play_id) && TextUtils.equals(play_id, item.getId())){
                    nowPosition = i;
                    break;
                }
            }
        } else if (!isDB) {
            // Only a network response ends the first-load state, so a cached list cannot fix the
            // playing item.
            isFirst = false;
            PlayBean item = data.get(nowPosition);
            play_id = item.getId();
            mSharedPreferenceService.put("media15_live_play_id", item.getId());
        }
        // The index is taken relative to the adapter's start offset, and the list scrolls only
        // when it is past the first row.
        int index = nowPosition - adapter.getStart();
        if (index > 0) {
            list.getRecyclerView().smoothScrollToPosition(index);
        }
        // Only the playing day marks and saves its selection. Autoplay happens only for network
        // data with default_playing set, so the cache and then the network do not start playback
        // twice.
        if (zone == day) {
            setAdapterPoition(mAdapterMap.get(zone), zone, nowPosition);
            mSharedPreferenceService.put("media15_live_play_zone", day);
            if (!isDB) {
                if (default_playing) {
                    mLiveInteractiveListener.loadVideoHandler(data, index, true);
                }
            }
        }
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnItemClickListener(int position) {
                super.setOnItemClickListener(position);
                // Reads the adapter for the zone at click time, which is the latest one that
                // setProgramData stored.
                PlayBean item = mAdapterMap.get(zone).getItem(position);
                String timeLong = item.getDates() + " " + item.getStart_time();
                String date = DataConvertUtil.formatTime(timeLong, "yyyy-MM-dd HH:mm");
                String current = DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm");
                // When compareTime returns true for the item's start time against now, the click
                // is ignored and nothing plays or changes.
                boolean plan = DataConvertUtil.compareTime(date, current, "yyyy-MM-dd HH:mm");
                if(plan){
                    return;
                }
                mLiveInteractiveListener.loadVideoHandler(mAdapterMap.get(zone).getItems(), position, false);
                day = zone;
                nowPosition = position;
                play_id = item.getId();
                mSharedPreferenceService.put("media15_live_play_id", item.getId());
                mSharedPreferenceService.put("media15_live_play_zone", day);
                setAdapterPoition(mAdapterMap.get(zone), zone, position);
            }
        });
    }

    /**
     * Keeps a single selection across all day pages by clearing the previous adapter's highlight
     * before setting the new one.
     */
    private void setAdapterPoition(MixMedia17ProgramAdapter mAdapter, int zone, int now) {
        if(oldAdapter != null){
            oldAdapter.setSelected(-1);
        }
        mAdapter.setSelected(now);
        oldAdapter = mAdapter;
        oldPosition = now;
    }

    /**
     * Changes only the highlight on the current adapter. oldPosition stays the same, so switching
     * back to that page scrolls to the old position.
     */
    public void setUpdatePosition(int postion){
        if(oldAdapter != null){
            oldAdapter.setSelected(postion);
        }
    }

    /**
     * msg.what carries the zone, which can be negative for past days.
     */
    private Handler mLoadDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getProgramDataFromDB(msg.what);
        }
    };

}
