/*
 * Builds a share panel that offers platform icons plus a row of function entries, with an inline
 * font-size panel that opens and closes in place. initView looks up the font panel, and
 * setViewListener later fills it with the sign and the stored font size. initFuncPlats decides
 * which entries appear from menu flags and swaps icons or labels to match the current collect and
 * night-mode state. Its callback reacts only to the font entry, by toggling the panel's
 * visibility.
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.func.CopyLink;
import com.zenbefen.android.factory.utils.func.Font;
import com.zenbefen.android.factory.utils.func.NewReport;
import com.zenbefen.android.factory.utils.func.NightMode;
import com.zenbefen.android.factory.utils.func.ShareCollection;
import com.zenbefen.android.factory.utils.share.IShare;

import java.util.ArrayList;

public class CompShareStyle4Activity extends CompShareBaseActivity {

    /**
     * Stays null when the layout has no font_view, so setViewListener checks it before use.
     */
    private CompShareFontView mFontView; //字体大小

    @Override
    protected void initView() {
        super.initView();
        mFontView = (CompShareFontView) findViewById(R.id.font_view);
    }

    /**
     * Maps each platform or function key to its drawable; initFuncPlats puts alternate drawables
     * under the collection and night-mode keys when those states apply.
     */
    @Override
    protected void initIconResMap() {
        /***** 平台 *****/
        iconResMap.put(SharePlatform.SHARE_PICTURE, R.drawable.share_common_picture);
        iconResMap.put(SharePlatform.SHARE_SINA, R.drawable.share_common_weibo);
        iconResMap.put(SharePlatform.SHARE_MESSAGE, R.drawable.share_common_message);
        iconResMap.put(SharePlatform.SHARE_EMAIL, R.drawable.share_common_mail);
        iconResMap.put(SharePlatform.SHARE_QQ, R.drawable.share_common_qq);
        iconResMap.put(SharePlatform.SHARE_QQZONE, R.drawable.share_common_qzone);
        iconResMap.put(SharePlatform.SHARE_WEIXINFRIEND, R.drawable.share_common_weixin);
        iconResMap.put(SharePlatform.SHARE_FACEBOOK, R.drawable.share_common_facebook);
        iconResMap.put(SharePlatform.SHARE_WEIXINTIMELINE, R.drawable.share_common_pyq);
        iconResMap.put(SharePlatform.SHARE_DINGTALK, R.drawable.share_common_dingtalk);
        /***** 功能 *****/
        iconResMap.put(SharePlatform.SHARE_FONT, R.drawable.mxu_menu_function_changesize);
        iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.mxu_menu_function_collect);
        iconResMap.put(SharePlatform.SHARE_NIGNTMODE, R.drawable.mxu_menu_function_night);
        iconResMap.put(SharePlatform.SHARE_COPYLINK, R.drawable.mxu_menu_function_copy);
        iconResMap.put(SharePlatform.SHARE_NEW_REPORT, R.drawable.mxu_menu_function_new_report);

    }

    @Override
    protected void initFuncPlats() {
        super.initFuncPlats();
        // Assigns a new list, so any entries super.initFuncPlats placed in mFuncPlats are dropped.
        mFuncPlats = new ArrayList<>();
        // With no menu flag the panel has no function entries, and the early return also leaves
        // mFuncListener unassigned here.
        if (TextUtils.isEmpty(showOtherMenu)) {
            return;
        }

        ShareCollection collection = new ShareCollection(mActivity, id);
        // A collectState of "1" means the item is already collected, so the entry is relabelled as
        // cancel and given the cancel icon.
        if ("1".equals(collectState)) {
            collection.setPlatName(getString(R.string.share_function_cancel_collection));
            iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.mxu_menu_function_cancel_collection);
        }
        mFuncPlats.add(collection);

        // A value of "1" keeps the menu to collection, plus copy link or report if enabled. Any
        // other non-empty value also adds night mode and, when showFont holds, the font entry. For
        // example, "0" with showFont true gives collection, night mode, font.
        if (!TextUtils.equals("1", showOtherMenu)) {
            NightMode nightMode = new NightMode(mActivity);
            // In night mode the entry offers a switch back to day, with the day icon.
            if (isNightMode) {
                nightMode.setPlatName(getString(R.string.share_style_day));
                iconResMap.put(SharePlatform.SHARE_NIGNTMODE, R.drawable.mxu_menu_function_day);
            }
            mFuncPlats.add(nightMode);

            if (showFont) {
                mFuncPlats.add(new Font(mActivity));
            }
        }

        // Copy link appears only when showCopyLink is exactly "1".
        if (TextUtils.equals("1", showCopyLink)) {
            CopyLink copyLink = new CopyLink(mActivity);
            mFuncPlats.add(copyLink);
        }

        // Report appears whenever newReportLink is non-empty.
        if(!TextUtils.isEmpty(newReportLink)){
            NewReport newReport = new NewReport(mActivity);
            mFuncPlats.add(newReport);
        }

        // Only fontNext has a body; the collect and night-mode callbacks do nothing in this style.
        mFuncListener = new CompShareFuncView.IShareFuncCallBack() {
            @Override
            public void fontNext(IShare font) {//设置字体大小
                // The font entry works as a toggle: a visible panel is hidden and a hidden one is
                // shown.
                if (mFontView.getVisibility() == View.VISIBLE) {
                    ShareCommonUtil.setVisibility(mFontView, View.GONE);
                } else {
                    ShareCommonUtil.setVisibility(mFontView, View.VISIBLE);
                }
            }

            @Override
            public void collectNext(boolean is_share_favor) {

            }

            @Override
            public void nightModeNext(boolean is_night_mode) {

            }
        };
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        if (mFontView != null) {
            // Bundle.getInt yields 0 when "share_font_size" is absent.
            mFontView.setData(sign, bundle.getInt("share_font_size"));
        }
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.share_style4_layout;
    }

}
