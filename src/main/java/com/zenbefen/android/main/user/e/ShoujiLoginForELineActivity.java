/*
 * Runs one screen that registers a phone account, resets a password, or binds or rebinds a phone
 * to the signed-in account. The mode is fixed in onCreate from intent extras. The submit button
 * checks the phone and password and requires a verification code, then dispatches to reset, bind,
 * rebind or register. The send-code link either requests a code directly or, in bind mode, first
 * asks the server whether the number is already bound. Every request shows a progress dialog held
 * in mDialog, and its callbacks dismiss it. A successful register or reset rewrites the shared
 * Variable session fields and the local UserBean rows through fdb.
 */
package com.zenbefen.android.main.user.e;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.main.BaseSimpleActivity;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.main.ModuleData;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.main.user.base.LoginBaseActivity;
import com.zenbefen.android.main.user.mobile.CheckPhoneActivity;
import com.zenbefen.android.main.util.BaseJsonUtil;
import com.zenbefen.android.main.util.ButtonColorUtil;
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.main.util.ConfigureUtils;
import com.zenbefen.android.main.util.InjectByName;
import com.zenbefen.android.main.util.Injection;
import com.zenbefen.android.main.util.JsonUtil;
import com.zenbefen.android.main.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.widget.uikit.MMAlert;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoujiLoginForELineActivity extends BaseSimpleActivity {

	/**
	 * These view fields stay null until Injection.init runs in onCreate, so nothing may touch them
	 * before that call.
	 */
	@InjectByName
	private Button register_btn;
	@InjectByName
	private EditText register_mobile_et;
	@InjectByName
	private EditText register_pwd_et;
	@InjectByName
	private TextView register_send_verify;
	@InjectByName
	private EditText register_verify_et;

	/**
	 * One progress dialog is shared by every request; each new request stores its own dialog here,
	 * and dismissDialog only acts when the field is non-null.
	 */
	private ProgressDialog mDialog;
	/**
	 * When true, the screen shows reset titles and hints, submit goes to onResetAction, and
	 * sendCodeAction uses the retrieve endpoint.
	 */
	private boolean isForget;
	/**
	 * Raw "id" extra; its only use is the check in onCreate, where "1" forces forget mode.
	 */
	private String isForPwdId;
	/**
	 * When true, submit goes to bind or rebind, and the send-code link first checks the number's
	 * bind status.
	 */
	private boolean isFromBind;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e_register);
		// Adds this screen to the list that LoginBaseActivity.clearLoginActivities works on after
		// a successful registration.
		LoginBaseActivity.activities.add(this);
		isForget = getIntent().getBooleanExtra("isForget", false);
		isForPwdId = getIntent().getStringExtra("id");
		isFromBind = getIntent().getBooleanExtra(CheckPhoneActivity.IS_FROM_BIND, false);
		// Forget mode is on if either the boolean extra is true or the id extra equals "1"; an
		// absent id is null, which TextUtils.equals treats as not equal.
		if(TextUtils.equals("1", isForPwdId)){//1为手机号忘记密码
			isForget = true;
		}
		actionBar.setActionView(R.drawable.back_selector);
		actionBar.setBackgroundColor(ConfigureUtils.navBarBackground);
		actionBar.getBackground().setAlpha(Variable.ACTIONBAR_ALPHA);
		actionBar.setTitleColor(ConfigureUtils.moduleNavTitleColor);
		if (isForget) {
			actionBar.setTitle("忘记密码");
		} else {
			actionBar.setTitle("注册");
		}
		// Must come before setListener, which dereferences the injected views.
		Injection.init(this);
		setListener();
	}

	@Override
	public void onMenuClick(int mid, View v) {
		super.onMenuClick(mid, v);
		// Every action-bar menu click closes the screen after the base handling.
		finish();
	}

	private void setListener() {
		register_btn.setBackgroundDrawable(ButtonColorUtil.getButtonColor());
		register_send_verify.setTextColor(ConfigureUtils.colorScheme_main);
		if (isForget) {
			register_btn.setText("重置密码");
			register_pwd_et.setHint("请输入新密码");
			register_mobile_et.setHint("请填写已绑定手机号");
		}
		register_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Util.hideSoftInput(register_mobile_et);
				String mobile = register_mobile_et.getText().toString();
				String pwd = register_pwd_et.getText().toString();
				String verifyCode = register_verify_et.getText().toString();
				// Checks run in order: phone format and password length (judgeInput shows its own
				// toast), then an empty code. Forget mode takes priority over bind mode. In bind
				// mode an empty stored mobile means a first binding, otherwise a rebinding.
				if (judgeInput(mobile, pwd)) {
					if (TextUtils.isEmpty(verifyCode)) {
						showToast("请输入验证码");
					} else if (isForget) {
						onResetAction(mobile, pwd, verifyCode);
					} else if (isFromBind) {
						if (TextUtils.isEmpty(Variable.SETTING_USER_MOBILE)) {//还未绑定手机号
							onBindMobileAction(mobile, pwd, verifyCode);
						} else {//已绑定手机号进行更换
							onReBindMobileAction(mobile, pwd, verifyCode);
						}
					} else {
						onRegisterAction(mobile, pwd, verifyCode);
					}
				}
			}
		});

		register_send_verify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String tel = register_mobile_et.getText().toString();
				// Sending a code only needs a well-formed phone; the password is not checked here.
				if (TextUtils.isEmpty(tel)) {
					showToast("请输入手机号");
				} else if (!CheckUtil.checkPHONE(tel)) {
					showToast("手机号格式不正确");
				} else if (isFromBind) {
					onCheckBindAction(tel);
				} else {
					sendCodeAction();
				}
			}
		});
	}

	/**
	 * Leaves mDialog non-null after dismissing it.
	 */
	private void dismissDialog() {
		if (mDialog != null) {
			mDialog.cancel();
			mDialog.dismiss();
		}
	}

	/**
	 * Null becomes "" so the URL never carries the text "null". If UTF-8 is unsupported, the raw
	 * value is returned unencoded; for example "a b" normally becomes "a+b".
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return value;
		}
	}

	/**
	 * 密码重置
	 */
	private void onResetAction(String mobile, String pwd, String verifyCode) {
		try {
			Util.enCodeUtf8("手机");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
		// Any earlier dialog is closed and cleared before the reset dialog replaces it.
		mDialog = MMAlert.showProgressDlg(mContext, null, "正在重置密码...", false, true, null);
		// Mobile and code are URL-encoded into the query, with the code under two parameter names;
		// the password travels only in the POST body.
		String url = ConfigureUtils.getModuleDataUrl("userInfo", "m_mobile_rebind_retrieve", "") + "&member_name=" +
				encodeParam(mobile) + "&mobile_verifycode=" +
				encodeParam(verifyCode) + "&verifycode=" + encodeParam(verifyCode);
		AjaxParams params = new AjaxParams();// 密码放在POST表单里，不放进url
		params.put("password", pwd);

		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t, String url) {
				dismissDialog();
				try {
					if (ValidateHelper.isHogeValidData(mActivity, t)) {
						showToast("重置密码成功");
						// After a reset, every session field and all stored UserBean rows are
						// cleared, so the user must sign in again; then the screen closes.
						Variable.SETTING_USER_ID = "";
						Variable.SETTING_USER_NAME = "";
						Variable.SETTING_USER_TOKEN = "";
						Variable.IS_EXIST_PASSWORD = "";
						Variable.SETTING_USER_MOBILE = "";
						fdb.deleteByWhere(UserBean.class, null);// 清空数据
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				dismissDialog();
				// The failure toast depends on the connectivity at callback time: no connection or
				// a connection error.
				if (!Util.isConnected()) {
					showToast(R.string.no_connection);
				} else {
					showToast(R.string.error_connection);
				}
			}
		});
	}

	/**
	 * 注册动作
	 */
	private void onRegisterAction(final String mobile, String pwd, String verifyCode) {
		// If encoding throws, typeName stays "" and the URL carries an empty type_name.
		String typeName = "";
		try {
			typeName = Util.enCodeUtf8("手机");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		dismissDialog();
		mDialog = MMAlert.showProgressDlg(mContext, null, "正在注册...", false, true, null);
		String url = ConfigureUtils.getModuleDataUrl("userInfo", "m_register", "") + "&member_name=" +
				encodeParam(mobile) + "&type=shouji&type_name=" + typeName +
				"&mobile_verifycode=" + encodeParam(verifyCode) + "&avatar=&signature=";
		AjaxParams params = new AjaxParams();// 密码放在POST表单里，不放进url
		params.put("password", pwd);

		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t, String url) {
				dismissDialog();
				try {
					if (ValidateHelper.isHogeValidData(mActivity, t)) {
						// The first parsed entry becomes the signed-in user. An empty list throws
						// here before any state changes, and the catch below only logs it.
						UserBean bean = BaseJsonUtil.getSettingList(t).get(0);

						Variable.SETTING_USER_ID = bean.getMember_id();
						Variable.SETTING_USER_NAME = bean.getMember_name();
						Variable.SETTING_USER_TOKEN = bean.getAccess_token();
						Variable.IS_EXIST_PASSWORD = "1";
						Variable.SETTING_USER_MOBILE = bean.getMobile();
						// Deleting before saving leaves exactly this one user in the local table.
						fdb.deleteByWhere(UserBean.class, null);// 清空数据
						fdb.save(bean);

						mSharedPreferenceService.put("member_name", bean.getMember_name());

						// A registered login callback wins. Otherwise the shopUserList UI closes
						// this screen and switches the main tab, and any other UI clears the login
						// screens.
						if (Variable.LOGIIN_CALLBACK != null) {
							Variable.LOGIIN_CALLBACK.loginCallBack(mContext);
						} else if (TextUtils.equals("shopUserList", ConfigureUtils.loginUi)) {
							finish();
							ModuleData data = new ModuleData();
							data.setUi("shopUserList");
							MainTabActivity.tabFragment.switchModual(data);
							overridePendingTransition(com.dingdone.lib.R.anim.slide_in_left,
									com.dingdone.lib.R.anim.slide_out_right);
						} else {// 退出注册界面
							LoginBaseActivity.clearLoginActivities();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				dismissDialog();
				if (!Util.isConnected()) {
					showToast(R.string.no_connection);
				} else {
					showToast(R.string.error_connection);
				}
			}
		});
	}

	/**
	 * 判断输入是否合法
	 * @param pwd
	 * @return
	 */
	private boolean judgeInput(String mobile, String pwd) {
		// 判断手机号
		boolean isCheck = false;
		// Returns false at the first failing check after its toast. The password length is
		// inclusive 6 to 14: 5 characters are rejected, 14 are accepted and 15 are rejected.
		if (!CheckUtil.checkPHONE(mobile)) {
			showToast("请输入正确的手机号");
			return isCheck;
		}
		if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 14) {
			showToast("请输入6-14的密码");
			return isCheck;
		}
		isCheck = true;
		return isCheck;
	}

	/**
	 * 核对手机号是否已被绑定
	 */
	private void onCheckBindAction(String tel) {
		String url = ConfigureUtils.getModuleDataUrl("userInfo", "m_check_mobile_bind", "") + "&tel=" + tel;
		mDialog = MMAlert.showProgressDlg(mContext, null, "正在检测手机是否绑定...", false, true, null);
		fh.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t, String url) {
				try {
					dismissDialog();
					// The response must be a JSON array whose first object has is_bind; "0" means
					// unbound, and only then is a code sent. Malformed JSON is only logged, and
					// the dialog is already dismissed by then.
					JSONArray array = new JSONArray(t);
					JSONObject obj = array.getJSONObject(0);
					String is_bind = JsonUtil.parseJsonBykey(obj, "is_bind");
					if (TextUtils.equals("0", is_bind)) {
						sendCodeAction();
					} else {
						if (isFromBind) {
							showToast("该手机号已被绑定");
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				dismissDialog();
				if (!Util.isConnected()) {
					showToast(R.string.no_connection);
				} else {
					showToast(R.string.error_connection);
				}
			}
		});
	}

	/**
	 * 已经绑定手机号，进行换绑
	 * @param mobile
	 * @param pwd
	 * @param verifyCode
	 */
	private void onReBindMobileAction(String mobile, String pwd, String verifyCode) {
		// A new progress dialog is created only when the field holds none.
		if (mDialog == null) {
			mDialog = MMAlert.showProgressDlg(mContext, null, "正在绑定...", false, true, null);
		}
		// old_mobile comes from the stored session mobile, which the submit handler has already
		// found non-empty on this path.
		String url = ConfigureUtils.getModuleDataUrl("userInfo", "m_mobile_rebind", "") + "&access_token=" +
				Variable.SETTING_USER_TOKEN + "&verifycode=" + encodeParam(verifyCode) + "&old_mobile=" +
				Variable.SETTING_USER_MOBILE + "&new_mobile=" + encodeParam(mobile);

		fh.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t, String url) {
				dismissDialog();
				if (ValidateHelper.isHogeValidData(mActivity, t)) {
					showToast("绑定成功");
					finish();
					overridePendingTransition(com.dingdone.lib.R.anim.slide_in_left,
							com.dingdone.lib.R.anim.slide_out_right);
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				dismissDialog();
				if (!Util.isConnected()) {
					showToast(R.string.no_connection);
				} else {
					showToast(R.string.error_connection);
				}
			}
		});
	}

	/**
	 * 绑定手机
	 */
	private void onBindMobileAction(String mobile, String pwd, String verifyCode) {
		// 绑定参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("access_token", Variable.SETTING_USER_TOKEN);
		map.put("mobile_verifycode", verifyCode);
		map.put("type", "shouji");
		map.put("platform_id", mobile);
		map.put("nick_name", mobile);
		try {
			map.put("type_name", Util.enCodeUtf8("手机"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		map.put("avatar_url", "");
		if (mDialog == null) {
			mDialog = MMAlert.showProgressDlg(mContext, null, "正在绑定...", false, true, null);
		}
		// The bind request sends the token, the code, the type shouji, and the phone as both
		// platform_id and nick_name.
		String url = ConfigureUtils.getModuleDataUrl("userInfo", "m_bind", "") + "&access_token=" +
				Variable.SETTING_USER_TOKEN + "&verifycode=" + encodeParam(verifyCode) + "&type=shouji&platform_id=" +
				encodeParam(mobile) + "&nick_name=" + encodeParam(mobile);

		fh.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t, String url) {
				dismissDialog();
				try {
					if (ValidateHelper.isHogeValidData(mActivity, t)) {
						showToast("绑定成功");
						finish();
						overridePendingTransition(com.dingdone.lib.R.anim.slide_in_left,
								com.dingdone.lib.R.anim.slide_out_right);
					}
				} catch (Exception e) {
					// Unlike the other success handlers, an exception here also shows a
					// bind-failed toast.
					showToast("绑定失败");
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				dismissDialog();
				if (!Util.isConnected()) {
					showToast(R.string.no_connection);
				} else {
					showToast(R.string.error_connection);
				}
			}
		});
	}

	/**
	 * 发送验证码
	 */
	private void sendCodeAction() {
		// The phone is read from the field at call time; in bind mode that is after the bind check
		// returns.
		String mobile = register_mobile_et.getText().toString();
		mDialog = MMAlert.showProgressDlg(mContext, null, "正在获取验证码...", false, true, null);
		String url = null;
		// Forget mode requests a code from the retrieve endpoint; every other mode uses the plain
		// send-code endpoint.
		if (isForget) {
			url = ConfigureUtils.getModuleDataUrl("userInfo", "m_sendcode_retrieve", "") + "&mobile=" + mobile;
		} else {
			url = ConfigureUtils.getModuleDataUrl("userInfo", "m_sendcode", "") + "&mobile=" + mobile;
		}
		fh.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t, String url) {
				dismissDialog();
				// An empty body ends silently, with no toast.
				if (Util.isEmpty(t)) {
					return;
				}
				try {
					// A body with both ErrorCode and ErrorText counts as an error. One specific
					// code gets a fixed message and closes the screen. Otherwise a non-empty
					// ErrorText is shown and the screen closes, while an empty ErrorText leaves
					// the screen open with no message. Any other body counts as sent.
					if (t.contains("ErrorCode") && t.contains("ErrorText")) {
						JSONObject obj = new JSONObject(t);
						String error = JsonUtil.parseJsonBykey(obj, "ErrorCode");
						if ("0x0072".equals(error)) {
							showToast("该号码异常，请使用其他渠道注册登录");
							finish();
						} else {
							error = JsonUtil.parseJsonBykey(obj, "ErrorText");
							if (!Util.isEmpty(error)) {
								showToast(error);
								finish();
							}
						}
					} else {
						showToast("发送成功");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				dismissDialog();
				if (!Util.isConnected()) {
					showToast(R.string.no_connection);
				} else {
					showToast(R.string.error_connection);
				}
			}
		});
	}
}
