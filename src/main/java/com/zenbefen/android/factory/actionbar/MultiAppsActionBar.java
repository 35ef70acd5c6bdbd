/*
 * Action bar for a multi-app cluster, inflating a 45dp row of back, right, search, title, voice
 * and language switch controls. Construction styles these from
 * MultiAppsConfigureUtil.origin_config_map and the app-wide config_map, then wires the click
 * handlers. setModule_data later applies per-module options: switch visibility and margins, the
 * title logo, an optional centered search layout that replaces the title, and whether the back
 * button responds. backOutlink is static, so the last setModule_data call sets it for every
 * instance.
 */
package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.util.appdata.MultiAppsInitDateUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.ActionbarSearchLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.Map;

/**
 * 多应用集群ActionBar
 */
public class MultiAppsActionBar extends BaseActionBar {

    /**
     * Value of backOutlink that lets the back button reset the app config; any other value
     * disables the button.
     */
    public final static String BACK_OUT_LINK_BACK = "back";
    public final static String BACK_OUT_LINK_NO_RESPONSE = "noResponse";
    private Context mContext;

    private ImageView multiapp_actionbar_back; //返回键
    private ImageView multiapp_actionbar_right; //右侧按钮
    private TextView multiapp_actionbar_searchtext;//搜索按钮
    private TextView multiapp_actionbar_title; //多应用集群名称
    private ImageView multiapp_actionbar_voice; //语音输入按钮
    private ImageView multiapp_actionbar_switch; //韩文中文切换按钮

    private ViewGroup layout;
    private String showLanguageSwitch;
    /**
     * Static and public, so it is shared across instances and overwritten by each setModule_data
     * call.
     */
    public static String backOutlink;
    private String navigationSearchLink;

    public MultiAppsActionBar(Context context) {
        super(context);
        initView(context);
    }

    public MultiAppsActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MultiAppsActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @Override
    public void setModule_data(Map<String, String> module_data) {
        super.setModule_data(module_data);
        // Only the exact value "1" shows the language switch.
        showLanguageSwitch = ConfigureUtils.getMultiValue(module_data, "attrs/language_switch", "0");
        backOutlink = ConfigureUtils.getMultiValue(module_data, "attrs/subApp_nav_left_link", BACK_OUT_LINK_BACK);
        navigationSearchLink = ConfigureUtils.getMultiValue(module_data, "attrs/navigationSearchLink", "");
        RelativeLayout.LayoutParams params_searchtext = (RelativeLayout.LayoutParams) multiapp_actionbar_searchtext.getLayoutParams();
        RelativeLayout.LayoutParams params_title = (RelativeLayout.LayoutParams) multiapp_actionbar_title.getLayoutParams();

        if (TextUtils.equals("1", showLanguageSwitch)){
            multiapp_actionbar_switch.setVisibility(View.VISIBLE);
            // The search text's left margin widens from 50 to 100 dp to make room for the visible
            // switch.
            params_searchtext.leftMargin = Util.toDip(100);
            // The icon reflects the current app language: "Korean" gets the Korean icon, and every
            // other value gets the Chinese one.
            if (TextUtils.equals("Korean", AppLanguageUtils.getAppLanguage(mContext))){
                ThemeUtil.setImageResource(multiapp_actionbar_switch, R.drawable.switch_korean_icon);
            }else{
                ThemeUtil.setImageResource(multiapp_actionbar_switch, R.drawable.switch_chinese_icon);
            }
            // The title is moved right of the switch only when the switch is shown.
            params_title.addRule(RelativeLayout.RIGHT_OF, multiapp_actionbar_switch.getId());
        }else {
            multiapp_actionbar_switch.setVisibility(View.GONE);
            params_searchtext.leftMargin = Util.toDip(50);
        }
        ThemeUtil.setDrawableLeft(mContext,multiapp_actionbar_title,"daohanglogo");
        // The title's left logo is scaled to 35dp square.
        Util.setCompoundDrawables(multiapp_actionbar_title, Util.dip2px(35), Util.dip2px(35), 0);
        // A non-empty navigationSearchLink hides the title and adds a centered search layout whose
        // click opens that layout's link with its parameter bundle.
        if (!TextUtils.isEmpty(navigationSearchLink)){
            Util.setVisibility(multiapp_actionbar_title, View.GONE);
            final ActionbarSearchLayout searchLayout =  new ActionbarSearchLayout(mContext);
            searchLayout.setModuleData(module_data);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchLayout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(searchLayout, layoutParams);
            searchLayout.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Go2Util.goTo(mContext, "", searchLayout.getLink(),"", searchLayout.getParamBundle());
                }
            });
        }

        // Back responds only when backOutlink is exactly "back"; for example "noResponse" leaves
        // it disabled and unclickable.
        boolean middleContentBack = !TextUtils.isEmpty(backOutlink) && TextUtils.equals(backOutlink, BACK_OUT_LINK_BACK);
        multiapp_actionbar_back.setClickable(middleContentBack);
        multiapp_actionbar_back.setEnabled(middleContentBack);
    }

    @SuppressWarnings("deprecation")
    private void initView(Context context) {
        // Stored first because the click handlers and the language check use it later.
        mContext = context;
        // Inflated without a parent; its size comes from the params at addView below, full width
        // by 45dp.
        layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.multiapp_actionbar_layout, null);
        setBackgroundColor(ConfigureUtils.getMultiColor(MultiAppsConfigureUtil.origin_config_map, "attrs/navBarBackground", ""));
        multiapp_actionbar_back = (ImageView) layout.findViewById(R.id.multiapp_actionbar_back);
        multiapp_actionbar_right = (ImageView) layout.findViewById(R.id.multiapp_actionbar_right);
        multiapp_actionbar_searchtext = (TextView) layout.findViewById(R.id.multiapp_actionbar_searchtext);
        multiapp_actionbar_title = (TextView) layout.findViewById(R.id.multiapp_actionbar_title);
        multiapp_actionbar_voice = (ImageView) layout.findViewById(R.id.multiapp_actionbar_voice);
        multiapp_actionbar_switch = (ImageView) layout.findViewById(R.id.multiapp_actionbar_switch);
        initActionBarBg();
        // A configured right-side image wins; otherwise the bundled default icon is used.
        Drawable right = ThemeUtil.getDrawable(MultiAppsConfigureUtil.getActionBarRightImg());
        if (null != right) {
            multiapp_actionbar_right.setImageDrawable(right);
        } else {
            multiapp_actionbar_right.setImageResource(R.drawable.multi_navbar_icon_right);
        }

        // The right button is hidden when no right outlink is configured.
        Util.setVisibility(multiapp_actionbar_right, TextUtils.isEmpty(MultiAppsConfigureUtil.getActionBarRightOutlink()) ? View.GONE : View.VISIBLE);
        // With the default "0" the title reads the cluster name and app name joined by "•"; when
        // set, only the app name is shown.
        boolean isHiddenMainAppName = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(MultiAppsConfigureUtil.origin_config_map, "attrs/isHiddenMainAppName", "0"));
        String multiappName = ConfigureUtils.getMultiValue(MultiAppsConfigureUtil.origin_config_map, "app_name", "");
        String appName = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "app_name", "");
        if (isHiddenMainAppName) {
            Util.setText(multiapp_actionbar_title, appName);
        } else {
            Util.setText(multiapp_actionbar_title, multiappName + "•" + appName);
        }
        multiapp_actionbar_title.setTextColor(ConfigureUtils.getMultiColor(MultiAppsConfigureUtil.origin_config_map, "attrs/navBarTitleColor", ""));

        Util.setCompoundDrawables(multiapp_actionbar_searchtext, Util.dip2px(20), Util.dip2px(20), 0);
        // The search text starts hidden; setModule_data adjusts only its margin, not its
        // visibility.
        Util.setVisibility(multiapp_actionbar_searchtext, View.GONE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(45));
        addView(layout, params);

        // Attached after every view is looked up, since each handler targets one of them.
        setListener();
    }

    /**
     * 初始化actionbar背景颜色和背景图
     */
    private void initActionBarBg() {
        // A configured background image replaces the color set here, because setBackground
        // overrides the background drawable.
        setBackgroundColor(ConfigureUtils.getMultiColor(MultiAppsConfigureUtil.origin_config_map, "attrs/navBarBackground", ""));
        Drawable backgroundImage = ThemeUtil.getDrawable(ConfigureUtils.getMultiValue(MultiAppsConfigureUtil.origin_config_map, "attrs/navBarBackgroundImage", ""));
        if (null != backgroundImage) {
            setBackground(backgroundImage);
        }
    }

    private void setListener() {
        multiapp_actionbar_back.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                // Resets the app config; the handler can fire only when setModule_data left the
                // button enabled.
                MultiAppsInitDateUtil.resetAppConfig(mContext);
            }
        });

        multiapp_actionbar_right.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                String backOut = MultiAppsConfigureUtil.getActionBarRightOutlink();
                // A right outlink of "back" behaves like the back button; any other value is
                // opened as a navigation target.
                if (!TextUtils.isEmpty(backOut) && TextUtils.equals(backOut,BACK_OUT_LINK_BACK)) {
                    MultiAppsInitDateUtil.resetAppConfig(mContext);
                }else{
                    Go2Util.goTo(mContext, "", MultiAppsConfigureUtil.getActionBarRightOutlink(), "", null);
                }


            }
        });

        multiapp_actionbar_searchtext.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                // Opens the configured search outlink with no extra parameters.
                Go2Util.goTo(mContext, "", MultiAppsConfigureUtil.getSearchOutlink(), "", null);
            }
        });

        multiapp_actionbar_voice.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                // Opens the configured voice outlink with no extra parameters.
                Go2Util.goTo(mContext, "", MultiAppsConfigureUtil.getVoiceOutlink(), "", null);
            }
        });
        multiapp_actionbar_switch.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The switch view is passed to the dialog along with the context.
                DialogUtil.showSwitchingLanguageDialog2(mContext,multiapp_actionbar_switch);
            }
        });

    }
}
