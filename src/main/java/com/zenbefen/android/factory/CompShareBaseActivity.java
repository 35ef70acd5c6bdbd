package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.View;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.PlatShare;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The share sheet (opened by Go2Util.goShareActivity in the style the config names, with the
 * content in Bundle "extra": title, content, content_url, pic_url, id, sign). It shows the
 * platforms of "attrs/sharePlatforms" that the style has icons for and the function row the style
 * builds. Settings are read from the bundle, else the module's attrs, else the app's attrs:
 * showOtherMenu, collectState ("1" = collected), showFont, showCopyLink, newReportLink,
 * share_column_num. A change of collection or night mode lays the sheet out again.
 */
public class CompShareBaseActivity extends BaseFragmentActivity {
    protected Map<String, Integer> iconResMap = new HashMap<>();
    protected List<IShare> mPlats = new ArrayList<>();
    protected List<IShare> mFuncPlats = new ArrayList<>();
    protected CompShareFuncView.IShareFuncCallBack mFuncListener;
    protected String showOtherMenu, collectState, id, sign, showCopyLink, newReportLink, share_column_num;
    protected boolean isNightMode, showFont;
    protected int itemPadding, itemWidth, iconWidth, fontSize = 12;
    protected Bundle bundle;
    protected Map<String, String> module_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getIntent().getBundleExtra("extra");
        if (bundle == null) {
            bundle = new Bundle();
        }
        sign = bundle.getString("sign", "");
        module_data = ConfigureUtils.getModuleData(sign);
        ShareVariable.WIDTH = getResources().getDisplayMetrics().widthPixels;
        initParams();
        build();
    }

    private void build() {
        setContentView(getResLayoutId());
        initView();
        initIconSize();
        iconResMap.clear();
        initIconResMap();
        mPlats = new ArrayList<>();
        for (String plat : param("sharePlatforms", "").split(",")) {
            if (iconResMap.containsKey(plat.trim()) && PlatShare.isPlat(plat.trim())) {
                mPlats.add(new PlatShare(this, plat.trim()));
            }
        }
        initFuncPlats();
        ((CompShareFuncView) findViewById(R.id.share_plat_view)).setData(mPlats, iconResMap, itemWidth, iconWidth, itemPadding, fontSize, bundle, null);
        ((CompShareFuncView) findViewById(R.id.share_func_view)).setData(mFuncPlats, iconResMap, itemWidth, iconWidth, itemPadding, fontSize, bundle, mFuncListener);
        setViewListener();
    }

    /** A setting: the bundle's value (a flag as "1"/"0"), else the module's, else the app's attrs. */
    protected String param(String key, String defaultValue) {
        Object value = bundle.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        if (value != null && !value.toString().isEmpty()) {
            return value.toString();
        }
        return ConfigureUtils.getMultiValue(module_data, "attrs/" + key,
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/" + key, defaultValue));
    }

    protected void initParams() {
        // Flags that came as route text ("1") are read as booleans by the styles.
        for (String flag : new String[]{"showReport", "showDelete"}) {
            if (bundle.get(flag) instanceof String) {
                bundle.putBoolean(flag, ConvertUtils.toBoolean(bundle.getString(flag)));
            }
        }
        id = bundle.getString("id", "");
        showOtherMenu = param("showOtherMenu", "");
        collectState = param("collectState", "0");
        showFont = ConvertUtils.toBoolean(param("showFont", "0"));
        showCopyLink = param("showCopyLink", "0");
        newReportLink = param("newReportLink", "");
        share_column_num = param("share_column_num", "4");
        isNightMode = "1".equals(SharedPreferenceService.getInstance(this).get("night_mode", "0"));
    }

    protected void initView() {
    }

    protected void initIconSize() {
        itemPadding = ShareCommonUtil.toDip(10);
        itemWidth = ShareVariable.WIDTH / 4;
        iconWidth = itemWidth - ShareCommonUtil.toDip(40);
    }

    protected void initIconResMap() {
    }

    protected void initFuncPlats() {
        mFuncPlats = new ArrayList<>();
    }

    protected void setViewListener() {
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.share_outside).setOnClickListener(close);
        findViewById(R.id.share_cancel).setOnClickListener(close);
    }

    protected int getResLayoutId() {
        return R.layout.share_style4_layout;
    }

    public Bundle getShareBundle() {
        return bundle;
    }

    public boolean isCollected() {
        return "1".equals(collectState);
    }

    public String getNewReportLink() {
        return newReportLink;
    }

    /** The server took the collection or its cancel: the sheet shows the new state. */
    public void onCollectChanged(boolean collected) {
        collectState = collected ? "1" : "0";
        if (mFuncListener != null) {
            mFuncListener.collectNext(collected);
        }
        build();
    }

    public void onNightModeChanged() {
        isNightMode = !isNightMode;
        SharedPreferenceService.getInstance(this).put("night_mode", isNightMode ? "1" : "0");
        if (mFuncListener != null) {
            mFuncListener.nightModeNext(isNightMode);
        }
        build();
    }
}
