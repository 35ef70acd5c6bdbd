/*
 * Shows the signed-in member's profile page: name, points, level progress, check-in state, bound
 * phone, avatar and a list of extra module entries. On each resume with a token set, it first
 * paints the cached UserBean and module list from the local database. It then fetches fresh data
 * over HTTP, repaints, updates the shared Variable fields and stores the new user row. Clicks are
 * handed to UserSettingUtil, and its check-in and avatar-upload callbacks call getUserInfo again
 * to refresh the page. The fields bean, type, pro and isSign hold the latest loaded state that
 * later clicks and repaints read.
 */
package com.zenbefen.android.main.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.main.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.main.bean.ModuleBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.main.user.MessageActivity;
import com.zenbefen.android.main.util.BaseJsonUtil;
import com.zenbefen.android.main.util.ConfigureUtils;
import com.zenbefen.android.main.util.UserSettingUtil;
import com.zenbefen.android.main.util.Util;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 无锡版 个人中心
 */
public class UserCenterActivityForNewWX extends BaseSimpleActivity implements View.OnClickListener {
    private DisplayImageOptions mHeadPicOptions;//头像图片配置
    private DisplayImageOptions mMenuOptions;
    public static final int TIMEDELAY = 2000;
    /**
     * Menu id given to actionBar.addMenu for the message button and matched again in onMenuClick.
     */
    private final static int MESSAGE_MID = 102;
    private CircleImageView mAvatarImg;
    private TextView mNameTv;
    private TextView mDuihuanTv;
    private TextView mLevelTv;
    private TextView mLevelDetailTv;
    private TextView mCheckInTv;
    private TextView mJiFenTv;
    private LinearLayout mExtraLL;//额外的模块
    private LinearLayout mLevelLayout;//积分进度条
    private LinearLayout mUpdateLayout;//修改个人信息布局
    private LinearLayout mBindLayout;//绑定手机号
    private ProgressBar mProBar;
    private Button mExitBtn;
    private TextView mBindTelTv;
    private UserSettingUtil settingUtil;

    /**
     * Check-in flag parsed from the last shown bean: 0 means not checked in, and text that fails
     * to parse also becomes 0. goCheckIn receives it as is.
     */
    private int isSign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_center_newwuxi);
        // Both option sets show their fallback drawable while loading, for an empty URI and on
        // failure, and cache in memory and on disk with RGB_565.
        mHeadPicOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.user_info_avatar)
                .showImageForEmptyUri(R.drawable.user_info_avatar).showImageOnFail(R.drawable.user_info_avatar)
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        mMenuOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.user_icon_info_collect)
                .showImageForEmptyUri(R.drawable.user_icon_info_collect)
                .showImageOnFail(R.drawable.user_icon_info_collect).
                        cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // Must be set before initView, because initHeadView reads the MSGCHECKED flag from it.
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
        initView();
    }

    /**
     * Member type from the most recently shown bean, passed to goUpdateInfo2; it stays empty until
     * a bean is loaded.
     */
    private String type = "";
    /**
     * Last level rate applied to the progress bar. showData2View compares against it so the
     * animation only restarts when the rate changes.
     */
    private float pro = 0;

    @SuppressLint("InflateParams")
    private void initHeadView() {

        actionBar.setTitle("个人中心");
        actionBar.setActionView(R.drawable.back_selector);
        actionBar.setBackgroundColor(ConfigureUtils.navBarBackground);
        actionBar.setTitleColor(ConfigureUtils.moduleNavTitleColor);


        // 这是右侧按钮部分-------------------------------------
        View messageBut = getLayoutInflater().inflate(
                R.layout.mark_layout, null);
        // Red-dot badge inside the inflated right-hand menu view, toggled here and in onMenuClick.
        msgLab = (ImageView) messageBut
                .findViewById(R.id.menu_right_new_lab);
        // 判断有没有消息，红点
        if (mSharedPreferenceService.get("MSGCHECKED", true)) {
            msgLab.setVisibility(View.VISIBLE);
        }
        // The inflated view is registered under MESSAGE_MID, so taps on it reach onMenuClick with
        // that id.
        actionBar.addMenu(MESSAGE_MID, messageBut);
    }

    private ImageView msgLab;

    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            case HogeActionBar.BACK_ID:
                left2Right();
                break;
            case MESSAGE_MID:
                // Hides the dot and stores false before opening MessageActivity, so the dot stays
                // hidden on later visits. The broadcast lets other screens listening for this
                // action update their own badge.
                msgLab.setVisibility(View.INVISIBLE);
                mSharedPreferenceService.put("MSGCHECKED", false);
                Intent intent = new Intent(mContext, MessageActivity.class);
                startActivity(intent);
                Intent intentBR = new Intent();
                intentBR.setAction("cn.abel.action.broadcast.updatemsglab");
                sendBroadcast(intentBR);
                break;
            default:
                break;
        }
    }

    private void initView() {
        // settingUtil is built before any listener can fire, because every click branch in onClick
        // goes through it.
        settingUtil = new UserSettingUtil(mContext, fdb, loader, mSharedPreferenceService);
        initHeadView();
        mAvatarImg = (CircleImageView) findViewById(R.id.user_center_head_img);
        mNameTv = (TextView) findViewById(R.id.user_center_name_tv);
        mDuihuanTv = (TextView) findViewById(R.id.user_center_duihuan);
        mLevelTv = (TextView) findViewById(R.id.user_center_level_tv);
        mLevelDetailTv = (TextView) findViewById(R.id.user_center_level_detial_tv);
        mCheckInTv = (TextView) findViewById(R.id.user_center_check_tv);
        mJiFenTv = (TextView) findViewById(R.id.user_center_jifen_tv);
        mExtraLL = (LinearLayout) findViewById(R.id.user_center_extra_ll);
        mLevelLayout = (LinearLayout) findViewById(R.id.user_level_layout);
        mUpdateLayout = (LinearLayout) findViewById(R.id.user_center_update_layout);
        mBindLayout = (LinearLayout) findViewById(R.id.user_center_bind_layout);
        mProBar = (ProgressBar) findViewById(R.id.user_center_level_pro);
        mExitBtn = (Button) findViewById(R.id.user_center_exit_btn);
        mBindTelTv = (TextView) findViewById(R.id.user_center_bind_tel_tv);


        mAvatarImg.setOnClickListener(this);
        mCheckInTv.setOnClickListener(this);
        mDuihuanTv.setOnClickListener(this);
        mLevelLayout.setOnClickListener(this);
        mUpdateLayout.setOnClickListener(this);
        mExitBtn.setOnClickListener(this);
        mBindLayout.setOnClickListener(this);

        // Check-in and points-shop entries are shown or removed entirely according to app
        // configuration.
        mCheckInTv.setVisibility(ConfigureUtils.isHasCheckIn() ? View.VISIBLE : View.GONE);
        mDuihuanTv.setVisibility(ConfigureUtils.isHasCreditsShop() ? View.VISIBLE : View.GONE);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Without a token nothing is loaded, and the views keep their layout defaults.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            getUserFromDB();
            getMenuWebContentDataFromDB();
            getMenuWebContentDataFromNet();
        }
    }

    private void getUserFromDB() {
        // Looks up the cached user row whose access_token matches the current token; only the
        // first match is used.
        List<UserBean> list = fdb.findAllByWhere(UserBean.class, "access_token='" + Variable.SETTING_USER_TOKEN + "'");
        if (list != null && list.size() > 0) {
            UserBean bean = list.get(0);
            if (bean != null) {
                // Storing the cached bean lets clicks work before the network reply arrives.
                this.bean = bean;
                type = bean.getType();
                showData2View(bean);
            }
        }
        // The network refresh runs whether or not a cached row was found.
        getUserInfo();
    }

    private void getMenuWebContentDataFromDB() {
        Map<String, String> map = new HashMap<>();
        map.put("version_code", String.valueOf(Util.getVersionCode(mContext)));
        map.put("version", Util.getVersionName(mContext));
        map.put("debug", Util.getDebug());
        map.put("adimg", mSharedPreferenceService.get("AD_IMG", ""));

        // The menu URL also serves as the cache key: Util.find reads the copy that
        // getMenuWebContentDataFromNet saved with Util.save under the response URL.
        String menuUrl = ConfigureUtils.app;
        DBListBean bean = Util.find(fdb, DBListBean.class, menuUrl);
        if (bean != null && bean.getData() != null) {
            List<ModuleBean> list = ConfigureUtils.parseModule(bean.getData());
            configModelLL(list);
        }
    }

    private void getMenuWebContentDataFromNet() {
        Map<String, String> map = new HashMap<>();
        map.put("version_code", String.valueOf(Util.getVersionCode(mContext)));
        map.put("version", Util.getVersionName(mContext));
        map.put("debug", Util.getDebug());
        map.put("adimg", mSharedPreferenceService.get("AD_IMG", ""));

        String menuUrl = ConfigureUtils.app;

        // On success the raw response is saved before parsing, so the next resume can draw the
        // list from the database. The list is rebuilt only while mContext is non-null.
        fh.get(menuUrl, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(final String t, final String url) {
                super.onSuccess(t, url);
                Util.save(fdb, DBListBean.class, t, url);
                if (mContext != null) {
                    List<ModuleBean> list = ConfigureUtils.parseModule(t);
                    configModelLL(list);
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg, String url) {
                super.onFailure(t, strMsg, url);
            }
        });
    }

    @SuppressLint("InlinedApi")
    private void configModelLL(List<ModuleBean> list) {
        // Lists with fewer than two modules change nothing, so rows from an earlier build stay on
        // screen.
        if (list != null && list.size() > 1) {
            // Every row gets the same 55dp height, converted to pixels for this device.
            LinearLayout.LayoutParams menuFrameRightWebItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dip2px(mContext, 55));
            mExtraLL.setVisibility(View.VISIBLE);
            // Clearing first stops duplicate rows, since this runs once from the cache and once
            // from the network on every resume.
            mExtraLL.removeAllViews();
            int l = list.size();
            for (int i = 0; i < l; i++) {
                final ModuleBean bean = list.get(i);
                LinearLayout webContentItem = (LinearLayout) getLayoutInflater().inflate(R.layout.user_center_newwuxi_item, null);
                View topview = webContentItem.findViewById(R.id.user_center_item_topview);
                View bottonline = webContentItem.findViewById(R.id.user_center_item_bottomline);
                View itemlayout = webContentItem.findViewById(R.id.user_center_item_layout);

                ImageView icon = (ImageView) webContentItem.findViewById(R.id.user_center_item_icon);
                TextView name = (TextView) webContentItem.findViewById(R.id.user_center_item_name);
                loader.displayImage(bean.getIcon(), icon, mMenuOptions);
                name.setText(bean.getTitle());
                itemlayout.setLayoutParams(menuFrameRightWebItemParams);
                mExtraLL.addView(webContentItem);

                // Rows are styled in groups of three: indices 0, 3, 6 show the top spacer and 2,
                // 5, 8 show the bottom line. With 5 modules, rows 0 and 3 get a spacer, row 2 gets
                // a line, and rows 1 and 4 get neither.
                if (i % 3 == 0) {
                    topview.setVisibility(View.VISIBLE);
                } else {
                    topview.setVisibility(View.GONE);
                }

                if (i % 3 == 2) {
                    bottonline.setVisibility(View.VISIBLE);
                } else {
                    bottonline.setVisibility(View.GONE);
                }

                // Each row's listener keeps its own final bean, so a tap opens the module of that
                // row.
                webContentItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The credits centre receives the points text currently on screen,
                        // contribute and bus receive "index", and any other module uses the
                        // shorter gotoDetail overload.
                        if ("creditscenter".equals(bean.getModule_id())) {
                            ConfigureUtils.gotoDetail(mContext, "", bean.getTitle(),
                                    bean.getModule_id(), bean.getOutlink(), mJiFenTv.getText() + "", null);

                        } else if ("contribute".equals(bean.getModule_id()) || "bus".equals(bean.getModule_id())) {//投稿、公交

                            ConfigureUtils.gotoDetail(mContext, "", bean.getTitle(),
                                    bean.getModule_id(), bean.getOutlink(), "index", null);

                        } else {
                            ConfigureUtils.gotoDetail(mContext, "", bean.getTitle(),
                                    bean.getModule_id(), bean.getOutlink());
                        }


                    }
                });
            }
        }
    }

    private void getUserInfo() {
        // Member info request: the userInfo module URL with the current token appended.
        String url = ConfigureUtils.getModuleDataUrl("userInfo", "m_member", "") + "&access_token=" + Variable.SETTING_USER_TOKEN;
        fh.get(url, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t, String url) {
                try {
                    // Only the first parsed bean is used. An empty result or a parse error lands
                    // in the catch and shows the connection-error toast.
                    UserBean bean = BaseJsonUtil.getSettingList(t).get(0);
                    if (bean != null) {
                        UserCenterActivityForNewWX.this.bean = bean;
                        // Writing the current token into the bean lets the saved row match the
                        // access_token query in getUserFromDB on the next resume.
                        bean.setAccess_token(Variable.SETTING_USER_TOKEN);
                        type = bean.getType();
                        showData2View(bean);
                        // Shared Variable fields are overwritten with the fresh values so other
                        // screens read the same member data.
                        Variable.SETTING_USER_NAME = bean.getMember_name();
                        Variable.SETTING_USER_TOKEN = bean.getAccess_token();
                        Variable.SETTING_USER_ID = bean.getMember_id();
                        Variable.SETTING_USER_AVATAR = bean.getAvatar();
                        Variable.SETTING_USER_TYPE = bean.getType();
                        Variable.SETTING_USER_MOBILE = bean.getMobile();
                        Variable.IS_EXIST_PASSWORD = bean.getIs_exist_password();

                        // deleteByWhere is called with a null condition before the fresh bean is
                        // saved.
                        fdb.deleteByWhere(UserBean.class, null);
                        fdb.save(bean);

                    }
                } catch (Exception e) {
                    showToast(getResources().getString(R.string.error_connection));
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                // The failure toast depends on connectivity: a no-connection message when offline,
                // and a generic connection error otherwise.
                if (!Util.isConnected()) {
                    showToast(getResources().getString(R.string.no_connection));
                } else {
                    showToast(getResources().getString(R.string.error_connection));
                }
            }
        });
    }

    private String tel;

    /**
     * 把数据显示到页面上面
     */
    @SuppressLint("NewApi")
    private void showData2View(UserBean bean) {
        // The mobile number is copied to the shared Variable even when it is empty, unlike the
        // other fields below, which are only written when non-empty.
        Variable.SETTING_USER_MOBILE = bean.getMobile();
        if (!TextUtils.isEmpty(bean.getMember_name())) {
            mNameTv.setText(bean.getMember_name());
        }

        if (!TextUtils.isEmpty(bean.getCredit1())) {
            mJiFenTv.setText(bean.getCredit1());
        }

        // The level area shows only when a next-grade rate is present. A rate that fails to parse
        // counts as 0.
        if (!TextUtils.isEmpty(bean.getNextgraderate())) {
            mLevelLayout.setVisibility(View.VISIBLE);
            float rate;
            try {
                rate = Float.valueOf(bean.getNextgraderate());
            } catch (Exception e) {
                rate = 0;
            }
            // Because pro persists, a cached bean and a network bean with the same rate animate
            // once. A new rate restarts the bar from 0.
            if (pro != rate) {
                pro = rate;
                starProAin();
            }
        } else {
            mLevelLayout.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(bean.getGraname())) {
            // When a digital value is present, the digital name is appended to the grade name
            // after two spaces.
            if (!TextUtils.isEmpty(bean.getDigital())) {
                mLevelTv.setText(bean.getGraname() + "  " + bean.getDigitalname());
            } else {
                mLevelTv.setText(bean.getGraname());
            }
        }

        if (!TextUtils.isEmpty(bean.getNextgrade())) {
            mLevelDetailTv.setText(bean.getNextgrade());
        }

        if (!TextUtils.isEmpty(bean.getIsSign())) {

            try {
                isSign = Integer.valueOf(bean.getIsSign());
            } catch (Exception e1) {
                isSign = 0;
            }

            // Not checked in shows "签到" at full opacity. Any other value shows "已签到" dimmed to 0.3
            // alpha, with white text in both cases.
            if (isSign == 0) {
                mCheckInTv.setText("签到");
                mCheckInTv.setAlpha(1.0f);
                mCheckInTv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                mCheckInTv.setText("已签到");
                mCheckInTv.setAlpha(0.3f);
                mCheckInTv.setTextColor(Color.parseColor("#ffffff"));
            }
        }

        if (!TextUtils.isEmpty(bean.getAvatar())) {
            // The avatar is requested at 200x200 through Util.getImageUrlByWidthHeight.
            loader.displayImage(Util.getImageUrlByWidthHeight(bean.getAvatar(), 200, 200), mAvatarImg, mHeadPicOptions);
        }

        if (!TextUtils.isEmpty(bean.getMobile())) {
            tel = bean.getMobile();
            try {
                // Masks the middle digits: "12345678901" becomes "123****8901". Strings shorter
                // than 11 characters throw, and the bind text is then hidden.
                String telStr = tel.substring(0, 3) + "****" + tel.substring(7, 11);
                mBindTelTv.setText("已绑定 " + telStr);
            } catch (Exception e) {
                mBindTelTv.setVisibility(View.INVISIBLE);
            }
        }
    }

    // 进度条从0逐步增长到当前积分比例
    private void starProAin() {
        // Starts from 0. After 300 ms the task adds 1 every 2 ms until progress reaches pro *
        // 1000, then cancels the timer. For example, pro 0.45 gives a target of 450, about 900 ms
        // of ticks.
        mProBar.setProgress(0);
        Timer mTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (mProBar.getProgress() < pro * 1000) {
                    mProBar.setProgress(mProBar.getProgress() + 1);
                } else {
                    mTimer.cancel();
                }
            }
        };
        mTimer.schedule(task, 300, 2);
    }

    @Override
    public void onClick(View v) {
        // Each view id is handed to the matching UserSettingUtil action. Unknown ids are ignored.
        switch (v.getId()) {
            case R.id.user_center_head_img://修改头像
                settingUtil.goSelectUserAvatar();
                break;
            case R.id.user_center_exit_btn://退出登录
                // After logout the page closes itself through goBack.
                settingUtil.goLoginOut(bean, new UserSettingUtil.LoginOutExtraActionListener() {
                    @Override
                    public void loginOutExtraAction() {
                        goBack();
                    }
                });

                break;
            case R.id.user_center_check_tv://签到
                // After check-in, getUserInfo reloads the member, so isSign, the label and points
                // reflect the new state.
                settingUtil.goCheckIn(isSign, fh, mCheckInTv, new UserSettingUtil.CheckInActionListener() {
                    @Override
                    public void checkInAction() {
                        getUserInfo();
                    }
                });
                break;

            case R.id.user_center_update_layout://修改个人信息
                // Passes whatever bean and type were last loaded. Before the first load, bean is
                // null and type is empty.
                settingUtil.goUpdateInfo2(bean, type);
                break;
            case R.id.user_center_bind_layout:
                settingUtil.goBindPhone(bean);
                break;
            case R.id.user_level_layout:
                // Tapping the level progress area opens the level description page.
                settingUtil.goAboutUsForUserLevel();
                break;

            case R.id.user_center_duihuan:
                settingUtil.goDuiHuan();
                break;
            default:
                break;
        }
    }

    private UserBean bean;

    public void goBack() {
        // Closes the page with a fade-in and slide-out-right transition.
        this.finish();
        this.overridePendingTransition(R.anim.anim_fade_in, com.dingdone.lib.R.anim.slide_out_right);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is given to settingUtil with its request and result codes. When an
        // avatar upload finishes, getUserInfo refreshes the page so the new avatar shows.
        settingUtil.goHandelAvatarFile(mAvatarImg, fh, requestCode, resultCode, data, new UserSettingUtil.UploadUserAvatarListener() {
            @Override
            public void uploadUserAvatar() {
                getUserInfo();
            }
        });
    }
}
