/*
 * Shows a pull-to-refresh list of picked radio content beneath a header carousel of live audio
 * channels, and drives live audio playback through AudioService. A refresh calls onLoadMore, which
 * fetches the "audioPick" URL, fills the carousel from the response's live list and the main list
 * from its VOD list; filling the carousel selects a default channel and starts it playing.
 * Selecting a channel, by tapping it or by the carousel coming to rest, copies its id, program,
 * name and stream URL into fields; startPlay then posts a message that playHandler turns into an
 * AudioService intent and a play-button icon. The play field records the last state sent, so the
 * play button can toggle pause and resume, and a "play_program" event from the schedule page swaps
 * the URL and replays. The floating playback window is stopped while this page is shown and shown
 * again when it leaves.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.adapter.Media17AudioPickSlideAdapter;
import com.zenbefen.android.factory.adapter.MixMedia17AudioPickAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.manager.Media17CenterSnapHelper;
import com.zenbefen.android.factory.manager.Media17ScaleLayoutManager;
import com.zenbefen.android.factory.manager.Media17ScrollHelper;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Media17JsonParse;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.floatwindow.FloatWindowService;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives its list data through SmartRecyclerDataLoadListener.onLoadMore, which the refresh
 * layout calls when a refresh starts.
 */
public class ModMixMediaStyle17AudioPickFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {

    private SmartRecyclerViewLayout smartRecyclerViewLayout;
    private MixMedia17AudioPickAdapter adapter;

    private RecyclerView slide_recycler;
    private ImageView change_program, slide_play;
    private TextView slide_channle_title, slide_program_name;
    private LinearLayout mixmedia17_tab_live, mixmedia17_tab_video, mixmedia17_tab_vod;
    private RelativeLayout slideContainer;
    private Media17ScaleLayoutManager viewPagerLayoutManager;
    private Media17AudioPickSlideAdapter dataAdapter;
    /**
     * The selected channel, written by setCurDatabean (program_name also by the play_program
     * event) and read by playHandler when it stores the now-playing info.
     */
    private String channel_id, program_name, channel_name;
    /**
     * Stream URL that every AudioService start uses; the play button only starts playback while it
     * is non-empty.
     */
    private String curUrl;
    /**
     * The live list last passed to initPagerItem, indexed by the carousel position once scrolling
     * stops.
     */
    private ArrayList<MixMediaBean> mixMediaBeans;
    /**
     * Last state sent to the service: null before anything was sent, then "play", "playing" or
     * "pause"; the play button branches on it.
     */
    private String play;
    private playHandler handler;

    /**
     * Message codes for playHandler: STATE_PLAY starts the stream at curUrl, STATE_PLAYING
     * resumes, STATE_PAUSE pauses.
     */
    private static final int STATE_PLAY = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSE = 2;

    /**
     * Carousel index selected after a load, read from module config with 0 as default;
     * initPagerItem lowers it to the last index, so 5 with three channels becomes 2.
     */
    private int defaultSlidePosition = 0;
    @Override
    protected void getModuleData() {
        super.getModuleData();
        defaultSlidePosition = ConfigureUtils.getMultiNum(module_data, "attrs/defaultAudioSlidePosition", 0);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Order matters: initView creates the layout the header is attached to, setLisenten needs
        // the header views, and the handler must exist before the refresh whose result calls
        // startPlay.
        initView();
        initHeader();
        setLisenten();
        handler = new playHandler(this);
        smartRecyclerViewLayout.startRefresh();
        // Registration lets onEventMainThread receive the schedule page's play_program event;
        // onDestroy removes it.
        EventUtil.getInstance().register(this);
        return smartRecyclerViewLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        //停止浮窗服务
        if (Util.isServiceRunning(FloatWindowService.class.getCanonicalName())) {
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mContext, FloatWindowService.class);
                    mContext.stopService(intent);
                }
            }, 100);
        }
    }

    /**
     * Leaving the page by stop or by a tab switch (see setUserVisibleHint) both bring the floating
     * window back.
     */
    @Override
    public void onStop() {
        super.onStop();
        //展示浮窗信息
        FloatViewUtil.showFloatView(mActivity, null);
    }

    /**
     * 切换fragment时控制浮窗
     *
     * @param isVisibleToUser true 停止浮窗服务 false 展示浮窗
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (Util.isServiceRunning(FloatWindowService.class.getCanonicalName())) {
                Util.getHandler(mContext).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(mContext, FloatWindowService.class);
                        mContext.stopService(intent);
                    }
                }, 100);
            }
        } else {
            FloatViewUtil.showFloatView(mActivity, null);
        }
    }
    /**
     * Pull-to-load-more is switched off, so onLoadMore is expected to run from refreshes; the
     * background comes from "attrs/listBackground", white by default.
     */
    private void initView() {
        smartRecyclerViewLayout = new SmartRecyclerViewLayout(mContext);
        smartRecyclerViewLayout.setPullLoadEnable(false);
        adapter = new MixMedia17AudioPickAdapter(mContext, sign);
        smartRecyclerViewLayout.setAdapter(adapter);
        smartRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
        smartRecyclerViewLayout.setPullLoadEnable(false);
        smartRecyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
    }

    private void initHeader() {
        // The header is inflated without a parent and handed to the refresh layout as its header
        // view at the end of this method.
        View view = LayoutInflater.from(mContext).inflate(R.layout.mixmedia17_audio_pick_header, null);
        slide_recycler = view.findViewById(R.id.slide_layout);
        change_program = view.findViewById(R.id.mixmedia17_audio_slide_change_program);
        mixmedia17_tab_live = view.findViewById(R.id.mixmedia17_tab_live);
        mixmedia17_tab_video = view.findViewById(R.id.mixmedia17_tab_video);
        mixmedia17_tab_vod = view.findViewById(R.id.mixmedia17_tab_vod);
        slide_play = view.findViewById(R.id.mixmedia17_audio_slide_play);
        slideContainer = view.findViewById(R.id.slide_container_layout);
        slide_channle_title = view.findViewById(R.id.slide_channle_title);
        slide_program_name = view.findViewById(R.id.slide_program_name);
        // Carousel items are spaced by 10 dp and the minimum scale of 1.0 is set on the layout
        // manager; the snap helper below centres the item the user flings to.
        viewPagerLayoutManager = new Media17ScaleLayoutManager(mContext, SizeUtils.dp2px(10));
        viewPagerLayoutManager.setMinScale(1.0f);
        dataAdapter = new Media17AudioPickSlideAdapter(mContext);
        dataAdapter.setOnItemClickListener(new Media17AudioPickSlideAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, MixMediaBean bean, int position) {
                // A tap selects and plays at once, then scrolls the tapped view to the centre;
                // when that scroll settles, the idle listener in setLisenten also selects the
                // centred item and calls startPlay.
                setCurDatabean(bean);
                startPlay();
                Media17ScrollHelper.smoothScrollToTargetView(slide_recycler, view);
            }
        });
        slide_recycler.setAdapter(dataAdapter);
        slide_recycler.setLayoutManager(viewPagerLayoutManager);
        Media17CenterSnapHelper snapHelper = new Media17CenterSnapHelper();
        snapHelper.attachToRecyclerView(slide_recycler);
        smartRecyclerViewLayout.setHeaderView(view);
    }

    /**
     * An empty list only hides the carousel and keeps the previous selection and playback.
     * Otherwise the adapter data is replaced, the default index is clamped, and the channel there
     * is selected and played right away.
     */
    private void initPagerItem(ArrayList<MixMediaBean> mixMediaBeans) {
        this.mixMediaBeans = mixMediaBeans;
        if (mixMediaBeans.size() == 0) {
            slideContainer.setVisibility(View.GONE);
            return;
        }
        slideContainer.setVisibility(View.VISIBLE);
        dataAdapter.clearData();
        dataAdapter.appendData(mixMediaBeans);
        if(defaultSlidePosition>mixMediaBeans.size()-1)defaultSlidePosition=mixMediaBeans.size()-1;
        // The scroll is posted so it runs after the RecyclerView has laid out the new data;
        // selection and playback below do not wait for it.
        slide_recycler.post(new Runnable() {
            @Override
            public void run() {
                Media17ScrollHelper.smoothScrollToPosition(slide_recycler, viewPagerLayoutManager, defaultSlidePosition);
            }
        });
        setCurDatabean(mixMediaBeans.get(defaultSlidePosition));
        startPlay();
    }

    /**
     * Must run before startPlay, because startPlay and playHandler read curUrl and the name fields
     * set here. The program line shows the "正在直播 | " prefix before the program name.
     */
    private void setCurDatabean(MixMediaBean bean) {
        channel_id = bean.getId();
        program_name = bean.getProgram();
        channel_name = bean.getName();
        curUrl = bean.getM3u8();
        slide_channle_title.setText(channel_name);
        slide_program_name.setText("正在直播 | " + program_name);
        saveSharePre(bean);
    }

    /**
     * Does nothing for null. The saved entry uses the channel name as title and the logo as
     * picture, falling back to the icon when the logo is empty; the URL stored is curUrl, which
     * setCurDatabean has just set to this bean's stream.
     */
    public void saveSharePre(MixMediaBean bean) {
        if (bean != null) {
            VodBean vodBean = new VodBean();
            vodBean.setTitle(bean.getName());
            String logo = bean.getLogo();
            String icon = bean.getIcon();
            vodBean.setIndexpic(TextUtils.isEmpty(logo) ? icon : logo);
            //添加到数据库
            FloatViewUtil.saveMusic2DBTask(mContext, vodBean, null, null, true);
            mSharedPreferenceService.put("vod_play_url", curUrl);//缓存直播地址
        }
    }

    private void setLisenten() {
        change_program.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The schedule page reads channel_id and save_time from this bundle and sends the
                // chosen program back as a play_program event.
                Bundle bundle = new Bundle();
                bundle.putString("channel_id", channel_id);
                bundle.putString("save_time", "168");
                Go2Util.startDetailActivity(mContext, sign, "ModMixMediaStyle17AudioProgram", null, bundle);
            }
        });
        slide_play.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // "play" or "playing" sends a pause, "pause" sends a resume, and the remaining
                // case, nothing sent yet, starts the stream only when a URL is known.
                if ("play".equals(play) || "playing".equals(play)) {
                    handler.sendEmptyMessage(STATE_PAUSE);
                } else if ("pause".equals(play)) {
                    handler.sendEmptyMessage(STATE_PLAYING);
                } else {
                    if (!TextUtils.isEmpty(curUrl))
                        handler.sendEmptyMessage(STATE_PLAY);
                }
            }
        });
        // The live and video tabs open the same list page and differ only in "is_visual", "1" here
        // and "0" for video.
        mixmedia17_tab_live.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("is_visual", "1");
                Go2Util.startDetailActivity(mContext, sign, "ModMixMediaStyle17LiveList", null, bundle);
            }
        });
        mixmedia17_tab_vod.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.startDetailActivity(mContext, sign, "ModMixMediaStyle17VodList", null, null);
            }
        });
        mixmedia17_tab_video.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("is_visual", "0");
                Go2Util.startDetailActivity(mContext, sign, "ModMixMediaStyle17LiveList", null, bundle);
            }
        });
        slide_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once a scroll settles, the centred channel is selected and playback restarts,
                // even when the carousel comes to rest on the channel already playing; the size
                // check skips positions beyond the live list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int curPosition = viewPagerLayoutManager.getCurrentPosition();
                    if (curPosition < mixMediaBeans.size()) {
                        setCurDatabean(mixMediaBeans.get(curPosition));
                        startPlay();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // The endpoint is looked up as "audioPick" in the API config, and the same URL is the key
        // under which responses are cached.
        final String url = ConfigureUtils.getUrl(api_data, "audioPick");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                try {
                    // A valid response on refresh is cached, then its live list goes to the
                    // carousel and its VOD list replaces the list on refresh or is appended on
                    // load-more.
                    if (ValidateHelper.isHogeValidData(mContext, json, false)) {
                        if (isRefresh) {
                            Util.save(fdb, DBListBean.class, json, url);
                        }
                        ArrayList<MixMediaBean> mixMediaBeans = Media17JsonParse.getLiveList(json);
                        initPagerItem(mixMediaBeans);
                        ArrayList<VodBean> data = Media17JsonParse.getVodPickList(json);
                        if (data.size() == 0) {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            // An empty VOD list on load-more only shows the "no more data" toast;
                            // on refresh it leaves the list empty.
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            }
                        } else {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            adapter.appendData(data);
                        }
                        // Load-more is disabled after every valid response, keeping the list to a
                        // single page.
                        smartRecycleListener.setPullLoadEnable(false);
                    } else {
                        // An invalid response on refresh clears the list and still caches the
                        // JSON; on load-more it shows the toast and disables further loading.
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            smartRecycleListener.setPullLoadEnable(false);
                        }
                        if (isRefresh) {
                            Util.save(fdb, DBListBean.class, json, url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs for valid, invalid and exception cases alike, so the loading state
                    // always ends after a response arrives.
                    smartRecycleListener.showData(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On a network error the list keeps its old rows; the failure view only appears
                // when nothing is loaded.
                smartRecycleListener.stopRefresh();
                if (adapter.getAdapterItemCount() == 0) {
                    smartRecycleListener.showFailure();
                }
            }
        });

    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // Only events posted under this fragment's sign with the tag "play_program" are handled;
        // the schedule activity posts them with "items" and "position" in the bundle.
        if (EventUtil.isEvent(eventBean, sign, "play_program")) {
            Bundle bundle = (Bundle) eventBean.object;
            List<PlayBean> items = (List<PlayBean>) bundle.getSerializable("items");
            int pos = bundle.getInt("position");
            PlayBean bean = items.get(pos);
            // Only the program name and URL are replaced; the channel fields and header text stay
            // as they were, and the program id goes to "media15_live_play_id" before playback
            // starts.
            program_name = bean.getTitle();
            curUrl = bean.getM3u8();
            mSharedPreferenceService.put("media15_live_play_id", bean.getId());
            startPlay();
        }
    }

    /**
     * Stores curUrl under "live_play_url" and posts STATE_PLAY; the handler starts the service
     * with fragment.curUrl, not with msg.obj.
     */
    private void startPlay() {
        Message msg = new Message();
        msg.obj = curUrl;//播放地址
        mSharedPreferenceService.put("live_play_url", (String) msg.obj);
        msg.what = STATE_PLAY;
        handler.sendMessage(msg);
    }

    /**
     * Holds the fragment weakly so queued messages do not keep it alive, and drops messages once
     * it is gone. Each case stores the program and channel names, sends AudioService an intent
     * with a "state" extra, records that state in play and swaps the button icon.
     */
    private static class playHandler extends Handler {
        private final WeakReference<ModMixMediaStyle17AudioPickFragment> fragmentReference;

        public playHandler(ModMixMediaStyle17AudioPickFragment fragment) {
            fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentReference.get() == null) return;
            ModMixMediaStyle17AudioPickFragment fragment = fragmentReference.get();
            switch (msg.what) {
                case STATE_PLAY:
                    // Only a fresh start stores the channel id, sets the service mode to "live"
                    // and passes the stream URL; resume and pause send the state alone.
                    fragment.mSharedPreferenceService.put("media15_live_channel_id", fragment.channel_id);
                    fragment.mSharedPreferenceService.put("live_play_program", fragment.program_name);//节目名字
                    fragment.mSharedPreferenceService.put("live_play_name", fragment.channel_name);
                    AudioService.MODE = "live";
                    Intent intent = new Intent(fragment.mContext, AudioService.class);
                    intent.putExtra("state", "play");
                    intent.putExtra("url", fragment.curUrl);
                    fragment.mContext.startService(intent);
                    fragment.play = "play";
                    ThemeUtil.setImageResource(fragment.slide_play, R.drawable.mixmedia17_audio_slide_playing);
                    break;

                case STATE_PLAYING:
                    fragment.mSharedPreferenceService.put("live_play_program", fragment.program_name);//节目名字
                    fragment.mSharedPreferenceService.put("live_play_name", fragment.channel_name);
                    Intent resumeIntent = new Intent(fragment.mContext, AudioService.class);
                    resumeIntent.putExtra("state", "playing");
                    fragment.mContext.startService(resumeIntent);
                    fragment.play = "playing";
                    ThemeUtil.setImageResource(fragment.slide_play, R.drawable.mixmedia17_audio_slide_playing);
                    break;

                case STATE_PAUSE:
                    fragment.mSharedPreferenceService.put("live_play_program", fragment.program_name);//节目名字
                    fragment.mSharedPreferenceService.put("live_play_name", fragment.channel_name);
                    Intent pauseIntent = new Intent(fragment.mContext, AudioService.class);
                    pauseIntent.putExtra("state", "pause");
                    // Pause also passes continue_play as false to the service.
                    pauseIntent.putExtra("continue_play", false);
                    fragment.mContext.startService(pauseIntent);
                    fragment.play = "pause";
                    ThemeUtil.setImageResource(fragment.slide_play, R.drawable.mixmedia17_audio_slide_pause);
                    break;

            }
        }
    }

    /**
     * Swipes forwarded from ModMixMediaStyle17ListActivity have no effect on this page.
     */
    @Override
    public void left2Right() {

    }

    /**
     * Matches the registration made in getContentView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}
