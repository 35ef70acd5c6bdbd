/*
 * Builds the right-hand menu panel and keeps it in step with the signed-in user and the app
 * configuration. The layout is inflated once, its annotated view fields are filled by
 * Injection.init, and init/initData then set row visibility, text colours, version, cache size and
 * weather. Each onResume re-checks the invite and QR rows, shows the cached user for the current
 * token, asks the server for a fresh copy and then switches the login-dependent views. Clicks are
 * routed by view id in onClick, and the fields bean, type, isSign and weatherIsLoad are shared
 * between the asynchronous callbacks and the click handling.
 */
package com.zenbefen.android.main.menu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.main.BaseFragment;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.main.bean.WeatherBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.main.setting.SettingForNewActivity;
import com.zenbefen.android.main.setting.SettingForZakerActivity;
import com.zenbefen.android.main.setting.UserCenterActivityForNewWX;
import com.zenbefen.android.main.setting.UserCenterActivityForWX;
import com.zenbefen.android.main.setting.UserInfo;
import com.zenbefen.android.main.user.LoginActivity;
import com.zenbefen.android.main.user.LoginActivityForNewWX;
import com.zenbefen.android.main.util.BaseJsonUtil;
import com.zenbefen.android.main.util.ConfigureUtils;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.main.util.InjectByName;
import com.zenbefen.android.main.util.Injection;
import com.zenbefen.android.main.util.UserSettingUtil;
import com.zenbefen.android.main.util.Util;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.main.weather.WeatherProcessor;
import com.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

public class MenuFrameRightFragmentForNewWX extends BaseFragment implements View.OnClickListener {

	/**
	 * Check-in state parsed from the user's isSign value: 0 means not yet signed, and any value
	 * that is not an integer also becomes 0. It is handed to goCheckIn unchanged, so it reflects
	 * the last user data shown.
	 */
	private int isSign;
	private UserSettingUtil settingUtil;
	private UserBean bean;
	private Handler mHandler = new Handler();
	@InjectByName
	private CircleImageView user_photo;
	@InjectByName
	private TextView login_account, tv_yaoqingpeople, tv_recommendpeople,
			tv_setting, version_name, tv_myfavor, tv_clear, setting_weather,
			tv_weather, setting_clear_cache_size, tv_recommend, tv_qrcode,
			share_with_f;
	@InjectByName
	private LinearLayout content_layout,user_info_layout;
	@InjectByName
	private LinearLayout info_myfavor_btn, info_launchimage_btn,
			info_recommendpeople_btn, info_invitepeople_btn, info_settings_btn,
			setting_weather_btn, setting_clear_btn, info_recommend_btn,
			info_checkin_btn, info_qrcode_btn;

	@InjectByName
	private TextView info_checkin_text, login_extra_jifen, login_account_lv;

	@InjectByName
	private LinearLayout user_layout, login_extra_ll, slist;

	@InjectByName
	private ProgressBar pb_loading;
	@InjectByName
	private ImageView login_extra_newmsg;

	private String type;
    UserInfo user;
	private boolean isNewStyle;
	/**
	 * When true, the QR code row is shown only while a token exists; otherwise it depends on the
	 * QR flag alone.
	 */
	private boolean needLogin = false;

    public MenuFrameRightFragmentForNewWX() {
    }

	public MenuFrameRightFragmentForNewWX(SlidingMenu mSlidingMenu) {

	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(mContext, "settings");
		//判断主题
		isNewStyle = !TextUtils.isEmpty(ConfigureUtils.userTemplateSet)
				&& "templateset2".equals(ConfigureUtils.userTemplateSet);
		// Read from the configuration as a boolean, with false passed as the default.
		needLogin = ConvertUtils.toBoolean(ConfigureUtils.readString("api/userInfo/show_qrcode_need_login",""),false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		// The inflated view is kept across onCreateView calls, so inflation, injection, init and
		// initData run only once per fragment instance.
		if (mContentView == null) {
			mContentView = inflater.inflate(R.layout.menu_frame_right_layout,
					null);
			// Must come before init(), because init() dereferences the injected view fields
			// straight away.
			Injection.init(this,mContentView);
			init();
			initData();
		}
		// A reused view can still be attached to the old container, and adding a child that
		// already has a parent throws IllegalStateException, so it is detached first.
		ViewGroup parent = (ViewGroup) mContentView.getParent();
		if (parent != null) {
			parent.removeView(mContentView);
		}
		return mContentView;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}

	/**
	 * An empty token counts as logged out: the share prompt, the default name and the default
	 * avatar are shown, and every extra row is hidden. When logged in, points and the message dot
	 * follow their config flags, the level label appears only in the new style, and the check-in
	 * button only in the old style.
	 */
	private void checkLogin() {
		if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
			share_with_f.setVisibility(View.VISIBLE);
			login_account.setText(getString(R.string.info_login_account));
			user_photo.setImageResource(R.drawable.info_user_avatar2);
			login_extra_ll.setVisibility(View.GONE);
			login_account_lv.setVisibility(View.GONE);
			login_extra_jifen.setVisibility(View.GONE);
			info_checkin_btn.setVisibility(View.GONE);
			login_extra_newmsg.setVisibility(View.GONE);
		} else {
			share_with_f.setVisibility(View.GONE);
			login_extra_ll.setVisibility(View.VISIBLE);
			login_extra_jifen.setVisibility(ConfigureUtils.isHasGlod() ? View.VISIBLE
					: View.GONE);
			login_extra_newmsg.setVisibility(ConfigureUtils.isHasMessage() ? View.VISIBLE
					: View.GONE);
			login_account_lv.setVisibility(isNewStyle ? View.VISIBLE : View.GONE);
			if (!isNewStyle) {
				info_checkin_btn
						.setVisibility(ConfigureUtils.isHasCheckIn() ?
								View.VISIBLE : View.GONE);
			} else {
				info_checkin_btn.setVisibility(View.GONE);
			}

		}
	}
	/**
	 * Cached data is shown first so the panel is filled before the network answers, and the server
	 * request is made whether or not a cached row was found.
	 */
	private void getUserFromDB() {
		// escape quotes so the token cannot break out of the SQL literal
		String token = String.valueOf(Variable.SETTING_USER_TOKEN).replace("'", "''");
		List<UserBean> tempList = fdb.findAllByWhere(UserBean.class, "access_token='"+token+"'");
		// Only the first matching row is used, even if duplicates exist.
		if(tempList!=null && tempList.size()>0){
			UserBean localBean = tempList.get(0);
			if(localBean!=null){
				bean = localBean;
				type = bean.getType();
				showData2View(bean);
			}
		}
		getUserInfo();
	}
	private void getUserInfo() {
		String url = ConfigureUtils.getModuleDataUrl("userInfo", "m_member", "") + "&access_token="+ Variable.SETTING_USER_TOKEN;
		fh.get(url, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t, String url) {
				try {
					// An empty list or a parse error throws here and is caught below, leaving
					// whatever was displayed before.
					UserBean ub = BaseJsonUtil.getSettingList(t).get(0);
					// The server's user replaces the cached one and is shown.
					if (ub != null) {
						bean = ub;
						type = bean.getType();
						showData2View(bean);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				// The failure toast tells being offline apart from a request that failed while
				// connected.
				if (!Util.isConnected()) {
					showToast(R.string.no_connection);
				} else {
					showToast(R.string.error_connection);
				}
			}
		});
		
	}

	/**
	 * Empty fields leave the previous text in place, so cached values survive a partial server
	 * answer. It also updates the global IS_EXIST_PASSWORD flag for other screens.
	 */
	@SuppressLint("NewApi")
	private void showData2View(UserBean bean) {
		if (!TextUtils.isEmpty(bean.getMember_name()))
			login_account.setText(bean.getMember_name());
		Variable.IS_EXIST_PASSWORD = bean.getIs_exist_password();
		if (!TextUtils.isEmpty(bean.getAvatar())) {
			// The avatar is requested at 200x200.
			loader.displayImage(
					Util.getImageUrlByWidthHeight(bean.getAvatar(), 200, 200), user_photo);
		}
		// In the old style, points are written only when gold is enabled; the new-style branch
		// below writes them whenever they are present.
		if (!TextUtils.isEmpty(bean.getCredit1()) &&ConfigureUtils.isHasGlod()) {
			login_extra_jifen.setText(bean.getCredit1()+"");
		}
		if (isNewStyle) {
			if (!TextUtils.isEmpty(bean.getDigitalname())) {
				login_account_lv.setText(bean.getDigitalname());
			}
			// The new-message dot follows the stored MSGCHECKED flag, which defaults to true, and
			// replaces the visibility checkLogin set from the config.
			if (mSharedPreferenceService.get("MSGCHECKED", true)) {
				login_extra_newmsg.setVisibility(View.VISIBLE);
			} else {
				login_extra_newmsg.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(bean.getCredit1())){
				login_extra_jifen.setText(bean.getCredit1());
			}
		} else {
			// An empty isSign keeps the previous isSign value and label. For example, "1" shows
			// the signed label at alpha 0.3, while "0" or "abc" shows the sign-in label at full
			// alpha.
			if (!TextUtils.isEmpty(bean.getIsSign())) {
				try {
					isSign = Integer.valueOf(bean.getIsSign());
				} catch (Exception e) {
					isSign = 0;
				}
				if (isSign == 0) {
					info_checkin_text.setText("签到");
					info_checkin_text.setAlpha(1.0f);
					info_checkin_text.setTextColor(Color.parseColor("#ffffff"));
				} else {
					info_checkin_text.setText("已签到");
					info_checkin_text.setAlpha(0.3f);
					info_checkin_text.setTextColor(Color.parseColor("#ffffff"));
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(mContext);
		// The invite row needs both the config flag and a token, so it is re-checked on every
		// resume after login changes.
		info_invitepeople_btn.setVisibility(ConfigureUtils
				.isHasInviteUser() && !TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) ? View.VISIBLE : View.GONE);
		if(ConfigureUtils.isHasQrcode())
		{
			if(needLogin)
			{
				info_qrcode_btn.setVisibility(!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) ? View.VISIBLE : View.GONE);
			}
			else
			{
				info_qrcode_btn.setVisibility(View.VISIBLE);
			}
		}else {
			info_qrcode_btn.setVisibility(View.GONE);
		}
		// Cached data is drawn before checkLogin resets visibility, and the server reply can
		// arrive later and call showData2View again, which in the new style may flip the message
		// dot once more.
		getUserFromDB();
		checkLogin();
	}

	private void init() {
		settingUtil = new UserSettingUtil(mContext, fdb, loader, mSharedPreferenceService);
		// The avatar is a square 12% of Variable.HEIGHT; for example, a HEIGHT of 1920 gives (int)
		// 230.4 = 230 px per side.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (Variable.HEIGHT * 0.12),
				(int) (Variable.HEIGHT * 0.12));
		user_photo.setLayoutParams(lp);
		share_with_f.setText("和好友一起分享精彩"+ConfigureUtils.city);

		user_info_layout.setOnClickListener(this);
		setting_weather_btn.setOnClickListener(this);
		info_settings_btn.setOnClickListener(this);
		setting_clear_btn.setOnClickListener(this);
		info_recommend_btn.setOnClickListener(this);
		info_myfavor_btn.setOnClickListener(this);
		info_launchimage_btn.setOnClickListener(this);
		info_recommendpeople_btn.setOnClickListener(this);
		info_invitepeople_btn.setOnClickListener(this);
		info_qrcode_btn.setOnClickListener(this);
		info_checkin_btn.setOnClickListener(this);
		// These visibilities are fixed when the view is created; only the invite and QR rows are
		// recomputed in onResume.
		info_recommendpeople_btn.setVisibility(ConfigureUtils.isHasRecommendUser() ? View.VISIBLE : View.GONE);
		login_extra_jifen.setVisibility(ConfigureUtils.isHasGlod() ? View.VISIBLE : View.GONE);
		
		info_myfavor_btn
				.setVisibility(ConfigureUtils.isCanFaver() ? View.VISIBLE
						: View.GONE);
		setting_weather_btn.setVisibility(ConfigureUtils.isHasWeather() ? View.VISIBLE : View.GONE);
		setting_clear_btn.setVisibility(ConfigureUtils.isHasClearCache() ? View.VISIBLE : View.GONE);
		info_recommend_btn.setVisibility(ConfigureUtils.isHasRecommend() ? View.VISIBLE : View.GONE);
		info_launchimage_btn.setVisibility(ConfigureUtils.isHasMeiTu() ? View.VISIBLE : View.GONE);
		// 字体颜色处理
		info_checkin_text.setTextColor(ConfigureUtils.rightmenuTextNormalColor);
		tv_weather.setTextColor(ConfigureUtils.rightmenuTextNormalColor);
		tv_myfavor.setTextColor(ConfigureUtils.rightmenuTextNormalColor);
		login_account.setTextColor(ConfigureUtils.rightmenuTextNormalColor);
		tv_recommendpeople.setTextColor(ConfigureUtils.rightmenuTextNormalColor);
		tv_yaoqingpeople.setTextColor(ConfigureUtils.rightmenuTextNormalColor);
		tv_setting.setTextColor(ConfigureUtils.rightmenuTextNormalColor);
		tv_clear.setTextColor(ConfigureUtils.rightmenuTextNormalColor);
		tv_qrcode.setTextColor(ConfigureUtils.rightmenuTextNormalColor);
		tv_recommend.setTextColor(ConfigureUtils.rightmenuTextNormalColor);
		setting_weather.setTextColor(ConfigureUtils.rightmenuTextNormalColor);
		setting_clear_cache_size.setTextColor(ConfigureUtils.rightmenuTextNormalColor);

	}

	private void initData() {
		settingUtil.getVersion(version_name);
		settingUtil.getCacheSize(setting_clear_cache_size);
		initWeather();
	}

	/**
	 * Set once weather data arrives, and decides whether tapping the weather row opens the detail
	 * page or retries loading.
	 */
	private boolean weatherIsLoad = false;

	private void initWeather() {
		// The spinner shows and the value is hidden until the handler reports back.
		pb_loading.setVisibility(View.VISIBLE);
		setting_weather.setVisibility(View.INVISIBLE);
		if (ConfigureUtils.isHasWeather()) {
			// The Handler binds to the looper of the calling thread, here the main thread, so
			// handleMessage may touch views directly.
			new WeatherProcessor().getWeather(fdb, new Handler() {
				public void handleMessage(Message msg) {
					Util.logt("MenuFrameRightFragment2", msg.what + "");
					switch (msg.what) {
					// Codes 1 and 3 are handled alike: obj carries the weather list, and only its
					// first entry is shown. An empty list still marks the weather as loaded.
					case 1:
					case 3:
						pb_loading.setVisibility(View.GONE);
						setting_weather.setVisibility(View.VISIBLE);
						@SuppressWarnings("unchecked")
						List<WeatherBean> data_list = (List<WeatherBean>) msg.obj;
						if (data_list != null && data_list.size() > 0) {
							WeatherBean bean = data_list.get(0);
							tv_weather.setText(bean.getCity_name() + "天气");
							setting_weather.setText(bean.getTemp_range());
						}
						weatherIsLoad = true;
						break;
					case 2:
						// On code 2 the value stays hidden and weatherIsLoad stays false, so the
						// next tap calls initWeather again.
						pb_loading.setVisibility(View.GONE);
						tv_weather.setText("获取天气");
						break;
					}
				}
			});
		}
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_info_layout:
                // Without the user-center feature, a toast replaces any navigation.
                if (ConfigureUtils.isHasUserCenter()) {
                    if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                        // The cast requires the host activity to be a BaseActivity.
                        if (isNewStyle) {
                            ((BaseActivity)mContext).startActivitySR_FO(new Intent(mContext, LoginActivityForNewWX.class));
                        } else {
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    } else {
                        if (isNewStyle) {
                            startActivity(new Intent(mContext, UserCenterActivityForNewWX.class));
                        } else {
                            startActivity(new Intent(mContext, UserCenterActivityForWX.class));
                        }
                    }

                    // The slide transition is applied after whichever activity was started above.
                    getActivity().overridePendingTransition(
                            com.dingdone.lib.R.anim.slide_in_right,
                            com.dingdone.lib.R.anim.slide_out_left);
                } else {
                    CustomToast.showToast(mContext, R.string.no_user_center);
                }
                break;
            case R.id.info_checkin_btn:
                // The current isSign is passed in; after the action, getUserInfo reloads the user
                // so isSign and the label are refreshed.
                settingUtil.goCheckIn(isSign, fh, info_checkin_text,
                        new UserSettingUtil.CheckInActionListener() {
                            @Override
                            public void checkInAction() {
                                getUserInfo();
                            }
                        });
                break;
            case R.id.setting_weather_btn:
                if (weatherIsLoad) {
                    ConfigureUtils.gotoDetail(mContext, "", "天气", "weather", "");
                } else {
                    initWeather();
                }
                break;
            case R.id.info_myfavor_btn:
                settingUtil.goFavoriteActivity();
                break;
            case R.id.info_launchimage_btn:
                settingUtil.goLaunchimage();
                break;
            case R.id.info_recommendpeople_btn:
                settingUtil.goRecommendPersonActivity();
                break;
            case R.id.info_invitepeople_btn:
                settingUtil.goInvite();
                break;
            case R.id.info_settings_btn:
                // The settings screen is chosen by the same user-center flag that gates the
                // profile row.
                if (ConfigureUtils.isHasUserCenter()) {
                    startActivity(new Intent(mContext,SettingForNewActivity.class));
                } else {
                    startActivity(new Intent(mContext,SettingForZakerActivity.class));
                }
                break;
            case R.id.setting_clear_btn:
                // The size label is passed in so the helper can update it after clearing.
                settingUtil.clearCacheSize(setting_clear_cache_size);
                break;
            case R.id.info_qrcode_btn:
                settingUtil.goEWM();
                break;
            case R.id.info_recommend_btn:
                settingUtil.goRecommend();
                break;
        }
    }

}
