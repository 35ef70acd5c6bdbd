/*
 * Builds a fragment's root view: a RelativeLayout that holds a subclass-supplied content view and
 * a top action bar styled from per-module and global configuration maps. onCreate caches the host
 * activity and status bar height. onCreateView then reads the fragment arguments through
 * getModuleData, builds the layout once, and returns the same tree on later calls. initActionBar
 * fills the bar's left, right and center slots according to the app's main UI style, then applies
 * colors and title size. Menu taps return through onMenuClick, which routes to configured
 * navigation actions. onResume and setUserVisibleHint set the status bar icon mode and refresh
 * avatar-style menu icons.
 */
package com.zenbefen.android.factory.actionbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.base.BaseSlidingActivity;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.SpecialGo2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ActionBarWeatherManager;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.NotchScreenUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.NestedRelativeLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registers itself as the bar's menu-click and back-long-click listener only on the single-app
 * path of onCreateView. ACTIONBAR_ID and MENU_INFO share the value 1: the first is used as a view
 * id inside the layout, and the second as a menu id passed to the bar's addMenu/getMenu.
 */
public class HogeActionBarFragment extends Fragment implements HogeActionBar.OnMenuClickListener,HogeActionBar.OnBackLongClickListener{
	public static final int MENU_HOME_LOGO = 10001;
	public static final int ACTIONBAR_ID = 1;
	public static final int MENU_INFO = 1;
	public static final int MENU_INFO_2 = 11;
	public static final int MENU_INFO_3 = 111;
	/**
	 * Id under which addWeatherView registers the weather view, either as a right menu or as a
	 * left view.
	 */
	public static final int WEATHER_ICON_MID = 10042;
	protected HogeActionBar actionBar;
	protected SystemBarTintManager tintManager = null;
	protected Context mContext;
	protected Activity mActivity;
	protected LayoutInflater mLayoutInflater;
	protected RelativeLayout layout = null;
	/**
	 * Module key taken from the "sign" argument. It is used to look up module_data, as the origin
	 * of Go2Util navigation and in the main-module comparisons.
	 */
	protected String sign = null;
	/**
	 * Stays null when the fragment has no arguments, because getModuleData returns before
	 * assigning it.
	 */
	protected Map<String,String> module_data;
	/**
	 * Null whenever module_data is null; otherwise parsed from the module's "api" entry.
	 */
	protected Map<String,String> api_data;
	protected boolean hide_actionBar;
	protected boolean moduleBatteryBar;
	/**
	 * Read once when the fragment is constructed, and compared with sign in the right-menu
	 * fallbacks of onMenuClick and onNavRightAction.
	 */
	private String mainModule = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "mainModule", "");
	protected MultiAppsActionBar multiAppsActionBar;
	protected String navigate_left_action;
	protected String navigate_right_action;
	protected String navigate_right_action_2;
	protected String navigate_right_action_3;
	/**
	 * Set in initActionBar before initOldActionBar reads it, so that order of calls must be kept.
	 */
	private boolean globalShouldShowNavLogo;
	protected boolean isH5Web = false;
	/**
	 * Incremented by each branch of initOldActionBar that puts an item on the left side of the
	 * bar.
	 */
	protected int leftMenuCount = 0;//左侧功能个数
	/**
	 * Incremented by each branch of initOldActionBar that puts an item on the right side of the
	 * bar.
	 */
	protected int rightMenuCount = 0;//右侧功能个数
	protected ActionBarWeatherManager weatherManager;
	/**
	 * Kept distinct from ACTIONBAR_ID (1), so a content view's BELOW rule can target either the
	 * bar or the notch spacer.
	 */
	private final int NOTCH_AUTO_ID = 2;//刘海屏高度View
	private View notchAutoView = null;

	/**
	 * Status bar height in pixels, used as the notch spacer's height whenever the spacer is shown.
	 */
	protected int barHeight;
	/**
	 * Remembers whether the notch spacer should take space, so onConfigurationChanged knows
	 * whether to show it again in portrait.
	 */
	private boolean showNotchSpace = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		mContext = getActivity();
		mActivity = getActivity();
		mLayoutInflater = LayoutInflater.from(mContext);
		// Computed here so it is ready before onCreateView sizes the notch spacer.
		barHeight = ScreenUtil.getStatusBarHeight(mActivity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The tree is built only on the first call. Later calls skip straight to detaching and
		// returning the cached layout, so arguments are not re-read.
		if (layout == null) {
			// Must run first, because sign, module_data and hide_actionBar drive every choice
			// below.
			getModuleData();
			// A nested layout is used only for that exact subclass name, and only when the
			// module's attrs/openColumnBarTop is true (default "0"). Any other class, including
			// subclasses of that one, gets a plain RelativeLayout.
			if (getClass().getName().equals("com.zenbefen.android.factory.ModListContainerStyle1Fragment") && ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/openColumnBarTop", "0"))) {
				layout = new NestedRelativeLayout(mContext);
			} else {
				layout = new RelativeLayout(mContext);
			}
			LayoutParams layoutPara = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			layout.setLayoutParams(layoutPara);

			// The bar is created on both paths. This keeps actionBar non-null for onResume and the
			// NestedRelativeLayout setup even on the multi-app path, where this instance is not
			// added to the layout.
			actionBar = new HogeActionBar(mContext, null);
			// The multi-app bar replaces the normal bar only when the app runs in multi-app mode
			// and this fragment shows the main module.
			if (ConfigureUtils.isMultiAppModle() && TextUtils.equals(sign,Variable.MainModuleSign)){
				multiAppsActionBar = new MultiAppsActionBar(mContext,null);
				multiAppsActionBar.setModule_data(module_data);
				multiAppsActionBar.setHide_actionBar(hide_actionBar);
				tintManager =  SystemBarTintUtil.initBarFragmentForLollipop(mActivity, 0, layout, module_data, multiAppsActionBar);
				multiAppsActionBar.setId(ACTIONBAR_ID);
				RelativeLayout.LayoutParams content = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				// The content sits below the bar unless the HIDE_ACTIONBAR argument is exactly
				// "1". In that case it sits below the notch spacer if the screen needs one;
				// otherwise it starts at the top and the bar overlaps it.
				if (isBelowActionBar()) {
					content.addRule(RelativeLayout.BELOW,ACTIONBAR_ID);
				} else if (NotchScreenUtil.needShowNotch(mContext)) {
					// Adds the spacer to the layout before the content is added, so the BELOW
					// rule's anchor id exists among the siblings.
					initNotchView();
					content.addRule(RelativeLayout.BELOW,NOTCH_AUTO_ID);
				}
				// The content is added before the bar, so the bar is drawn over it wherever the
				// two overlap.
				layout.addView(getContentView(mLayoutInflater),content);
				layout.addView(multiAppsActionBar);
			}else {
				actionBar = new HogeActionBar(mContext, null);
				actionBar.setModule_data(module_data);
				actionBar.setHide_actionBar(hide_actionBar);
				// Overridable hook; the default wires the tint manager to this layout and the
				// normal bar.
				setTintManager();
				actionBar.setMenuClickListener(this);
				actionBar.setOnBackLongClickListener(this);
				actionBar.setId(ACTIONBAR_ID);
				// Tells the bar whether content is laid out beneath it, using the same rule as the
				// content params above.
				actionBar.setBelowActionBar(isBelowActionBar());
				RelativeLayout.LayoutParams content = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				if(isBelowActionBar()){
					content.addRule(RelativeLayout.BELOW,ACTIONBAR_ID);
				}else if (NotchScreenUtil.needShowNotch(mContext)){
					initNotchView();
					content.addRule(RelativeLayout.BELOW,NOTCH_AUTO_ID);
				}
				layout.addView(getContentView(mLayoutInflater),content);
				layout.addView(actionBar);
				// Runs after the bar is attached and given its id, because
				// initActionBarProgressBar and the logo and title helpers rely on that id and on
				// the bar's child layouts.
				initActionBar();
			}
			// The nested layout learns the bar height from the global attrs/navigationBarHeight in
			// dp (default 44) converted to pixels, plus the bar instance itself.
			if(layout instanceof NestedRelativeLayout) {
				((NestedRelativeLayout) layout).setActionHeight(SizeUtils.dp2px(ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/navigationBarHeight", 44)));
				((NestedRelativeLayout) layout).setActionBar(actionBar);
			}
		}
		// A View can have only one parent, and adding an attached view throws
		// IllegalStateException. The cached layout is therefore detached from any earlier
		// container before it is returned.
		ViewGroup group = (ViewGroup) layout.getParent();
		if (group != null) {
			group.removeView(layout);
		}
		return layout;
	}

	/**
	 * The spacer is created with height 0 and a black background. It only grows to barHeight when
	 * notchAuto() returns true; for example, with barHeight 72 px it becomes a 72 px band and the
	 * content starts below it. The base notchAuto returns false, so the spacer stays collapsed
	 * unless a subclass says otherwise.
	 */
	private void initNotchView(){
		if (NotchScreenUtil.needShowNotch(mContext)) {
			notchAutoView = new View(mContext);
			notchAutoView.setId(NOTCH_AUTO_ID);
			notchAutoView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
			notchAutoView.setBackgroundColor(ResourceUtils.getColor(R.color.black));
			layout.addView(notchAutoView);
		}
		showNotchSpace = notchAuto();
		if (showNotchSpace && notchAutoView !=null&& notchAutoView.getLayoutParams()!= null)
			notchAutoView.getLayoutParams().height = barHeight;
	}
	/**
	 * 重置刘海屏&水滴屏处理
	 */
	protected void resetNotch(boolean showNotchSpace) {
		// Acts only on notched screens where initNotchView already created the spacer. It switches
		// the spacer between barHeight and 0 and stores the flag for later orientation changes.
		if (NotchScreenUtil.hasNotch(mContext)) {
			if (notchAutoView != null) {
				this.showNotchSpace = showNotchSpace;
				if (showNotchSpace) {
					notchAutoView.getLayoutParams().height = barHeight;
				} else {
					notchAutoView.getLayoutParams().height = 0;
				}
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only affects a spacer that exists on a screen needing notch handling. Landscape hides
		// the spacer and, outside MainActivity, the bottom system UI. Portrait restores the bottom
		// UI but shows the spacer again only when both showNotchSpace and
		// Variable.showStatusBarInVideo are true.
		if (notchAutoView != null && NotchScreenUtil.needShowNotch(mContext)) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				//横向，隐藏历海屏或水滴屏头部的区域
				if (!(getActivity() instanceof MainActivity)){
					ScreenUtil.hideBottomUIMenu(mContext);
				}
				notchAutoView.setVisibility(View.GONE);
			} else {
				//竖向，显示
				if (!(getActivity() instanceof MainActivity)){
					ScreenUtil.showBottomUIMenu(mContext);
				}
				if (showNotchSpace && Variable.showStatusBarInVideo)
					notchAutoView.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Subclass hook deciding whether the notch spacer takes status-bar height; the base keeps it
	 * at 0.
	 */
	protected boolean notchAuto() {return  false;}
	protected void setTintManager(){
		tintManager =  SystemBarTintUtil.initBarFragmentForLollipop(mActivity, 0, layout, module_data, actionBar);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Status bar icon mode is set only for these host types: moduleBatteryBar true gives dark
		// mode, false gives light mode.
		if (mActivity != null) {
			String longClassName = null;
			if (mActivity.getComponentName() != null) {
				longClassName = mActivity.getComponentName().getClassName();
			}
			if (mActivity instanceof MainActivity
					||mActivity instanceof ModuleActivity
					||TextUtils.equals(longClassName,"com.zenbefen.android.factory.WebActivity")
					|| mActivity instanceof BaseActivity) {
				if (moduleBatteryBar) {
					SystemBarTintUtil.StatusBarDarkMode(mActivity);
				} else {
					SystemBarTintUtil.StatusBarLightMode(mActivity);
				}
			}
		}
		// Each right slot whose action contains "updateAvatar=1" was built as a CircleImageView by
		// getRightMenuView, and it is refreshed every time the fragment resumes. The icon key
		// differs per slot, so each slot falls back to its own configured image.
		if (!TextUtils.isEmpty(navigate_right_action) && navigate_right_action.contains("updateAvatar=1")){
			String defaultImg = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_action_icon", "");
			updateUserAvatar(actionBar.getMenu(MENU_INFO),defaultImg);
		}

		if (!TextUtils.isEmpty(navigate_right_action_2) && navigate_right_action_2.contains("updateAvatar=1")){
			String defaultImg = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_2_action_icon", "");
			updateUserAvatar(actionBar.getMenu(MENU_INFO_2),defaultImg);
		}

		if (!TextUtils.isEmpty(navigate_right_action_3) && navigate_right_action_3.contains("updateAvatar=1")){
			String defaultImg = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_3_action_icon", "");
			updateUserAvatar(actionBar.getMenu(MENU_INFO_3),defaultImg);
		}
	}
	/**
	 * Views that are not CircleImageView are ignored. When the user is logged in and has an avatar
	 * URL, the image loads with the default icon's resource id as its placeholder resource.
	 * Otherwise the default drawable is set if it resolves, and the view is left as is if it does
	 * not.
	 */
	private void updateUserAvatar(View ivMenu,String defaultImg){
		if (ivMenu instanceof CircleImageView ){
			CircleImageView avatarImg = (CircleImageView) ivMenu;
			Drawable defaultDrawable = ThemeUtil.getDrawable(defaultImg);
			int defaultRid = ThemeUtil.getImageRid(defaultImg);
			if (MemberManager.isUserLogin()){
				if (!TextUtils.isEmpty(Variable.SETTING_USER_AVATAR)){
					ImageLoaderUtil.loadingImg(mContext,Variable.SETTING_USER_AVATAR,avatarImg,defaultRid);
				}else if (defaultDrawable != null){
					avatarImg.setImageDrawable(defaultDrawable);
				}
			}else if (defaultDrawable != null) {
				avatarImg.setImageDrawable(defaultDrawable);
			}
		}
	}

	/**
	 * Without arguments every field keeps its prior value, such as null maps and false flags.
	 * moduleBatteryBar prefers the module's attribute, then the global one, and defaults to "1"
	 * (dark mode).
	 */
	protected void getModuleData() {
		if(getArguments() == null){
			return;
		}
		sign = getArguments().getString("sign");
		module_data = ConfigureUtils.getModuleData(sign);
		api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
		// Parsed as a boolean here, while isBelowActionBar compares the same argument to the
		// literal "1".
		hide_actionBar = ConvertUtils.toBoolean(getArguments().getString("HIDE_ACTIONBAR"));
		moduleBatteryBar = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/moduleBatteryBar", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/moduleBatteryBar", "1")));

		navigate_left_action = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_left_action", "");
		navigate_right_action = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_action", "");
		navigate_right_action_2 = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_2_action", "");
		navigate_right_action_3 = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_3_action", "");
	}

	/**
	 * The progress bar is positioned below the bar and added to the layout only when the bar has
	 * already given it layout params.
	 */
	protected void initActionBarProgressBar() {
		ProgressBar progressBar = actionBar.initActionBarProgressBar();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
		if (params != null) {
			params.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
			progressBar.setLayoutParams(params);
			layout.addView(progressBar);
		}
	}

	/**
	 * Checked in order. Without arguments the bar is left untouched. A hidden bar becomes GONE and
	 * frees its space. In the drawerRight style, modules with an app-map entry or that are not
	 * "more" modules get an INVISIBLE bar that still takes space.
	 */
	protected void initActionBar() {
		if(getArguments() == null){
			return;
		}
		if(hide_actionBar){
			Util.setVisibility(actionBar, View.GONE);
			return;
		}
		if (ConfigureUtils.getMainUI() == MainUI.drawerRight
				&& (ConfigureUtils.mAppMap.get(sign) != null || !ConfigureUtils.isMoreModule(sign))) {
			actionBar.setVisibility(View.INVISIBLE);
			return;
		}
		// True only when the global flag is set and the module is not "weather".
		globalShouldShowNavLogo = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
				"attrs/" + "globalShouldShowNavLogo", "0")) && !TextUtils.equals("weather",sign);
		initOldActionBar(module_data);
		initActionBarCommon();
	}

	/**
	 * Each color prefers a "first" key over the general one. The background uses the global
	 * navBarBackground only when the module has none; otherwise it uses the module's
	 * firstNavbarBackground, falling back to its navBarBackground. The title color chain is
	 * firstTitleColor, then module navBarTitleColor, then global, then #ffffff. A title size of 0
	 * keeps the bar's default.
	 */
	protected void initActionBarCommon() {
		actionBar.setDividerColor(ConfigureUtils.getMultiColor(module_data, "attrs/" + "firstNavbarDividerColor", ConfigureUtils
				.getMultiValue(module_data, "attrs/" + "navbarDividerColor", "#333333")));
		Drawable drawable = ThemeUtil.getDrawable(ConfigureUtils.getMultiValue(module_data, "attrs/" + "navBarBackgroundImage",
				ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/" + "navBarBackgroundImage", "")));
		int color;
		if (TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/" + "navBarBackground", ""))) {
			color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/" + "navBarBackground", "");
		} else {
			color = ConfigureUtils.getMultiColor(module_data,
					"attrs/" + "firstNavbarBackground", ConfigureUtils.getMultiValue(module_data, "attrs/" + "navBarBackground", ""));
		}
		actionBar.setConfigBackground(drawable, color);
		actionBar.setTitleColor(ConfigureUtils.getMultiColor(module_data, "attrs/" + "firstTitleColor",
				ConfigureUtils.getMultiValue(module_data, "attrs/" + "navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/" + "navBarTitleColor", "#ffffff"))));

		float titleSize = ConfigureUtils.getMultiFloatNum(ConfigureUtils.config_map, "attrs/" + "naviTitleSize", 0);
		if (titleSize != 0)
			actionBar.setTitleTextSize(titleSize);
	}

	/**
	 * Fills the left slot, then the right slots, then the center logo or title, each according to
	 * the main UI style.
	 */
	private void initOldActionBar(Map<String,String> module_data){
		String navigate_left = ConfigureUtils.getMultiValue(module_data, "attrs/" + "navigate_left_action_icon", "");
		String navigate_right = ConfigureUtils.getMultiValue(module_data, "attrs/" + "navigate_right_action_icon", "");

		switch (ConfigureUtils.getMainUI()) {
			case tabbed:
				// Holds true when isMoreModule(sign) is false.
				boolean isMore = !ConfigureUtils.isMoreModule(sign);
				// A left-side weather view ends the left-slot handling, so no left icon or back
				// button is added in that case.
				if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/" + "showWeather", ""),false) && !ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data,"attrs/"+"showWeatherRight","")) && isMore) {
					addWeatherView(module_data);
					leftMenuCount ++;
					break;
				}
				// A configured left icon comes first. Otherwise a back arrow is shown when module
				// data is missing, the module is a "more" module, or attrs/tabar_navi is set.
				// Failing all of these, the left slot stays empty.
				if (!TextUtils.isEmpty(navigate_left)) {
					addLeftMenu(navigate_left);
					leftMenuCount ++;
				}else if (module_data == null || ConfigureUtils.isMoreModule(sign)
						|| ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/" + "tabar_navi", "0"))) {
					actionBar.setBackView(R.drawable.nav_back_selector);
					leftMenuCount ++;
				}
				break;
			case drawerList:
			case drawer:
				// Second-level modules get a back arrow. Top-level modules hosted in a sliding,
				// module or main activity get the modules icon, passed with false. Any other host
				// gets a back arrow.
				if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/moduleIsLevel2", ""))) {
					actionBar.setBackView(R.drawable.nav_back_selector);
					leftMenuCount ++;
				} else {
					if (mContext instanceof BaseSlidingActivity || mContext instanceof ModuleActivity|| mContext instanceof MainActivity) {
						actionBar.setBackView(R.drawable.navbar_icon_modules_selector, false);
						leftMenuCount ++;
					} else {
						actionBar.setBackView(R.drawable.nav_back_selector);
						leftMenuCount ++;
					}
				}
				break;
		}

		switch (ConfigureUtils.getMainUI()) {
			case tabbed:
				// Right items are added in the order slot 3, slot 2, slot 1, then weather. Each is
				// added only if its action (or, for slot 1, its icon) is configured.
				if (!TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/" + "navigate_right_3_action", ""))) {
					addRightMenu(MENU_INFO_3, ConfigureUtils.getMultiValue(module_data, "attrs/" + "navigate_right_3_action_icon", ""), navigate_right_action_3);
					rightMenuCount ++;
				}
				if (!TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/" + "navigate_right_2_action", ""))) {
					addRightMenu(MENU_INFO_2, ConfigureUtils.getMultiValue(module_data, "attrs/" + "navigate_right_2_action_icon", ""), navigate_right_action_2);
					rightMenuCount ++;
				}
				if(!TextUtils.isEmpty(navigate_right)){
					addRightMenu(MENU_INFO, navigate_right, navigate_right_action);
					rightMenuCount ++;
				}
				if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/" + "showWeather", ""),false) && ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data,"attrs/"+"showWeatherRight",""))) {
					addWeatherView(module_data);
					rightMenuCount ++;
				}
				break;
			case drawer:
			case drawerList:
				// Only top-level modules in sliding, module or main hosts get a right item: the
				// configured one, or the default info icon when none is set.
				if (!ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/moduleIsLevel2", ""))) {
					if (mContext instanceof BaseSlidingActivity || mContext instanceof ModuleActivity|| mContext instanceof MainActivity) {
						if (!TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/" + "navigate_right_action", ""))) {
							addRightMenu(MENU_INFO, ConfigureUtils.getMultiValue(module_data, "attrs/" + "navigate_right_action_icon", ""), navigate_right_action);
							rightMenuCount ++;
						} else {
							actionBar.addMenu(MENU_INFO, R.drawable.navbar_icon_info_selector);
							rightMenuCount ++;
						}
					}
				}
				break;
		}
		// The position comes from the module unless it is empty or "0"; then the global value is
		// used, defaulting to "left".
		String shouldShowNavLogo = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_magin_left", "");
		if((TextUtils.isEmpty(shouldShowNavLogo) || TextUtils.equals(shouldShowNavLogo,"0"))){
			shouldShowNavLogo = ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/"+"navigate_magin_left","left");
		}
		boolean shouldShowLogo = globalShouldShowNavLogo;

		boolean shouldShowModuleLogo = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data,
				"attrs/" + "shouldShowNavLogo", "0"));
		String navigationSearchLink = ConfigureUtils.getMultiValue(module_data,"attrs/navigationSearchLink","");
		// Sliding hosts always show the app logo centered, and never a title.
		if(mContext instanceof BaseSlidingActivity){
			addLogoView("center");
		}else {
			// The global logo takes precedence over the module logo, and is skipped for "more"
			// modules.
			if (shouldShowLogo) {
				if (!ConfigureUtils.isMoreModule(sign)){
					addLogoView(shouldShowNavLogo);
				}
			} else if (shouldShowModuleLogo) {
				addMoudleLogoView(module_data,shouldShowNavLogo);
			}

			// The title is suppressed when a logo flag is set with position "center", or when a
			// search link is configured. The check uses the flags, not whether a logo was added.
			// For example, a "more" module with the global logo flag and a "center" position gets
			// neither a logo nor a title.
			if ((shouldShowLogo || shouldShowModuleLogo) && TextUtils.equals(shouldShowNavLogo, "center")) {
			} else {
				if(TextUtils.isEmpty(navigationSearchLink)){
					addTitleView();
				}
			}
		}
	}

	private void addLogoView(String position){
		// Float.valueOf throws NumberFormatException on a non-numeric value. The logo box is 40 dp
		// tall and 40 dp times the percent wide; the default 4 gives 160 dp, and 2.5 would give
		// 100 dp.
		float navigation_magin_percent = Float.valueOf(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
				"attrs/" + "navigate_magin_percent", "4"));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (SizeUtils.dp2px(40) * navigation_magin_percent), SizeUtils.dp2px(40));
		// For left or right placement the bar's center layout is stretched to the full bar, so the
		// alignment rules reach the bar's edges.
		if (!"center".equals(position)) {
			RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			actionBar.getCenterLayout().setLayoutParams(centerParams);
		}

		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		if ("right".equals(position)) {
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		} else if ("left".equals(position)) {
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		} else {
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}
		ImageView hometitle = new ImageView(mContext);
		hometitle.setLayoutParams(lp);
		ThemeUtil.setImageResource(hometitle,getAppLogoId());
		actionBar.setTitleView(hometitle);
	}

	/**
	 * Tries "app_left_log", then "daohanglogo". The 0 check treats 0 as "not found", so 0 is
	 * returned when neither resolves.
	 */
	public int getAppLogoId(){
		int appLogoId = ThemeUtil.getImageRid("app_left_log");
		if (appLogoId == 0){
			appLogoId = ThemeUtil.getImageRid("daohanglogo");
		}
		return appLogoId;
	}

	/**
	 * Same sizing as addLogoView. A left-placed logo also gets a left margin of
	 * moduleLogoLeftDistance dp. An empty or unresolvable moduleLogoImage falls back to the app
	 * logo.
	 */
	private void addMoudleLogoView(Map<String,String> module_data,String position){
		String moudleLogo = ConfigureUtils.getMultiValue(module_data,"attrs/"+"moduleLogoImage","");
		float navigation_magin_percent = Float.valueOf(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
				"attrs/" + "navigate_magin_percent", "4"));
		float moduleLogoLeftDistance = Float.valueOf(ConfigureUtils.getMultiValue(module_data,
				"attrs/" + "moduleLogoLeftDistance", "0"));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (SizeUtils.dp2px(40) * navigation_magin_percent), SizeUtils.dp2px(40));
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		if (!"center".equals(position)){
			RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			actionBar.getCenterLayout().setLayoutParams(centerParams);
		}
		if("right".equals(position)){
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}else if("left".equals(position)){
			lp.leftMargin = SizeUtils.dp2px(moduleLogoLeftDistance);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}else {
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}

		ImageView hometitle = new ImageView(mContext);
		hometitle.setLayoutParams(lp);
		if (TextUtils.isEmpty(moudleLogo)){
			ThemeUtil.setImageResource(hometitle,getAppLogoId());
			actionBar.setTitleView(hometitle);
		}else {
			Drawable drawable = ThemeUtil.getDrawable(moudleLogo);
			if(drawable != null){
				hometitle.setImageDrawable(drawable);
			}else {
				ThemeUtil.setImageResource(hometitle,getAppLogoId());
			}
			actionBar.setTitleView(hometitle);
		}
	}

	/**
	 * For normal modules, navBarTitle is split on ";" into a map and the entry for
	 * Variable.APP_LANGUAGE is looked up. The title is the first non-empty of that entry, the raw
	 * navBarTitle and the module name. Any exception is printed and the title is left unset. H5
	 * pages show a loading string, and only while attached, since getString needs a context.
	 */
	private void addTitleView(){
		if (!isH5Web) {
			try {
				String navBarTitle = ConfigureUtils.getMultiValue(module_data, "attrs/" + "navBarTitle", "");
				Map<String, String> navBarTitleMap = Util.getSplitMap(navBarTitle, ";");
				String currentLanguageTitle = "";
				if (navBarTitleMap != null) {
					currentLanguageTitle = navBarTitleMap.get(Variable.APP_LANGUAGE);
				}
				String defaultTitle = ConfigureUtils.getMultiValue(module_data, "name", "");
				actionBar.setTitle(ConvertUtils.outFirstNotEmpty(currentLanguageTitle, navBarTitle, defaultTitle));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if(isAdded()){
			actionBar.setTitle(getString(R.string.base_web_loading));
		}

		View titleView = actionBar.getTitleView();
		// Global setting: 0 or any unknown value centers the title, 1 aligns it left, 2 aligns it
		// right. Any non-zero value also stretches the center layout so the side alignment reaches
		// the bar edges.
		int navBarTitlePosition = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/" + "navBarTitlePosition", 0);
		if (navBarTitlePosition != 0) {
			RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			actionBar.getCenterLayout().setLayoutParams(centerParams);
		}
		// The cast requires the bar's title view to carry RelativeLayout params.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
		switch (navBarTitlePosition) {
			case 0:
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				break;
			case 1:
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				break;
			case 2:
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				break;
			default:
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			break;
		}
		titleView.setLayoutParams(params);
	}

	/**
	 * The weather manager is created lazily on first use and reused afterwards. A returned view
	 * gets a 55 dp width. The side depends on showWeatherRight read from the field module_data; in
	 * the shown callers this is the same map as the parameter.
	 */
	private void addWeatherView(final Map<String,String> data){
		if(weatherManager == null){
			weatherManager = new ActionBarWeatherManager();
		}
		View weatherView = weatherManager.getWeatherView(mContext,data);
		if (weatherView != null) {
			weatherView.setLayoutParams(new ViewGroup.LayoutParams(SizeUtils.dp2px(55), LayoutParams.MATCH_PARENT));
			if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/" + "showWeatherRight", "")))
				actionBar.addMenu(WEATHER_ICON_MID,weatherView,false);
			else
				actionBar.addLeftView(WEATHER_ICON_MID, weatherView,false);
		}
	}

	/**
	 * When the icon name does not resolve, the app logo is used as the back view. Otherwise a 38
	 * dp ImageView with the configured left margin shows it.
	 */
	private void addLeftMenu(String navigate_left){
		Drawable drawable =  ThemeUtil.getDrawable(navigate_left);
		if (drawable == null){
			actionBar.setBackView(getAppLogoId(),false);
		} else {
			ImageView ivBack = getLeftMenuView();
			ivBack.setImageDrawable(drawable);
			actionBar.setBackView(ivBack);
		}
	}

	private ImageView getLeftMenuView(){
		// The margin comes from attrs/navigate_left_action_space in dp, defaulting to 0.
		int marginLeft = ConfigureUtils.getMultiNum(module_data,"attrs/"+"navigate_left_action_space",0);
		LayoutParams params = new LayoutParams(SizeUtils.dp2px(38), SizeUtils.dp2px(38));
		params.leftMargin = SizeUtils.dp2px(marginLeft);
		ImageView view = new ImageView(mContext);
		view.setLayoutParams(params);
		return view;
	}

	/**
	 * When the icon does not resolve, the stock settings icon is used, and no avatar-capable view
	 * is created.
	 */
	private void addRightMenu(int menuId,String menuImg,String navAction){
		Drawable drawable =  ThemeUtil.getDrawable(menuImg);
		if (drawable == null){
			actionBar.addMenu(menuId, R.drawable.navbar_icon_rightsetting);
		} else {
			ImageView ivMenu = getRightMenuView(navAction);
			ivMenu.setImageDrawable(drawable);
			actionBar.addMenu(menuId, ivMenu);
		}

	}


	/**
	 * Actions containing "updateAvatar=1" get a 35 dp CircleImageView so onResume can load the
	 * user avatar into it; others get a 38 dp ImageView. Both use
	 * attrs/navigate_right_action_space (default 10 dp) as a right margin.
	 */
	private ImageView getRightMenuView(String navAction){
		int marginLeft = ConfigureUtils.getMultiNum(module_data,"attrs/"+"navigate_right_action_space",10);
		ImageView view = new ImageView(mContext);
		if (!TextUtils.isEmpty(navAction) && navAction.contains("updateAvatar=1")){
			view = new CircleImageView(mContext);
			LayoutParams params = new LayoutParams(SizeUtils.dp2px(35), SizeUtils.dp2px(35));
			params.rightMargin = SizeUtils.dp2px(marginLeft);
			view.setLayoutParams(params);
		}else{
			LayoutParams params = new LayoutParams(SizeUtils.dp2px(38), SizeUtils.dp2px(38));
			params.rightMargin = SizeUtils.dp2px(marginLeft);
			view.setLayoutParams(params);
		}
		return view;
	}

	/**
	 * True when there are no arguments, or when HIDE_ACTIONBAR is anything other than exactly "1",
	 * including "true".
	 */
	protected boolean isBelowActionBar() {
		return getArguments() == null || !TextUtils.equals("1", getArguments().getString("HIDE_ACTIONBAR"));
	}
	@Override
	public void onMenuClick(int menuId, View view) {
		ConfigureUtils.getModuleData(sign);
		switch (menuId) {
			case HogeActionBar.BACK_ID:// 返回
				// A configured left action that is not numeric navigates away. Otherwise a
				// HomeEvent host is sent home; other hosts do nothing.
				if (!TextUtils.isEmpty(navigate_left_action) && !Util.isNumeric(navigate_left_action)) {
					Go2Util.goTo(mContext, Go2Util.join(sign, "", null), navigate_left_action, "", null);
					return;
				}
				if (mContext instanceof HomeEvent) {
					((HomeEvent) mContext).toHome();
				}
				break;
			case MENU_INFO_3: //右侧扩展菜单
				if (!TextUtils.isEmpty(navigate_right_action_3)) {
					// The literal "goSign" triggers check-in, and any other action navigates. With
					// no action, drawerList apps outside the main module open the user center;
					// otherwise a HomeEvent host receives rightClick.
					if ("goSign".equals(navigate_right_action_3)) {
						ConfigureUtils.checkInBase(mContext, sign);
					} else {
						Go2Util.goTo(mContext, Go2Util.join(sign, "", null), navigate_right_action_3, "", null);
					}
				} else if (ConfigureUtils.getMainUI() == MainUI.drawerList && !mainModule.equals(sign)) {
					Go2Util.goUserCenterActivity(mContext, sign);
				}else if (mContext instanceof HomeEvent){
					((HomeEvent) mContext).rightClick();
				}
				break;
			case MENU_INFO_2://右侧扩展菜单
				if (!TextUtils.isEmpty(navigate_right_action_2)) {
					if ("goSign".equals(navigate_right_action_2)) {
						ConfigureUtils.checkInBase(mContext, sign);
					} else {
						Go2Util.goTo(mContext, Go2Util.join(sign, "", null), navigate_right_action_2, "", null);
					}
				} else if (ConfigureUtils.getMainUI() == MainUI.drawerList && !mainModule.equals(sign)) {
					Go2Util.goUserCenterActivity(mContext, sign);
				}else if (mContext instanceof HomeEvent){
					((HomeEvent) mContext).rightClick();
				}
				break;
			case MENU_INFO:
				onNavRightAction(navigate_right_action);
				break;
		}
	}

	/**
	 * SpecialGo2Util gets the first chance and returns true when it has handled the action, which
	 * stops the generic navigation. The empty-action fallbacks match the other right slots.
	 */
	protected void onNavRightAction(String navigate_right_action){
		if (!TextUtils.isEmpty(navigate_right_action)) {
			//特殊动作已处理时不再跳转
			if (SpecialGo2Util.actionBarRightAction(mContext,sign,navigate_right_action)){
				return;
			}
			Go2Util.goTo(mContext, Go2Util.join(sign, "", null), navigate_right_action, "", null);
		} else if (ConfigureUtils.getMainUI() == MainUI.drawerList && !mainModule.equals(sign)) {
			Go2Util.goUserCenterActivity(mContext, sign);
		}else if (mContext instanceof HomeEvent){
			((HomeEvent) mContext).rightClick();
		}
	}

	@Override
	public void OnBackLongClickListener(int menuId, View v) {
		// A long press on back clears both secondary and module activities, then posts an event so
		// listeners can react.
		if (HogeActionBar.BACK_ID == menuId) {
			Go2Util.clearAllSecondActivity(mContext);
			Go2Util.clearAllModuleActivity(mContext);
			EventUtil.getInstance().post("back_long_click_sign", "back_long_click_action", "");
		}
	}

	/**
	 * 根据id获得View
	 */
	protected View findViewById(int id) {
		// Valid only after onCreateView has built the layout; before that, layout is null.
		return layout.findViewById(id);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		try {
			// Forwards the result to EasyPermissions with the host activity as the receiver; any
			// exception it throws is swallowed.
			EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, getActivity());
		} catch (Exception e) {

		}
	}

	public void requestPermission(int requestCode, String[] permName, PermissionUtil.IPermissionCallBack permissionCallback) {
		// Delegates only when the host is a BaseFragmentActivity; for any other host the call does
		// nothing here.
		if (getActivity() instanceof BaseFragmentActivity) {
			((BaseFragmentActivity) getActivity()).requestPermission(requestCode, permName, permissionCallback);
		}
	}

	/**
	 * @param isVisibleToUser 对用户是否可见
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// When the fragment becomes visible inside MainTabActivity, it applies the same dark/light
		// status bar rule as onResume.
		if (isVisibleToUser && mActivity != null) {
			String longClassName = null;
			if (mActivity.getComponentName() != null) {
				longClassName = mActivity.getComponentName().getClassName();
			}
			if (TextUtils.equals(longClassName,"com.zenbefen.android.factory.main.MainTabActivity")) {
				if (moduleBatteryBar) {
					SystemBarTintUtil.StatusBarDarkMode(mActivity);
				} else {
					SystemBarTintUtil.StatusBarLightMode(mActivity);
				}
			}
		}
	}

	/**
	 * Subclasses supply the content here. The base returns null, which addView rejects with an
	 * IllegalArgumentException, so every subclass must override it.
	 */
	protected View getContentView(LayoutInflater mLayoutInflater) {
		return null;
	}

}
