/*
 * Shows the user's avatar and name on a screen whose action bar title comes from a string
 * resource. onCreate sets the layout, finds the views, then fills them from values held in
 * Variable.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ResourceUtils;
import com.makeramen.roundedimageview.RoundedImageView;

public class ModUserCenterQRCodeActivity extends BaseSimpleActivity {
	private RoundedImageView mUsercenter0_qr_user_img;
	private TextView mUsercenter0_qr_user_name;
	private ImageView mUsercenter0_qr_img;
	
	@Override
	protected void initActionBar() {
		super.initActionBar();
		// actionBar is used only after super.initActionBar() has run.
		actionBar.setTitle(ResourceUtils.getString(R.string.usercenter_qr_code_title));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An inflater is created here only when the base class has not already set one.
		if (mLayoutInflater == null) {
			mLayoutInflater = LayoutInflater.from(this);
		}
		setContentView(R.layout.usercenter0_qr_code_layout);
	    // initViews must run before initData, because initData writes into the view fields that
	    // initViews assigns.
	    initViews();
	    initData();
	}
	/**
	 * 初始化控件
	 */
	private void initViews() {
		mUsercenter0_qr_user_img = (RoundedImageView) findViewById(R.id.usercenter0_qr_user_img);
		mUsercenter0_qr_user_name = (TextView) findViewById(R.id.usercenter0_qr_user_name);
		mUsercenter0_qr_img = (ImageView) findViewById(R.id.usercenter0_qr_img);
	}
	/**
	 * 初始化数据
	 */
	private void initData() {
		// The avatar is requested at a 60dp square, passed as pixel sizes through Util.dip2px.
		ImageLoaderUtil.loadingImg(mContext, Variable.SETTING_USER_AVATAR, mUsercenter0_qr_user_img, Util.dip2px(60), Util.dip2px(60));
		mUsercenter0_qr_user_name.setText(Variable.SETTING_USER_NAME);
	}
}
