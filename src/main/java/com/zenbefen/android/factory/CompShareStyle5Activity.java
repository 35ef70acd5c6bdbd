/*
 * Builds a share panel with its own set of platform icons and an optional five-column layout. It
 * chooses function entries from showOtherMenu: "0" gives collection and, if showFont holds, font;
 * "1" gives collection only; "2" gives font only. Any other value, null included, adds no entries
 * and hides the centre divider line. Collection entries are relabelled and re-iconed when
 * collectState is "1".
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.func.Font;
import com.zenbefen.android.factory.utils.func.ShareCollection;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;

public class CompShareStyle5Activity extends CompShareBaseActivity {

    /**
     * Divider between the platform row and the function row; it is hidden when no function entries
     * are built.
     */
    private View mShareLine;

    @Override
    protected void initView() {
        super.initView();
        mShareLine = findViewById(R.id.share_center_line);
    }

    @Override
    protected void initIconSize() {
        // Runs the base sizing first, then overrides it only for the five-column case.
        super.initIconSize();

        // With five columns, each item takes a fifth of the width and has no padding. For example,
        // if WIDTH is 1080, itemWidth is 216. The icon is narrowed by a further 24 converted
        // units, and it uses ShareVariable.WIDTH, a separate field from Variable.WIDTH.
        if(TextUtils.equals("5",share_column_num)){
            itemPadding = 0;
            itemWidth=Variable.WIDTH/5;
            iconWidth = ShareVariable.WIDTH/5 - ShareCommonUtil.toDip(24);
        }
    }

    @Override
    protected void initIconResMap() {

        /***** 平台 *****/
        iconResMap.put(SharePlatform.SHARE_PICTURE, R.drawable.share_common_picture);
        iconResMap.put(SharePlatform.SHARE_SINA, R.drawable.sharestyle5_weibo);
        iconResMap.put(SharePlatform.SHARE_MESSAGE, R.drawable.share_common_message);
        iconResMap.put(SharePlatform.SHARE_EMAIL, R.drawable.share_common_mail);
        iconResMap.put(SharePlatform.SHARE_QQ, R.drawable.sharestyle5_qq_friend);
        iconResMap.put(SharePlatform.SHARE_QQZONE, R.drawable.share_common_qzone);
        iconResMap.put(SharePlatform.SHARE_WEIXINFRIEND, R.drawable.sharestyle5_wechat_friend);
        iconResMap.put(SharePlatform.SHARE_WEIXINTIMELINE, R.drawable.sharestyle5_wechat_circle);
        iconResMap.put(SharePlatform.SHARE_FACEBOOK, R.drawable.share_common_facebook);
        iconResMap.put(SharePlatform.SHARE_DINGTALK, R.drawable.share_common_dingtalk);
        /***** 功能 *****/
        iconResMap.put(SharePlatform.SHARE_FONT, R.drawable.mxu_menu_function_changesize_02);
        iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.sharestyle5_collection);
    }

    @Override
    protected void initFuncPlats() {
        super.initFuncPlats();
        mFuncPlats = new ArrayList<>();
        // Assigning a new list drops anything super.initFuncPlats left in mFuncPlats.
        if (TextUtils.equals("0", showOtherMenu)) {//我的收藏和字体大小都显示
            ShareCollection collection = new ShareCollection(mActivity, id);
            if ("1".equals(collectState)) {
                collection.setPlatName(getString(R.string.share_function_cancel_collection));
                iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.mxu_menu_function_cancel_collection);
            }
            mFuncPlats.add(collection);
            // Here font depends on showFont, while the "2" branch adds it without that check.
            if (showFont) {
                mFuncPlats.add(new Font(mActivity));
            }

        } else if (TextUtils.equals("1", showOtherMenu)) {//显示我的收藏
            ShareCollection collection = new ShareCollection(mActivity, id);
            if ("1".equals(collectState)) {
                collection.setPlatName(getString(R.string.share_function_cancel_collection));
                iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.mxu_menu_function_cancel_collection);
            }
            mFuncPlats.add(collection);
        } else if(TextUtils.equals("2",showOtherMenu)){
            mFuncPlats.add(new Font(mActivity));
        }else {
            ShareCommonUtil.setVisibility(mShareLine, View.GONE);
        }
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.share_style5_layout;
    }

}
