/*
 * Gathers the actions behind a user center and settings screen: opening other screens, choosing
 * and uploading an avatar, daily check-in, logging out, toggling push, checking for updates, and
 * measuring or clearing the cache. Each instance is built around a Context plus a FinalDb,
 * ImageLoader and preference store that its methods share, and several methods cast that Context
 * to Activity or BaseActivity. Avatar change takes two calls: goSelectUserAvatar starts a camera
 * or gallery activity, and the host must pass that activity's result to goHandelAvatarFile, which
 * previews, saves and uploads the image. Session data lives in static Variable fields that
 * check-in, upload and logout read or overwrite.
 */
package com.zenbefen.android.main.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.avos.avoscloud.PushService;
import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.main.MainApplication;
import com.zenbefen.android.main.bean.CheckInBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.main.bean.DBReadedBean;
import com.zenbefen.android.main.bean.ReadArticleDetailBean;
import com.zenbefen.android.main.bean.ReadArticleListBean;
import com.zenbefen.android.main.bean.ReadMagazineBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.main.common.Constants;
import com.zenbefen.android.main.common.HandlerImage;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.main.detail.AdActivity;
import com.zenbefen.android.main.detail.WebActivity;
import com.zenbefen.android.main.favor.FavoriteActivity;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.main.guide.GuideActivity;
import com.zenbefen.android.main.setting.AboutActivity;
import com.zenbefen.android.main.setting.InvitePersonActivity;
import com.zenbefen.android.main.setting.RecommendPersonActivity;
import com.zenbefen.android.main.share.AccessTokenKeeper;
import com.zenbefen.android.main.share.ShareActivity;
import com.zenbefen.android.factory.util.ShareCallBack;
import com.zenbefen.android.main.user.MessageActivity;
import com.zenbefen.android.main.user.MyJiFenActivity;
import com.zenbefen.android.main.user.UpdateInfoActivity;
import com.zenbefen.android.main.user.UpdateInfoActivity2;
import com.zenbefen.android.main.user.mobile.CheckPhoneActivity;
import com.zenbefen.android.main.welcome.WelcomeActivity;
import com.zenbefen.android.widget.uikit.MMAlert;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.connect.auth.QQAuth;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.db.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class UserSettingUtil {

	private ImageLoader loader;
	private Context mContext;
	private String filepath;
	private String fileDir;
	/**
	 * Request codes given to startActivityForResult; goHandelAvatarFile matches on them, so the
	 * host must forward the result with the code unchanged.
	 */
	private final static int IMAGE_CAPTURE_CODE = 12;
	private final static int IMAGE_CODE = 23;
	/**
	 * Set when the camera is launched and read back when its result arrives, so the same instance
	 * must handle both calls.
	 */
	private String imgPath;
	/**
	 * Kept as a field only so the finally block in goHandelAvatarFile can close it.
	 */
	private Cursor cursor;
	private SharedPreferenceService mSharedPreferenceService;
	private FinalDb fdb;
	/**
	 * Cleared when a check-in request starts and set again when it ends, so a tap in between gets
	 * the "already checked in" toast instead of a second request.
	 */
	private boolean userCanCheckIn=true;//防重复
	
	/**
	 * The Context must be an Activity for the avatar, level-rule and ad methods, and a
	 * BaseActivity for those that call startActivityB2T.
	 */
	public UserSettingUtil(Context context,FinalDb finalDb,ImageLoader imageLoader,SharedPreferenceService sharedPreferenceService){
		this.fdb=finalDb;
		this.loader=imageLoader;
		this.mContext=context;
		this.mSharedPreferenceService=sharedPreferenceService;
	}
	
	/**
	 * 选择照片弹框
	 */
	public void goSelectUserAvatar(){
		//改头像
		MMAlert.showAlert(mContext, 
				"修改头像", 
				new String[] { "打开相机拍照", "从相册中选择" }, 
				null,
				new MMAlert.OnAlertSelectId() {
					// whichButton is the index of the chosen item: 0 for the camera entry, 1 for
					// the gallery entry.
					@Override
					public void onClick(int whichButton) 
					{
						switch (whichButton) 
						{
						case 0:
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// The photo file goes in the image loader's cache directory, named
							// from the current time to the second.
							imgPath = StorageUtils.getCacheDirectory(MainApplication.getInstance()) + "/" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
							// The camera writes the full image to this file, so the result handler
							// reads it through imgPath rather than from the returned intent.
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imgPath)));
								((Activity) mContext).startActivityForResult(intent, IMAGE_CAPTURE_CODE);
								break;
							case 1:
								Intent i = new Intent();
								// Opens a generic content picker limited to image types.
								i.setAction(Intent.ACTION_GET_CONTENT);
								i.setType("image/*");
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								((Activity) mContext).startActivityForResult(i, IMAGE_CODE);
								break;
							default:
								break;
						}
						// Runs for every choice, including an index outside 0 and 1, so fileDir is
						// set and the folder exists before MySavePic writes into it.
						changeFile();
					}
				});
	}
	
	public void goHandelAvatarFile(final ImageView mHeadImg,final FinalHttp fh,int requestCode, int resultCode, Intent data,final UploadUserAvatarListener uploadUserAvatarListener){
		ContentResolver cr = mContext.getContentResolver();
		Bitmap bitmap = null;
		// A cancelled or failed pick does nothing: no dialog, no save, no upload.
		if (Activity.RESULT_OK == resultCode) {
			switch(requestCode){
			case IMAGE_CAPTURE_CODE:
				// For the camera, the upload path is the file named when the camera was launched.
				filepath=imgPath;
				bitmap = HandlerImage.getSmallBitmap(filepath);
				break;
			case IMAGE_CODE:
				// A gallery result with no intent leaves bitmap null and filepath unchanged.
				if(data != null){
					if(data.getData() != null){
						try {
						Uri uri = data.getData();
						String[] filePath = { MediaStore.Images.Media.DATA };
						// Turns the content Uri into a file path through the DATA column. On any
						// failure bitmap stays null and filepath is cleared, so the upload reports
						// the failure instead of sending the previous file.
						cursor = cr.query(uri, filePath, null, null, null);
						cursor.moveToFirst();
						filepath = cursor.getString(cursor.getColumnIndex(filePath[0]));
						bitmap = HandlerImage.getSmallBitmap(filepath);
						} catch (Exception e) {
							filepath = null;
						}finally{
							if(cursor != null){
								cursor.close();
							}
						}
					
					}else{
						// With no Uri, the picker returned a Bitmap in the "data" extra. It has no
						// file to upload, so filepath is cleared rather than left at an older pick.
						filepath = null;
						bitmap=(Bitmap)data.getExtras().get("data");
					}
				}
				break;
		    }
			// Shown before the upload starts; each outcome of uploadPhoto, offline, exception,
			// success or failure, closes it.
			final ProgressDialog mDialog=MMAlert.showProgressDlg(mContext, null, "正在上传新头像...", false, true, null);
			// The preview changes only when an image was decoded; otherwise the ImageView keeps
			// its old picture.
			if(bitmap!=null)
			mHeadImg.setImageBitmap(bitmap);
			// MySavePic saves its copy under a path of its own on a background thread; the next
			// line uploads the picked file that filepath names.
			new MySavePic().execute(bitmap);
			uploadPhoto(filepath,mDialog,fh,uploadUserAvatarListener);
		}
	}
	
	/**
	 * 个人中心转跳到信息修改页面，根据不同的type跳转
	 * @param bean
	 * @param type
	 */
	public void goUpdateInfo(UserBean bean,String type){
		Intent it = new Intent(mContext, UpdateInfoActivity.class);
		Bundle bundle = new Bundle();
		// The bean is first wrapped in a Bundle under "bean", and that Bundle is stored as the
		// "bean" extra, so the receiver must read the Bundle before the bean.
		bundle.putSerializable("bean", bean);
		it.putExtra("bean", bundle);
		// The type string is passed through unchanged for the target screen to interpret.
		it.putExtra("type", type);
		mContext.startActivity(it);
	}
	
	/**
	 * 跳转到app中的修改信息页面
	 * @param bean
	 */
	public void goUpdateInfo2(UserBean bean,String type){
		// Same extras layout as goUpdateInfo, but it opens the second edit screen.
		Intent intent = new Intent(mContext, UpdateInfoActivity2.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", bean);
		intent.putExtra("bean", bundle);
		intent.putExtra("type", type);
		mContext.startActivity(intent);
	}
	
	/**
	 * 跳转到兑换商城
	 */
	public void goDuiHuan(){
		// The shop address comes from the "userInfo" module setting "creditsshopurl"; if that is
		// missing the screen still opens with an empty url.
		String url = ConfigureUtils.getModuleDataUrl("userInfo", "creditsshopurl", "");
		Intent intent = new Intent(mContext, WebActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", "积分商城");
		mContext.startActivity(intent);
	}

	public void goBindPhone(UserBean bean){
		Intent intent=new Intent(mContext, CheckPhoneActivity.class);
		intent.putExtra(CheckPhoneActivity.IS_FROM_BIND, true);
		// Unlike goUpdateInfo, the bean goes in directly as the "telBean" extra with no Bundle
		// around it.
		intent.putExtra("telBean", bean);
		mContext.startActivity(intent);
	}

	/**
	 * 进入邀请码业面
	 */
	public void goInvite() {
		((BaseActivity) mContext).startActivityB2T(new Intent(mContext,
				InvitePersonActivity.class));
	}
   
	/**
	 * 进入我的二维码页面
	 */
	public void goEWM() {
		// The analytics event is recorded before the page opens.
		MobclickAgent.onEvent(mContext, "twoCode");
		ConfigureUtils.gotoEWM(mContext);
	}
	
	/**
	 * 进入启动页广告
	 */
	public void goLaunchimage(){
		// The ad screen opens only when ad.png exists in AD_PATH; otherwise a toast explains there
		// is no ad.
		if (FileHelper.fileExist(Variable.AD_PATH, "ad.png")) {
			Intent it=new Intent(mContext, AdActivity.class);
			((BaseActivity)mContext).startActivityB2T(it);
		} else {
			showToast(R.string.no_ad);
		}
	}
	
	/**
	 * 进入积分中心
	 */
	public void goJiFenCenter(UserBean bean){
		// An empty token means no one is logged in, so the login screen opens instead.
		if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
			ConfigureUtils.goLoginActivity(mContext);
		} else {   
			Intent intent = new Intent(mContext, MyJiFenActivity.class);
			// The caller's bean must be non-null here; its credit1 value goes to the points screen
			// as "JIFEN".
			intent.putExtra("JIFEN", bean.getCredit1());
			mContext.startActivity(intent);
		}
	}
	
	/**
	 * 进入消息中心
	 */
	public void goMessageCenter(){
		Intent intent = new Intent(mContext, MessageActivity.class);
		mContext.startActivity(intent);
	}
	
	/**
	 * 进入收藏页面
	 */
	public void goFavoriteActivity(){
		((BaseActivity) mContext).startActivityB2T(new Intent(mContext, FavoriteActivity.class));
	}
	
	/**
	 * 进入用户登陆中心
	 */
	public void goUserCenter(){
		ConfigureUtils.goLoginActivity(mContext);
	}
	
	/**
	 * 消息推送设置，IOS样式
	 * @param btn_on_layout
	 * @param btn_off_layout
	 */
	public void setPushSwitcher(View btn_on_layout,View btn_off_layout){
		// Without push support, a toast is shown and the views and push state are left as they
		// were.
		if (!Variable.IS_HAS_PUSH){
			CustomToast.showToast(mContext, R.string.no_user_center);
			return;
		}else {
			// setPushType flips the setting first, so the branch below reads the new value.
			setPushType();
			// When notifications are now on, the on layout is hidden and the off layout shown;
			// when they are now off, the reverse.
			if (Variable.IS_RECEIVE_NOTIFY) {
				btn_on_layout.setVisibility(View.GONE);
				btn_off_layout.setVisibility(View.VISIBLE);
			} else {
				btn_on_layout.setVisibility(View.VISIBLE);
				btn_off_layout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 消息推送设置，安卓样式
	 * @param setting_push
	 */
	public void setPushSwitcher2(CheckBox setting_push){
		if (!Variable.IS_HAS_PUSH){
			CustomToast.showToast(mContext, R.string.no_user_center);
			return;
		}else {
			setPushType();
			// The box ends up checked when notifications are now off and unchecked when they are
			// now on.
			if (Variable.IS_RECEIVE_NOTIFY) {
				setting_push.setChecked(false);
			} else {
				setting_push.setChecked(true);
			}
		}
	}
	
	/**
	 * 关于我们
	 */
	public void goAboutUs(){
		Intent intent = new Intent(mContext, AboutActivity.class);
		// ABOUT_TYPE picks which content AboutActivity shows; goAboutUsForUserLevel passes 2 for
		// the level rules.
		intent.putExtra("ABOUT_TYPE", 0);/*aboutus*/
		mContext.startActivity(intent);
	}
	
	/**
	 * 积分等级说明，规则
	 */
	public void goAboutUsForUserLevel(){
		Intent levelintent = new Intent(mContext, AboutActivity.class);
		levelintent.putExtra("ABOUT_TYPE", 2);
		mContext.startActivity(levelintent);
		((Activity) mContext).overridePendingTransition(R.anim.slide_in_bottom,R.anim.slide_null);
	}
	
	/**
	 * 检查更新（友盟）
	 */
	public void goCheckUpdate(){
		// The toast appears at once, before Umeng answers.
		showToast(com.dingdone.lib.R.string.umeng_update_check_update);
		// The listener is set before update() is called, so the answer to this check reaches
		// umengCheckUpdate.
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

			@Override
			public void onUpdateReturned(final int updataStatue, final UpdateResponse updateInfo) {
				// The result is handled one second later through a Handler created in this
				// callback.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						umengCheckUpdate(updataStatue, updateInfo);
					}
				}, 1000);
			}
		});
		UmengUpdateAgent.update(mContext);
	}
	
	/**
	 * 跳转到应用市场进行应用评分
	 */
	public void goScoreAction(){
		try {
			// Builds a market link from this app's package name; with no app to handle it,
			// startActivity throws and the catch only logs it.
			Uri uri = Uri.parse("market://details?id="
					+ mContext.getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 用户引导说明页
	 */
	public void goGuide(){
		Intent i = new Intent(mContext, GuideActivity.class);
		i.putExtra("flag", false);
		mContext.startActivity(i);
	}
	
	/**
	 * 查看推荐用户列表
	 */
	public void goRecommendPersonActivity(){
		// A configured recommend link wins; an empty or missing one falls back to the built-in
		// RecommendPersonActivity.
		String url = ConfigureUtils.readString("api/baseset/recommendUserLink", "");
		if(!TextUtils.isEmpty(url)){
			ConfigureUtils.gotoDetail(mContext, "", "", "", url);
		}else{
			mContext.startActivity(new Intent(mContext, RecommendPersonActivity.class));
		}
	}
	
	/**
	 * 向你推荐一款非常棒的软件等
	 */
	public void goRecommend(){
		// With no configured wording, a default sentence that includes the app name is used.
		if(TextUtils.isEmpty(ConfigureUtils.recommend_words)){
			onSettingMessageAction("向你推荐一款非常棒的软件，" + ConfigureUtils.app_name + "，一手掌握。");
		}else{
			onSettingMessageAction(ConfigureUtils.recommend_words);
		}
	}

	/**
	 * 分享推荐App
	 */
	public void goRecommendbyShare(){
		Intent intent = new Intent(mContext, ShareActivity.class);
		// Content is an empty string when no recommend words are configured.
		String content = ConfigureUtils.readString("api/baseset/recommend_words", "");
		intent.putExtra("content", content);
		intent.putExtra("module", "setting");
		intent.putExtra("content_url", Variable.SHARE_URL_DEFAULT);
		mContext.startActivity(intent);
	}
	
	/**
	 * 跳转到友盟反馈信息界面
	 */
	public void goFeedbackAgent(){
		FeedbackAgent agent = new FeedbackAgent(mContext);
		agent.startFeedbackActivity();
	}
	
	/**
	 * 获取技术支持
	 * @param setting_support_name
	 */
	public void getTechnicalSupport(TextView setting_support_name){
		setting_support_name.setText(ConfigureUtils.technical_support);
	}
	
	/**
	 * 获取版本
	 * @param setting_version_name
	 */
	public void getVersion(TextView setting_version_name){
		// Shows the version name after "V "; tapping the label opens an SMS draft asking for help.
		setting_version_name.setText("V " + Util.getVersionName(mContext));
		setting_version_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The draft names the app, version, device token and Umeng channel, so support can
				// identify the install.
				StringBuilder sb = new StringBuilder();
				sb.append("我正在使用"+ConfigureUtils.app_name+"Android版")
				.append(Util.getVersionName(mContext))
				.append(",设备编号：<")
				.append(Util.getDeviceToken(mContext))
				.append(">；渠道：<")
				.append(Util.getUmengChannel(mContext))
				.append(">,需要得到帮助。");
				// Any failure to open the SMS screen, such as no app to handle it, is swallowed.
				try{
					onSettingMessageAction(sb.toString());
					}catch(Exception e){
					
					}
			}
		});
	}
	
	/**
	 * 获取版本，显示app名称
	 * @param setting_version_name
	 */
	public void getVersionAll(TextView setting_version_name){
		// Same tap behaviour as getVersion, but the label also shows the app name.
		setting_version_name.setText(ConfigureUtils.app_name+" Android版 版本号 " + Util.getVersionName(mContext));
		setting_version_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StringBuilder sb = new StringBuilder();
				sb.append("我正在使用"+ConfigureUtils.app_name+"Android版")
				.append(Util.getVersionName(mContext))
				.append(",设备编号：<")
				.append(Util.getDeviceToken(mContext))
				.append(">；渠道：<")
				.append(Util.getUmengChannel(mContext))
				.append(">,需要得到帮助。");
				try{
				onSettingMessageAction(sb.toString());
				}catch(Exception e){
				
				}
			}
		});
	}
	
	public void clearCacheSize(TextView setting_clear_cache_size){
		// Clearing needs external storage; without it only a toast is shown.
		if (!Util.hasStorage()) {
			showToast(R.string.no_sdcard);
		} else {
			// A null TextView skips clearing entirely, since ClearTask writes its result into that
			// view.
			if (setting_clear_cache_size != null) {
				new ClearTask(setting_clear_cache_size).execute();
			}
		}
	}
	
	/**
	 * 获取缓存大小
	 * @param setting_clear_cache_size
	 */
	public void getCacheSize(final TextView setting_clear_cache_size){
		// After a one-second delay the external cache folder is measured on the thread that owns
		// this Handler. If getSize fails it returns null, and setText(null) shows an empty label.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				File file = Util.getExternalCacheDir(mContext);
				setting_clear_cache_size.setText(getSize(file));
			}
		}, 1000);
	}
	
	/**
	 * 退出登陆后的操作
	 */
	public void goLoginOut(final UserBean bean,final LoginOutExtraActionListener mLoginOutExtraActionListener){
		// Nothing changes until the user confirms; "cancel" only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);  
  	  builder.setTitle(mContext.getResources().getString(R.string.setting_out_account))  
  	         .setMessage("是否退出登录?")  
  	         .setPositiveButton("确认", new DialogInterface.OnClickListener() {  
  	             public void onClick(DialogInterface dialog, int which) {  
  	                   dialog.dismiss();  
	                   // A null condition deletes every stored UserBean row, so no saved login
	                   // survives.
	                   fdb.deleteByWhere(UserBean.class, null);
	                   
					   // Blanking these static fields is what other methods check; for example,
					   // goCheckIn and goJiFenCenter send the user to login when the token is
					   // empty.
					   Variable.SETTING_USER_NAME = "";
					   Variable.SETTING_USER_TOKEN = "";
					   Variable.SETTING_USER_ID = "";
					   Variable.SETTING_USER_MOBILE = "";
					   Variable.SETTING_USER_AVATAR = "";
					   Variable.SETTING_USER_TYPE = "";
					   Variable.IS_EXIST_PASSWORD = "";
  	            	  
					   // Resets message counters and first-run flags in preferences so the next
					   // start behaves as for a new session.
					   mSharedPreferenceService.put("MSGNUM", 0);// 清空消息
					   mSharedPreferenceService.put("MSGCHECKED", true);// 清空消息
					   mSharedPreferenceService.put("ISFIRSTIN", true);// 重新再启动时是第一次进入
					   mSharedPreferenceService.put("READALL", true);// 重新为是否全部读取赋值
  	            	   
  	        			// Third-party sign-out follows bean.getType(): "sina" clears the saved
  	        			// Weibo token, "tencent" clears the Tencent Weibo store, and "qq" logs out
  	        			// the QQ session. Any other type is only cleared locally, and bean must be
  	        			// non-null.
  	        			if(!TextUtils.isEmpty(bean.getType()) && "sina".equals(bean.getType())) {
  	        				AccessTokenKeeper.clear(mContext);
  	        			}else if(!TextUtils.isEmpty(bean.getType()) && "tencent".equals(bean.getType())){
  	        				com.tencent.weibo.sdk.android.api.util.Util.clearSharePersistent(mContext);
  	        			}else if (TextUtils.equals("qq", bean.getType())) {
  	        				QQAuth mQQAuth = QQAuth.createInstance(Constants.TENCENT_ZONE_APP_ID, mContext);
  	        				// Logs out of QQ only when the session is still valid.
  	        				if (mQQAuth != null && mQQAuth.isSessionValid()) {
	  	        			    	mQQAuth.logout(mContext);
								}
  	        			}
  	        			
					   showToast("退出成功");
					   // The caller's extra action runs last, after all local and third-party
					   // state is cleared.
					   if (mLoginOutExtraActionListener!=null) {
							mLoginOutExtraActionListener.loginOutExtraAction();
						}
  	         }  
  	     }).setNegativeButton("取消", new DialogInterface.OnClickListener() {  
  	         public void onClick(DialogInterface dialog, int which) {  
  	           dialog.dismiss();  
  	         }  
  	     }).create().show();  
	}

	/**
	 * 签到操作
	 * @param isSign
	 * @param fh
	 * @param user_center_checkin_tv
	 * @param mCheckInActionListener
	 */
	public void goCheckIn(int isSign,FinalHttp fh,final TextView user_center_checkin_tv,final CheckInActionListener mCheckInActionListener){
		if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
			ConfigureUtils.goLoginActivity(mContext);
		} else {
			// The caller passes isSign 0 when the user has not checked in yet. Any other value, or
			// a request still running, shows the "already checked in" toast.
			if (isSign==0 && userCanCheckIn) {
				checkInBase(fh, user_center_checkin_tv,mCheckInActionListener);
			} else {
				showToast(R.string.checkin_already);
			}
		}
	}

	/**
	 * 签到接口
	 * @param fh
	 * @param user_center_checkin_tv
	 * @param mCheckInActionListener
	 */
	private void checkInBase(FinalHttp fh,final TextView user_center_checkin_tv,final CheckInActionListener mCheckInActionListener){
		// The token is appended with "&", so the configured module URL is expected to already have
		// a query part.
		String url = ConfigureUtils.getModuleDataUrl("userInfo", "m_membersign", "") + "&access_token=" + Variable.SETTING_USER_TOKEN ;
		fh.get(url, new AjaxCallBack<String>() {
			public void onStart() {
				super.onStart();
				// Blocks further check-ins while this request is running.
				userCanCheckIn = false;
			};
			@SuppressLint("NewApi")
			public void onSuccess(String t,String url) {
				// Set again before the response is checked, so every outcome allows another
				// attempt.
				userCanCheckIn = true;
				// When Util.isValidData rejects the text, this method returns without a toast of
				// its own.
				if(!Util.isValidData(mContext, t, "签到失败！"))
					return;
				try {
					CheckInBean bean = BaseJsonUtil.getCheckInBean(t);
					// Only status "1" counts as success; any other status, or a null bean, shows
					// the failure toast.
					if (bean != null&& "1".equals(bean.getStatus())) {
						// Shows the earned-credit text from the response as an animation.
						ShareCallBack.showScoreAnimofCenterText(mContext,bean.getCopywriting_credit(), "",0, true); 						
						if(user_center_checkin_tv != null){
							user_center_checkin_tv.setText("已签到");
							// Marks the button as used: white text at 30% opacity with the label
							// "已签到".
							user_center_checkin_tv.setAlpha((float) 0.3);
							user_center_checkin_tv.setTextColor(Color.parseColor("#ffffff"));
						}
						if (mCheckInActionListener!=null) {
							mCheckInActionListener.checkInAction();
						}
					}else{
						showToast("签到失败！");
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast("签到失败！");
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				userCanCheckIn = true;
				// Two toasts appear: one naming the cause, either no network or a connection
				// error, then the generic failure.
				if (!Util.isConnected()) {
					showToast(mContext.getResources().getString(R.string.no_connection));
				} else {
					showToast(mContext.getResources().getString(R.string.error_connection));
				}
				showToast("签到失败！");
			}
		});
	}
	
	/**
	 * 上传用户头像
	 * @param path
	 * @param mDialog
	 * @param fh
	 * @param uploadUserAvatarListener
	 */
	private void uploadPhoto(String path,final ProgressDialog mDialog,final FinalHttp fh,final UploadUserAvatarListener uploadUserAvatarListener) {
		// When offline the progress dialog is closed, a toast is shown and no request is sent.
		if (!Util.isConnected()) {
			mDialog.cancel();
			showToast(R.string.no_connection);
		} else {
			try {
				// The request sends the current token and the image file as a multipart upload.
				AjaxParams params = new AjaxParams();
				params.put("access_token", Variable.SETTING_USER_TOKEN);
				// A null path makes new File throw. The outer catch closes the progress dialog and
				// reports the failure.
				params.put("avatar", new File(path));
				String url=ConfigureUtils.getModuleDataUrl("userInfo", "m_update_avatar", "");
				fh.post(url, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						mDialog.cancel();
						if (TextUtils.isEmpty(t)) {
							showToast("上传失败");
						} else {
							try {
								// A reply that contains both keys is treated as an error.
								// ErrorCode is shown in preference to ErrorText, so
								// {"ErrorCode":"x","ErrorText":"y"} shows "x".
								if (t.contains("ErrorCode")&&t.contains("ErrorText")) {
									JSONObject obj=new JSONObject(t);
									if (!TextUtils.isEmpty(BaseJsonUtil.parseJsonBykey(obj, "ErrorCode"))) {
										showToast(BaseJsonUtil.parseJsonBykey(obj, "ErrorCode"));
									}else if (!TextUtils.isEmpty(BaseJsonUtil.parseJsonBykey(obj, "ErrorText"))) {
										showToast(BaseJsonUtil.parseJsonBykey(obj, "ErrorText"));
									}else {
										showToast("上传失败");
									}
								} else {
									// On success, the first UserBean replaces the only stored
									// UserBean row and the session fields. An empty list makes
									// get(0) throw, the catch reports the failure, and the
									// listener is not called.
									UserBean bean = BaseJsonUtil.getSettingList(t).get(0);
									if (bean != null) {
										Variable.SETTING_USER_NAME =bean.getMember_name();
										// The session token is replaced by the one the server
										// returns with the updated user.
										Variable.SETTING_USER_TOKEN =bean.getAccess_token();
										Variable.SETTING_USER_ID = bean.getMember_id();
										fdb.deleteByWhere(UserBean.class, null);
										fdb.save(bean);
										showToast("新头像已成功上传到服务器");
										// The credit animation is skipped when the text is empty,
										// "false" or "0".
										if(!TextUtils.isEmpty(bean.getCopywriting_credit()) && !"false".equals(bean.getCopywriting_credit()) && !"0".equals(bean.getCopywriting_credit())){
											ShareCallBack.showScoreAnimofCenterText(mContext,bean.getCopywriting_credit(), "",0, true); 
										}
									}
									// Runs whenever parsing did not throw, even if the first bean
									// is null.
									if (uploadUserAvatarListener!=null) {
										uploadUserAvatarListener.uploadUserAvatar();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								showToast("上传失败");
							}
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						mDialog.cancel();
						showToast("上传失败");
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				mDialog.cancel();
				showToast("上传失败");
			}
		}
	}
	
	/**
	 * 保存本地头像时，判断是否存在文件夹
	 */
	private void changeFile() {
		// Points fileDir at the image loader's cache directory and creates it if needed.
		fileDir = StorageUtils.getCacheDirectory(MainApplication.getInstance()).getPath();
		File file = new File(fileDir);
		if (!file.exists()) {
			file.mkdirs();
		}
	}
	
	/**
	 * 将头像图片保存到本地文件
	 */
	private class MySavePic extends AsyncTask<Bitmap, String, String> {

		@Override
		protected String doInBackground(Bitmap... params) {
			// Returns a status text of either "处理成功" or "处理失败".
			String pd="";
			Bitmap bitmap=params[0];
			// The file goes under fileDir with a name accurate to the second. A null bitmap makes
			// compress throw; the catch turns that into the failure text, which onPostExecute
			// ignores. The path is its own, not filepath, which the upload reads meanwhile.
			String filepath = fileDir + "/" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
			File file = new File(filepath);
			FileOutputStream fout = null;
			try {
				fout = new FileOutputStream(file.getPath());
			    // The preview bitmap is written as a JPEG at quality 80.
			    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fout);
			    fout.flush();
			    fout.close();
			    pd="处理成功";
			} catch (Exception e) {
				pd="处理失败";
				e.printStackTrace();
				try {
					if (fout != null) {
						fout.close();
					}
				} catch (Exception e1) {
				}
			}
			return pd;
		}

		@Override
		protected void onPostExecute(String result) {
		}
	}
	
	/**
	 * 清除缓存
	 */
	private class ClearTask extends AsyncTask<Void, Void, Void> {
		private TextView textview;
		private Dialog dialog;

		public ClearTask(TextView textview) {
			this.textview = textview;
		}

		@Override
		protected Void doInBackground(Void... params) {
			//简单清除下缓存
			fdb.deleteByWhere(DBDetailBean.class, null);
			fdb.deleteByWhere(ReadArticleDetailBean.class, null);
			fdb.deleteByWhere(ReadArticleListBean.class, null);
			fdb.deleteByWhere(ReadMagazineBean.class, null);
			fdb.deleteByWhere(DBReadedBean.class, null);
			// Clears both the disc and memory image caches.
			loader.clearDiscCache();
			loader.clearMemoryCache();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The label is set to "0Byte" without measuring again, which is the text
			// FormetFileSize gives for 0.
			textview.setText("0Byte");
			if (dialog != null) {
				dialog.dismiss();
			}
			showToast("清除完成");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown before the background work and dismissed in onPostExecute.
			dialog = ProgressDialog.show(mContext, "正在清除...", "请您稍候");
		}
	}
	
	/**
	 * 计算文件大小
	 */
	private class GetFileSize {
		/**
		 * 取得文件大小
		 * @param f
		 * @return
		 * @throws Exception
		 */
		public long getFileSizes(File f) throws Exception {
			// A single file is sized with FileInputStream.available(); a missing file is created
			// empty and 0 is returned.
			long s = 0;
			if (f.exists()) {
				FileInputStream fis = null;
				fis = new FileInputStream(f);
				s = fis.available();
				fis.close();
			} else {
				f.createNewFile();
			}
			return s;
		}

		public long getFileSize(File f) throws Exception {
			long size = 0;
			// Adds up file lengths and recurses into subfolders. If listFiles returns null, as for
			// an unreadable folder, the loop throws and getSize returns null.
			File[] flist = f.listFiles();
			for (int i = 0, l = flist.length; i < l; i++) {
				if (flist[i].isDirectory()) {
					size = size + getFileSize(flist[i]);
				} else {
					size = size + flist[i].length();
				}

			}
			return size;
		}

		/**
		 * Picks the largest unit the size reaches and keeps two decimals at most: 1536 becomes
		 * 1536/1024 = "1.5KB", 1048576 becomes "1MB", 500 becomes "500Byte".
		 */
		public String FormetFileSize(long fileS) {
			DecimalFormat df = new DecimalFormat("#.##");
			String fileSizeString = "";
			if (fileS < 1024) {
				fileSizeString = df.format((double) fileS) + "Byte";
			} else if (fileS < 1048576) {
				fileSizeString = df.format((double) fileS / 1024) + "KB";
			} else if (fileS < 1073741824) {
				fileSizeString = df.format((double) fileS / 1048576) + "MB";
			} else {
				fileSizeString = df.format((double) fileS / 1073741824) + "GB";
			}
			return fileSizeString;
		}

		/**
		 * Counts entries, with each subfolder replaced by its own count. A folder of 2 files plus
		 * a subfolder of 3 files gives 3 + 3 - 1 = 5.
		 */
		public long getlist(File f) {
			long size = 0;
			File[] flist = f.listFiles();
			size = flist.length;
			for (int i = 0, l = flist.length; i < l; i++) {
				if (flist[i].isDirectory()) {
					size = size + getlist(flist[i]);
					size--;
				}
			}
			return size;
		}
	}
	
	/**
	 * A folder is summed recursively and a plain file is measured alone; any exception gives null
	 * instead of a size text.
	 */
	private String getSize(File file){
		GetFileSize getSize = new GetFileSize();
		String str = null;
		try {
			long size = 0;
			if(file.isDirectory()){
				size = getSize.getFileSize(file);
			}else{
				size = getSize.getFileSizes(file);
			}
			str = getSize.FormetFileSize(size);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	/**
	 * Same as the File version, but it starts from a path string.
	 */
	private String getSize(String filePath){
		GetFileSize getSize = new GetFileSize();
		String str = null;
		try {
			File file = new File(filePath);
			long size = 0;
			if(file.isDirectory()){
				size = getSize.getFileSize(file);
			}else{
				size = getSize.getFileSizes(file);
			}
			str = getSize.FormetFileSize(size);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	private void onSettingMessageAction(int msgId) {
		// Opens an SMS compose screen with the text prefilled in "sms_body".
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.putExtra("sms_body", mContext.getString(msgId));
		intent.setType("vnd.android-dir/mms-sms");
		mContext.startActivity(intent);
	}
	
	private void onSettingMessageAction(String msg) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.putExtra("sms_body", msg);
		intent.setType("vnd.android-dir/mms-sms");
		mContext.startActivity(intent);
	}
	
	private void umengCheckUpdate(final int updataStatue, final UpdateResponse updateInfo) {
		// Only statuses 1, 2 and 3 give a toast; any other status produces nothing from this
		// method.
		switch (updataStatue) {
		case 1:// 没有更新
			showToast(com.dingdone.lib.R.string.umeng_update_no_update);
			break;
		case 2:// 仅在wifi下更新
			showToast(com.dingdone.lib.R.string.umeng_update_only_wifi);
			break;
		case 3:// 超时
			showToast(com.dingdone.lib.R.string.umeng_update_time_out);
			break;
		default:
			break;
		}
	}
	
	private void showToast(String msg){
		CustomToast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}
	
	private void showToast(int msg){
		CustomToast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 设置推送工具
	 */
	private void setPushType() {
		// Flips IS_RECEIVE_NOTIFY, stores the new value under "is_receive_notify" so it persists,
		// then stops or starts the matching push service.
		if (Variable.IS_RECEIVE_NOTIFY) {
			Variable.IS_RECEIVE_NOTIFY = false;
			mSharedPreferenceService.put("is_receive_notify", false);
			// Any push_type other than "avos" is handled through JPush.
			if (!ConfigureUtils.push_type.equals("avos")) {
				JPushInterface.stopPush(MainApplication.getInstance());
			} else {
				PushService.unsubscribe(mContext, ConfigureUtils.avos_channel_name);
			}
		} else {
			Variable.IS_RECEIVE_NOTIFY = true;
			mSharedPreferenceService.put("is_receive_notify", true);
			if (!ConfigureUtils.push_type.equals("avos")) {
				JPushInterface.resumePush(MainApplication.getInstance());
			} else {
				// Subscribes to the configured channel, with WelcomeActivity as the screen that
				// notifications open.
				PushService.subscribe(mContext, ConfigureUtils.avos_channel_name,WelcomeActivity.class);
			}
		}
	}
	
	/**
	 * 修改用户头像回掉函数
	 */
	public interface UploadUserAvatarListener{
		/**
		 * Called after an upload reply has been parsed without error.
		 */
		public void uploadUserAvatar();
	}
	
	/**
	 * 退出登录后的调用回掉函数
	 */
	public interface LoginOutExtraActionListener{
		/**
		 * Called after the user confirms logout and all session state is cleared.
		 */
		public void loginOutExtraAction();
	}
	
	/**
	 * 签到之后的回掉函数
	 */
	public interface CheckInActionListener{
		/**
		 * Called only after a check-in whose status is "1".
		 */
		public void checkInAction();
	}
}
