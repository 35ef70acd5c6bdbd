/*
 * Builds a share panel where collecting is a separate text button rather than a function entry,
 * and whose only function entries are report and delete. initParams reads the report, delete and
 * list-origin flags from the bundle. initFuncPlats shows the collect button and sets its label
 * from collectState. The collect click either hands the decision back to the list screen over the
 * event bus and closes, or sends a collection request directly.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.func.Delete;
import com.zenbefen.android.factory.utils.func.Report;
import com.zenbefen.android.factory.utils.func.ShareCollection;
import com.zenbefen.android.library.EventUtil;

import java.util.ArrayList;

public class CompShareStyle6Activity extends CompShareBaseActivity {

    private TextView mCollectView; //收藏
    /**
     * Both flags default to false and change only in initParams.
     */
    private boolean showReport = false;//是否显示举报
    private boolean showDelete = false;//是否显示删除
    /**
     * Stays empty unless the bundle carries "come_from_list"; a non-empty value sends collect
     * clicks back to the list.
     */
    private String comeFromList=""; //来自列表
    @Override
    protected void initView() {

        super.initView();
        mCollectView = (TextView) findViewById(R.id.share_collect_tv);

    }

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
        iconResMap.put(SharePlatform.SHARE_REPORT, R.drawable.share_favor_jubao);
        iconResMap.put(SharePlatform.SHARE_DELETE, R.drawable.share_favor_delete);
    }

    @Override
    protected void initFuncPlats() {

        super.initFuncPlats();
        mFuncPlats = new ArrayList<>();

        // The collect button is made visible only when showOtherMenu is non-empty, and it reads as
        // cancel when collectState is "1".
        if (!TextUtils.isEmpty(showOtherMenu)) { //设置我的收藏
            ShareCommonUtil.setVisibility(mCollectView, View.VISIBLE);
            if ("1".equals(collectState)) {
                mCollectView.setText(getString(R.string.share_function_cancel_collection));
            }
        }
        // These flags are filled in initParams; if initFuncPlats ran first, neither report nor
        // delete would be added.
        if (showReport) {  //举报
            Report report = new Report(mActivity);
            mFuncPlats.add(report);
        }

        if (showDelete) { //删除
            Delete delete = new Delete(mActivity);
            mFuncPlats.add(delete);
        }
    }

    @Override
    protected void initParams() {
        super.initParams();
        comeFromList = bundle.getString("come_from_list","");
        showReport = bundle.getBoolean("showReport", false);
        showDelete = bundle.getBoolean("showDelete", false);
    }

    @Override
    protected void initIconSize() {
        // Does not call super.initIconSize, so only the icon width and a fixed font size of 10 are
        // set here.
        iconWidth = ShareVariable.WIDTH / 5 - ShareCommonUtil.toDip(30);
        fontSize = 10;
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        if (mCollectView != null) {
            mCollectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(comeFromList)){  //来自列表
                        // Puts the current collected state into the shared bundle so the list side
                        // knows whether to collect or cancel, then closes this panel.
                        bundle.putBoolean("share_is_favor", "1".equals(collectState));
                        EventUtil.getInstance().post(bundle.getString("sign"), "share_action_collect_from_list", bundle);
                        finish();
                    }else {
                        // Outside a list, the collection request is sent at once, with only the
                        // sign packed into its bundle.
                        ShareCollection collection = new ShareCollection(mActivity, id);
                        Bundle bd = new Bundle();
                        bd.putString("sign", sign);
                        collection.send(bd);
                    }
                }
            });
        }
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.share_style6_layout;
    }

}
