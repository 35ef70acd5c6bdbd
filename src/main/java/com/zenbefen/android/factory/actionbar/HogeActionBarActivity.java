/*
 * Base activity that puts every page inside a RelativeLayout topped by a HogeActionBar. onCreate
 * reads the module config first, adds the bar with id 1, measures the status bar height, and
 * styles the bar from module values with app-wide config as the fallback. It then hands the layout
 * to the status bar tint setup. The setContentView overloads insert the page view at index 0,
 * either below the bar or, when below is false, below an optional black notch spacer. The status
 * bar mode is reapplied on each resume, and back press and long press act on the bar's back id.
 */
package com.zenbefen.android.factory.actionbar;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.ui.NotchScreenUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;

import java.util.Map;

@SuppressWarnings("deprecation")
public class HogeActionBarActivity extends BaseFragmentActivity implements
        HogeActionBar.OnMenuClickListener, HogeActionBar.OnBackLongClickListener {
    /**
     * Id that the BELOW rules for page content and the progress bar point at; it must stay
     * distinct from NOTCH_AUTO_ID.
     */
    protected final int ACTIONBAR_ID = 1;
    protected HogeActionBar actionBar;
    /**
     * When true, onResume applies dark status bar mode, otherwise light; it defaults to true
     * because the config fallback is "1".
     */
    protected boolean moduleBatteryBar;// 状态栏是否使用深色模式
    protected int barHeight;// 状态栏的高度
    protected SystemBarTintManager tintManager = null;
    protected RelativeLayout layout = null;
    /**
     * Key for looking up this page's module config; empty when the intent carries no "extra"
     * bundle.
     */
    public String sign = null;
    protected Bundle bundle;
    protected Map<String, String> api_data, module_data;

    private final int NOTCH_AUTO_ID = 2;
    /**
     * Spacer reserving notch space above the content; it exists only after setContentView(view,
     * false) ran on a device needing notch handling.
     */
    private View notchAutoView = null;
    /**
     * Whether the spacer currently takes barHeight rather than 0.
     */
    private boolean showNotchSpace = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inherited setContentView is called because this class's own overloads add views into
        // layout, which must already exist.
        layout = new RelativeLayout(this);
        super.setContentView(layout);
        // Must run before initActionBar and the tint setup, since both read module_data.
        getModuleData();

        actionBar = new HogeActionBar(mContext, null);
        actionBar.setMenuClickListener(this);
        actionBar.setOnBackLongClickListener(this);
        actionBar.setId(ACTIONBAR_ID);
        layout.addView(actionBar);

        // Needed before any setContentView(view, false) call, which may size the notch spacer with
        // it.
        barHeight = ScreenUtil.getStatusBarHeight(mActivity);
        initActionBar();

        // Runs last so the tint setup sees the already styled action bar.
        tintManager = SystemBarTintUtil.initBarFragmentForLollipop(mActivity, 0, layout,
                module_data, actionBar);
    }

    /**
     * 初始化actionbar下方的进度条
     */
    protected void initActionBarProgressBar() {
        ProgressBar progressBar = actionBar.initActionBarProgressBar();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        // The progress bar is added only when it carries RelativeLayout params; otherwise it is
        // not attached at all.
        if (null != params) {
            params.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
            progressBar.setLayoutParams(params);
            layout.addView(progressBar);
        }
    }

    protected void initActionBar() {
        actionBar.setBackView(R.drawable.nav_back_selector);
        actionBar.getBackground().setAlpha(Variable.ACTIONBAR_ALPHA);

        initActionBarColor();

        // A value of 0, which is also the default when the key is absent, keeps the bar's own
        // title size.
        float size = ConfigureUtils.getMultiFloatNum(ConfigureUtils.config_map, "attrs/naviTitleSize", 0);
        if (size != 0) // 菜单标题的大小设置（应用配置里面此项可设置为0）
            actionBar.setTitleTextSize(size);
    }

    /**
     * 初始化actionbar颜色
     */
    protected void initActionBarColor() {
        // Each attribute is read from module_data first, then from the app-wide config_map, then
        // from a literal default, so a module can override the app theme.
        Drawable backgroundImage = ThemeUtil.getDrawable(ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackgroundImage",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackgroundImage", "")));
        int actionbarColor = ConfigureUtils.getMultiColor(module_data, "attrs/navBarBackground",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackground", "#ffffff"));
        actionBar.setConfigBackground(backgroundImage, actionbarColor);
        //标题
        int titleColor = ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"));
        actionBar.setTitleColor(titleColor);

        //分割线
        actionBar.setDividerColor(ConfigureUtils.getMultiColor(module_data, "attrs/navbarDividerColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navbarDividerColor", "#333333")));

    }

    @Override
    protected void getModuleData() {
        bundle = getIntent().getBundleExtra("extra");
        sign = bundle != null ? bundle.getString("sign") : "";
        module_data = ConfigureUtils.getModuleData(sign);
        // api_data stays null when the sign matches no module, so callers must null-check it.
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        // The "1" fallback makes dark status bar mode the default.
        moduleBatteryBar = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/moduleBatteryBar",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/moduleBatteryBar", "1")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume so the mode is restored after another screen changes it.
        if (mActivity != null) {
            if (moduleBatteryBar) {
                SystemBarTintUtil.StatusBarDarkMode(mActivity);
            } else {
                SystemBarTintUtil.StatusBarLightMode(mActivity);
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Layout-resource and plain-view calls default to placing content below the action bar.
        setContentView(layoutResID, true);
    }

    public void setContentView(int layoutResID, boolean below) {
        // Inflated without a parent, so the XML root's layout params are dropped and replaced by
        // MATCH_PARENT params.
        setContentView(mLayoutInflater.inflate(layoutResID, null), below);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, true);
    }

    public void setContentView(View view, boolean below) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (below) {
            params.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
        } else {
            // 刘海屏个性化显示
            if (NotchScreenUtil.needShowNotch(mContext)) {
                notchAutoView = new View(mContext);
                notchAutoView.setId(NOTCH_AUTO_ID);
                notchAutoView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0));
                notchAutoView.setBackgroundColor(ResourceUtils.getColor(R.color.black));
                layout.addView(notchAutoView);
                params.addRule(RelativeLayout.BELOW, NOTCH_AUTO_ID);
            }
            // A subclass opts in through notchAuto; if it returns false, the spacer stays 0 high
            // and content starts at the top edge under the bar.
            showNotchSpace = notchAuto();
            if (showNotchSpace && notchAutoView != null && notchAutoView.getLayoutParams() != null)
                notchAutoView.getLayoutParams().height = barHeight;
        }
        // Index 0 draws the content before the action bar, so an overlapping bar stays on top.
        layout.addView(view, 0, params);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only pages that created a spacer react; in landscape the spacer is hidden along with the
        // navigation bar.
        if (null != notchAutoView && NotchScreenUtil.needShowNotch(mContext)) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏时隐藏底部导航栏和刘海占位
                ScreenUtil.hideBottomUIMenu(mContext);
                notchAutoView.setVisibility(View.GONE);
            } else {
                ScreenUtil.showBottomUIMenu(mContext);
                // In portrait the spacer reappears only if it was sized and
                // Variable.showStatusBarInVideo is set.
                if (showNotchSpace && Variable.showStatusBarInVideo) {
                    notchAutoView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 重置页面刘海的高度
     */
    protected void resetNotch(boolean show) {
        // This guard checks hasNotch rather than needShowNotch; requestLayout is needed so the
        // changed height takes effect.
        if (NotchScreenUtil.hasNotch(mContext) && null != notchAutoView) {
            showNotchSpace = show;
            if (showNotchSpace) {
                notchAutoView.getLayoutParams().height = barHeight;
            } else {
                notchAutoView.getLayoutParams().height = 0;
            }
            notchAutoView.requestLayout();
        }
    }

    /**
     * 设置自定义view在actionbar下
     */
    public void setContentViewOfBelowActionBar(View view) {
        // No BELOW rule is added, so the view fills the whole layout and is drawn beneath the
        // action bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.addView(view, 0, params);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        // -2 为返回按钮
        if (mid == HogeActionBar.BACK_ID) {
            finish();
        }
    }

    public void enabledActionBar(boolean enabled) {
        // The hide flag is set only when disabling; enabling again does not clear it.
        if (!enabled) {
            actionBar.setHide_actionBar(true);
        }
        actionBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        actionBar.hideProgress();
    }

    @Override
    public void OnBackLongClickListener(int mid, View v) {
        if (HogeActionBar.BACK_ID == mid) {
            // Clears the secondary and module activities, then posts an event so other listeners
            // can react to the long press.
            Go2Util.clearAllSecondActivity(mContext);
            Go2Util.clearAllModuleActivity(mContext);
            EventUtil.getInstance().post("back_long_click_sign", "back_long_click_action", "");
        }
    }

    /**
     * 是否允许适配刘海屏的状态栏
     */
    protected boolean notchAuto() {
        // Defaults to no notch space; subclasses return true to reserve barHeight above their
        // content.
        return false;
    }
}
